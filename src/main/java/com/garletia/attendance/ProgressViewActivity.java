/*
 * Shows the attendance progress of one subject and offers close, edit, reminder and delete actions
 * for it. onCreate loads every subject row from DatabaseHelper into allSubjects once. onResume
 * then picks the entry at the intent's sequence number, animates the circular progress bar from 0
 * to its percentage, turns the bar red when it is below the subject's minimum, and fills the text
 * views. Edit passes the subject's values to AddSubjectActivity in edit mode and finishes this
 * screen. Delete removes the row by its ID after a confirmation dialog. Closing by button or back
 * first animates the bar down to 0 over 250 ms, then finishes after the same delay.
 */
package com.garletia.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class ProgressViewActivity extends AppCompatActivity {

    /**
     * Created in onCreate with the application context and shared by the loading step and the
     * delete action.
     */
    DatabaseHelper database;

    /* UI Element Variables */
    TextView subjetNameTextView;
    TextView facultyNameTextView;
    ProgressBar progressBar;
    TextView attendancePrediction;
    TextView progressText;
    TextView progressDescription1;
    TextView progressDescription2;
    Button closeButton;
    Button editButton;
    Button remindersButton;

    /**
     * Taken from the "subjectSequenceNo" extra, or 0 when the extra is absent. It is a position in
     * allSubjects in cursor order, not the subject's database ID, and it is passed on unchanged to
     * the edit screen.
     */
    int subjectSequenceNo;
    /**
     * Filled once by fetchSubjectData in onCreate, so onResume and the delete action both work
     * from that snapshot.
     */
    ArrayList<SubjectDetails> allSubjects;
    /**
     * Set in onResume before the screen takes input; the edit handler reads it when it builds its
     * intent.
     */
    SubjectDetails selectedSubject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_view);

        database = new DatabaseHelper(getApplicationContext());

        subjetNameTextView = findViewById(R.id.todayCell_subjectName);
        facultyNameTextView = findViewById(R.id.todayCell_facultyName);

        /* Get Sequence No from the intent. */
        subjectSequenceNo = getIntent().getIntExtra("subjectSequenceNo", 0);

        // CloseButton proto
        closeButton = findViewById(R.id.button_close);
        // Runs the ring back to 0 over 250 ms, and the finish is posted with the same 250 ms delay
        // so the animation has time to play before the activity closes; onBackPressed repeats this
        // sequence.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar = findViewById(R.id.overallProgressBar);
                ProgressBarAnimation animation = new ProgressBarAnimation(progressBar, progressBar.getProgress(), 0f);
                animation.setDuration(250L);
                progressBar.startAnimation(animation);
                progressBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 250L);
            }
        });

        // Edit Options proto.
        editButton = findViewById(R.id.button_editOptions);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDetails();
            }
        });

        // Reminders Options proto.
        remindersButton = findViewById(R.id.button_setReminders);
        remindersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReminderOptions();
            }
        });

        // Call Fetch Subjects method
        allSubjects = fetchSubjectData();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Reads from the list built in onCreate, so the sequence number must be a valid index; for
        // example, 2 picks the third row returned by getData_allSubjects.
        selectedSubject = allSubjects.get(subjectSequenceNo);
        Log.d("subjectID:", "Got Sequence No: "+subjectSequenceNo);

        progressBar = findViewById(R.id.overallProgressBar);
        // The bar animates from 0 up to the stored percentage, so the fill replays on every
        // resume.
        ProgressBarAnimation animation = new ProgressBarAnimation(progressBar, 0f, allSubjects.get(subjectSequenceNo).getAttendancePercentage());

        // Only a percentage strictly below the limit switches to the red ring: 70 against a limit
        // of 75 turns red, while exactly 75 keeps the layout's drawable.
        if(allSubjects.get(subjectSequenceNo).getAttendancePercentage() < allSubjects.get(subjectSequenceNo).getMinimumAttendanceLimit()){
            // Subject's attendance is low.
            Drawable redProgressCircle = getDrawable(R.drawable.circular_progress_bar_red);
            progressBar.setProgressDrawable(redProgressCircle);
        }

        animation.setDuration(500L);
        progressBar.startAnimation(animation);

        // Initialize UI element variables
        subjetNameTextView = findViewById(R.id.text_subjectName);
        facultyNameTextView = findViewById(R.id.text_facultyName);

        attendancePrediction = findViewById(R.id.progressView_attendancancePrediction);
        progressText = findViewById(R.id.progressView_progressText);
        progressDescription1 = findViewById(R.id.progressView_progressDescriptionTxt1);
        progressDescription2 = findViewById(R.id.progressView_progressDescriptionTxt2);

        // Get and Update Values
        subjetNameTextView.setText(selectedSubject.getSubjectName());
        facultyNameTextView.setText("By, "+selectedSubject.getFacultyName());

        // The prediction is the fixed sentence set in fetchSubjectData, not a value computed here.
        attendancePrediction.setText(selectedSubject.getSubjectPrediction());
        progressText.setText(selectedSubject.getAttendancePercentage()+"%");
        // The total is presents plus absents; for example, 15 presents and 5 absents read "15
        // attended out of 20".
        progressDescription1.setText(selectedSubject.getPresents()+" attended out of "+(selectedSubject.getPresents() + selectedSubject.getAbsents()));
        progressDescription2.setText("Min. Attendance limit is "+selectedSubject.getMinimumAttendanceLimit());
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    /**
     * Builds one SubjectDetails per row of getData_allSubjects in cursor order, reading columns by
     * position: 0 is the ID, 1 the subject name, 2 the faculty name, 3 the minimum limit, 4
     * presents, 5 absents, and 6 and 7 the two reminder flags. Every entry gets the same fixed
     * prediction text. An empty cursor yields an empty list, and the cursor is closed in both
     * cases.
     */
    private ArrayList<SubjectDetails> fetchSubjectData(){
        Cursor data_allSubjects = database.getData_allSubjects();
        ArrayList<SubjectDetails> allSubjects = new ArrayList<>();

        if(data_allSubjects.getCount() != 0) {
            while (data_allSubjects.moveToNext()) {

                int subjectID = data_allSubjects.getInt(0);
                String subjectName = data_allSubjects.getString(1);
                String facultyName = data_allSubjects.getString(2);

                int minimumAttendanceLimit = data_allSubjects.getInt(3);
                int presents = data_allSubjects.getInt(4);
                int absents = data_allSubjects.getInt(5);
                int oneTimeReminder = data_allSubjects.getInt(6);
                int remindAlways = data_allSubjects.getInt(7);

                SubjectDetails details = new SubjectDetails(subjectID, subjectName, facultyName, "You have to attend upcoming session.", minimumAttendanceLimit, presents, absents, oneTimeReminder, remindAlways);

                allSubjects.add(details);

            }
        }
        data_allSubjects.close();
        return allSubjects;

    }

    /**
     * Opens a bottom sheet with two actions. Editing launches AddSubjectActivity with the current
     * values, and deletion goes through showAlert_confirmDeletion.
     */
    public void showEditDetails(){

        Toast.makeText(getApplicationContext(),"Show Details Tapped", Toast.LENGTH_LONG);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProgressViewActivity.this);
        bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.layout_edit_options, null));

        Button editButton_EditDetails = bottomSheetDialog.findViewById(R.id.sheetView_editDetails);
        Button editButton_DeleteSubject = bottomSheetDialog.findViewById(R.id.sheetView_deleteSubject);

        editButton_EditDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent addSubjectIntent = new Intent(getApplicationContext(), AddSubjectActivity.class);

                // Set IsEditMode to TRUE to let AddSubjectActivity know this is an edit call.
                addSubjectIntent.putExtra("isEditMode", true);

                // The database ID lets AddSubjectActivity target the existing row; the list
                // position is sent along as well.
                addSubjectIntent.putExtra("subjectID", selectedSubject.getSubjectID());

                addSubjectIntent.putExtra("subjectName", selectedSubject.getSubjectName());
                addSubjectIntent.putExtra("facultyName", selectedSubject.getFacultyName());

                addSubjectIntent.putExtra("attendanceLimit", selectedSubject.getMinimumAttendanceLimit());

                addSubjectIntent.putExtra("sessionsAttended", selectedSubject.getPresents());
                addSubjectIntent.putExtra("subjectSequenceNo", subjectSequenceNo);

                // AddSubjectActivity receives conducted sessions rather than absents, computed
                // here as presents plus absents.
                addSubjectIntent.putExtra("sessionsConducted", ( selectedSubject.getPresents() + selectedSubject.getAbsents()));

                startActivity(addSubjectIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing removes this screen from the back stack, so leaving the edit screen
                // does not return to these old values.
                finish();
            }
        });

        editButton_DeleteSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAlert_confirmDeletion();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Inflates the reminder options layout into a bottom sheet and shows it.
     */
    public void showReminderOptions(){

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProgressViewActivity.this);
        bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.layout_reminder_options, null));

        bottomSheetDialog.show();

    }

    /**
     * Builds a full-width, content-height dialog whose background is inset 40 px on the left and
     * right, which gives side margins while the dialog stays centered.
     */
    public void showAlert_confirmDeletion(){

        final Dialog dialog = new Dialog(ProgressViewActivity.this);
        dialog.setContentView(R.layout.alertdialog_design_deletesubject);

        Window alertDialogWindow = dialog.getWindow();
        alertDialogWindow.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        int inset = 40;
        Drawable dialogBackground = new InsetDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.alert_dialog_background), inset, 0, inset, 0);

        alertDialogWindow.setBackgroundDrawable(dialogBackground);
        alertDialogWindow.setGravity(Gravity.CENTER);

        dialog.show();

        Button deleteButton = dialog.findViewById(R.id.btnDelete_alertDialogDesign_deleteSubject);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the database ID of the list entry. The dialog is then dismissed
                // before finishing so that it does not outlive the closing activity.
                database.deleteSubject(allSubjects.get(subjectSequenceNo).getSubjectID());

                dialog.dismiss();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        Button cancelButton = dialog.findViewById(R.id.btnCancel_alertDialogDesign_deleteSubject);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Replaces the default back handling with the same animate-then-finish sequence as the close
     * button. Super is not called, so the finish happens only in the posted Runnable.
     */
    @Override
    public void onBackPressed() {

        progressBar = findViewById(R.id.overallProgressBar);
        ProgressBarAnimation animation = new ProgressBarAnimation(progressBar, progressBar.getProgress(), 0f);
        animation.setDuration(250L);
        progressBar.startAnimation(animation);

        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 250L);
    }
}
