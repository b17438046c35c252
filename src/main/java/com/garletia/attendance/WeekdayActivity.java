/*
 * Shows the sessions scheduled for one weekday and lets the user reassign any session to a stored
 * subject. onCreate reads the day index and setup flag from the launching Intent, runs any pending
 * schedule cleanup, and builds scheduled_subjectList through loadSubjectList. The list view is
 * wired up 50 ms later; tapping a row opens a dialog of all subjects, and picking one writes the
 * choice to the database, rebuilds the list and swaps in a fresh non-animated adapter. Leaving the
 * screen reopens ScheduleActivity unless the screen was opened during setup.
 */
package com.garletia.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class WeekdayActivity extends AppCompatActivity {

    //components
    TextView weekday_title;
    Button backButton;
    DatabaseHelper database;
    /**
     * allSubjects holds every stored subject; scheduled_subjectList holds one entry per session of
     * the selected day, in schedule order, so its index is the session number.
     */
    ArrayList<SubjectDetails> allSubjects, scheduled_subjectList;
    ListView listView;
    /**
     * True when opened as part of setup; then leaving this screen only finishes it instead of
     * starting ScheduleActivity.
     */
    boolean inSetupMode;
    String selectedDay;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekday);

        adView=findViewById(R.id.weekday_adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //getting data from intent
        inSetupMode = getIntent().getBooleanExtra("inSetupMode", false);
        // Defaults to 0 when the extra is missing, which selects Monday.
        selectedDayValue = getIntent().getIntExtra("daySelected",0);

        // Only values 0 to 5 name a day; any other value leaves selectedDay null, and that null
        // then reaches the title and the schedule query.
        switch (selectedDayValue){
            case 0:
                selectedDay = "Monday";
                break;
            case 1:
                selectedDay = "Tuesday";
                break;
            case 2:
                selectedDay = "Wednesday";
                break;
            case 3:
                selectedDay = "Thursday";
                break;
            case 4:
                selectedDay = "Friday";
                break;
            case 5:
                selectedDay = "Saturday";
                break;
        }

        //getting components references
        weekday_title = findViewById(R.id.weekday_title);
        weekday_title.setText(selectedDay);

        backButton = findViewById(R.id.weekday_button_back);

        //adding listeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes first and the fade applies to its closing; outside setup
                // mode a new ScheduleActivity is then started.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                if(!inSetupMode){
                    Intent intent = new Intent(getApplicationContext(), ScheduleActivity.class);
                    startActivity(intent);
                }
            }
        });

        database = new DatabaseHelper(getApplicationContext());

        //performing cleanup
        if(database.cleanupRequired()){
            database.cleanupSchedule();
            int dataBackedup = database.isDataBackedup();
            Toast.makeText(getApplicationContext(), "Processing Schedule: " + dataBackedup + " sessions.", Toast.LENGTH_SHORT).show();
        }

        //loading subjectList
        loadSubjectList();

        //delaying listView setup by 50ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after onCreate returns, since the Handler was created
                // there; this first adapter uses the three-argument constructor, so rows animate
                // in.
                listView = findViewById(R.id.weekday_listView);
                WeekdayListAdapter adapter = new WeekdayListAdapter(getApplicationContext(), R.layout.todayview_cell, scheduled_subjectList );

                if(listView == null){
                    System.out.println("Its null");
                }else{
                    System.out.println("Its not null");
                    listView.setAdapter(adapter);
                }

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        //a position is clicked, showing a dialog with subjects list
                        final int selectedSessionNo = position;
                        final Dialog dialog = new Dialog(WeekdayActivity.this);
                        dialog.setContentView(R.layout.alertdialog_design_selectsubject);

                        Window window = dialog.getWindow();
                        // Full width and wrapped height, with the background inset 40 px on the
                        // left and right so the dialog does not touch the screen edges.
                        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        window.setBackgroundDrawable(new InsetDrawable(ContextCompat.getDrawable(WeekdayActivity.this.getApplicationContext(), R.drawable.alert_dialog_background), 40, 0, 40, 0));
                        window.setGravity(Gravity.CENTER);
                        dialog.show();

                        ListView subjectListView = dialog.findViewById(R.id.lstView_alertDialogDesign_selectSubjects);
                        Cursor data_allSubjects = database.getData_allSubjects();
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(WeekdayActivity.this, R.layout.cell_select_subject);
                        // subjectIDs is filled in the same order as the adapter's labels, so the
                        // clicked label's position indexes straight into it to find that subject's
                        // ID.
                        final ArrayList<Integer> subjectIDs = new ArrayList<>();
                        if(data_allSubjects.getCount() != 0)     // adding string to adapter
                        {
                            while (data_allSubjects.moveToNext()) {
                                subjectIDs.add(data_allSubjects.getInt(0));
                                String subjectName = data_allSubjects.getString(1);
                                String facultyName = data_allSubjects.getString(2);
                                // The free-session entry is shown without the faculty suffix.
                                if(!subjectName.equals("Free Session"))
                                    adapter.add(subjectName + " (By,  " + facultyName + ")");
                                else adapter.add("Free Session");
                            }

                            subjectListView.setAdapter(adapter);

                            subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int clickedSubject_position, long id) {
                                    //clicked on adapter
                                    int subjectID = subjectIDs.get(clickedSubject_position);
                                    updateSchedule(selectedSessionNo, subjectID);

                                    // updateSchedule already reloaded the list; a new adapter is
                                    // still needed because loadSubjectList replaces
                                    // scheduled_subjectList with a new object, so the old adapter
                                    // would keep showing the previous list. Passing false skips
                                    // the entry animation on refresh.
                                    loadSubjectList();
                                    WeekdayListAdapter adapter = new WeekdayListAdapter(getApplicationContext(), R.layout.todayview_cell, scheduled_subjectList, false);
                                    listView.setAdapter(adapter);
                                    dialog.dismiss();
                                }
                            });
                        }

                        else{
                            //no subjects, showing a description
                            TextView txt = dialog.findViewById(R.id.txt_description_alertDialog_design_selectSubjects);
                            // Shown when no subjects are stored; no item listener is set in this
                            // case, so the dialog can only be closed.
                            txt.setText("No subjects to show. Please add a few subjects first to setup your schedule.");
                        }
                        // Closed whether or not it had rows; the labels and IDs were already
                        // copied into the adapter and subjectIDs.
                        data_allSubjects.close();


                        //adding listener to close button
                        Button btnClose = dialog.findViewById(R.id.btnClose_alertDialogDesign_selectSubjects);
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }, 50);

    }

    int selectedDayValue;  //0 for monday  //1 for tuesday //2 for wednesday //3 for thursday //4 for friday //5 for saturday


    /**
     * Rebuilds allSubjects from every stored subject, then maps each row of the selected day's
     * schedule to one entry of scheduled_subjectList in cursor order. Both lists are new objects
     * after each call, so adapters built on the previous lists do not see the change.
     */
    public void loadSubjectList() {
        //making arrayList of allSubjects
        Cursor data_allSubjects = database.getData_allSubjects();
        allSubjects = new ArrayList<>();


        if (data_allSubjects.getCount() != 0) {
            // Columns are read by position: 0 ID, 1 name, 2 faculty, 3 minimum attendance limit, 4
            // presents, 5 absents, 6 one-time reminder, 7 remind-always; each row becomes a
            // SubjectDetails with a fixed reminder message.
            while (data_allSubjects.moveToNext()) {
                int subjectID = data_allSubjects.getInt(0);
                String subjectName = data_allSubjects.getString(1);
                String facultyName = data_allSubjects.getString(2);
                int minimumAttendanceLimit = data_allSubjects.getInt(3);
                int presents = data_allSubjects.getInt(4);
                int absents = data_allSubjects.getInt(5);
                int oneTimeReminder = data_allSubjects.getInt(6);
                int remindAlways = data_allSubjects.getInt(7);

                SubjectDetails subject = new SubjectDetails(subjectID, subjectName, facultyName, "You have to attend upcoming session.",  minimumAttendanceLimit, presents, absents, oneTimeReminder, remindAlways);
                allSubjects.add(subject);
            }
        }
        data_allSubjects.close();


        //filtering scheduled subjects from allSubjects + adding free session
        Cursor data_weekdaySchedule = database.getData_weekdaySchedule(selectedDay);
        scheduled_subjectList = new ArrayList<>();

        if (data_weekdaySchedule.getCount() == 0) {
            //do nothing, no scheduled classes
        } else {
            while (data_weekdaySchedule.moveToNext()) {
                int subjectID = data_weekdaySchedule.getInt(0);
                // A subject ID of -1 marks a free session, which gets a placeholder entry instead
                // of a lookup.
                if (subjectID == -1) {
                    SubjectDetails freeSubjectObj = new SubjectDetails("Free Session", "N/A");
                    scheduled_subjectList.add(freeSubjectObj);
                    continue;
                }

                SubjectDetails subject = null;
                // Linear scan with no break, so if IDs repeat the last match wins; for s sessions
                // and n subjects this costs s×n comparisons.
                for (int i = 0; i < allSubjects.size(); i++) {
                    if (allSubjects.get(i).getSubjectID() == subjectID) {
                        subject = allSubjects.get(i);
                    }
                }
                if (subject == null) {
                    // A scheduled ID with no stored subject still gets a placeholder row, keeping
                    // list positions aligned with session numbers.
                    subject = new SubjectDetails("No Subject", "Unknown Faculty");
                }

                scheduled_subjectList.add(subject);
            }
        }
        data_weekdaySchedule.close();
    }

    /**
     * The database is addressed by the numeric day index, while loadSubjectList queries by the day
     * name derived from it in onCreate.
     */
    public void updateSchedule(int sessionNo, int subjectID){
        database.updateSchedule(selectedDayValue, sessionNo, subjectID);
        loadSubjectList();
    }

    @Override
    public void onBackPressed() {
        //on back button

        finish();
        // Same exit path as the back button.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if(!inSetupMode){
            startActivity(new Intent(getApplicationContext(), ScheduleActivity.class));
        }
    }
}
