package com.garletia.attendance;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wdullaer.swipeactionadapter.SwipeActionAdapter;
import com.wdullaer.swipeactionadapter.SwipeDirection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TodayFragment extends Fragment {

    DatabaseHelper database;
    FrameLayout todayFrameLayout;
    ListView todayList;
    ArrayList<SubjectDetails> scheduled_subjectList, allSubjects;
    TextView dateTextView, noSessionTitle, noSessionMessage;
    LinearLayout noSessionMessageLayout;
    Button setupScheduleButton, historyButton, yesterdayButton;
    String date, weekday;
    ArrayList<Attendance> attendanceArrayList;
    /**
     * Last list click time in milliseconds, used for double-click detection.
     */
    long mLastClickTime = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_today, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create database connection
        database = new DatabaseHelper(getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initialize the no-session-message layout's components
        noSessionMessageLayout = getView().findViewById(R.id.noSessions_messageLayout);
        noSessionTitle = getView().findViewById(R.id.textView_noSessionTitle);
        noSessionMessage = getView().findViewById(R.id.textView_noSessionMessage);
        setupScheduleButton = getView().findViewById(R.id.button_noSession);
        todayFrameLayout = getView().findViewById(R.id.today_frameLayout);
        // Proceed to the ScheduleActivity
        setupScheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scheduleIntent = new Intent(getActivity(), ScheduleActivity.class);
                startActivity(scheduleIntent);
                // The cast requires the host activity to be MainActivity.
                getActivity().overridePendingTransition(R.anim.animation_activity_fade_in, R.anim.animation_activity_fade_out);
                ((MainActivity)getActivity()).overlayBlurLayout();
            }
        });

        yesterdayButton = getView().findViewById(R.id.yesterday_button);
        yesterdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent yesterdayIntent = new Intent(getActivity(), YesterdayActivity.class);
                // Extract yesterday's date and weekday
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1); // Subtracts 1 to find the previous day's date i.e. Yesterday's date
                Date dateObject = calendar.getTime();
                // yDate uses the display form and yWeekday the day name. Both are passed to
                // YesterdayActivity.
                String yDate = new SimpleDateFormat("EEEE, MMMM dd").format(dateObject);
                String yWeekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateObject);
                // If yesterday was Sunday
                if(yWeekday.equals("Sunday")){
                    // Show dialog
                    AlertDialog.Builder yesterdayDialogBuilder = new AlertDialog.Builder(getContext());
                    yesterdayDialogBuilder.setTitle("Yesterday was Sunday");
                    yesterdayDialogBuilder.setMessage("No scheduled sessions for yesterday.");
                    yesterdayDialogBuilder.setPositiveButton("Okay", null);
                    yesterdayDialogBuilder.show();
                }
                else {
                    // If yesterday was not Sunday
                    yesterdayIntent.putExtra("date", yDate);
                    yesterdayIntent.putExtra("weekday", yWeekday);
                    startActivity(yesterdayIntent);
                    getActivity().overridePendingTransition(R.anim.animation_activity_fade_in, android.R.anim.fade_out);
                    ((MainActivity) getActivity()).overlayBlurLayout();
                }
            }
        });

        historyButton = getView().findViewById(R.id.history_button);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent moreIntent = new Intent(getActivity(), HistoryActivity.class);
                moreIntent.putExtra("date", date);
                moreIntent.putExtra("weekday", weekday);
                startActivity(moreIntent);
                getActivity().overridePendingTransition(R.anim.animation_activity_fade_in, android.R.anim.fade_out);
                ((MainActivity)getActivity()).overlayBlurLayout();
            }
        });
        // Get ListView and DateTextView layouts
        todayList = getView().findViewById(R.id.today_list);
        dateTextView = getView().findViewById(R.id.today_dateTextView);
        // Display the Date in the big textview
        Date dateObject = Calendar.getInstance().getTime();
        String todaysDate = new SimpleDateFormat("EEEE, MMMM dd").format(dateObject);
        dateTextView.setText(todaysDate);
        allSubjects = new ArrayList<>();

        // This dd/MM/yyyy form is the key for the attendance row and is also passed to
        // HistoryActivity. The long form above is only for display.
        date = new SimpleDateFormat("dd/MM/yyyy").format(dateObject);
        weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateObject);
        // If today's Sunday
        if(weekday.equals("Sunday")){
            noSessionMessageLayout.setVisibility(View.VISIBLE);
            noSessionTitle.setText("Today's Sunday!");
            noSessionMessage.setText("You can check previous days' attendance by visiting history OR switch to 'Subjects' tab to view attendance record for each subject.");
            setupScheduleButton.setVisibility(View.GONE);
        }
        else {
            // Load the subject list for today
            loadSubjectList();
            // Fetch the attendanceData for today
            Cursor res = database.getData_attendanceForDate(date, weekday);
            // Today's attendance is one row found by date and weekday, and column 2 holds its CSV
            // of marks. With no row yet, an empty one is inserted and then read back.
            if (!(res.getCount() == 0)) {
                // Move to the first record
                res.moveToNext();
                String todaysCSV = res.getString(2);
                // Decode CSV into arrayList
                attendanceArrayList = AttendanceFormatter.getAttendanceArrayList(todaysCSV);
            } else {
                // No attendanceData found for today
                database.insert_attendanceForDate(date, weekday);
                // Now fetch the newly inserted record
                Cursor res2 = database.getData_attendanceForDate(date, weekday);
                res2.moveToNext();
                String todaysCSV = res2.getString(2);
                res2.close();
                // Decode CSV into arrayList
                attendanceArrayList = AttendanceFormatter.getAttendanceArrayList(todaysCSV);
            }
            res.close();

            // If there are no scheduled subjects today
            if(scheduled_subjectList.size()==0){
                noSessionMessageLayout.setVisibility(View.VISIBLE);
            }
            // If there are more subjects in schedule than in the attendanceData field
            if(attendanceArrayList.size() < scheduled_subjectList.size()){
                // Update the attendanceData field of the attendance table for today
                String CSV;
                // Pad attendanceArrayList: 5 scheduled slots with 3 stored marks keeps the 3 marks
                // and adds 2 NONE entries, and the CSV holds 5 values.
                for(int i=attendanceArrayList.size(); i<scheduled_subjectList.size(); i++) attendanceArrayList.add(Attendance.NONE);
                CSV = AttendanceFormatter.getAttendanceCSV(attendanceArrayList);
                database.update_attendanceForDate(date, weekday, CSV);
            }

            // Log the attendanceData
            for(int i=0; i<attendanceArrayList.size(); i++){
                switch(attendanceArrayList.get(i)){
                    case PRESENT:
                        System.out.println( " " + i + "PRESENT");
                        break;
                    case ABSENT:
                        System.out.println( " " +i + "ABSENT");
                        break;
                    case NONE:
                        System.out.println( " " +i + " NONE");
                        break;
                    case CLASS_CANCELLED:
                        System.out.println( " " +i + "CANCELED");
                        break;
                    default:
                        System.out.println( " " +i + "UNKNOWN");
                }
            }

            // Bind the adapter to the ListView
            final TodayListAdapter adapter = new TodayListAdapter(getContext(),R.layout.todayview_cell, scheduled_subjectList, attendanceArrayList);
            // The swipe adapter wraps TodayListAdapter and handles the swipe gestures and their
            // backgrounds.
            final SwipeActionAdapter swipeAdapter=new SwipeActionAdapter(adapter);
            swipeAdapter.setListView(todayList);
            if (todayList == null){
                System.out.println("listView is NULL");
            }
            else {
                System.out.print("Nothing is NULL");
                todayList.setAdapter(swipeAdapter);
            }

            // Set backgrounds for swipe actions
            swipeAdapter.addBackground(SwipeDirection.DIRECTION_NORMAL_LEFT,R.layout.absent_swipe_layout)
                    .addBackground(SwipeDirection.DIRECTION_NORMAL_RIGHT, R.layout.present_swipe_layout);
            // Handle swipe actions
            swipeAdapter.setSwipeActionListener(new SwipeActionAdapter.SwipeActionListener() {
                @Override
                public boolean hasActions(int position, SwipeDirection direction) {
                    // Free sessions get no swipe action in either direction. Positions index both
                    // scheduled_subjectList and attendanceArrayList, so the two lists must line up
                    // slot by slot.
                    if (scheduled_subjectList.get(position).isFree()) return false;
                    if(direction.isLeft()) return true;
                    if(direction.isRight()) return true;
                    return false;
                }

                @Override
                public boolean shouldDismiss(int position, SwipeDirection direction) {
                    // Rows are never dismissed. The tile stays in place and only its marking
                    // changes.
                    return false;
                }

                @Override
                public void onSwipe(int[] positions, SwipeDirection[] directions) {
                    // positions and directions are parallel arrays, so entry i of each describes the
                    // same swipe.
                    for (int i = 0; i < positions.length; i++) {
                        SwipeDirection direction = directions[i];
                        int position = positions[i];
                        // Check if the position has a valid subject.
                        // In case it's a free session, the toast can be shown to indicate a free session by adding an "else" block in "if" below.
                        if(!scheduled_subjectList.get(position).isFree()) {
                            // Check what attendance has already been marked for today
                            switch (attendanceArrayList.get(position)) {
                                case PRESENT:
                                    Log.d("Attendance", "PRESENT");
                                    break;
                                case ABSENT:
                                    Log.d("Attendance", "ABSENT");
                                    break;
                                case NONE:
                                    Log.d("Attendance", "NONE");
                                    break;
                                case CLASS_CANCELLED:
                                    Log.d("Attendance", "CANCELED");
                                    break;
                                default:
                                    System.out.println(" " + i + "UNKNOWN");
                            }

                            // Check the swipe direction and mark the attendance
                            switch (direction) {
                                // Left swipe marks absent. NONE and CLASS_CANCELLED count as
                                // unmarked, so only absents rise. From PRESENT one count moves
                                // across, e.g. presents 4, absents 1 becomes 3 and 2. From ABSENT
                                // the counts stay the same and ABSENT is written again.
                                case DIRECTION_NORMAL_LEFT:
                                    if (attendanceArrayList.get(position) == Attendance.NONE || attendanceArrayList.get(position) == Attendance.CLASS_CANCELLED) {
                                        // If attendance is unmarked yet
                                        // Increase absents by 1
                                        int absents = scheduled_subjectList.get(position).getAbsents();
                                        absents += 1;
                                        scheduled_subjectList.get(position).setAbsents(absents);
                                        // Update attendance in database
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    } else if (attendanceArrayList.get(position) == Attendance.PRESENT) {
                                        // If attendance was already marked present
                                        // Decrease presents and increase absents by 1
                                        int presents = scheduled_subjectList.get(position).getPresents();
                                        int absents = scheduled_subjectList.get(position).getAbsents();
                                        presents -= 1;
                                        absents += 1;
                                        scheduled_subjectList.get(position).setPresents(presents);
                                        scheduled_subjectList.get(position).setAbsents(absents);
                                        // Update attendance in database
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    // Mark today's attendance as Absent
                                    adapter.setAttendance(position, Attendance.ABSENT);
                                    markAttendance(position, Attendance.ABSENT);
                                    break;
                                // Right swipe mirrors the left swipe: unmarked raises presents,
                                // and ABSENT moves one count from absents to presents. From
                                // PRESENT the counts stay the same.
                                case DIRECTION_NORMAL_RIGHT:
                                    if (attendanceArrayList.get(position) == Attendance.NONE || attendanceArrayList.get(position) == Attendance.CLASS_CANCELLED) {
                                        // If attendance is unmarked yet
                                        // Increase presents by 1
                                        int presents = scheduled_subjectList.get(position).getPresents();
                                        presents += 1;
                                        scheduled_subjectList.get(position).setPresents(presents);
                                        // Update attendance in database
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    } else if (attendanceArrayList.get(position) == Attendance.ABSENT) {
                                        // If attendance was already marked absent
                                        // Increase presents and decrease absents by 1
                                        int presents = scheduled_subjectList.get(position).getPresents();
                                        int absents = scheduled_subjectList.get(position).getAbsents();
                                        presents += 1;
                                        absents -= 1;
                                        scheduled_subjectList.get(position).setPresents(presents);
                                        scheduled_subjectList.get(position).setAbsents(absents);
                                        // Update attendance in database
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    // Mark today's attendance as Present
                                    adapter.setAttendance(position, Attendance.PRESENT);
                                    markAttendance(position, Attendance.PRESENT);
                                    break;
                                // A far swipe has the same effect as a normal swipe in the same
                                // direction.
                                case DIRECTION_FAR_LEFT:
                                    if (attendanceArrayList.get(position) == Attendance.NONE || attendanceArrayList.get(position) == Attendance.CLASS_CANCELLED) {
                                        // If attendance is unmarked yet
                                        // Increase absents by 1
                                        int absents = scheduled_subjectList.get(position).getAbsents();
                                        absents += 1;
                                        scheduled_subjectList.get(position).setAbsents(absents);
                                        // Update attendance in database
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    } else if (attendanceArrayList.get(position) == Attendance.PRESENT) {
                                        // If attendance was already marked present
                                        // Decrease presents and increase absents by 1
                                        int presents = scheduled_subjectList.get(position).getPresents();
                                        int absents = scheduled_subjectList.get(position).getAbsents();
                                        presents -= 1;
                                        absents += 1;
                                        scheduled_subjectList.get(position).setPresents(presents);
                                        scheduled_subjectList.get(position).setAbsents(absents);
                                        // Update attendance in database
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    // Mark today's attendance as Absent
                                    adapter.setAttendance(position, Attendance.ABSENT);
                                    markAttendance(position, Attendance.ABSENT);
                                    break;
                                // Same as the normal right swipe.
                                case DIRECTION_FAR_RIGHT:
                                    if (attendanceArrayList.get(position) == Attendance.NONE || attendanceArrayList.get(position) == Attendance.CLASS_CANCELLED) {
                                        // If attendance is unmarked yet
                                        // Increase presents by 1
                                        int presents = scheduled_subjectList.get(position).getPresents();
                                        presents += 1;
                                        scheduled_subjectList.get(position).setPresents(presents);
                                        // Update attendance in database
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    } else if (attendanceArrayList.get(position) == Attendance.ABSENT) {
                                        // If attendance was already marked absent
                                        // Increase presents and decrease absents by 1
                                        int presents = scheduled_subjectList.get(position).getPresents();
                                        int absents = scheduled_subjectList.get(position).getAbsents();
                                        presents += 1;
                                        absents -= 1;
                                        scheduled_subjectList.get(position).setPresents(presents);
                                        scheduled_subjectList.get(position).setAbsents(absents);
                                        // Update attendance in database
                                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                                    }
                                    // Mark today's attendance as Present
                                    adapter.setAttendance(position, Attendance.PRESENT);
                                    markAttendance(position, Attendance.PRESENT);
                                    break;
                            }
                            // Now refresh the viewLayout for the collapsed tile
                            swipeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onSwipeStarted(ListView listView, int i, SwipeDirection swipeDirection) {

                }

                @Override
                public void onSwipeEnded(ListView listView, int i, SwipeDirection swipeDirection) {

                }
            });

            // OnItemClick methods
            todayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Get the current click time
                    long clickTime = System.currentTimeMillis();
                    // Compare the time since the last click to OS-specific value for accepting double click events
                    if(clickTime - mLastClickTime < ViewConfiguration.getDoubleTapTimeout()){
                        // Double click, do something here
                        onItemDoubleClick(parent, view, position, id);
                    }
                    // Updated on every click, so a third quick click pairs with the second and
                    // triggers again.
                    mLastClickTime = clickTime;
                }

                // A double click takes back one count for a PRESENT or ABSENT mark, e.g. presents
                // 4 becomes 3, and then marks the slot CLASS_CANCELLED. From NONE or
                // CLASS_CANCELLED no counts change.
                public void onItemDoubleClick(AdapterView<?> parent, View view, int position, long id){
                    // Undo Present/Absent
                    if(attendanceArrayList.get(position) == Attendance.PRESENT) {
                        // Decrease presents by 1
                        int presents = scheduled_subjectList.get(position).getPresents();
                        presents -= 1;
                        scheduled_subjectList.get(position).setPresents(presents);
                        // Update attendance in database
                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                    }
                    else if(attendanceArrayList.get(position) == Attendance.ABSENT){
                        // Decrease absents by 1
                        int absents = scheduled_subjectList.get(position).getAbsents();
                        absents -= 1;
                        scheduled_subjectList.get(position).setAbsents(absents);
                        // Update attendance in database
                        database.updateSubjectAttendance(scheduled_subjectList.get(position));
                    }
                    // Mark as class cancelled
                    adapter.setAttendance(position, Attendance.CLASS_CANCELLED);
                    markAttendance(position, Attendance.CLASS_CANCELLED);
                    swipeAdapter.notifyDataSetChanged();
                }
            });
        }

        // Change background colors if Dark Mode is enabled
        if(GlobalSettings.darkModeEnabled){
            // Dark mode applies to the fragment background, the list, the frame and the activity's
            // bottom navigation bar.
            Drawable darkGradient = getActivity().getDrawable(R.drawable.today_gradient_dark);
            getView().setBackground(darkGradient);
            // The ListView background
            todayList.setBackgroundColor(Color.parseColor("#000000"));
            todayFrameLayout.setBackgroundColor(Color.parseColor("#000000"));
            // The Bottom Navigation Bar
            BottomNavigationView navbar = getActivity().findViewById(R.id.navigation);
            navbar.setBackgroundColor(Color.parseColor("#000000"));
            // A ColorStateList uses the first state set that matches. Enabled items match the
            // first entry before the checked or pressed entries are checked, so order matters.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
            };
            int[] colors = new int[]{
                    Color.GRAY,
                    Color.BLUE,
                    Color.GRAY,
                    Color.GRAY
            };
            ColorStateList navbar_ColorStateList = new ColorStateList(states, colors);
            navbar.setItemIconTintList(navbar_ColorStateList);
            navbar.setItemTextColor(navbar_ColorStateList);
        }
        else{
            // Light mode sets the nav bar back to white with the same tint as dark mode, so
            // switching modes never leaves the dark colors behind.
            BottomNavigationView navbar = getActivity().findViewById(R.id.navigation);
            navbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
            };
            int[] colors = new int[]{
                    Color.GRAY,
                    Color.BLUE,
                    Color.GRAY,
                    Color.GRAY
            };
            ColorStateList navbar_ColorStateList = new ColorStateList(states, colors);
            navbar.setItemIconTintList(navbar_ColorStateList);
            navbar.setItemTextColor(navbar_ColorStateList);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Methods
    public void markAttendance(int position, Attendance attendance){
        // If current position is a free session, return
        if(scheduled_subjectList.get(position).isFree()){
            Toast.makeText(getContext(), "Free Sessions cannot be marked with attendance.", Toast.LENGTH_SHORT).show();
            return;
        }
        // If position belongs to our schedule
        // Save attendance on today's date
        // Update arrayList first
        attendanceArrayList.set(position, attendance);
        // Convert to CSV
        String csv = AttendanceFormatter.getAttendanceCSV(attendanceArrayList);
        // Save to database
        database.update_attendanceForDate(date, weekday, csv);
    }

    @Override
    public void onResume() {
        super.onResume();
       // If dark mode is enabled, set noSession layout texts to white
        if(GlobalSettings.darkModeEnabled){
            // onResume runs after onActivityCreated, so these text views are already looked up.
            noSessionTitle.setTextColor(Color.parseColor("#FFFFFF"));
            noSessionMessage.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Builds allSubjects from the subjects table, then builds scheduled_subjectList in weekday
     * schedule order. Each schedule row adds exactly one entry, so list positions match the CSV
     * indices of the day's marks.
     */
    public void loadSubjectList(){
        // First load all subjects into arrayList
        Cursor allSubjectsCursor = database.getData_allSubjects();
        allSubjects = new ArrayList<>();
        if(allSubjectsCursor.getCount()!=0){
            while(allSubjectsCursor.moveToNext()){
                // Columns 0 to 7 are read by position: ID, name, faculty, attendance limit,
                // presents, absents, one-time reminder, remind always.
                int subjectID = allSubjectsCursor.getInt(0);
                String name = allSubjectsCursor.getString(1);
                String faculty = allSubjectsCursor.getString(2);
                int minimumAttendanceLimit = allSubjectsCursor.getInt(3);
                int presents = allSubjectsCursor.getInt(4);
                int absents = allSubjectsCursor.getInt(5);
                int oneTimeReminder = allSubjectsCursor.getInt(6);
                int remindAlways = allSubjectsCursor.getInt(7);
                // Craft a SubjectDetails object from the result and push to ArrayList
                // Note: Last Attendance Data field is not really needed here, so a default message is used
                SubjectDetails subject = new SubjectDetails(subjectID, name, faculty, "You have to attend upcoming session.", minimumAttendanceLimit, presents, absents, oneTimeReminder, remindAlways);
                allSubjects.add(subject);
            }
        }
        allSubjectsCursor.close();
        // Now load weekday-appropriate schedule into arrayList
        Cursor weekdaySubjectsCursor = database.getData_weekdaySchedule(weekday);
        scheduled_subjectList = new ArrayList<>();
        if(weekdaySubjectsCursor.getCount()!=0){
            while(weekdaySubjectsCursor.moveToNext()){
                int subjectID = weekdaySubjectsCursor.getInt(0);
                // If it's a free session
                if(subjectID==-1){
                    // Craft a SubjectDetails object having Free Session name and N/A faculty to the scheduled_subjectList
                    SubjectDetails freeSubject = new SubjectDetails("Free Session", "N/A");
                    scheduled_subjectList.add(freeSubject);
                    continue;
                }
                SubjectDetails schedule_subject = null;
                // The loop does not stop at a match, so if IDs repeat, the last matching subject
                // is used.
                for(int i=0; i<allSubjects.size(); i++){
                    if(allSubjects.get(i).getSubjectID() == subjectID)
                        schedule_subject = allSubjects.get(i);
                }
                // If no such subjectID could be found in allSubjects
                if(schedule_subject == null){
                    // Craft a SubjectDetails object having, for now, No Subject as the name and Unknown Faculty as the faculty to the scheduled_subjectList
                    SubjectDetails unknownSubject = new SubjectDetails("No Subject", "Unknown Faculty");
                    scheduled_subjectList.add(unknownSubject);
                    continue;
                }
                // For other cases
                // Push the subject into scheduled_subjectList with sequence based on schedule
                scheduled_subjectList.add(schedule_subject);
            }
        }
        weekdaySubjectsCursor.close();
    }
}
