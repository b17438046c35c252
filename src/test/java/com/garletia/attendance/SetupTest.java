/*
 * Walks the first-run setup in order: HelloActivtiy, SetupSubjects, SetupMaxNoSessions,
 * SetupScheduleActivity, DoneActivity, then MainActivity. It presses buttons and dialog buttons,
 * then checks which activity starts next, which one finishes and what is stored. Each test starts
 * its own stage directly, so the stages are checked one by one rather than in a single run. The
 * dismissed helper asserts that the latest dialog is showing and closes it, and title reads a
 * dialog's title text.
 */
package com.garletia.attendance;

import static com.garletia.attendance.SubjectsFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J2: the first-run setup, from HelloActivtiy to MainActivity. */
public class SetupTest extends AppTest {

    @Test
    public void withoutSubjectsNextAsksAndSkipMovesOn() {
        HelloActivtiy hello = start(HelloActivtiy.class, null);
        click(hello, R.id.button_next_one);
        SetupSubjects subjects = follow(hello, SetupSubjects.class);
        // The hello screen finishes when Next is pressed, so going back from the subjects screen
        // cannot return to it.
        assertTrue(hello.isFinishing());
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.noSubjects_messageLayout).getVisibility());

        subjects.onBackPressed();
        // Back only asks "Exit Setup?"; once that dialog is dismissed the screen stays open, as
        // the next assert shows.
        assertEquals("Exit Setup?", title(dismissed()));
        assertFalse(subjects.isFinishing());

        // With no subjects added, Next shows a question instead of moving on; a null next activity
        // confirms that nothing was started.
        click(subjects, R.id.button_next_two);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Subjects Added!", title(ask));
        assertNull(shadowOf(subjects).getNextStartedActivity());
        // The negative button skips adding subjects: SetupMaxNoSessions starts and the subjects
        // screen finishes.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        follow(subjects, SetupMaxNoSessions.class);
        assertTrue(subjects.isFinishing());
    }

    @Test
    public void subjectsAreAddedAndEditedInSetupMode() {
        SetupSubjects subjects = start(SetupSubjects.class, null);
        click(subjects, R.id.noSubjectMessage_addSubjectButton);
        AddSubjectActivity add = follow(subjects, AddSubjectActivity.class);
        // The blur layer covers the setup screen while AddSubjectActivity is on top, and it is
        // GONE again after returning.
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.main_blurLayout).getVisibility());
        AddSubjectActivityTest.fill(add, "Maths", "Dr. A", "75", "15", "20");
        click(add, R.id.addSubject_button_save);
        assertTrue(add.isFinishing());
        // In setup mode, saving a subject asks no schedule question and starts nothing; the add
        // screen only finishes.
        assertNull(ShadowDialog.getLatestDialog());   // no schedule question during setup
        assertNull(shadowOf(add).getNextStartedActivity());

        returnTo(subjects);
        assertEquals(View.GONE, subjects.findViewById(R.id.main_blurLayout).getVisibility());
        assertEquals(View.GONE, subjects.findViewById(R.id.noSubjects_messageLayout).getVisibility());
        ListView list = subjects.findViewById(R.id.subjects_list);
        assertEquals("Maths", text(list.getChildAt(0), R.id.todayCell_subjectName));

        // Tapping a row opens the same activity as "Edit Details", filled with the stored values.
        tap(list, 0);
        AddSubjectActivity edit = follow(subjects, AddSubjectActivity.class);
        assertEquals("Edit Details", text(edit, R.id.title_textView));
        assertEquals("Maths Dr. A 75 15 20", text(edit, R.id.addSubject_subjectName) + " "
                + text(edit, R.id.addSubject_facultyName) + " " + text(edit, R.id.addSubject_attendanceLimit)
                + " " + text(edit, R.id.addSubject_sessionsAttended) + " " + text(edit, R.id.addSubject_sessionsConducted));
        ((EditText) edit.findViewById(R.id.addSubject_sessionsAttended)).setText("16");
        click(edit, R.id.addSubject_button_save);
        assertTrue(edit.isFinishing());
        // Attended 16 of 20 conducted gives counts of 16 present and 20 - 16 = 4 absent for
        // subject 1.
        assertEquals(16, counts(1)[0]);
        assertEquals(4, counts(1)[1]);
        assertEquals(2, database.getData_allSubjects().getCount());
    }

    @Test
    public void sessionsAndScheduleLeadToDoneAndTheMainScreen() {
        SetupMaxNoSessions sessions = start(SetupMaxNoSessions.class, null);
        click(sessions, R.id.button_next_three);
        // Next with an empty count shows "Empty Field" and stays on the screen.
        assertEquals("Empty Field", title(dismissed()));
        EditText count = sessions.findViewById(R.id.editText_maxNoOfSessions);
        // 21 is refused with "Enter Optimal Value": Monday still has no rows and the screen stays
        // open.
        count.setText("21");
        click(sessions, R.id.button_next_three);
        assertEquals("Enter Optimal Value", title(dismissed()));
        assertEquals(0, database.getData_weekdaySchedule("Monday").getCount());
        assertFalse(sessions.isFinishing());

        // 3 is accepted, so each weekday gets 3 rows. Saturday's last slot holds -1, the value
        // that the untouched third Wednesday slot also keeps in WeekdayActivityTest.
        count.setText("3");
        click(sessions, R.id.button_next_three);
        SetupScheduleActivity schedule = follow(sessions, SetupScheduleActivity.class);
        Cursor saturday = database.getData_weekdaySchedule("Saturday");
        assertEquals(3, saturday.getCount());
        saturday.moveToLast();
        assertEquals(-1, saturday.getInt(0));

        // Back asks "Quit?" instead of leaving; dismissing it keeps the screen open.
        schedule.onBackPressed();
        assertEquals("Quit?", title(dismissed()));
        assertFalse(schedule.isFinishing());

        click(schedule, R.id.schedule_button_monday);
        WeekdayActivity monday = follow(schedule, WeekdayActivity.class);
        assertEquals("Monday", text(monday, R.id.weekday_title));
        // The translucent overlay shows while the weekday screen is on top and is GONE once the
        // schedule screen is returned to.
        View overlay = schedule.findViewById(R.id.main_translucency);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(monday, R.id.weekday_button_back);
        assertNull(shadowOf(monday).getNextStartedActivity());
        returnTo(schedule);
        assertEquals(View.GONE, overlay.getVisibility());

        // With slots left unassigned, Next asks "Incomplete Schedule Setup". The negative button
        // still proceeds to DoneActivity and saves the setup-completed flag in
        // Attendance_Preferences.
        click(schedule, R.id.button_next_four);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Incomplete Schedule Setup", title(ask));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        DoneActivity done = follow(schedule, DoneActivity.class);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Attendance_Preferences",
                Context.MODE_PRIVATE).getBoolean("Attendance_setup_completed", false));

        // Done's Next opens MainActivity, and the done screen finishes.
        click(done, R.id.button_next_five);
        follow(done, MainActivity.class);
        assertTrue(done.isFinishing());
    }

    /** The latest dialog, which must be showing; it is dismissed. */
    static AlertDialog dismissed() {
        // getLatestDialog gives the last dialog shown; the cast assumes an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return dialog;
    }

    static String title(Dialog dialog) {
        // Reads the title through alertTitle, the id that AppCompat's alert layout gives its title
        // view.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }
}
