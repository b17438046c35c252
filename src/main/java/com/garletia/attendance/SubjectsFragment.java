/*
 * Shows the subject list and an overall attendance summary read from DatabaseHelper, and starts
 * the add-subject, schedule and per-subject progress activities. onCreate opens the database.
 * onViewCreated and onActivityCreated find views, wire the click listeners and colour the bottom
 * navigation for the dark or light setting. Each onResume calls fetchDataAndView to rebuild the
 * list, the percentage, the progress ring and the summary text. The attendance totals are fields
 * that are reset at the start of each fetch and read later by the progress-bar runnable it posts.
 * Each launch from here also calls overlayBlurLayout on the host, so the fragment must sit inside
 * a MainActivity.
 */
package com.garletia.attendance;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class SubjectsFragment extends Fragment {

    // declaring obejcts
    DatabaseHelper database;
    ListView subjectsList;
    Button addSubjectButton, noSubjectMessage_addSubjectButton;
    Button schedlueButton;
    ProgressBar overallProgressBar;
    TextView overallAttendanceTextView, overallInformation_textView;
    LinearLayout noSubjectMessageLayout;
    //vars
    float overalLAttendance;
    /**
     * Holds the sum of the minimum attendance limits while a fetch runs, then their integer mean.
     */
    int averageAttendance;
    /**
     * Running totals over the subjects shown; conducted counts presents plus absents for each
     * subject.
     */
    int totalPresents, totalConducted;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subjects, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onResume, which is the first caller of
        // fetchDataAndView.
        database = new DatabaseHelper(getContext());
        overalLAttendance = 0f;
        averageAttendance = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up subjects added or changed in the activities launched
        // from this screen.
        fetchDataAndView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noSubjectMessageLayout = getView().findViewById(R.id.noSubjects_messageLayout);
        subjectsList = getView().findViewById(R.id.subjects_list);
        subjectsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), ProgressViewActivity.class);
                // The extra is derived from the list position, so the first row sends 1; the
                // subject ID read from the database is not used here.
                i.putExtra("subjectSequenceNo", (position+1));
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.animation_activity_fade_in, android.R.anim.fade_out);
                ((MainActivity)getActivity()).overlayBlurLayout();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addSubjectButton = getView().findViewById(R.id.add_button);
        addSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), AddSubjectActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.animation_activity_fade_in, android.R.anim.fade_out);
                ((MainActivity)getActivity()).overlayBlurLayout();
            }
        });
        schedlueButton = getView().findViewById(R.id.schedule_button);
        schedlueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ScheduleActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.animation_activity_fade_in, R.anim.animation_activity_fade_out);
                ((MainActivity)getActivity()).overlayBlurLayout();
            }
        });
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Only the dark branch changes the fragment background and the list colour; both branches
        // set the navigation background and the same tint list.
        if(GlobalSettings.darkModeEnabled) {

            Drawable d = getActivity().getDrawable(R.drawable.subjects_gradient_dark);
            getView().setBackground(d);
            subjectsList.setBackgroundColor(Color.parseColor("#000000"));
            BottomNavigationView bv = getActivity().findViewById(R.id.navigation);
            bv.setBackgroundColor(Color.parseColor("#000000"));


            // ColorStateList uses the first state spec that matches, so any enabled item takes
            // gray from the first entry, and blue applies only to disabled items.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
            };
            int[] colors = new int[]{Color.GRAY, Color.BLUE, Color.GRAY, Color.GRAY};

            ColorStateList myList = new ColorStateList(states, colors);

            bv.setItemIconTintList(myList);
            bv.setItemTextColor(myList);
        } else {
            BottomNavigationView bv = getActivity().findViewById(R.id.navigation);
            bv.setBackgroundColor(Color.parseColor("#FFFFFF"));

            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
            };
            int[] colors = new int[]{Color.GRAY, Color.BLUE, Color.GRAY, Color.GRAY};

            ColorStateList myList = new ColorStateList(states, colors);

            bv.setItemIconTintList(myList);
            bv.setItemTextColor(myList);
        }
    }

    public void fetchDataAndView() {
        // fetching data
        Cursor data_allSubjects = database.getData_allSubjects();
        ArrayList<SubjectDetails> list = new ArrayList<SubjectDetails>();

        overalLAttendance = 0f;
        averageAttendance = 0;

        totalPresents = 0;
        totalConducted = 0;

        // The list is built only when the query returns more than one row; with zero or one row
        // the empty-state message is shown and the list stays empty.
        if (data_allSubjects.getCount() > 1) {
            while (data_allSubjects.moveToNext()) {
                int subjectID = data_allSubjects.getInt(0);
                if (subjectID != -1) { // removed (virtual) subjects should not be shown
                    String subjectName = data_allSubjects.getString(1);
                    String facultyName = data_allSubjects.getString(2);
                    int minimumAttendanceLimit = data_allSubjects.getInt(3), presents = data_allSubjects.getInt(4), absents = data_allSubjects.getInt(5);
                    int oneTimeReminder = data_allSubjects.getInt(6), remindAlways = data_allSubjects.getInt(7);
                    // The prediction text is fixed here; the adapter shows it above the next
                    // scheduled day.
                    SubjectDetails subject = new SubjectDetails(subjectID, subjectName, facultyName, "You have to attend upcoming session.", minimumAttendanceLimit, presents, absents, oneTimeReminder, remindAlways);
                    list.add(subject);
                    averageAttendance = averageAttendance + subject.getMinimumAttendanceLimit();

                    totalPresents = totalPresents + subject.getPresents();
                    totalConducted = totalConducted + (subject.getPresents() + subject.getAbsents());
                }
            }
            noSubjectMessageLayout.setVisibility(View.GONE);
        } else {
            noSubjectMessageLayout.setVisibility(View.VISIBLE);
            // displaying message and options
            noSubjectMessage_addSubjectButton = getActivity().findViewById(R.id.noSubjectMessage_addSubjectButton);
            noSubjectMessage_addSubjectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), AddSubjectActivity.class);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.animation_activity_fade_in, android.R.anim.fade_out);
                    ((MainActivity)getActivity()).overlayBlurLayout();
                }
            });
        }
        // The cursor is closed before the views are updated; only the built list and the totals
        // are used after this point.
        data_allSubjects.close();

        if(list.size()>0) { // user has at least one subject
            // Example: 30 presents out of 40 conducted gives 75.0. If subjects exist but no
            // session is recorded, 0/0 in float is NaN, and the int casts below turn it into 0.
            overalLAttendance = ((float) totalPresents / totalConducted) * 100f;
            // Integer mean of the limits: 75 and 80 give 155 / 2 = 77.
            averageAttendance = averageAttendance / list.size();
        } else {
            overalLAttendance = 0f;
            averageAttendance = 0;
        }

        // A new adapter is built on each fetch, which replaces the previous list contents.
        SubjectsListAdapter adapter = new SubjectsListAdapter(getContext(), R.layout.subjects_cell, list);
        subjectsList = getView().findViewById(R.id.subjects_list);
        if (subjectsList == null)
            System.out.println("ATTENDANCE_LIST: subject_list found NULL.");
        else
            subjectsList.setAdapter(adapter);

        // bulding ProgressBar for overall attendance
        final android.os.Handler handler = new android.os.Handler();

        overallProgressBar = getView().findViewById(R.id.overallProgressBar);
        // The animation is skipped when the whole-number percentage already equals the bar, for
        // example on a resume with unchanged data.
        if ((int) overalLAttendance != overallProgressBar.getProgress()) {
            // Even with a zero delay, the work is deferred to a later pass of the main thread's
            // queue, after this method has returned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Animates from the bar's current value to the new percentage over 500 ms. The
                    // ring turns red when overall attendance is below the average limit, for
                    // example 70 against 77.
                    ProgressBarAnimation anim = new ProgressBarAnimation(overallProgressBar, overallProgressBar.getProgress(), overalLAttendance);
                    anim.setDuration(500);
                    if (overalLAttendance < averageAttendance) {
                        Drawable d = getActivity().getDrawable(R.drawable.circular_progress_bar_red);
                        overallProgressBar.setProgressDrawable(d);
                    } else {
                        Drawable d = getActivity().getDrawable(R.drawable.circular_progress_bar);
                        overallProgressBar.setProgressDrawable(d);
                    }
                    overallProgressBar.startAnimation(anim);
                }
            }, 0);

        }

        overallAttendanceTextView = getView().findViewById(R.id.overallAttendanceTextView);
        // The cast truncates, so 74.9 shows as 74%.
        overallAttendanceTextView.setText(((int) overalLAttendance) + "%");

        String overallInformation = " " + totalPresents + " sessions attended out of " + (totalConducted) + ".\n Average attendance limit is " + (averageAttendance);
        overallInformation_textView = getView().findViewById(R.id.overallInformation_textView);
        overallInformation_textView.setText(overallInformation);
    }

}
