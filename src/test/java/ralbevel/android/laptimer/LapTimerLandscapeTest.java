/*
 * Robolectric tests for the landscape timing screen, driving it through its buttons, its setup
 * screen, touches and fake camera frames from CameraHost. Settings pass between setup and timer
 * through preference keys with a _landscape suffix, which each test seeds or checks through the
 * portrait test's prefs(). Timing runs on a background thread whose state the tests read through
 * the activity's flag and start_flag fields, so each run is started, waited on and stopped by
 * clicking Button01.
 */
package ralbevel.android.laptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralbevel.android.laptimer.LapTimerPortraitTest.LAP;
import static ralbevel.android.laptimer.LapTimerPortraitTest.prefs;
import static ralbevel.android.laptimer.LapTimerPortraitTest.touch;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LapTimerLandscapeTest {
    @Test
    public void lapsSetInSetupAreTimedThenRecorded() throws Exception {
        ActivityController<LapTimerLandscape> controller = Robolectric.buildActivity(LapTimerLandscape.class).setup();
        LapTimerLandscape activity = controller.get();
        activity.findViewById(R.id.Button04).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupLandscape.class.getName(), intent.getComponent().getClassName());
        SetupLandscape setup = Robolectric.buildActivity(SetupLandscape.class, intent).setup().get();
        ((EditText) setup.findViewById(R.id.EditText00)).setText("2");
        ((EditText) setup.findViewById(R.id.EditText01)).setText("300");
        setup.findViewById(R.id.radio2).performClick();
        setup.finish();
        // Setup stores values as they are typed, so the store already holds them here, and every
        // key it wrote must carry the landscape suffix.
        for (String key : prefs().getAll().keySet()) {
            assertTrue(key, key.endsWith("_landscape"));
        }
        // Even a cancelled result makes the activity reread the stored lap count and time limit.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, activity.laps);
        assertEquals(300, activity.set_time);

        CameraHost host = new CameraHost(activity);
        activity.findViewById(R.id.Button01).performClick();
        CameraHost.waitUntil(() -> activity.flag);
        // Three band changes, each held past the one-second block: the first starts timing, the
        // second ends lap 1 and the third ends lap 2, which reaches the set count of 2 and stops
        // the run.
        host.cross(120, 1500);
        host.cross(0, 1500);
        host.cross(120, 0);
        CameraHost.idle();
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.list)).getChildCount());
        assertFalse(activity.flag);
        activity.findViewById(R.id.Button03).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Register.class.getName(), intent.getComponent().getClassName());
        // For each lap the record holds its number and then two time fields, each matching LAP.
        assertTrue(intent.getStringExtra("RECORD").matches("1," + LAP + LAP + "2," + LAP + LAP));
        controller.destroy();
    }

    @Test
    public void touchingTheBandStoresTheMasks() throws Exception {
        prefs().edit().putInt("start_mode_landscape", 1).commit();
        LapTimerLandscape activity = Robolectric.buildActivity(LapTimerLandscape.class).setup().get();
        CameraHost host = new CameraHost(activity);
        // Masks are kept on a 480 scale of the display height, so a touch at 100 * scale stores
        // 100.
        float scale = activity.getWindowManager().getDefaultDisplay().getHeight() / 480f;
        touch(activity, 100 * scale, 100 * scale);
        touch(activity, 100 * scale, 300 * scale);
        assertEquals(100, prefs().getInt("upper_mask_landscape", -1));
        assertEquals(300, prefs().getInt("lower_mask_landscape", -1));
        touch(activity, 250 * scale, 10 * scale);
        assertEquals(100, prefs().getInt("upper_mask_landscape", -1));

        // Only rows 100 to 300 of the strip are watched now: a change below them is no crossing.
        activity.findViewById(R.id.Button01).performClick();
        CameraHost.waitUntil(() -> activity.flag);
        host.frame(120, 320);
        assertFalse(activity.start_flag);
        host.frame(120, 200);
        assertTrue(activity.start_flag);
        activity.findViewById(R.id.Button01).performClick();
    }

    @Test
    public void closingDuringTheCountdownEndsItsThread() throws Exception {
        ActivityController<LapTimerLandscape> controller = Robolectric.buildActivity(LapTimerLandscape.class).setup();
        LapTimerLandscape activity = controller.get();
        // The default start mode runs a countdown; finishing and destroying the activity during it
        // must clear flag within five seconds.
        new CameraHost(activity);
        activity.findViewById(R.id.Button01).performClick();
        activity.finish();
        controller.destroy();
        Thread.sleep(5000);
        assertFalse(activity.flag);
    }

    @Test
    public void brightnessAcrossTheMiddleIsNoCrossing() throws Exception {
        prefs().edit().putInt("start_mode_landscape", 1).commit();
        LapTimerLandscape activity = Robolectric.buildActivity(LapTimerLandscape.class).setup().get();
        CameraHost host = new CameraHost(activity);
        // The band settles at 127 before timing starts, so the later frame at 128 is a one-step
        // swing, which must not count as a crossing.
        host.cross(127, 1500);
        activity.findViewById(R.id.Button01).performClick();
        CameraHost.waitUntil(() -> activity.flag);
        host.frame(128, 0);
        assertFalse(activity.start_flag);
        activity.findViewById(R.id.Button01).performClick();
    }

    /**
     * BusyCamera makes every camera open throw; starting and stopping must still work and leave
     * the reset button enabled.
     */
    @Test
    @Config(shadows = CameraHost.BusyCamera.class)
    public void busyCameraLeavesTheClockUsable() throws Exception {
        prefs().edit().putInt("start_mode_landscape", 1).commit();
        LapTimerLandscape activity = Robolectric.buildActivity(LapTimerLandscape.class).setup().get();
        CameraHost host = new CameraHost(activity);
        activity.findViewById(R.id.Button01).performClick();
        CameraHost.waitUntil(() -> activity.flag);
        CameraHost.idle();
        activity.findViewById(R.id.Button01).performClick();
        assertTrue(activity.findViewById(R.id.Button02).isEnabled());
        // Running the destroy callbacks takes the activity through surface teardown while no
        // camera could be opened.
        host.surfaceDestroyed();
    }
}
