/*
 * Shows the class sessions for one weekday with each session's attendance mark, and lets the user
 * change marks. The day is yesterday, or a date passed in from the history screen. onCreate reads
 * the date, weekday and isHistory flag from the Intent. loadSubjectList then builds
 * scheduled_subjectList from the database and calls a loadAttendanceArray overload, which fills
 * attendanceArrayList with one mark per session and creates or pads the stored record if needed.
 * After a 50 ms delay the list is wired to a swipe-wrapping adapter. Each swipe or double-tap
 * compares the old mark with the new one, adjusts and saves the subject's present/absent counters,
 * and then markAttendance writes the whole mark list back as CSV.
 */
package com.garletia.attendance;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.swipeactionadapter.SwipeActionAdapter;
import com.wdullaer.swipeactionadapter.SwipeDirection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The two list fields are parallel, so index i in scheduled_subjectList and attendanceArrayList
 * refers to the same session. Both are filled synchronously in onCreate, before the delayed
 * runnable reads them.
 */
public class YesterdayActivity extends AppCompatActivity {

    //UI elements
    TextView yesterdayTitle;
    /**
     * Shows the raw "date" string from the Intent, in both normal and history mode.
     */
    TextView yesterdaySubtitle;
    Button backButton;
    ListView listView;

    //Parameters from previous Intent
    String yesterdayDate;
    /**
     * Used as part of the key in every schedule and attendance query, so the schedule and the
     * stored marks are looked up with the same weekday string.
     */
    String yesterdayWeekday;
    /**
     * When true, the stored record for the Intent's date is read and written; otherwise
     * yesterday's date is computed from the clock.
     */
    boolean isHistory;

    //Data sources
    DatabaseHelper database;
    /**
     * Every subject row from the database, kept only so schedule entries can be matched by subject
     * ID.
     */
    ArrayList<SubjectDetails> allSubjects;
    /**
     * One entry per session of the weekday, in cursor order, including "Free Session" and "No
     * Subject" placeholders. Real entries are the same objects as in allSubjects, so a subject
     * scheduled twice shares one set of counters.
     */
    ArrayList<SubjectDetails> scheduled_subjectList;
    /**
     * After loading, holds at least one mark per scheduled session, because shorter stored lists
     * are padded with NONE.
     */
    ArrayList<Attendance> attendanceArrayList;

    //Time of the last click on a ListView item. A second click within the double tap timeout
    //is handled as a double click.
    long mLastClickTime = 100;

        /**
         * The order matters: the database helper must exist before loadSubjectList queries it, and
         * the list listeners are attached only after the data is loaded.
         */
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterday);

        //Get UI layout elements
        yesterdayTitle = findViewById(R.id.yesterday_title);
        yesterdaySubtitle = findViewById(R.id.yesterday_subtitle);

        //Get parameters from Intent
        yesterdayDate = getIntent().getStringExtra("date");
        // Without a "weekday" extra this is null, and that null is passed into every schedule and
        // attendance query.
        yesterdayWeekday = getIntent().getStringExtra("weekday");

        //Load isHistory Boolean parameter form Intent and load proper schedule's details accordingly.
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        // In normal mode the title keeps the text from the layout; only history mode replaces it.
        if(isHistory)
            yesterdayTitle.setText("Schedule");

        //Set TextViews
        yesterdaySubtitle.setText(yesterdayDate);

        //Get UI elements
        backButton = findViewById(R.id.yesterday_backButton);

        //Set OnClickListeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling overridePendingTransition right after finish applies a fade to the
                // closing screen instead of the default animation.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Only history mode opens HistoryActivity again; in normal mode the screen just
                // closes.
                if(isHistory)
                {
                    //TODO: WHY HERE ANIMATION WORKING?
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                    // The Intent is built from the application context but started from this
                    // activity, so it joins the current task.
                    Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
                    Date date = Calendar.getInstance().getTime();
                    // Returning to history passes today's date and weekday, with the weekday in
                    // English like the schedule's columns, as that screen's starting selection.
                    String cal_date = new SimpleDateFormat("dd/MM/yyyy").format(date);
                    String cal_weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
                    intent.putExtra("date", cal_date);
                    intent.putExtra("weekday", cal_weekday);

                    startActivity(intent);
                }
            }
        });

        // Must be created before loadSubjectList, which reads all three tables through it.
        database = new DatabaseHelper(getApplicationContext());
        // Runs on the main thread, so scheduled_subjectList and attendanceArrayList are both
        // complete before the delayed runnable below builds the adapter.
        loadSubjectList();

        // The no-argument Handler posts to the current thread's looper, here the main thread. The
        // runnable therefore runs about 50 ms after onCreate returns, and no swipe or click
        // listener exists before then.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                //Start Loading ListView related Code ------------------->>
                //Get ListView
                listView = findViewById(R.id.yesterday_listView);

                //Set Adapter for custom ListView
                TodayListAdapter adapter  = new TodayListAdapter(YesterdayActivity.this, R.layout.todayview_cell, scheduled_subjectList, attendanceArrayList, true);

                // Swipe handling is added by wrapping the adapter, so refreshes go through
                // adapterWrapper rather than the inner adapter.
                SwipeActionAdapter adapterWrapper = new SwipeActionAdapter(adapter);

                adapterWrapper.setListView(listView);
                if(listView == null)
                    System.out.println("listView is NULL");
                else
                {
                    System.out.print("Nothing is NULL");
                    //We can not modify the ListView Adapter directly but work instead with the wrapper class we just created.
                    listView.setAdapter(adapterWrapper);
                }

                //First argument is the direction the view slides, the second is the layout that should be inflated into the background. Varoius type of SWipeDirection's are available

                adapterWrapper.addBackground(SwipeDirection.DIRECTION_NORMAL_LEFT, R.layout.absent_swipe_layout)
                        .addBackground(SwipeDirection.DIRECTION_NORMAL_RIGHT, R.layout.present_swipe_layout);

                //Here, we handle the swipe and increment the count of attendance AND RESTORE the item too.
                adapterWrapper.setSwipeActionListener(new SwipeActionAdapter.SwipeActionListener() {

                    @Override
                    //We can tirgger the action based on the item below pointer. If pointer if on the 'Free Session', nothing will be triggered.
                    public boolean hasActions(int position, SwipeDirection direction) {

                        // Free sessions report no action in any direction; any other row accepts
                        // both left and right swipes.
                        if(!scheduled_subjectList.get(position).isFree())
                        {
                            if(direction.isLeft()) return true;
                            if(direction.isRight()) return true;
                        }
                        return false;
                    }


                    @Override
                    public boolean shouldDismiss(int position, SwipeDirection direction) {
                       // Returning false keeps every swiped row in the list; onSwipe restores it
                       // by refreshing the wrapper after updating the mark.
                       return false;
                    }

                    // positionList and directionList are parallel arrays, so entry i of each
                    // describes one swipe.
                    @Override
                    public void onSwipe(int[] positionList, SwipeDirection[] directionList) {
                        //Handle every swiped position
                        for(int i=0; i<positionList.length; i++){
                            SwipeDirection direction = directionList[i];
                            int position = positionList[i];

                            //Do not trigger any actions if the Formatted SubjectData is "Free Session" or "-1"
                            if(scheduled_subjectList.get(position).isFree())
                                continue;

                            // FAR and NORMAL swipes in the same direction change the counters in
                            // the same way; only the NORMAL cases show a Toast. CLASS_CANCELLED is
                            // treated like NONE because cancelling already removed any earlier
                            // count. Example: a PRESENT row with 5 presents and 2 absents, swiped
                            // left, ends at 4 presents, 3 absents and an ABSENT mark.
                            switch (direction) {
                                case DIRECTION_FAR_LEFT:
                                    if(attendanceArrayList.get(position) == Attendance.NONE || attendanceArrayList.get(position) == Attendance.CLASS_CANCELLED)
                                    {
                                        int absent = scheduled_subjectList.get(position).getAbsents();
                                        absent++;
                                        scheduled_subjectList.get(position).setAbsents(absent);
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    else if(attendanceArrayList.get(position) == Attendance.PRESENT)
                                    {
                                        int present = scheduled_subjectList.get(position).getPresents();
                                        present--;
                                        int absent = scheduled_subjectList.get(position).getAbsents();
                                        absent++;
                                        scheduled_subjectList.get(position).setPresents(present);
                                        scheduled_subjectList.get(position).setAbsents(absent);
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    //If Already absent, no need to trigger any changes.

                                    adapter.setAttendance(position, Attendance.ABSENT);
                                    // setAttendance updates the row shown on screen, and
                                    // markAttendance stores the new mark for the date. Both are
                                    // needed so the screen and the database agree.
                                    markAttendance(position, Attendance.ABSENT);
                                    //Restore the item
                                    adapterWrapper.notifyDataSetChanged();
                                    break;
                                // Same counter rules as the far-left case; an ABSENT row keeps its
                                // counts and only has its mark rewritten.
                                case DIRECTION_NORMAL_LEFT:
                                    if(attendanceArrayList.get(position) == Attendance.NONE || attendanceArrayList.get(position) == Attendance.CLASS_CANCELLED)
                                    {
                                        int absent = scheduled_subjectList.get(position).getAbsents();
                                        absent++;
                                        scheduled_subjectList.get(position).setAbsents(absent);
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                        // The Toast shows the new absent total only when moving
                                        // from NONE or CLASS_CANCELLED, not when switching from
                                        // PRESENT.
                                        Toast.makeText(getApplicationContext(), "Absent Updated: " + absent, Toast.LENGTH_SHORT).show();
                                    }
                                    else if(attendanceArrayList.get(position) == Attendance.PRESENT)
                                    {
                                        int present = scheduled_subjectList.get(position).getPresents();
                                        present--;
                                        int absent = scheduled_subjectList.get(position).getAbsents();
                                        absent++;
                                        scheduled_subjectList.get(position).setPresents(present);
                                        scheduled_subjectList.get(position).setAbsents(absent);
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    //If Already absent, no need to trigger any changes.

                                    adapter.setAttendance(position, Attendance.ABSENT);
                                    markAttendance(position, Attendance.ABSENT);
                                    //Restore the item
                                    adapterWrapper.notifyDataSetChanged();
                                    break;
                                // The mirror of the left cases. From NONE or CLASS_CANCELLED only
                                // presents rises; from ABSENT, presents rises and absents falls.
                                // Example: 4 presents and 3 absents become 5 and 2.
                                case DIRECTION_FAR_RIGHT:
                                    if(attendanceArrayList.get(position) == Attendance.NONE || attendanceArrayList.get(position) == Attendance.CLASS_CANCELLED)
                                    {
                                        int present = scheduled_subjectList.get(position).getPresents();
                                        present++;
                                        scheduled_subjectList.get(position).setPresents(present);
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    else if(attendanceArrayList.get(position) == Attendance.ABSENT)
                                    {
                                        int present = scheduled_subjectList.get(position).getPresents();
                                        present++;
                                        int absent = scheduled_subjectList.get(position).getAbsents();
                                        absent--;
                                        scheduled_subjectList.get(position).setPresents(present);
                                        scheduled_subjectList.get(position).setAbsents(absent);
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    adapter.setAttendance(position, Attendance.PRESENT);
                                    markAttendance(position, Attendance.PRESENT);
                                    //Restore the item
                                    adapterWrapper.notifyDataSetChanged();
                                    break;
                                // Same rules as the far-right case, plus a Toast with the new
                                // present total on the NONE/CANCELLED path.
                                case DIRECTION_NORMAL_RIGHT:
                                    if(attendanceArrayList.get(position) == Attendance.NONE || attendanceArrayList.get(position) == Attendance.CLASS_CANCELLED)
                                    {
                                        int present = scheduled_subjectList.get(position).getPresents();
                                        present++;
                                        scheduled_subjectList.get(position).setPresents(present);
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                        Toast.makeText(getApplicationContext(), "Present Updated: " + present, Toast.LENGTH_SHORT).show();
                                    }
                                    else if(attendanceArrayList.get(position) == Attendance.ABSENT)
                                    {
                                        int present = scheduled_subjectList.get(position).getPresents();
                                        present++;
                                        int absent = scheduled_subjectList.get(position).getAbsents();
                                        absent--;
                                        scheduled_subjectList.get(position).setPresents(present);
                                        scheduled_subjectList.get(position).setAbsents(absent);
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }

                                    adapter.setAttendance(position, Attendance.PRESENT);
                                    markAttendance(position, Attendance.PRESENT);
                                    //Restore the item
                                    adapterWrapper.notifyDataSetChanged();
                                    break;
                                // Any other direction changes no data and only refreshes the
                                // wrapper.
                                default:
                                    adapterWrapper.notifyDataSetChanged();
                                    break;
                            }

                        }
                    }


                    @Override
                    public void onSwipeStarted(ListView listView, int position, SwipeDirection direction) {

                    }

                    @Override
                    public void onSwipeEnded(ListView listView, int position, SwipeDirection direction) {

                    }
                });



                //Double-tapping an item marks its class as cancelled
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A click counts as a double click when it comes within the system
                        // double-tap timeout of the previous click. Example: with a 300 ms
                        // timeout, clicks at 1000 ms and 1200 ms differ by 200 ms, so the second
                        // one triggers onItemDoubleClick. The initial mLastClickTime of 100 is far
                        // in the past, so the first click never qualifies.
                        long clickTime = System.currentTimeMillis();
                        if (clickTime - mLastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            onItemDoubleClick(parent, view, position, id);
                        }
                        // Updated after every click, so three quick clicks give two double clicks.
                        // The row positions are not compared, so quick taps on two different rows
                        // also count as a double click on the second row.
                        mLastClickTime = clickTime;
                    }

                    // Removes the count that the old mark contributed before setting
                    // CLASS_CANCELLED. Example: an ABSENT row with 3 absents drops to 2. A row
                    // that is NONE or already cancelled keeps its counters, so cancelling twice
                    // does not subtract twice.
                    public void onItemDoubleClick(AdapterView<?> parent, View view, int position, long id) {

                        if(attendanceArrayList.get(position) == Attendance.PRESENT)
                        {
                            int present = scheduled_subjectList.get(position).getPresents();
                            present--;
                            scheduled_subjectList.get(position).setPresents(present);
                            database.updateSubjectAttendance(scheduled_subjectList.get(position));
                        }
                        else if(attendanceArrayList.get(position) == Attendance.ABSENT)
                        {
                            int absent = scheduled_subjectList.get(position).getAbsents();
                            absent--;
                            scheduled_subjectList.get(position).setAbsents(absent);
                            database.updateSubjectAttendance(scheduled_subjectList.get(position));
                        }

                        adapter.setAttendance(position, Attendance.CLASS_CANCELLED);
                        markAttendance(position, Attendance.CLASS_CANCELLED);
                        //Restore the item
                        adapterWrapper.notifyDataSetChanged();
                    }
                });

            }
        }, 50);



    }

    /**
     * Builds the subject lookup, maps the weekday's schedule onto it, and then loads the marks.
     * The marks must come last, because padding compares against the schedule's length.
     */
    public void loadSubjectList()
    {
        Cursor subjectCursor = database.getData_allSubjects();
        allSubjects = new ArrayList<>();
        // With no subject rows, allSubjects stays empty, and every scheduled non-free ID then
        // turns into a "No Subject" placeholder.
        if(subjectCursor.getCount()!=0)
        {
            while (subjectCursor.moveToNext())
            {
                // Columns are read by position, so this order (ID, name, teacher, attendance
                // limit, presents, absents, one-time reminder, remind always) must match the
                // cursor's column order.
                int columnIndex = 0;
                int subjectID = subjectCursor.getInt(columnIndex++);
                String subjectName = subjectCursor.getString(columnIndex++);
                String teacherName = subjectCursor.getString(columnIndex++);
                int min_attendance_limit = subjectCursor.getInt(columnIndex++);
                int present = subjectCursor.getInt(columnIndex++);
                int absent = subjectCursor.getInt(columnIndex++);
                int one_time_reminder = subjectCursor.getInt(columnIndex++);
                int remind_always = subjectCursor.getInt(columnIndex++);
                SubjectDetails subjectDetails = new SubjectDetails(subjectID, subjectName, teacherName, "You have to attend upcoming session.", min_attendance_limit, present, absent, one_time_reminder, remind_always);
                allSubjects.add(subjectDetails);
            }
        }
        subjectCursor.close();


        // Each row of this cursor is one session of the weekday in display order, with the subject
        // ID in column 0; an ID of -1 marks a free session.
        Cursor weekdayCursor = database.getData_weekdaySchedule(yesterdayWeekday);
        scheduled_subjectList = new ArrayList<>(); //Contains N Lectures for each Day
        if(weekdayCursor.getCount()!=0)
        {
            while (weekdayCursor.moveToNext())
            {
                int subjectID = weekdayCursor.getInt(0);
                //Create a blank subject details for a free session.
                if(subjectID == -1)
                {
                    SubjectDetails subjectDetails = new SubjectDetails("Free Session", "N/A");
                    scheduled_subjectList.add(subjectDetails);
                    continue; //Skip the subject lookup for a free session
                }

                SubjectDetails subjectDetails = null;
                // The scan does not stop at the first match, so if several subjects share an ID,
                // the last one in allSubjects is used.
                for(int i=0; i<allSubjects.size(); i++)
                {
                    if(allSubjects.get(i).getSubjectID() == subjectID)
                    {
                        subjectDetails = allSubjects.get(i);
                    }
                }

                //No subject matches the ID, so add a placeholder subject
                if(subjectDetails == null)
                {
                    subjectDetails = new SubjectDetails("No Subject", "(No subject is assigned to this subject)");
                }

                scheduled_subjectList.add(subjectDetails);
            }
        }
        else
        {
            // The schedule list stays empty, so the list shows no rows, but an attendance record
            // is still loaded or created below.
            Toast.makeText(getApplicationContext(), "No Scheduled Session for Yesterday", Toast.LENGTH_SHORT).show();
        }
        weekdayCursor.close();

        // History mode uses the same "date" extra that is shown in the subtitle; otherwise the
        // no-argument overload computes yesterday's date itself.
        if (isHistory)
        {
            String selectedDate = getIntent().getStringExtra("date");
            loadAttendanceArray(selectedDate);
        }
        else
            loadAttendanceArray();


    }

    /**
     * The date is recomputed from the clock as today minus one day and is not taken from the
     * Intent. Calendar.add moves across month and year ends, so on the first of a month it gives
     * the last day of the previous month.
     */
    public void loadAttendanceArray()
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Date date = cal.getTime();
        String new_date = new SimpleDateFormat("dd/MM/yyyy").format(date);

        // The record is keyed by date and weekday, and the marks are read as a CSV string from
        // column 2.
        Cursor attendanceCursor = database.getData_attendanceForDate(new_date, yesterdayWeekday);
        if(attendanceCursor.getCount()==0)
        {
            // When no record exists yet, one is inserted and the query is run again, so the code
            // below always reads from a fresh cursor.
            database.insert_attendanceForDate(new_date, yesterdayWeekday);
            attendanceCursor.close();
            attendanceCursor = database.getData_attendanceForDate(new_date, yesterdayWeekday);
            // moveToNext moves from before the first row to the first row; only that first
            // matching record is read.
            attendanceCursor.moveToNext();
            String attendanceCSV = attendanceCursor.getString(2);
            attendanceArrayList = AttendanceFormatter.getAttendanceArrayList(attendanceCSV);

        }
        else
        {
            attendanceCursor.moveToNext();
            String attendanceCSV = attendanceCursor.getString(2);
            attendanceArrayList = AttendanceFormatter.getAttendanceArrayList(attendanceCSV);
        }
        attendanceCursor.close();

        //Pad the attendance list with NONE if it is shorter than the schedule
        if(attendanceArrayList.size() < scheduled_subjectList.size())
        {
            for(int i=attendanceArrayList.size(); i<scheduled_subjectList.size(); i++)
            {
                attendanceArrayList.add(Attendance.NONE);
            }
            // Example: with 5 scheduled sessions and 3 stored marks, two NONE entries are added
            // and the 5-entry CSV is written back. A list longer than the schedule is left as it
            // is.
            String attendanceCSV = AttendanceFormatter.getAttendanceCSV(attendanceArrayList);
            database.update_attendanceForDate(new_date, yesterdayWeekday, attendanceCSV);
        }

    }

    /**
     * Does the same as the no-argument overload but uses the caller's date string as the key, so
     * in history mode it matches the date used by markAttendance.
     */
    public void loadAttendanceArray(String date)
    {
        Cursor attendanceCursor = database.getData_attendanceForDate(date, yesterdayWeekday);
        if(attendanceCursor.getCount()==0)
        {
            database.insert_attendanceForDate(date, yesterdayWeekday);
            attendanceCursor.close();
            attendanceCursor = database.getData_attendanceForDate(date, yesterdayWeekday);
            attendanceCursor.moveToNext();
            String attendanceCSV = attendanceCursor.getString(2);
            attendanceArrayList = AttendanceFormatter.getAttendanceArrayList(attendanceCSV);
        }
        else
        {
            attendanceCursor.moveToNext();
            String attendanceCSV = attendanceCursor.getString(2);
            attendanceArrayList = AttendanceFormatter.getAttendanceArrayList(attendanceCSV);
        }
        attendanceCursor.close();

        //Pad the attendance list with NONE if it is shorter than the schedule
        if(attendanceArrayList.size() < scheduled_subjectList.size())
        {
            for(int i=attendanceArrayList.size(); i<scheduled_subjectList.size(); i++)
            {
                attendanceArrayList.add(Attendance.NONE);
            }
            String attendanceCSV = AttendanceFormatter.getAttendanceCSV(attendanceArrayList);
            database.update_attendanceForDate(date, yesterdayWeekday, attendanceCSV);
        }

    }

    /**
     * super.onBackPressed already finishes the activity; after that, the fade transition is
     * applied as in the back button's handler.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Only history mode reopens the calendar; in normal mode the back key just closes this
        // screen.
        if(isHistory)
        {
            //TODO: WHY HERE ANIMATION WORKING?
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            // The back key returns to the calendar with today's date and weekday, as the back
            // button does.
            backButton.performClick();
        }
    }


    /**
     * Replaces one mark and then overwrites the stored CSV for the date and weekday with the whole
     * list. position must be below the list's size, which the padding guarantees for every
     * scheduled row.
     */
    void markAttendance(int position, Attendance attendance)
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Date date = cal.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String selectedDate = simpleDateFormat.format(date);
        // In normal mode the date is recomputed as yesterday on every call, while in history mode
        // it is the Intent's date, the same key loadAttendanceArray(String) used.
        if(isHistory)
            selectedDate = getIntent().getStringExtra("date");
        Log.d("test1", "selectedDate: " + selectedDate);
        attendanceArrayList.set(position, attendance);
        // The whole list is serialized each time, so marks for other sessions are written back
        // unchanged with it.
        String attendanceCSV = AttendanceFormatter.getAttendanceCSV(attendanceArrayList);
        database.update_attendanceForDate(selectedDate, yesterdayWeekday, attendanceCSV);
    }
}
