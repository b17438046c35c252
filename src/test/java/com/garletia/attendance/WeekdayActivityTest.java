/*
 * Checks a weekday's slot list in WeekdayActivity, opened from ScheduleActivity for Wednesday.
 * Each slot row shows its subject or "Free Session". Tapping a row opens a picker dialog that
 * lists "Free Session" and then every subject with its faculty. Picking one stores that subject in
 * the slot, relabels the row and closes the dialog.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J12: a weekday's slots are listed and each takes the subject picked for it. */
public class WeekdayActivityTest extends AppTest {

    @Test
    public void tappingASlotOffersEverySubjectAndStoresTheChoice() {
        database.addNewSubject("Maths", "Dr. A", 0, 0, 75);
        database.addNewSubject("Physics", "Dr. B", 0, 0, 75);
        database.update_maxDailySession(3);
        // Puts subject 1 in Wednesday's first slot, shown as Maths; the other two slots show "Free
        // Session".
        database.updateSchedule(2, 0, 1);
        ScheduleActivity schedule = start(ScheduleActivity.class, null);
        click(schedule, R.id.schedule_button_wednesday);
        WeekdayActivity wednesday = follow(schedule, WeekdayActivity.class);
        ListView slots = wednesday.findViewById(R.id.weekday_listView);
        assertEquals(3, slots.getAdapter().getCount());
        assertEquals("Maths", name(slots, 0));
        assertEquals("Free Session", name(slots, 1));
        // A row added straight to the adapter shows that its sequence number is position plus one,
        // "4" for position 3.
        WeekdayListAdapter rows = (WeekdayListAdapter) slots.getAdapter();
        rows.add(new SubjectDetails("Free Session", "N/A"));
        idle(100);
        assertEquals("4", ((TextView) rows.getView(3, null, slots).findViewById(R.id.todayCell_sequenceNo)).getText().toString());

        tap(slots, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView subjects = dialog.findViewById(R.id.lstView_alertDialogDesign_selectSubjects);
        assertEquals(3, subjects.getAdapter().getCount());
        assertEquals("Free Session", subjects.getAdapter().getItem(0));
        assertEquals("Maths (By,  Dr. A)", subjects.getAdapter().getItem(1));
        assertEquals("Physics (By,  Dr. B)", subjects.getAdapter().getItem(2));

        // Picking position 2, Physics, stores subject 2 in slot 1, so Wednesday's column reads
        // "1,2,-1".
        subjects.performItemClick(subjects.getChildAt(2), 2, 2);
        idle(100);
        assertEquals("1,2,-1", DatabaseHelperTest.column(database, "Wednesday"));
        assertEquals("Physics", name(slots, 1));
        assertEquals(false, dialog.isShowing());
    }

    static String name(ListView list, int position) {
        // getChildAt counts only the rows that are laid out, so position here is counted among
        // those on screen.
        return ((TextView) list.getChildAt(position).findViewById(R.id.todayCell_subjectName)).getText().toString();
    }
}
