/*
 * Checks the schedule screen through its UI. ScheduleActivity is reached from the Subjects tab,
 * and the save helper fills in and saves the max-sessions dialog. The database, toasts and alert
 * dialogs are then read back to see what the save did. The three tests cover a valid save with
 * weekday navigation, the refusal of an empty or over-twenty value, and the renumbering of slot
 * numbers after a gap.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: the schedule hub sets the sessions a day and opens each weekday. */
public class ScheduleActivityTest extends AppTest {

    @Test
    public void setsMaxSessionsAndOpensEachWeekday() {
        MainActivity main = SubjectsFragmentTest.openSubjectsTab();
        click(main, R.id.schedule_button);
        ScheduleActivity schedule = follow(main, ScheduleActivity.class);

        save(schedule, "4");
        // Friday's schedule cursor has one row per session slot, so 4 rows show that the saved
        // value reached the database.
        assertEquals(4, database.getData_weekdaySchedule("Friday").getCount());
        assertEquals("Daily Max. number of sessions set to 4", ShadowToast.getTextOfLatestToast());

        click(schedule, R.id.schedule_button_wednesday);
        // Wednesday reaches WeekdayActivity as index 2 in the "daySelected" extra; the -1 default
        // would only come back if the extra were absent.
        assertEquals(2, shadowOf(schedule).getNextStartedActivity().getIntExtra("daySelected", -1));
        click(schedule, R.id.schedule_button_saturday);
        WeekdayActivity saturday = follow(schedule, WeekdayActivity.class);
        assertEquals("Saturday", ((TextView) saturday.findViewById(R.id.weekday_title)).getText().toString());
    }

    @Test
    public void anEmptyValueOrMoreThanTwentyIsRefusedWithAnAlert() {
        // Two slots a day are stored first, so the final count can show that neither refused value
        // changed the schedule.
        database.update_maxDailySession(2);
        ScheduleActivity schedule = start(ScheduleActivity.class, null);
        save(schedule, "");
        TextView empty = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please enter the max number of sessions in a day.", empty.getText().toString());
        save(schedule, "21");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("The max number of sessions in a day cannot be"));
        assertEquals(2, database.getData_weekdaySchedule("Monday").getCount());
    }

    @Test
    public void savingAfterAGapRenumbersTheSessions() {
        database.update_maxDailySession(3);
        database.update_maxDailySession(2);
        database.update_maxDailySession(3);
        // Raising to 3, lowering to 2 and raising to 3 again leaves slot numbers 1,2,4, a gap that
        // saving from the screen must close.
        assertEquals("1,2,4", DatabaseHelperTest.sessionNumbers(database));
        ScheduleActivity schedule = start(ScheduleActivity.class, null);
        save(schedule, "3");
        assertEquals("1,2,3", DatabaseHelperTest.sessionNumbers(database));
        assertEquals("Processing Schedule: 3 sessions.", ShadowToast.getTextOfLatestToast());
    }

    /** Types a value into the edit button's dialog and saves it. */
    static void save(ScheduleActivity schedule, String value) {
        click(schedule, R.id.scheduleActivity_editButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtxt_alertDialogDesign_setMaxSession)).setText(value);
        dialog.findViewById(R.id.btnSave_alertDialogDesign_setMaxSession).performClick();
        // Gives the save's queued work time to run before the caller reads the database, toast or
        // dialog.
        idle(100);
    }
}
