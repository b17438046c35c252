/*
 * Keeps the app's SQLite data in three tables: subjects with attendance counts, a weekly timetable
 * whose rows are session slots and whose Monday to Saturday columns hold subject IDs, and one
 * attendance record per date holding a CSV string. Timetable rows are grown or trimmed to the
 * daily session count and filled cell by cell. updateSchedule addresses a slot by zero-based
 * position, so SESSION_NO must run 1, 2, 3; cleanupRequired detects gaps and cleanupSchedule
 * renumbers through a scheduleTEMP copy. A cell value of -1 points at the built-in Free Session
 * row. Callers close the cursors returned here.
 */
package com.garletia.attendance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Database file name passed to SQLiteOpenHelper; a different name opens a separate, empty
     * database.
     */
    public static final String DATABASE_NAME = "Attendance_DB";

    /**
     * Schema version is fixed at 1; raising it makes the framework call onUpgrade, which discards
     * all stored data.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Runs only when the database file is first created, building all three tables and inserting
     * the Free Session row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //to create a Table for all_subjects Data
        String query1 = "CREATE TABLE all_subjects (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "SUBJECT_NAME TEXT," +
                "FACULTY_NAME TEXT," +
                "MIN_ATTENDANCE_LIMIT INTEGER," +
                "PRESENTS INTEGER," +
                "ABSENTS INTEGER," +
                "ONE_TIME_REMINDER INTEGER," +
                "REMIND_ALWAYS INTEGER" +
                ")";

        db.execSQL(query1);

        //to create a Table for Schedule Data of the whole week
        String query2 = "CREATE TABLE schedule (" +
                "SESSION_NO INTEGER PRIMARY KEY AUTOINCREMENT," +
                "MONDAY INTEGER," +
                "TUESDAY INTEGER," +
                "WEDNESDAY INTEGER," +
                "THURSDAY INTEGER," +
                "FRIDAY INTEGER," +
                "SATURDAY INTEGER" +
                ")";

        // SESSION_NO is declared INTEGER PRIMARY KEY, so it is the rowid, and the rowid-based
        // trimming in update_maxDailySession removes the highest session numbers.
        db.execSQL(query2);

        //to create a Table for the attendance recorded on each date
        String query3 = "CREATE TABLE attendance_records (" +
                "DATE TEXT PRIMARY KEY," +
                "WEEKDAY TEXT," +
                "ATTENDANCE_CSV TEXT" +
                ")";

        // DATE is the primary key, so each date has at most one attendance record.
        db.execSQL(query3);

        //inserting Default subject data into all_subjects table
        ContentValues values = new ContentValues();

        // Timetable cells set to -1, by update_maxDailySession or deleteSubject, resolve to this
        // row.
        values.put("ID", -1); // means it is empty
        values.put("SUBJECT_NAME", "Free Session");
        values.put("FACULTY_NAME", "Unknown Faculty");
        values.put("MIN_ATTENDANCE_LIMIT", 0);
        values.put("PRESENTS", 0);
        values.put("ABSENTS", 0);
        values.put("ONE_TIME_REMINDER", false);
        values.put("REMIND_ALWAYS", false);

        db.insert("all_subjects", null, values);

    }

    /**
     * Rebuilds the schema from scratch on a version change: subjects, timetable and attendance
     * history are all lost and only the Free Session row comes back.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS all_subjects");
        db.execSQL("DROP TABLE IF EXISTS schedule");
        db.execSQL("DROP TABLE IF EXISTS attendance_records");
        db.execSQL("DROP TABLE IF EXISTS global_settings");

        onCreate(db);

    }

    /**
     * Drops and recreates the timetable with no rows, so every weekday has zero sessions until
     * rows are inserted again; dropping the table also clears its AUTOINCREMENT counter, so new
     * rows are numbered from 1.
     */
    @SuppressWarnings("ConstantConditions")
    public void clearScheduleTable() {

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS schedule");

        //recreates an empty Table for Schedule Data of the whole week
        String query2 = "CREATE TABLE schedule (" +
                "SESSION_NO INTEGER PRIMARY KEY AUTOINCREMENT," +
                "MONDAY INTEGER," +
                "TUESDAY INTEGER," +
                "WEDNESDAY INTEGER," +
                "THURSDAY INTEGER," +
                "FRIDAY INTEGER," +
                "SATURDAY INTEGER" +
                ")";

        db.execSQL(query2);

    }

    /**
     * Reports whether SESSION_NO values, read in cursor order, stray from 1, 2, 3 and so on.
     * Trimming 5 rows to 3 and growing back to 5 yields 1, 2, 3, 6, 7, which fails at the fourth
     * row because 6 is not 4. An empty table counts as in order.
     */
    @SuppressWarnings("ConstantConditions")
    public boolean cleanupRequired() {

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT SESSION_NO from schedule", null);

        if (cursor.getCount() != 0) {
            int checkSessionNo = 0;
            while (cursor.moveToNext()) {
                // The pre-increment makes the first row compare against 1.
                if (cursor.getInt(0) != ++checkSessionNo) {
                    cursor.close();
                    return true;
                }
            }
        }

        cursor.close();
        return false;

    }

    /**
     * Compares the row counts of schedule and its scheduleTEMP copy, returning the shared count
     * when they match and -1 otherwise. scheduleTEMP is created only by cleanupSchedule, so the
     * check applies after that call.
     */
    @SuppressWarnings("ConstantConditions")
    public int isDataBackedup() {

        SQLiteDatabase db = getWritableDatabase();
        String scheduleQuery = "SELECT * from schedule";
        String backupQuery = "SELECT * from scheduleTEMP";

        Cursor scheduleCursor = db.rawQuery(scheduleQuery, null);
        Cursor backupCursor = db.rawQuery(backupQuery, null);
        int count = scheduleCursor.getCount(), backupCount = backupCursor.getCount();
        scheduleCursor.close();
        backupCursor.close();

        if (count == backupCount) {
            return count;
        } else {
            return -1;
        }

    }

    /**
     * Renumbers the timetable. It copies schedule to scheduleTEMP, recreates schedule empty, then
     * reinserts only the weekday columns so that SESSION_NO is assigned afresh; rows numbered 1,
     * 2, 3, 6, 7 come back as 1 to 5 with the same cells. The copy must come first, because
     * clearScheduleTable drops the data. scheduleTEMP is left in place for isDataBackedup.
     */
    @SuppressWarnings("ConstantConditions")
    public void cleanupSchedule() {

        SQLiteDatabase db = getWritableDatabase();
        // Any earlier backup is dropped first because CREATE TABLE AS fails when the table already
        // exists.
        db.execSQL("DROP TABLE IF EXISTS scheduleTEMP");
        db.execSQL("CREATE TABLE scheduleTEMP AS SELECT * FROM schedule");

        clearScheduleTable();

        String copyValues = "INSERT INTO schedule(" +
                "MONDAY," +
                "TUESDAY," +
                "WEDNESDAY," +
                "THURSDAY," +
                "FRIDAY," +
                "SATURDAY" +
                ") SELECT MONDAY," +
                "TUESDAY," +
                "WEDNESDAY," +
                "THURSDAY," +
                "FRIDAY," +
                "SATURDAY" +
                " FROM scheduleTEMP";

        // SESSION_NO is left out of the column list so AUTOINCREMENT supplies consecutive numbers.
        db.execSQL(copyValues);

    }

    /**
     * Inserts a subject with an automatically assigned ID and both reminder flags off; returns
     * false when insert reports failure with -1.
     */
    @SuppressWarnings("ConstantConditions")
    public boolean addNewSubject(String subjectName, String facultyName, int presents, int absents, int legalAttendance) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("SUBJECT_NAME", subjectName);
        values.put("FACULTY_NAME", facultyName);
        values.put("MIN_ATTENDANCE_LIMIT", legalAttendance);
        values.put("PRESENTS", presents);
        values.put("ABSENTS", absents);
        values.put("ONE_TIME_REMINDER", false);
        values.put("REMIND_ALWAYS", false);

        return db.insert("all_subjects", null, values) != -1;

    }

    //delete a subject from All_subjects table as well as the schedule table
    @SuppressWarnings("ConstantConditions")
    public boolean deleteSubject(int deleteSubjectID) {

        // Before the subject row is removed, every timetable cell holding its ID is reset to -1,
        // the Free Session row, across all six day columns.
        String weekday = new String();
        SQLiteDatabase db = getWritableDatabase();

        // Index 0 to 5 maps to Monday through Saturday, the six day columns of schedule.
        for (int i = 0; i < 6; i++) {

            switch (i) {
                case 0:
                    weekday = "Monday";
                    break;

                case 1:
                    weekday = "Tuesday";
                    break;

                case 2:
                    weekday = "Wednesday";
                    break;

                case 3:
                    weekday = "Thursday";
                    break;

                case 4:
                    weekday = "Friday";
                    break;

                case 5:
                    weekday = "Saturday";
                    break;
            }

            ContentValues values = new ContentValues();
            values.put(weekday, -1);

            // Cells not holding the ID are untouched, and a day with no matching cells is not an
            // error.
            db.update("schedule", values, weekday + " = " + deleteSubjectID, null);
        }

        final String DELETE_QUERY = "ID=" + deleteSubjectID;

        // Returns true only when exactly one subject row was deleted, so an unknown ID gives false
        // even though the timetable pass has already run.
        return db.delete("all_subjects", DELETE_QUERY, null) == 1;
    }

    /**
     * Returns every subject row, including Free Session with ID -1.
     */
    @SuppressWarnings("ConstantConditions")
    public Cursor getData_allSubjects() {

        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * from all_subjects";

        return db.rawQuery(query, null);

    }

    /**
     * The weekday is spliced in as a column name, so it must be Monday to Saturday; any other
     * name, Sunday included, names no column and the query fails. The result has one row per
     * session slot.
     */
    @SuppressWarnings("ConstantConditions")
    public Cursor getData_weekdaySchedule(String weekday) {

        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT " + weekday + " from schedule";

        return db.rawQuery(query, null);

    }

    /**
     * Matches the date through a bound argument and returns zero or one row, since DATE is the
     * primary key.
     */
    @SuppressWarnings("ConstantConditions")
    public Cursor getData_attendanceForDate(String date, String weekday) {

        SQLiteDatabase db = getWritableDatabase();

        return db.query("attendance_records", null, "DATE = ?", new String[]{date}, null, null, null);

    }

    /**
     * Steps pos rows into the weekday's column and returns the subject ID in the pos-th slot,
     * counting from 1. When pos is 0 or the day has no rows the result is -1. When pos exceeds the
     * row count the last slot's value comes back, so pos 5 on a 3-slot day gives slot 3's ID.
     */
    @SuppressWarnings("ConstantConditions")
    public int getSessionNoForRow(String weekday, int pos) {

        Cursor cursor = getData_weekdaySchedule(weekday);
        int data = -1;

        for (int i = 0; i < pos && cursor.moveToNext(); i++) {
            data = cursor.getInt(0);
        }

        cursor.close();
        return data;

    }

    /**
     * Finds the next weekday holding the subject's ID, with days numbered as in the switch (1
     * Monday to 6 Saturday) and wrapping round the week. For weekdayIndex 3 it checks Thursday,
     * Friday and Saturday, then Monday, Tuesday and finally Wednesday. At 6 or above it checks
     * Monday through Saturday. The first match wins; otherwise a not-scheduled message naming the
     * subject is returned.
     */
    @SuppressWarnings("ConstantConditions")
    public String getNextOccuranceFromScheudle(int weekdayIndex, SubjectDetails details) {

        SQLiteDatabase db = getWritableDatabase();
        String weekday = new String();
        String nextOccurrence;
        Cursor cursor;

        if (weekdayIndex < 6) {

            for (int i = weekdayIndex + 1; i < 7; i++) {

                switch (i) {

                    case 0:
                        weekday = "Sunday";
                        break;

                    case 1:
                        weekday = "Monday";
                        break;

                    case 2:
                        weekday = "Tuesday";
                        break;

                    case 3:
                        weekday = "Wednesday";
                        break;

                    case 4:
                        weekday = "Thursday";
                        break;

                    case 5:
                        weekday = "Friday";
                        break;

                    case 6:
                        weekday = "Saturday";
                        break;

                }
                cursor = getData_weekdaySchedule(weekday);
                if (cursor.getCount() == 0) {
                    cursor.close();
                    continue;
                }
                while (cursor.moveToNext()) {

                    if (cursor.getInt(0) == details.getSubjectID()) {

                        nextOccurrence = "Next session is on " + weekday;
                        cursor.close();
                        return nextOccurrence;

                    }

                }
                cursor.close();

            }

            // This second pass wraps to the start of the week and ends on the starting day, so
            // that day is reported only when no later day matches.
            for (int i = 1; i < weekdayIndex + 1; i++) {

                switch (i) {

                    case 0:
                        weekday = "Sunday";
                        break;

                    case 1:
                        weekday = "Monday";
                        break;

                    case 2:
                        weekday = "Tuesday";
                        break;

                    case 3:
                        weekday = "Wednesday";
                        break;

                    case 4:
                        weekday = "Thursday";
                        break;

                    case 5:
                        weekday = "Friday";
                        break;

                    case 6:
                        weekday = "Saturday";
                        break;

                }
                cursor = getData_weekdaySchedule(weekday);
                if (cursor.getCount() == 0) {
                    cursor.close();
                    continue;
                }
                while (cursor.moveToNext()) {

                    if (cursor.getInt(0) == details.getSubjectID()) {

                        nextOccurrence = "Next session is on " + weekday;
                        cursor.close();
                        return nextOccurrence;

                    }

                }
                cursor.close();
            }

        } else {

            for (int i = 1; i < 7; i++) {

                switch (i) {

                    case 0:
                        weekday = "Sunday";
                        break;

                    case 1:
                        weekday = "Monday";
                        break;

                    case 2:
                        weekday = "Tuesday";
                        break;

                    case 3:
                        weekday = "Wednesday";
                        break;

                    case 4:
                        weekday = "Thursday";
                        break;

                    case 5:
                        weekday = "Friday";
                        break;

                    case 6:
                        weekday = "Saturday";
                        break;

                }

                cursor = getData_weekdaySchedule(weekday);
                if (cursor.getCount() == 0) {
                    cursor.close();
                    continue;
                }
                while (cursor.moveToNext()) {

                    if (cursor.getInt(0) == details.getSubjectID()) {

                        nextOccurrence = "Next session is on " + weekday;
                        cursor.close();
                        return nextOccurrence;

                    }

                }
                cursor.close();

            }

        }
        nextOccurrence = details.getSubjectName() + " is not scheduled.";
        return nextOccurrence;
    }

    /**
     * Creates the record for a date with one Attendance.NONE entry per timetable row, formatted by
     * AttendanceFormatter, so a 4-slot timetable yields four NONE entries. The weekday must be a
     * schedule column name, as in getData_weekdaySchedule.
     */
    @SuppressWarnings("ConstantConditions")
    public void insert_attendanceForDate(String date, String weekday) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Lower-case keys still fill the DATE and WEEKDAY columns because SQLite matches column
        // names regardless of case.
        values.put("date", date);
        values.put("weekday", weekday);

        ArrayList<Attendance> attendance = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT " + weekday + " FROM schedule", null);

        String csvValue = "*"; //stored when no sessions are scheduled for the weekday
        if (cursor.getCount() != 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                attendance.add(Attendance.NONE);
            }//ArrayList is pre-filled with NONE

            csvValue = AttendanceFormatter.getAttendanceCSV(attendance);
        }
        cursor.close();

        values.put("ATTENDANCE_CSV", csvValue);
        // If the date already has a record, the primary key makes the insert fail with -1 and the
        // stored record is kept.
        db.insert("attendance_records", null, values);

    }

    /**
     * Replaces the stored CSV for a date and returns the rows changed: 1 when the date has a
     * record, or 0 when it has none, and then nothing is created.
     */
    @SuppressWarnings("ConstantConditions")
    public int update_attendanceForDate(String date, String weekday, String attendanceCSV) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ATTENDANCE_CSV", attendanceCSV);
        return db.update("attendance_records", values, "DATE = ?", new String[]{date});

    }

    /**
     * Brings the timetable row count to maxDailySession. Missing rows are appended with -1 in all
     * six day columns; surplus rows are deleted from the highest rowid down. With 5 rows and a
     * target of 3, the last two rows go; with 3 rows and a target of 5, two are appended; equal
     * counts change nothing.
     */
    @SuppressWarnings("ConstantConditions")
    public void update_maxDailySession(int maxDailySession) {

        SQLiteDatabase db = getWritableDatabase();
        final String query = "SELECT * from schedule";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() < maxDailySession) { //TO CREATE NEW EMPTY ROWS

            int rows_to_add = maxDailySession - cursor.getCount();
            for (int ii = 0; ii < rows_to_add; ii++) {
                ContentValues value = new ContentValues();

                // Mixed-case names reach the upper-case columns because SQLite column names ignore
                // case.
                value.put("Monday", -1);
                value.put("Tuesday", -1);
                value.put("Wednesday", -1);
                value.put("Thursday", -1);
                value.put("Friday", -1);
                value.put("Saturday", -1);

                db.insert("schedule", null, value);
            }

        } else if (cursor.getCount() > maxDailySession) { //TO DELETE LAST ROWS

            int rows_to_delete = cursor.getCount() - maxDailySession;
            String deleteQuery = "DELETE FROM schedule where rowid IN (SELECT rowid FROM " +
                    "schedule order by rowid desc limit " + rows_to_delete + ")";
            db.execSQL(deleteQuery);

        }
        cursor.close();

    }

    /**
     * Writes a subject ID into one timetable cell. column_index 0 to 5 picks Monday to Saturday,
     * and SESSION_NO is a zero-based slot turned into the stored 1-based number, so (2, 0, 7) puts
     * subject 7 in Wednesday's first session. This only hits the intended row while numbering has
     * no gaps.
     */
    @SuppressWarnings("ConstantConditions")
    public void updateSchedule(int column_index, int SESSION_NO, int value) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        String hit_column = new String();

        switch (column_index) {

            case 0:
                hit_column = "Monday";
                break;

            case 1:
                hit_column = "Tuesday";
                break;

            case 2:
                hit_column = "Wednesday";
                break;

            case 3:
                hit_column = "Thursday";
                break;

            case 4:
                hit_column = "Friday";
                break;

            case 5:
                hit_column = "Saturday";
                break;

        }

        values.put(hit_column, value);
        db.update("schedule", values, "SESSION_NO = " + (SESSION_NO + 1), null);

    }

    /**
     * Overwrites the name, faculty, limit and counts of the subject with this ID and leaves both
     * reminder flags alone; returns the rows updated, 0 for an unknown ID.
     */
    @SuppressWarnings("ConstantConditions")
    public long updateSubjectDetails(int subjectID, String subjectName, String facultyName, int presents, int absents, int attendanceLimit) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("SUBJECT_NAME", subjectName);
        values.put("FACULTY_NAME", facultyName);
        values.put("MIN_ATTENDANCE_LIMIT", attendanceLimit);
        values.put("PRESENTS", presents);
        values.put("ABSENTS", absents);

        return db.update("all_subjects", values, "ID = ?", new String[]{subjectID + ""});

    }

    /**
     * Writes the same five columns as updateSubjectDetails, taking every value, and the ID used
     * for the match, from the SubjectDetails object.
     */
    @SuppressWarnings("ConstantConditions")
    public long updateSubjectAttendance(SubjectDetails details) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("SUBJECT_NAME", details.getSubjectName());
        values.put("FACULTY_NAME", details.getFacultyName());
        values.put("MIN_ATTENDANCE_LIMIT", details.getMinimumAttendanceLimit());
        values.put("PRESENTS", details.getPresents());
        values.put("ABSENTS", details.getAbsents());

        return db.update("all_subjects", values, "ID = ?", new String[]{details.getSubjectID() + ""});

    }

}
