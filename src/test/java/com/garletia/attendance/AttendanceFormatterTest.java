/*
 * Checks AttendanceFormatter's day codes. Each mark is written as its digit followed by "a":
 * absent 1, present 2, none 0, cancelled 3. Parsing gives the same list back, and "*" parses as a
 * single NONE.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The codes a day's marks are stored under. */
public class AttendanceFormatterTest {

    @Test
    public void storedCodesRoundTripAndADayWithoutSessionsReadsAsOneNone() {
        ArrayList<Attendance> day = new ArrayList<>(Arrays.asList(
                Attendance.ABSENT, Attendance.PRESENT, Attendance.NONE, Attendance.CLASS_CANCELLED));
        assertEquals("1a2a0a3a", AttendanceFormatter.getAttendanceCSV(day));
        assertEquals(day, AttendanceFormatter.getAttendanceArrayList("1a2a0a3a"));
        assertEquals(Arrays.asList(Attendance.NONE), AttendanceFormatter.getAttendanceArrayList("*"));
    }
}
