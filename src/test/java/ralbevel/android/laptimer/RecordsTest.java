/*
 * Robolectric tests that drive the Register, RecordList and Display activities through record
 * files in a LapTimer folder under external storage. Register gets a lap record as its RECORD
 * extra and must append six comma-free memo fields and write the result to a timestamp-named .txt
 * file. RecordList reads those files back, opens Display with one of them on a click, and deletes
 * one after a confirmed long press. Each test assumes it starts with no LapTimer folder and builds
 * the files it needs with the helpers below.
 */
package ralbevel.android.laptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Each lap takes three fields: number, lap time and running total, so lap 2 has a time of
     * 0'11"0 and a total of 12"3 + 11"0 = 0'23"3.
     */
    static final String TWO_LAPS = "1,0'12\"3,0'12\"3,2,0'11\"0,0'23\"3,";
    /**
     * Six memo fields as Register writes them, each followed by a space and then a comma.
     */
    static final String FIELDS = "Heat one ,TT-02 ,540 ,LiPo ,Oval ,dry ,";

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "LapTimer");
    }

    private static String cell(TableLayout table, int row, int column) {
        // Assumes every child of the table is a TableRow of TextViews.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private static Register register() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register.class).putExtra("RECORD", TWO_LAPS);
        // setup() runs the activity through create, start and resume, so its views are ready to
        // find.
        return Robolectric.buildActivity(Register.class, intent).setup().get();
    }

    @Test
    public void registerSavesTheRecordWithoutCommas() throws Exception {
        Register activity = register();
        TableLayout table = activity.findViewById(R.id.list);
        assertEquals(2, table.getChildCount());
        // Row 1 is the second lap, and column 2 holds its running total.
        assertEquals("0'23\"3", cell(table, 1, 2));
        int[] fields = {R.id.EditText00, R.id.EditText01, R.id.EditText02, R.id.EditText03, R.id.EditText04, R.id.EditText05};
        // The commas typed into the first and last fields must be dropped, so "Heat, one" is saved
        // as "Heat one " and "d,r,y" as "dry ".
        String[] texts = {"Heat, one", "TT-02", "540", "LiPo", "Oval", "d,r,y"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(texts[i]);
        }
        activity.findViewById(R.id.Button01).performClick();
        assertTrue(activity.isFinishing());
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.txt"));
        assertEquals(TWO_LAPS + FIELDS, new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void registerReportsAFailedSaveAndStaysOpen() throws Exception {
        // A plain file is created where the folder should be, so the save cannot write there;
        // createNewFile needs the parent directory to exist first.
        folder().getParentFile().mkdirs();
        assertTrue(folder().createNewFile());
        Register activity = register();
        activity.findViewById(R.id.Button01).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        folder().delete();
        // Once the blocking file is gone, the same activity must save on a second click, so
        // Register makes the folder itself.
        activity.findViewById(R.id.Button01).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, folder().listFiles().length);
    }

    @Test
    public void registerBackButtonClosesWithoutSavingAndBackKeyIsSwallowed() {
        Register activity = register();
        // The back key is consumed (dispatchKeyEvent returns true) and does not close the
        // activity.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.Button02).performClick();
        assertTrue(activity.isFinishing());
        // Leaving through Button02 must not even create the folder.
        assertFalse(folder().exists());
    }

    private static File save(String name, String title) throws Exception {
        folder().mkdirs();
        File file = new File(folder(), name);
        // Replaces the first memo field with title: "First" gives "...,First,TT-02 ,540 ,..." with
        // no trailing space.
        Files.write(file.toPath(), (TWO_LAPS + title + FIELDS.substring(FIELDS.indexOf(','))).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Looks a row up by file name because the tests do not rely on the order the list shows files
     * in; returns -1 when no row matches.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convertView makes the adapter inflate a fresh row each time.
            View view = list.getAdapter().getView(i, null, list);
            if (((TextView) view.findViewById(R.id.name)).getText().toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static String comment(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.comment)).getText().toString();
    }

    @Test
    public void recordListOpensDisplayAndDeletesOnLongPress() throws Exception {
        File first = save("2026_01_02_03_04_05.txt", "First");
        File second = save("2026_01_02_03_04_06.txt", "Second");
        RecordList activity = Robolectric.buildActivity(RecordList.class).setup().get();
        ListView list = activity.findViewById(R.id.ListView01);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("First", comment(list, row(list, first.getName())));
        assertEquals("Second", comment(list, row(list, second.getName())));

        shadowOf(list).performItemClick(row(list, second.getName()));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Display.class.getName(), intent.getComponent().getClassName());
        Display display = Robolectric.buildActivity(Display.class, intent).setup().get();
        TableLayout table = display.findViewById(R.id.list);
        assertEquals(2, table.getChildCount());
        // In Display the lap time is in column 1, one column left of where Register shows the
        // total.
        assertEquals("0'11\"0", cell(table, 1, 1));
        int[] fields = {R.id.TextView0, R.id.TextView1, R.id.TextView2, R.id.TextView3, R.id.TextView4, R.id.TextView5};
        // "Second" has no trailing space because save() writes the title as given.
        String[] texts = {"Second", "TT-02 ", "540 ", "LiPo ", "Oval ", "dry "};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(texts[i], ((TextView) display.findViewById(fields[i])).getText().toString());
        }

        // The first long press is cancelled, and nothing may be deleted.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dismissed = ShadowAlertDialog.getLatestAlertDialog();
        dismissed.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        longPressThen(list, row(list, first.getName()), AlertDialog.BUTTON_NEGATIVE);
        // Each long press must build a new dialog rather than reuse the cancelled one.
        assertNotSame(dismissed, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(first.exists());
        assertEquals(2, list.getAdapter().getCount());
        longPressThen(list, row(list, first.getName()), AlertDialog.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(-1, row(list, first.getName()));
    }

    private static void longPressThen(ListView list, int position, int button) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the main-looper tasks queued by the button click, so the delete and the list
        // refresh are finished before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyMemoKeepsTheFieldsAndLapsAndNoRecordShowsNone() throws Exception {
        folder().mkdirs();
        // Removing "dry " leaves the record ending in ",,", which gives an empty sixth field.
        String record = TWO_LAPS + FIELDS.replace("dry ", "");
        Files.write(new File(folder(), "2026_01_02_03_04_07.txt").toPath(), record.getBytes(StandardCharsets.UTF_8));
        RecordList list = Robolectric.buildActivity(RecordList.class).setup().get();
        assertEquals("Heat one ", comment((ListView) list.findViewById(R.id.ListView01), 0));
        Intent intent = new Intent(list, Display.class).putExtra("RECORD", record);
        Display display = Robolectric.buildActivity(Display.class, intent).setup().get();
        assertEquals(2, ((TableLayout) display.findViewById(R.id.list)).getChildCount());
        assertEquals("Heat one ", ((TextView) display.findViewById(R.id.TextView0)).getText().toString());
        assertEquals("", ((TextView) display.findViewById(R.id.TextView5)).getText().toString());

        // Without a RECORD extra, Display must show no lap rows.
        display = Robolectric.buildActivity(Display.class).setup().get();
        assertEquals(0, ((TableLayout) display.findViewById(R.id.list)).getChildCount());
    }

    @Test
    public void recordListWithoutRecordsShowsNoData() {
        String noData = RuntimeEnvironment.getApplication().getString(R.string.no_data);
        // The first case has no folder at all, and the second has an empty folder.
        Robolectric.buildActivity(RecordList.class).setup();
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast, so the next assertion proves that a new toast was shown.
        ShadowToast.reset();
        folder().mkdirs();
        RecordList empty = Robolectric.buildActivity(RecordList.class).setup().get();
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) empty.findViewById(R.id.ListView01)).getAdapter());
    }
}
