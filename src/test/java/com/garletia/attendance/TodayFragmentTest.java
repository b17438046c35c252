/*
 * Checks how today's sessions are marked on the Today tab. MainActivity lists today's slots, and
 * swipes and double taps on the rows change the subject's present and absent counts and the day's
 * mark string. Both are read back through counts and marks. Today is kept off Sunday, which has no
 * schedule column.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/** J8: today's sessions, marked by swiping and double tapping their rows. */
public class TodayFragmentTest extends AppTest {

    @Test
    public void swipesAndDoubleTapMarkTodaysSessions() {
        beWhereTodayIsNot("Sunday");
        database.addNewSubject("Maths", "Dr. A", 4, 1, 75);
        database.addNewSubject("Physics", "Dr. B", 2, 2, 75);
        // Slots 1, -1 and 2 give three rows: Maths, a slot with no subject, and Physics.
        scheduleEveryWeekday(1, -1, 2);
        MainActivity main = start(MainActivity.class, null);
        ListView list = main.findViewById(R.id.today_list);
        assertEquals(3, list.getChildCount());
        String today = today("dd/MM/yyyy");

        // A right swipe turns Maths from 4,1 into 5,1 and sets the first mark to 2; the left swipe
        // after it gives 4,2 and a mark of 1.
        swipe(list, 0, 0.3f, 0.6f);
        assertArrayEquals(new int[]{5, 1}, counts(1));
        assertEquals("2a0a0a", marks(today));
        assertEquals(0xFF94B115, colour(list, 0));

        swipe(list, 0, 0.6f, 0.3f);
        assertArrayEquals(new int[]{4, 2}, counts(1));
        assertEquals("1a0a0a", marks(today));

        // Two taps make a double tap: it takes back the absent, from 4,2 to 4,1, and sets the mark
        // to 3.
        tap(list, 0);
        tap(list, 0);
        assertArrayEquals(new int[]{4, 1}, counts(1));
        assertEquals("3a0a0a", marks(today));

        swipe(list, 1, 0.3f, 0.6f);
        // A far left swipe on the Physics row takes it from 2,2 to 2,3 with mark 1. The earlier
        // swipe on the empty slot leaves its mark at 0.
        swipe(list, 2, 0.9f, 0.1f);
        assertEquals("3a0a1a", marks(today));
        assertArrayEquals(new int[]{2, 3}, counts(2));

        // A slot added later gets no mark; the day's marks stay.
        database.update_maxDailySession(4);
        start(MainActivity.class, null);
        assertEquals("3a0a1a0a", marks(today));
    }

    static int colour(ListView list, int position) {
        View row = list.getChildAt(position).findViewById(R.id.todayCell_frameLayout);
        // Reads the colour of the ColorDrawable behind the row's frame.
        return ((ColorDrawable) row.getBackground()).getColor();
    }
}
