/*
 * Exercises DatabaseHelper directly on AppTest's per-test database. It covers schedule rows
 * growing and shrinking with the daily session count, renumbering of session numbers, freeing a
 * deleted subject's slots, one attendance record per date, and the search for a subject's next
 * scheduled weekday. The static helpers turn cursors into comma-joined text, so a whole column is
 * compared in one assertion. join also closes the cursor it drains.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;

/** The schedule and attendance rules the jobs rest on. */
public class DatabaseHelperTest extends AppTest {

    @Test
    public void maxSessionsAddAndRemoveRowsAndCleanupRenumbersKeepingTheSlots() {
        database.update_maxDailySession(3);
        // New sessions start empty, which reads as -1 for each session of a weekday.
        assertEquals("-1,-1,-1", column(database, "Monday"));
        database.update_maxDailySession(2);
        database.updateSchedule(0, 1, 7);
        // Shrinking to two sessions and growing back to three numbers the new row 4, not 3,
        // leaving a gap.
        database.update_maxDailySession(3);
        assertEquals("1,2,4", sessionNumbers(database));
        assertTrue(database.cleanupRequired());

        // Renumbering to 1, 2, 3 keeps each row's subjects, so Monday's session index 1 still
        // holds 7. Index 2 then addresses the third row.
        database.cleanupSchedule();
        assertEquals("1,2,3", sessionNumbers(database));
        assertFalse(database.cleanupRequired());
        database.updateSchedule(0, 2, 8);
        assertEquals("-1,7,8", column(database, "Monday"));
    }

    @Test
    public void deletingASubjectFreesItsSlotsOnEveryWeekday() {
        database.addNewSubject("Maths", "Dr. A", 0, 0, 75);
        database.addNewSubject("Physics", "Dr. B", 0, 0, 75);
        // On every weekday, sessions at indexes 0 and 2 hold subject 1 and index 1 holds subject
        // 2.
        scheduleEveryWeekday(1, 2, 1);
        // Deleting subject 1 resets both of its slots to -1 on all six days and removes only its
        // own row.
        assertTrue(database.deleteSubject(1));
        for (String day : SubjectsFragmentTest.DAYS)
            assertEquals(day, "-1,2,-1", column(database, day));
        assertEquals(2, database.getData_allSubjects().getCount());
    }

    @Test
    public void aDateKeepsItsOneRecord() {
        database.update_maxDailySession(2);
        database.insert_attendanceForDate("01/10/2025", "Wednesday");
        // A fresh record holds one "0a" per session, so two sessions give "0a0a".
        assertEquals("0a0a", marks("01/10/2025"));
        database.update_attendanceForDate("01/10/2025", "Wednesday", "2a1a");
        // Inserting the same date again neither adds a row nor overwrites the saved marks.
        database.insert_attendanceForDate("01/10/2025", "Wednesday");
        assertEquals(1, database.getData_attendanceForDate("01/10/2025", null).getCount());
        assertEquals("2a1a", marks("01/10/2025"));
    }

    @Test
    public void nextOccurrenceLooksLaterInTheWeekThenWraps() {
        database.addNewSubject("Maths", "Dr. A", 0, 0, 75);
        database.update_maxDailySession(2);
        // Day indexes count Monday as 0, so 1 is Tuesday and 4 is Friday.
        database.updateSchedule(1, 1, 1);   // Tuesday
        database.updateSchedule(4, 0, 1);   // Friday
        SubjectDetails maths = new SubjectDetails(1, "Maths", "Dr. A", "", 75, 0, 0, 0, 0);
        // From Thursday (3) the next slot is Friday. From Saturday (5), Sunday (6) or Monday (0)
        // the search wraps round to Tuesday.
        assertEquals("Next session is on Friday", database.getNextOccuranceFromScheudle(3, maths));
        assertEquals("Next session is on Tuesday", database.getNextOccuranceFromScheudle(5, maths));
        assertEquals("Next session is on Tuesday", database.getNextOccuranceFromScheudle(6, maths));
        assertEquals("Next session is on Tuesday", database.getNextOccuranceFromScheudle(0, maths));
        SubjectDetails physics = new SubjectDetails(2, "Physics", "Dr. B", "", 75, 0, 0, 0, 0);
        // Physics holds no slot, so the answer names the subject instead of a day.
        assertEquals("Physics is not scheduled.", database.getNextOccuranceFromScheudle(3, physics));
    }

    /** One weekday's subject ids, session by session. */
    static String column(DatabaseHelper database, String weekday) {
        return join(database.getData_weekdaySchedule(weekday));
    }

    static String sessionNumbers(DatabaseHelper database) {
        return join(database.getReadableDatabase().rawQuery("SELECT SESSION_NO FROM schedule", null));
    }

    static String join(Cursor cursor) {
        StringBuilder text = new StringBuilder();
        while (cursor.moveToNext())
            text.append(text.length() == 0 ? "" : ",").append(cursor.getInt(0));
        cursor.close();
        return text.toString();
    }
}
