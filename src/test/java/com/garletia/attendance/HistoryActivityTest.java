/*
 * Drives the history screen. A weekday picked in its calendar opens YesterdayActivity for that
 * date, a swipe there stores a mark, and the back key returns to a fresh calendar screen for
 * another pick. pick() calls the CalendarView's date listener through reflection rather than
 * touching the widget. pastWeekday() steps back past Sunday, which the screen refuses. A second
 * test checks that Sunday only raises a dialog and that picking today finishes the screen without
 * opening another.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CalendarView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** J10: a past day picked in the calendar and marked. */
public class HistoryActivityTest extends AppTest {

    @Test
    public void aPickedDayIsMarkedAndTheBackKeyReturnsToTheCalendar() {
        database.addNewSubject("Maths", "Dr. A", 4, 1, 75);
        // Maths is the only session of each weekday, so the past day's list has a single row.
        scheduleEveryWeekday(1);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.history_button);
        HistoryActivity history = follow(main, HistoryActivity.class);

        Calendar day = pastWeekday(7);
        pick(history, day);
        click(history, R.id.history_viewAttendance);
        YesterdayActivity past = follow(history, YesterdayActivity.class);
        // Swiping row 0 right, from 30% to 60% of the width, stores "2a", the present code.
        swipe(past.<ListView>findViewById(R.id.yesterday_listView), 0, 0.3f, 0.6f);
        assertEquals("2a", marks(format(day)));

        past.onBackPressed();
        // Back from the past day starts a new HistoryActivity, which is followed and used for the
        // second pick.
        HistoryActivity again = follow(past, HistoryActivity.class);
        Calendar other = pastWeekday(14);
        pick(again, other);
        click(again, R.id.history_viewAttendance);
        assertEquals(format(other), follow(again, YesterdayActivity.class).yesterdaySubtitle.getText().toString());
    }

    @Test
    public void sundayIsRefusedAndTodayJustCloses() {
        Intent intent = new Intent().putExtra("date", today("dd/MM/yyyy")).putExtra("weekday", today("EEEE"));
        HistoryActivity history = start(HistoryActivity.class, intent);
        Calendar sunday = pastWeekday(7);
        // Moves back to the Sunday that starts that week. Calendar.SUNDAY is 1, so from a
        // Wednesday (4) this adds −3 days.
        sunday.add(Calendar.DATE, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
        pick(history, sunday);
        click(history, R.id.history_viewAttendance);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(history).getNextStartedActivity());

        pick(history, Calendar.getInstance());
        click(history, R.id.history_viewAttendance);
        assertTrue(history.isFinishing());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    /** A weekday at least this many days ago. */
    static Calendar pastWeekday(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        // A Sunday becomes the Saturday before it, since the screen refuses Sundays.
        if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            day.add(Calendar.DATE, -1);
        return day;
    }

    static String format(Calendar day) {
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }

    /** Picks a day as a tap on the calendar does: through the listener the screen gave it. */
    static void pick(HistoryActivity history, Calendar day) {
        // mDelegate and mOnDateChangeListener are CalendarView's private fields. The listener read
        // from them is the one the screen registered.
        Object delegate = ReflectionHelpers.getField(history.calendarView, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        listener.onSelectedDayChange(history.calendarView, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }
}
