/*
 * Checks how yesterday's sessions are marked in YesterdayActivity, opened from MainActivity's
 * yesterday button. Swipes and double taps change the counts and the marks keyed by yesterday's
 * date, as on the Today tab. The subtitle shows yesterday's date, and a slot added later gets a 0
 * mark.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** J9: yesterday's sessions, marked the same way as today's. */
public class YesterdayActivityTest extends AppTest {

    @Test
    public void swipesMarkYesterdaysSessions() {
        // Today is kept off Monday, so yesterday is not Sunday, which has no schedule.
        beWhereTodayIsNot("Monday");
        database.addNewSubject("Maths", "Dr. A", 4, 1, 75);
        database.addNewSubject("Physics", "Dr. B", 2, 2, 75);
        scheduleEveryWeekday(1, 2);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.yesterday_button);
        YesterdayActivity yesterday = follow(main, YesterdayActivity.class);
        ListView list = yesterday.findViewById(R.id.yesterday_listView);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Marks are read by date in the dd/MM/yyyy form.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());

        // A far right swipe on Physics takes it from 2,2 to 3,2 and sets its mark to 2.
        swipe(list, 1, 0.1f, 0.9f);
        assertArrayEquals(new int[]{3, 2}, counts(2));
        assertEquals("0a2a", marks(date));

        // A left swipe takes Physics back to 2,3 with mark 1, and the double tap on Maths sets its
        // mark to 3.
        swipe(list, 1, 0.6f, 0.3f);
        tap(list, 0);
        tap(list, 0);
        assertArrayEquals(new int[]{2, 3}, counts(2));
        assertEquals("3a1a", marks(date));
        assertEquals(new SimpleDateFormat("EEEE, MMMM dd").format(day.getTime()),
                yesterday.yesterdaySubtitle.getText().toString());

        // With 3 slots a day, reopening yesterday's list adds a 0 mark for the new slot.
        database.update_maxDailySession(3);
        click(main, R.id.yesterday_button);
        follow(main, YesterdayActivity.class);
        assertEquals("3a1a0a", marks(date));
    }
}
