/*
 * Robolectric tests for the launcher screen: its button and menu routes, the Help text, and a
 * launch counter kept under COUNT in the shared preferences. Each start() launches a fresh
 * activity that bumps the counter, which runs 1 to 4 and then wraps to 0. The back key finishes
 * the activity except when the counter reads 4. Then it shows a dialog that cannot be cancelled,
 * and its buttons either end the app or open a market link.
 */
package ralbevel.android.laptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LapTimerTest {
    /**
     * A lone key-down event is enough to trigger the activity's back handling.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private LapTimer start() {
        return Robolectric.buildActivity(LapTimer.class).setup().get();
    }

    private static int storedCount() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(LapTimer.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).getInt("COUNT", -1);
    }

    private static Intent next(LapTimer activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchesAreCountedOneToFourThenZero() {
        // Six launches in one test share one store: the counter goes 1, 2, 3, 4, wraps to 0 on the
        // fifth launch, then climbs again.
        int[] expected = {1, 2, 3, 4, 0, 1};
        for (int count : expected) {
            start();
            assertEquals(count, storedCount());
        }
    }

    @Test
    public void buttonsAndMenuOpenTheirScreens() {
        LapTimer activity = start();
        int[] buttons = {R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04};
        Class<?>[] screens = {LapTimerLandscape.class, LapTimerPortrait.class, RecordList.class, Help.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        assertTrue(shadowOf(activity).clickMenuItem(0));
        assertEquals(Help.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void helpShowsHowToUse() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        // Help's content is a ScrollView holding a single TextView with the help string.
        TextView text = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertEquals(help.getText(R.string.help).toString(), text.getText().toString());
        assertTrue(text.getText().toString().contains("long press deletes"));
    }

    @Test
    public void backFinishesOutsideTheFifthLaunch() {
        LapTimer activity = start();
        // After one launch COUNT is 1, so back finishes at once and no dialog is shown.
        assertTrue(activity.dispatchKeyEvent(BACK));
        assertTrue(activity.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The one-element array hands the last launched activity back to the caller, which needs it to
     * check finishing and started intents.
     */
    private AlertDialog backOnFifthLaunch(LapTimer[] holder) {
        for (int i = 0; i < 4; i++) {
            holder[0] = start();
        }
        assertEquals(4, storedCount());
        // Four launches leave COUNT at 4, the case where back opens the dialog instead of
        // finishing.
        holder[0].dispatchKeyEvent(BACK);
        assertFalse(holder[0].isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(((ShadowDialog) shadowOf(dialog)).isCancelable());
        return dialog;
    }

    @Test
    public void fifthLaunchDialogEnds() {
        LapTimer[] activity = new LapTimer[1];
        backOnFifthLaunch(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's queued work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity[0].isFinishing());
        assertEquals(null, next(activity[0]));
    }

    @Test
    public void fifthLaunchDialogLinksToPublisher() {
        LapTimer[] activity = new LapTimer[1];
        backOnFifthLaunch(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = next(activity[0]);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        assertTrue(activity[0].isFinishing());
    }
}
