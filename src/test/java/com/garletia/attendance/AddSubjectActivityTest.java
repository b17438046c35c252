/*
 * Checks, under Robolectric, the add-subject screen reached from the Subjects tab. One test stores
 * a valid subject and follows Yes to the schedule screen. The other feeds each rejected input
 * through refusal(), checks the dialog text it gets back, and then stores a valid subject and
 * answers No. fill() types the five fields by view id, and refusal() saves, reads whichever dialog
 * appeared and dismisses it, so the next attempt starts with no dialog showing. Both tests rely on
 * AppTest's start, follow and click helpers and its per-test database.
 */
package com.garletia.attendance;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J3: adding a subject from the Subjects tab. */
public class AddSubjectActivityTest extends AppTest {

    @Test
    public void goodSubjectIsStoredThenYesOpensTheSchedule() {
        MainActivity main = SubjectsFragmentTest.openSubjectsTab();
        click(main, R.id.add_button);
        AddSubjectActivity add = follow(main, AddSubjectActivity.class);
        // An empty faculty is stored as "Unknown Faculty". Attended 15 of conducted 20 is stored
        // as 15 presents and 20 − 15 = 5 absents.
        fill(add, "Maths", "", "75", "15", "20");
        click(add, R.id.addSubject_button_save);

        // moveToLast picks the newest row. Columns 1 to 5 hold the name, faculty, limit, presents
        // and absents, in the order the assertion reads them.
        Cursor row = database.getData_allSubjects();
        row.moveToLast();
        assertEquals("Maths, Unknown Faculty, 75, 15, 5", row.getString(1) + ", " + row.getString(2)
                + ", " + row.getInt(3) + ", " + row.getInt(4) + ", " + row.getInt(5));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The schedule question is the app's own dialog, not an AlertDialog. Its Yes button must
        // start ScheduleActivity and finish the editor.
        ask.findViewById(R.id.btnYes_alertDialogDesign2).performClick();
        follow(add, ScheduleActivity.class);
        assertTrue(add.isFinishing());
    }

    @Test
    public void eachRefusedInputHasItsDialogAndStoresNothing() {
        AddSubjectActivity add = start(AddSubjectActivity.class, null);
        // All refusals reuse one screen. In order they cover an empty name, an empty limit, an
        // empty attended count, an empty conducted count, attended above conducted, a negative
        // count, and limits of 0 and 100.
        assertEquals("\u26a0\ufe0f No Subject Name", refusal(add, "", "75", "5", "10"));
        assertEquals("\u26a0\ufe0f No Attendance Limit", refusal(add, "Maths", "", "5", "10"));
        assertThat(refusal(add, "Maths", "75", "", "10"), containsString("you attended so far"));
        assertThat(refusal(add, "Maths", "75", "5", ""), containsString("session conducted"));
        assertThat(refusal(add, "Maths", "75", "6", "5"), containsString("cannot be more than"));
        assertThat(refusal(add, "Maths", "75", "-1", "5"), containsString("cannot have"));
        assertThat(refusal(add, "Maths", "0", "5", "10"), containsString("Max. attendance limit"));
        assertThat(refusal(add, "Maths", "100", "5", "10"), containsString("Max. attendance limit"));
        assertEquals(1, database.getData_allSubjects().getCount());
        // Refused saves leave the editor open, so the same screen can be filled again.
        assertFalse(add.isFinishing());

        // Once a good subject is stored, "No" to the schedule question just closes.
        fill(add, "Maths", "Dr. A", "99", "5", "10");
        click(add, R.id.addSubject_button_save);
        // No on the schedule question finishes the editor without starting another screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo_alertDialogDesign2).performClick();
        assertTrue(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());
        // A limit of 99 is accepted. Attended 5 of conducted 10 is stored as 5 presents and 10 − 5
        // = 5 absents.
        assertArrayEquals(new int[]{5, 5}, counts(1));
    }

    /** Types these values into the editor's fields. */
    static void fill(Activity add, String name, String faculty, String limit, String attended, String conducted) {
        // The ids and values arrays are matched by index, so their orders must agree.
        int[] ids = {R.id.addSubject_subjectName, R.id.addSubject_facultyName, R.id.addSubject_attendanceLimit,
                R.id.addSubject_sessionsAttended, R.id.addSubject_sessionsConducted};
        String[] values = {name, faculty, limit, attended, conducted};
        for (int i = 0; i < ids.length; i++)
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
    }

    /** Saves these values and gives the text of the dialog that answers: its message, or the custom dialog's title. */
    static String refusal(Activity add, String name, String limit, String attended, String conducted) {
        // The faculty is always a valid value, so only the four passed fields decide the refusal.
        fill(add, name, "Dr. A", limit, attended, conducted);
        click(add, R.id.addSubject_button_save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A standard AlertDialog keeps its text in android.R.id.message, while the app's own
        // dialog uses its title view. The view is found before dismissing.
        TextView text = dialog.findViewById(dialog instanceof AlertDialog
                ? android.R.id.message : R.id.txt_title_alertDialog_design1);
        // Dismissing here makes the next refusal's isShowing check apply to its own dialog.
        dialog.dismiss();
        return text.getText().toString();
    }
}
