/*
 * Covers the subject progress screen. One test opens it by tapping a Subjects tab row and checks
 * the percentage, the prediction, the descriptions and the ring, then the reminder sheet and the
 * draining close. The other two use sheetButton() to reach the edit sheet. One edits a subject,
 * which returns to a refreshed progress screen; the other deletes a subject after a confirmation.
 * open() starts the screen directly with a subjectSequenceNo extra, and idle(600) runs the main
 * looper on before the ring is read.
 */
package com.garletia.attendance;

import static com.garletia.attendance.SubjectsFragmentTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J6 a subject's progress, and from its edit sheet J4 edit and J5 delete. */
public class ProgressViewActivityTest extends AppTest {

    @Test
    public void subjectsTabRowShowsItsProgressRemindersAndCloses() {
        database.addNewSubject("Physics", "Dr. B", 5, 5, 75);
        database.addNewSubject("Maths", "Dr. A", 9, 1, 75);
        MainActivity main = SubjectsFragmentTest.openSubjectsTab();
        // Row 0 shows Physics, the first subject stored.
        tap(main.findViewById(R.id.subjects_list), 0);
        ProgressViewActivity view = follow(main, ProgressViewActivity.class);
        idle(600);

        assertEquals("Physics", text(view, R.id.text_subjectName));
        // Physics has 5 presents and 5 absents, so 5 of 10 gives 50%.
        assertEquals("50%", text(view, R.id.progressView_progressText));
        // From 5 of 10, reaching 75% takes n more sessions with (5 + n)/(10 + n) ≥ 0.75. That
        // first holds at n = 10, giving 15 of 20, while n = 9 gives 14 of 19, about 73.7%.
        assertEquals("You have to attend next 10 sessions.", text(view, R.id.progressView_attendancancePrediction));
        assertEquals("5 attended out of 10", text(view, R.id.progressView_progressDescriptionTxt1));
        assertEquals("Min. Attendance limit is 75", text(view, R.id.progressView_progressDescriptionTxt2));
        ProgressBar ring = view.findViewById(R.id.overallProgressBar);
        assertEquals(50, ring.getProgress());
        // Below its limit the ring uses the red drawable.
        assertEquals(R.drawable.circular_progress_bar_red, shadowOf(ring.getProgressDrawable()).getCreatedFromResId());

        click(view, R.id.button_setReminders);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        sheet.dismiss();

        // The ring drains before the screen closes (an animation runs the clock on to its end).
        view.findViewById(R.id.button_close).performClick();
        // Close animates the ring to 0 first and finishes only afterwards, so the screen is not
        // finishing yet.
        assertFalse(view.isFinishing());
        // Idling 300 ms runs the looper past the animation's end, which then finishes the screen.
        idle(300);
        assertEquals(0, ring.getProgress());
        assertTrue(view.isFinishing());
    }

    @Test
    public void editDetailsSavesAndReturnsToTheProgress() {
        database.addNewSubject("Maths", "Dr. A", 5, 5, 75);
        ProgressViewActivity view = open(1);
        sheetButton(view, R.id.sheetView_editDetails);
        AddSubjectActivity edit = follow(view, AddSubjectActivity.class);
        // Opening the editor finishes the progress screen, so a new one is started on return.
        assertTrue(view.isFinishing());

        assertEquals("Edit Details", text(edit, R.id.title_textView));
        assertEquals("Maths", text(edit, R.id.addSubject_subjectName));
        assertEquals("Dr. A", text(edit, R.id.addSubject_facultyName));
        assertEquals("75", text(edit, R.id.addSubject_attendanceLimit));
        assertEquals("5", text(edit, R.id.addSubject_sessionsAttended));
        // Conducted shows presents plus absents: 5 + 5 = 10.
        assertEquals("10", text(edit, R.id.addSubject_sessionsConducted));
        ((EditText) edit.findViewById(R.id.addSubject_subjectName)).setText("Algebra");
        ((EditText) edit.findViewById(R.id.addSubject_sessionsAttended)).setText("6");
        ((EditText) edit.findViewById(R.id.addSubject_sessionsConducted)).setText("8");
        click(edit, R.id.addSubject_button_save);
        // Attended 6 of conducted 8 is stored as 6 presents and 8 − 6 = 2 absents.
        assertArrayEquals(new int[]{6, 2}, counts(1));
        assertTrue(edit.isFinishing());

        ProgressViewActivity back = follow(edit, ProgressViewActivity.class);
        idle(600);
        assertEquals("Algebra", text(back, R.id.text_subjectName));
        // 6 of 8 is exactly 75%, equal to the limit.
        assertEquals("75%", text(back, R.id.progressView_progressText));
        assertEquals("6 attended out of 8", text(back, R.id.progressView_progressDescriptionTxt1));
        // At the limit exactly the ring keeps its normal colour.
        ProgressBar ring = back.findViewById(R.id.overallProgressBar);
        assertEquals(R.drawable.circular_progress_bar, shadowOf(ring.getProgressDrawable()).getCreatedFromResId());
    }

    @Test
    public void deleteAfterConfirmationRemovesTheSubjectAndFreesItsSessions() {
        database.addNewSubject("Maths", "Dr. A", 5, 5, 75);
        database.addNewSubject("Physics", "Dr. B", 2, 2, 75);
        scheduleEveryWeekday(1, 2, 1);
        ProgressViewActivity view = open(1);
        sheetButton(view, R.id.sheetView_deleteSubject);

        // Cancel leaves subject 1's counts unchanged, so the delete sheet can be opened again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel_alertDialogDesign_deleteSubject).performClick();
        assertArrayEquals(new int[]{5, 5}, counts(1));
        sheetButton(view, R.id.sheetView_deleteSubject);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete_alertDialogDesign_deleteSubject).performClick();
        idle(100);

        // After confirming, subject 1 is gone and subject 2 keeps its counts. Sessions at indexes
        // 0 and 2 on every weekday are back to -1.
        assertNull(counts(1));
        assertArrayEquals(new int[]{2, 2}, counts(2));
        for (String day : SubjectsFragmentTest.DAYS)
            assertEquals(day, "-1,2,-1", DatabaseHelperTest.column(database, day));
        // Deleting also finishes the progress screen.
        assertTrue(view.isFinishing());
    }

    /** Opens a subject's progress as the Subjects tab does: by its place in the table. */
    static ProgressViewActivity open(int sequenceNo) {
        // Sequence number 1 is the first subject stored, Maths in these tests.
        return start(ProgressViewActivity.class, new Intent().putExtra("subjectSequenceNo", sequenceNo));
    }

    /** Opens the edit sheet and presses one of its buttons. */
    static void sheetButton(ProgressViewActivity view, int id) {
        click(view, R.id.button_editOptions);
        // The sheet is the latest dialog, and its button is pressed directly. The looper is then
        // idled so any dialog or screen the button opens is in place.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(100);
    }
}
