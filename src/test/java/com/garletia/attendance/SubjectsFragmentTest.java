/*
 * Checks the Subjects tab of MainActivity: its rows, the overall attendance figure and the empty
 * state. openSubjectsTab starts MainActivity, selects the tab in the bottom navigation and waits;
 * ScheduleActivityTest uses it too. Rows are built through the adapter by row, so the assertions
 * do not depend on which rows are laid out. The text helpers read a TextView from an activity's
 * window or from a view, and other tests share them.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** J7: the Subjects tab, its rows, the overall figure and the empty state. */
public class SubjectsFragmentTest extends AppTest {

    /**
     * Sunday is not in the list, so indexOf gives -1 for it and the next day works out as (-1 + 1)
     * % 6 = 0, Monday.
     */
    static final List<String> DAYS =
            Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");

    static MainActivity openSubjectsTab() {
        MainActivity main = start(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_subjects);
        idle(600);
        return main;
    }

    @Test
    public void rowsShowPredictionNextSessionAndAlertWithTheOverallFigure() {
        // Maths has 9 present, 1 absent and a 50 limit, so 9 of 10 + 8 is exactly 50% and it has 8
        // safe sessions. Physics has 5 of 10 at 75 and needs 10 more, since 15 of 20 is 75%.
        database.addNewSubject("Maths", "Dr. A", 9, 1, 50);
        database.addNewSubject("Physics", "Dr. B", 5, 5, 75);
        // Only subject 1 is scheduled, which is why Physics is reported as not scheduled.
        scheduleEveryWeekday(1);
        MainActivity main = openSubjectsTab();
        ListView list = main.findViewById(R.id.subjects_list);
        assertEquals(2, list.getCount());

        // The next session is searched from tomorrow on; after Saturday comes Monday.
        String next = DAYS.get((DAYS.indexOf(today("EEEE")) + 1) % 6);
        assertEquals("You have 8 safe sessions.\nNext session is on " + next, description(list, 0));
        assertEquals(View.GONE, alert(list, 0));
        assertEquals("You have to attend next 10 sessions.\nPhysics is not scheduled.", description(list, 1));
        // Physics is below its limit and shows the alert sign; Maths, above its limit, hides it.
        assertEquals(View.VISIBLE, alert(list, 1));

        assertEquals("70%", text(main, R.id.overallAttendanceTextView));
        // Overall, 14 of 20 sessions is 70%, and the limits average to (50 + 75) / 2 = 62.5, shown
        // as 62.
        assertEquals(" 14 sessions attended out of 20.\n Average attendance limit is 62",
                text(main, R.id.overallInformation_textView));
        assertEquals(View.GONE, main.findViewById(R.id.noSubjects_messageLayout).getVisibility());
    }

    @Test
    public void withoutSubjectsTheMessageOffersToAddOne() {
        MainActivity main = openSubjectsTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.noSubjects_messageLayout).getVisibility());
        assertEquals("0%", text(main, R.id.overallAttendanceTextView));

        click(main, R.id.noSubjectMessage_addSubjectButton);
        follow(main, AddSubjectActivity.class);
        // The translucent overlay shows while AddSubjectActivity is opened from the empty-state
        // button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_translucency).getVisibility());
    }

    /** A row as the list draws it (the rows below the screen's edge are not laid out). */
    static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a fresh row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    static String description(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.subject_description)).getText().toString();
    }

    static int alert(ListView list, int position) {
        return row(list, position).findViewById(R.id.imgView_alertSign).getVisibility();
    }

    static String text(Activity activity, int id) {
        // The decor view lets the lookup reach any view in the window, including those of the
        // fragments.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
