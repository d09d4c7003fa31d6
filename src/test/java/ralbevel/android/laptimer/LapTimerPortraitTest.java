/*
 * Robolectric tests for the portrait timing screen, plus static helpers the landscape tests share:
 * the LAP pattern, prefs() for the app's shared preferences and touch() for taps. Tests seed
 * _portrait keys before launching and drive the activity through Button01 to start and stop,
 * Button02 to reset, Button03 to record and Button04 to open setup. They feed frames through
 * CameraHost and read private SoundPool fields to check which notices played. Robolectric starts
 * each test with empty preferences, so keys left unset show the activity's defaults.
 */
package ralbevel.android.laptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class LapTimerPortraitTest {
    /**
     * One lap time field, such as 1'23"4, followed by a comma.
     */
    static final String LAP = "\\d'\\d\\d\"\\d,";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(LapTimer.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Kept so that a test can destroy the activity it launched and end its threads.
     */
    private ActivityController<LapTimerPortrait> controller;

    private LapTimerPortrait start() {
        controller = Robolectric.buildActivity(LapTimerPortrait.class).setup();
        return controller.get();
    }

    /**
     * Reads the activity's private SoundPool field by name and wraps it in its Robolectric shadow,
     * which records every play.
     */
    static ShadowSoundPool sounds(Object activity, String name) throws Exception {
        return shadowOf((SoundPool) CameraHost.field(activity, name));
    }

    @Test
    public void startMode1TimesTheSetLapsThenRecordsAndResets() throws Exception {
        prefs().edit().putInt("start_mode_portrait", 1).putInt("laps_portrait", 2).commit();
        LapTimerPortrait activity = start();
        CameraHost host = new CameraHost(activity);
        activity.findViewById(R.id.Button01).performClick();
        CameraHost.waitUntil(() -> activity.flag);
        // Each cross sleeps after its frames, so lap 1 lasts about 1.5 s and lap 2 about 2.5 s.
        host.cross(120, 1500);
        assertTrue(activity.start_flag);
        host.cross(0, 2500);
        host.cross(120, 0);
        CameraHost.idle();
        TableLayout table = activity.findViewById(R.id.list);
        assertEquals(2, table.getChildCount());
        assertFalse(activity.flag);
        // Once the set laps are done, start stays disabled until reset, while recording is
        // allowed.
        assertFalse(activity.findViewById(R.id.Button01).isEnabled());
        assertTrue(activity.findViewById(R.id.Button03).isEnabled());
        // The second lap is the slower one: only the worst-lap notice sounds, and both laps are
        // within the default time limit of 100.
        assertTrue(sounds(activity, "soundpool").wasResourcePlayed(R.raw.information5));
        assertFalse(sounds(activity, "soundpool").wasResourcePlayed(R.raw.information4));
        assertEquals(2, sounds(activity, "soundpool2").getResourcePlaybacks(R.raw.information3).size());

        activity.findViewById(R.id.Button03).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Register.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("RECORD").matches("1," + LAP + LAP + "2," + LAP + LAP));

        // Reset clears the table and makes starting possible again.
        activity.findViewById(R.id.Button02).performClick();
        assertEquals(0, table.getChildCount());
        assertTrue(activity.findViewById(R.id.Button01).isEnabled());
        controller.destroy();
    }

    @Test
    public void startMode0BeepsThreeTimesThenRuns() throws Exception {
        LapTimerPortrait activity = start();
        new CameraHost(activity);
        activity.findViewById(R.id.Button01).performClick();
        // Start is disabled for the countdown and enabled again once it ends, as checked after the
        // wait.
        assertFalse(activity.findViewById(R.id.Button01).isEnabled());
        CameraHost.waitUntil(() -> activity.flag);
        // The extra 300 ms and the idle let the last beep and the re-enabling posted to the main
        // looper run.
        Thread.sleep(300);
        CameraHost.idle();
        assertEquals(3, sounds(activity, "soundpool").getResourcePlaybacks(R.raw.start1).size());
        assertTrue(sounds(activity, "soundpool").wasResourcePlayed(R.raw.start3));
        assertTrue(activity.findViewById(R.id.Button01).isEnabled());
        assertTrue(activity.count > 0);
        activity.findViewById(R.id.Button01).performClick();
        assertFalse(activity.flag);
        controller.destroy();
    }

    @Test
    public void storedSensitivityIsAppliedAtStart() throws Exception {
        // Sensitivity 4 raises the number of changed samples needed to start timing, as the frame
        // below shows.
        prefs().edit().putInt("start_mode_portrait", 1).putInt("sensitivity_portrait", 4).commit();
        LapTimerPortrait activity = start();
        CameraHost host = new CameraHost(activity);
        activity.findViewById(R.id.Button01).performClick();
        CameraHost.waitUntil(() -> activity.flag);
        // 10 of the 60 sampled rows change: 250 samples, over the default 100 but under 400.
        host.frame(120, 400);
        assertFalse(activity.start_flag);
        controller.destroy();
    }

    @Test
    public void closingDuringTheCountdownEndsItsThread() throws Exception {
        LapTimerPortrait activity = start();
        new CameraHost(activity);
        activity.findViewById(R.id.Button01).performClick();
        // Start mode 0 is the default, so this finishes during the countdown, and the final start3
        // sound must never play after teardown.
        activity.finish();
        controller.destroy();
        Thread.sleep(5000);
        assertFalse(activity.flag);
        assertFalse(sounds(activity, "soundpool").wasResourcePlayed(R.raw.start3));
    }

    @Test
    public void brightnessAcrossTheMiddleIsNoCrossing() throws Exception {
        prefs().edit().putInt("start_mode_portrait", 1).commit();
        LapTimerPortrait activity = start();
        CameraHost host = new CameraHost(activity);
        // Settling at 127 first makes the frame at 128 a one-step change, which is not a crossing.
        host.cross(127, 1500);
        activity.findViewById(R.id.Button01).performClick();
        CameraHost.waitUntil(() -> activity.flag);
        host.frame(128, 0);
        assertFalse(activity.start_flag);
        controller.destroy();
    }

    /**
     * With BusyCamera every camera open throws, yet a start followed by a stop must still leave
     * reset usable.
     */
    @Test
    @Config(shadows = CameraHost.BusyCamera.class)
    public void busyCameraLeavesTheClockUsable() throws Exception {
        prefs().edit().putInt("start_mode_portrait", 1).commit();
        LapTimerPortrait activity = start();
        CameraHost host = new CameraHost(activity);
        activity.findViewById(R.id.Button01).performClick();
        CameraHost.waitUntil(() -> activity.flag);
        CameraHost.idle();
        activity.findViewById(R.id.Button01).performClick();
        assertTrue(activity.findViewById(R.id.Button02).isEnabled());
        host.surfaceDestroyed();
        controller.destroy();
    }

    /**
     * Sends a down and an up at one point straight to the activity's onTouchEvent, with no view
     * dispatch; coordinates are in screen pixels.
     */
    static void touch(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void touchingTheBandStoresTheMasks() throws Exception {
        LapTimerPortrait activity = start();
        new CameraHost(activity);
        // Portrait masks are kept on a 480 scale of the display width, so y = 30 * scale stores
        // 30; x stays fixed at 10.
        float scale = activity.getWindowManager().getDefaultDisplay().getWidth() / 480f;
        touch(activity, 10, 30 * scale);
        touch(activity, 10, 150 * scale);
        assertEquals(30, prefs().getInt("upper_mask_portrait", -1));
        assertEquals(150, prefs().getInt("lower_mask_portrait", -1));
        // A third touch, below both masks, must not move the upper one.
        touch(activity, 10, 250 * scale);
        assertEquals(30, prefs().getInt("upper_mask_portrait", -1));
    }

    /**
     * Opens the laps dialog from menu item 0, types text into its EditText, confirms, and idles so
     * the handler's queued work runs.
     */
    private static void enterLaps(Activity activity, String text) {
        shadowOf(activity).clickMenuItem(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CameraHost.idle();
    }

    @Test
    public void lapsDialogIgnoresBadInputAndCapsAt100() {
        LapTimerPortrait activity = start();
        // Only the first input is valid; 0, a negative and non-digits are all rejected, leaving 3
        // stored.
        String[] inputs = {"3", "0", "-2", "abc"};
        for (String input : inputs) {
            enterLaps(activity, input);
            assertEquals(3, prefs().getInt("laps_portrait", -1));
        }
        // An over-large count is capped at 100 rather than rejected, both in the field and in the
        // store.
        enterLaps(activity, "250");
        assertEquals(100, activity.laps);
        assertEquals(100, prefs().getInt("laps_portrait", -1));
    }

    @Test
    public void noticeDialogStoresFlagsThenAsksTheTimeLimit() {
        prefs().edit().putBoolean("best_flag_portrait", false).commit();
        LapTimerPortrait activity = start();
        // Menu item 3 opens a list of notice switches; clicking item 0 turns best_flag from the
        // seeded false to true.
        shadowOf(activity).clickMenuItem(3);
        AlertDialog notices = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(notices).clickOnItem(0);
        notices.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CameraHost.idle();
        assertTrue(prefs().getBoolean("best_flag_portrait", false));
        assertTrue(prefs().getBoolean("set_flag_portrait", false));
        // Confirming the notices opens a time limit dialog at once, and there 700 is capped to
        // 600.
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(limit).getView()).setText("700");
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CameraHost.idle();
        assertEquals(600, prefs().getInt("set_time_portrait", -1));
        assertEquals(600, activity.set_time);
    }

    @Test
    public void setupValuesAreStoredInRangeAndReadBack() {
        LapTimerPortrait activity = start();
        activity.findViewById(R.id.Button04).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupPortrait.class.getName(), intent.getComponent().getClassName());
        SetupPortrait setup = Robolectric.buildActivity(SetupPortrait.class, intent).setup().get();
        EditText laps = setup.findViewById(R.id.EditText00);
        EditText limit = setup.findViewById(R.id.EditText01);
        // Setup rejects 0, 101 and non-digits as they are typed, leaving 7 stored, whereas the
        // menu dialog caps 250 to 100.
        String[] lapInputs = {"7", "0", "101", "x"};
        for (String input : lapInputs) {
            laps.setText(input);
            assertEquals(7, prefs().getInt("laps_portrait", -1));
        }
        // Here a limit above 600 is rejected rather than capped as in the notices dialog, and 9 is
        // rejected too.
        String[] limitInputs = {"600", "9", "601"};
        for (String input : limitInputs) {
            limit.setText(input);
            assertEquals(600, prefs().getInt("set_time_portrait", -1));
        }
        // radio2 selects start mode 1, and clicking CheckBox03 turns set_flag off, as read back
        // below.
        setup.findViewById(R.id.radio2).performClick();
        setup.findViewById(R.id.CheckBox03).performClick();
        setup.finish();
        // A cancelled result still makes the activity reload all its settings.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(7, activity.laps);
        assertEquals(600, activity.set_time);
        assertEquals(1, activity.start_mode);
        assertFalse(activity.set_flag);
    }
}
