/*
 * Lets the user enter a subject's name, faculty, minimum attendance percentage, and attended and
 * conducted session counts, then checks them and writes them through DatabaseHelper as a new
 * subject or as an update. Two intent flags, read once in onCreate, steer everything after that.
 * isEditMode pre-fills the fields from intent extras and makes save update the existing subject
 * ID. inSetupMode turns off both the schedule prompt after adding and the return to
 * ProgressViewActivity after editing. Cancel and onBackPressed share one exit path: play the close
 * animation on the editor panel, finish, and, when editing outside setup, reopen
 * ProgressViewActivity for the same subjectSequenceNo.
 */
package com.garletia.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

public class AddSubjectActivity extends AppCompatActivity {

    EditText subjectName,facultyName,minimumAttendanceLimit,sessionsAttended,sessionsConducted;
    Button saveButton, cancelButton;
    TextView titleTextView,subTitleTextView;
    /**
     * Both flags come from boolean intent extras that default to false when absent, so a plain
     * launch means adding a new subject outside setup.
     */
    boolean isEditMode, inSetupMode;

    LinearLayout editorLinearLayout;

    /**
     * These are read from the intent only in edit mode and stay zero or null otherwise; of them,
     * only subject_subjectID is used later, as the row to update on save.
     */
    int subject_attendanceLimit,subject_sessionsAttended,subject_sessionsConducted,subject_subjectID;
    String subject_subjectName,subject_facultyName;

    /**
     * Passed back to ProgressViewActivity when leaving edit mode outside setup; it is 0 if the
     * intent does not carry it.
     */
    int subjectSequenceNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subject);

        isEditMode = getIntent().getBooleanExtra("isEditMode",false);
        inSetupMode = getIntent().getBooleanExtra("inSetupMode",false);

        saveButton = findViewById(R.id.addSubject_button_save);
        cancelButton = findViewById(R.id.addSubject_button_cancel);
        titleTextView = findViewById(R.id.title_textView);
        subTitleTextView = findViewById(R.id.subtitle_textView);
        subjectName = findViewById(R.id.addSubject_subjectName);
        facultyName = findViewById(R.id.addSubject_facultyName);
        minimumAttendanceLimit = findViewById(R.id.addSubject_attendanceLimit);
        sessionsAttended = findViewById(R.id.addSubject_sessionsAttended);
        sessionsConducted = findViewById(R.id.addSubject_sessionsConducted);
        editorLinearLayout = findViewById(R.id.linearLayout_subjectEditor);

        //When user wants to cancel adding new subject, This will run:
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the editor panel upward; when the animation ends the panel is made
                // invisible so it does not reappear at its resting position.
                Animation closeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_current_to_top);
                closeAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        editorLinearLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                editorLinearLayout.startAnimation(closeAnim);

                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                // Editing from the progress screen returns there, reopening ProgressViewActivity
                // with the same subjectSequenceNo extra this activity was given.
                if(!(inSetupMode) && isEditMode){
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                    Intent intent = new Intent(getApplicationContext(), ProgressViewActivity.class);
                    intent.putExtra("subjectSequenceNo",subjectSequenceNo);
                    startActivity(intent);
                }
            }
        });

        //When user wants to save or update subject details, this will run:
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
                AlertDialog.Builder builder = new AlertDialog.Builder(AddSubjectActivity.this);

                //CHECK IF FIELDS ARE EMPTY:
                if(TextUtils.isEmpty(subjectName.getText())){
                    final Dialog dialog = new Dialog(AddSubjectActivity.this);
                    dialog.setContentView(R.layout.alertdialog_design1);
                    Window window = dialog.getWindow();
                    window.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.alert_dialog_background);
                    window.setBackgroundDrawable(new InsetDrawable(drawable,50, 0,50,0 ));
                    window.setGravity(Gravity.CENTER);
                    dialog.show();

                    Button dismissButton = dialog.findViewById(R.id.btn_alertDialog_design1);
                    dismissButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    TextView dialogTitle = dialog.findViewById(R.id.txt_title_alertDialog_design1);
                    dialogTitle.setText("\u26a0\ufe0f No Subject Name");

                    TextView dialogDescription = dialog.findViewById(R.id.txt_description_alertDialog_design1);
                    dialogDescription.setText("Please enter an appropriate subject name for the subject that you want to add.");
                }
                else if(TextUtils.isEmpty(minimumAttendanceLimit.getText())){
                    final Dialog dialog = new Dialog(AddSubjectActivity.this);
                    dialog.setContentView(R.layout.alertdialog_design1);
                    Window window = dialog.getWindow();
                    window.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.alert_dialog_background);
                    window.setBackgroundDrawable(new InsetDrawable(drawable,20, 0,20,0 ));
                    window.setGravity(Gravity.CENTER);
                    dialog.show();

                    Button dismissButton = dialog.findViewById(R.id.btn_alertDialog_design1);
                    dismissButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                else if(TextUtils.isEmpty(sessionsAttended.getText())){
                    // A standard AlertDialog is used here; its Ok button has no listener and only
                    // closes the dialog.
                    builder.setTitle("Empty Field");
                    builder.setMessage("Please enter the number of session you attended so far for this subject. If no session were attended, Please enter '0'.");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
                else if(TextUtils.isEmpty(sessionsConducted.getText())){
                    builder.setTitle("Empty Field");
                    builder.setMessage("Please enter total number of session conducted for this subject. If no session were conducted yet, enter '0'.");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
                else {
                    // All three number fields are non-empty at this point. Unattended is derived
                    // rather than entered: attended 18 and conducted 24 give 6, and the database
                    // receives attended and unattended, not conducted.
                    int attended = Integer.parseInt(sessionsAttended.getText().toString());
                    int conducted = Integer.parseInt(sessionsConducted.getText().toString());
                    int unattended = conducted - attended;
                    int limit = Integer.parseInt(minimumAttendanceLimit.getText().toString());

                    // Order decides which message appears: attended 5 with conducted -2 fails this
                    // check first, while attended -1 with conducted 5 passes it and is caught by
                    // the negative check below.
                    if (attended > conducted){
                        builder.setTitle("Invalid Values");
                        builder.setMessage("The number of sessions attended cannot be more than number of sessions conducted. Please verify and re-enter the values.");
                        builder.setPositiveButton("Ok", null);
                        builder.show();
                    }
                    else if(attended < 0 || conducted < 0){
                        builder.setTitle("Invalid Value");
                        builder.setMessage("The number of sessions attended and number of sessions conducted cannot have nagetive values. Please verfiy both and re-enter.");
                        builder.setPositiveButton("Ok",null);
                        builder.show();
                    }
                    else if(limit >= 100 || limit <= 0){
                        builder.setTitle("Invalid Value");
                        builder.setMessage("Max. attendance limit can be between 0 to 100 and is supposed to be in %. Please verify and re-enter.");
                        builder.setPositiveButton("Ok", null);
                        builder.show();
                    }
                    else {
                        String filledFacultyName = facultyName.getText().toString();

                        // A blank faculty field is stored as the placeholder text rather than as
                        // an empty string.
                        if(TextUtils.isEmpty(facultyName.getText())){
                            filledFacultyName = "Unknown Faculty";
                        }

                        // Adding outside setup asks about scheduling next; in setup, onBackPressed
                        // just closes the screen, because isEditMode is false here and its return
                        // branch is skipped.
                        if (!(isEditMode)) {

                          databaseHelper.addNewSubject(subjectName.getText().toString(), filledFacultyName, attended, unattended, limit);

                          if(!(inSetupMode)){
                              showDialog_doYouWantToSchedule();
                          }
                          else{
                              onBackPressed();
                          }
                      }
                      else{
                          // Updates the row named by the subjectID extra; onBackPressed then
                          // returns to ProgressViewActivity unless in setup mode.
                          databaseHelper.updateSubjectDetails(subject_subjectID,subjectName.getText().toString(), filledFacultyName, attended, unattended, limit);
                          onBackPressed();
                      }
                    }
                }
            }
        });

        //CHECK IF USER IS IN EDIT MODE OR NOT:
        if(isEditMode){
            titleTextView.setText("Edit Details");
            subTitleTextView.setText("Edit the subject details here.");

            subject_subjectName = getIntent().getStringExtra("subjectName");
            subjectName.setText(subject_subjectName);

            subject_facultyName = getIntent().getStringExtra("facultyName");
            facultyName.setText(subject_facultyName);

            subject_attendanceLimit = getIntent().getIntExtra("attendanceLimit",70);
            minimumAttendanceLimit.setText(subject_attendanceLimit+"");

            subject_sessionsAttended = getIntent().getIntExtra("sessionsAttended",0);
            sessionsAttended.setText(subject_sessionsAttended+"");

            subject_sessionsConducted = getIntent().getIntExtra("sessionsConducted",0);
            sessionsConducted.setText(subject_sessionsConducted+"");

            subject_subjectID = getIntent().getIntExtra("subjectID",0);
            subjectSequenceNo = getIntent().getIntExtra("subjectSequenceNo",0);

        }
        //ANIMATION WHEN ACTIVITY LOADED:
        Animation translateAnim_entry = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_top_to_bottom);
        editorLinearLayout.startAnimation(translateAnim_entry);

    }

    @Override
    public void onBackPressed() {
        Animation closeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_current_to_top);

        closeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                editorLinearLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        editorLinearLayout.startAnimation(closeAnim);

        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Mirrors the cancel button: in edit mode outside setup, ProgressViewActivity is started
        // again for the same subjectSequenceNo after this activity finishes.
        if(isEditMode && !(inSetupMode)){
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            Intent intent = new Intent(getApplicationContext(), ProgressViewActivity.class);
            intent.putExtra("subjectSequenceNo",subjectSequenceNo);
            startActivity(intent);
            Log.d("debugThis","If Block Executed");
        }
    }

    /**
     * Shown only after adding a subject outside setup mode. Both buttons end this activity; Yes
     * opens ScheduleActivity first, while No just closes.
     */
    public void showDialog_doYouWantToSchedule(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.alertdialog_design2);
        Window window = dialog.getWindow();
        // A full-width window whose background is inset by 50 on the left and right gives the
        // centred dialog side margins.
        window.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.alert_dialog_background);
        window.setBackgroundDrawable(new InsetDrawable(drawable,50, 0,50,0 ));
        window.setGravity(Gravity.CENTER);
        dialog.show();

        Button btnNo = dialog.findViewById(R.id.btnNo_alertDialogDesign2);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        Button btnYes = dialog.findViewById(R.id.btnYes_alertDialogDesign2);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scheduleActivity = new Intent(getApplicationContext(),ScheduleActivity.class);
                startActivity(scheduleActivity);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
    }
}
