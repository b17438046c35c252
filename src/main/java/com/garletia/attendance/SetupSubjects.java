/*
 * Lists the subjects stored so far during setup and lets the user add one, edit one, or move on to
 * the session-count step. onResume rebuilds the list from the database through fetchSubjectData,
 * so changes made in AddSubjectActivity show up when the user returns. It also hides the
 * translucent overlay that is shown whenever that editor is opened. The next button relies on
 * allSubjects, which the first onResume fills before any tap can happen. The back key is replaced
 * by an exit confirmation.
 */
package com.garletia.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SetupSubjects extends AppCompatActivity {

    LinearLayout noSubjectMessageLayout;
    Button noSubjectMessage_addSubjectButton, addSubject, nextButton;
    ListView subjectsList;

    TranslucentLayout translucentLayout;
    /**
     * Rebuilt from scratch on every onResume. Its order matches the list adapter, so a tapped
     * position indexes it directly.
     */
    ArrayList<SubjectDetails> allSubjects;

    AdView adView;

    DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_subjects);

        database = new DatabaseHelper(getApplicationContext());

        translucentLayout = findViewById(R.id.main_blurLayout);
        subjectsList = findViewById(R.id.subjects_list);
        noSubjectMessageLayout   = findViewById(R.id.noSubjects_messageLayout);
        noSubjectMessage_addSubjectButton   = findViewById(R.id.noSubjectMessage_addSubjectButton);
        addSubject = findViewById(R.id.setupSubjects_button_addSubject);
        nextButton = findViewById(R.id.button_next_two);
        adView = findViewById(R.id.setupsubjects_adView);
        // A default ad request with no extra options; the banner is requested once for each
        // creation of the activity.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        addSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor in setup mode without the isEditMode flag or the subject extras
                // that the list tap below sends.
                Intent i = new Intent(SetupSubjects.this, AddSubjectActivity.class);
                i.putExtra("inSetupMode", true);
                startActivity(i);
                overridePendingTransition(R.anim.animation_activity_fade_in, android.R.anim.fade_out);
                overlayBlurLayout();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is empty when no subject other than an ID -1 row was read; in that case
                // a dialog asks before moving on.
                if (allSubjects.size() != 0) {
                    Intent i = new Intent(SetupSubjects.this, SetupMaxNoSessions.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.animation_right_to_left, R.anim.animation_left_to_right);
                    finish();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SetupSubjects.this);
                    builder.setTitle("No Subjects Added!");
                    builder.setMessage("Are you sure about proceeding without adding any subject? You can enter it now and then add more subjects later as well.");
                    // The positive button only closes the dialog. Skipping is on the negative
                    // button, which repeats the same forward step as the branch above.
                    builder.setPositiveButton("Don't Skip", null);
                    builder.setNegativeButton("Skip Adding Subjects", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(SetupSubjects.this, SetupMaxNoSessions.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.animation_right_to_left, R.anim.animation_left_to_right);
                            finish();
                        }
                    });
                    builder.show();
                }
            }
        });

        subjectsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position lines up with allSubjects because the adapter was built from that
                // same list.
                SubjectDetails sDetails = allSubjects.get(position);

                Intent i = new Intent(getApplicationContext(), AddSubjectActivity.class);
                i.putExtra("isEditMode", true);
                i.putExtra("inSetupMode", true);
                i.putExtra("subjectID", sDetails.getSubjectID());
                i.putExtra("subjectName", sDetails.getSubjectName());
                i.putExtra("facultyName", sDetails.getFacultyName());
                i.putExtra("attendanceLimit", sDetails.getMinimumAttendanceLimit());
                i.putExtra("sessionsAttended", sDetails.getPresents());
                // Conducted sessions are derived, not stored; for example, 8 presents and 2
                // absents are sent as 10.
                i.putExtra("sessionsConducted", sDetails.getPresents()+sDetails.getAbsents());
                startActivity(i);
                overridePendingTransition(R.anim.animation_activity_fade_in, android.R.anim.fade_out);
                overlayBlurLayout();
            }
        });
    }

    void fetchSubjectData() {    /* Gets all subjects from the database, skipping the free session entry (ID -1),
                                 and updates the list, or shows the "no subjects" message when there are none. */

        Cursor data_of_all_subjects = database.getData_allSubjects();

        // A fresh list on each call, so rows from an earlier call are not repeated.
        allSubjects = new ArrayList<>();

        // The count includes any ID -1 row, which the loop below drops.
        if (data_of_all_subjects.getCount() > 1) {
            while(data_of_all_subjects.moveToNext()) {

                // Columns are read by position 0 to 7 and must stay in the order the query returns
                // them: ID, name, faculty, limit, presents, absents and the two reminder values.
                int subject_id = data_of_all_subjects.getInt(0);

                if (subject_id == -1)
                    continue;

                String subject_name = data_of_all_subjects.getString(1);
                String faculty_name = data_of_all_subjects.getString(2);
                int minimum_attendance_limit = data_of_all_subjects.getInt(3);
                int present = data_of_all_subjects.getInt(4);
                int absent = data_of_all_subjects.getInt(5);
                int ONE_TIME_REMINDER = data_of_all_subjects.getInt(6);
                int REMIND_ALWAYS = data_of_all_subjects.getInt(7);

                // Every entry gets the same fixed prediction text here.
                SubjectDetails singleSubjectDetails = new SubjectDetails(subject_id, subject_name, faculty_name, "You have to attend upcoming session.", minimum_attendance_limit, present, absent, ONE_TIME_REMINDER, REMIND_ALWAYS);

                allSubjects.add(singleSubjectDetails);
            }

            // With subjects present, the empty-state message is hidden and the header add button
            // is shown.
            noSubjectMessageLayout.setVisibility(View.GONE);
            addSubject.setVisibility(View.VISIBLE);

            WeekdayListAdapter a = new WeekdayListAdapter(getApplicationContext(), R.layout.todayview_cell, allSubjects, false);  // 'allSubjects' contains detailed information of all subjects.
            // A missing list view is only logged; no adapter is set and the list area stays empty.
            if (subjectsList == null)
                Log.d("listError", "LIST: subject_list found NULL.");
            else
                subjectsList.setAdapter(a);
        }
        else {
            noSubjectMessageLayout.setVisibility(View.VISIBLE); // message like "You havent added any subject yet." be visible. It will come here if the no. of rows is 0 or 1.

            noSubjectMessage_addSubjectButton = findViewById(R.id.noSubjectMessage_addSubjectButton);
            // setOnClickListener replaces any listener set on an earlier resume, so repeated
            // visits do not stack handlers.
            noSubjectMessage_addSubjectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(SetupSubjects.this, AddSubjectActivity.class);
                    i.putExtra("inSetupMode", true);
                    startActivity(i);
                    overridePendingTransition(R.anim.animation_activity_fade_in, android.R.anim.fade_out);
                    overlayBlurLayout();
                }
            });
        }
        // The cursor is closed in both branches, since nothing reads it after this method.
        data_of_all_subjects.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay left by the editor is cleared first, then fetchSubjectData refreshes the
        // list with the current database contents.
        hideBlurLayout();
        fetchSubjectData();
    }

    public void hideBlurLayout() {
        translucentLayout.setVisibility(View.GONE);
    }

    public void overlayBlurLayout() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        translucentLayout.startAnimation(anim);
        // The fade is started before the overlay is made visible, so it plays as the overlay
        // appears.
        translucentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back leaves only through the dialog's negative button, which
        // finishes without a custom transition.
        AlertDialog.Builder builder = new AlertDialog.Builder(SetupSubjects.this);
        builder.setTitle("Exit Setup?");
        builder.setMessage("It will just take a few minutes to setup all subjects and schedule with Attendance. All your progress till now will be saved and you can continue from here. Are you sure that you want to exit?");
        builder.setNegativeButton("Yes, Exit.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("No, Don't Exit", null);
        builder.show();
    }

}
