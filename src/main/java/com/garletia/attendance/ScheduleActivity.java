/*
 * Hub screen for the weekly schedule, with a close button, an edit button and six weekday buttons.
 * The edit button opens a dialog for the maximum number of sessions per day. Each weekday button
 * starts WeekdayActivity with a "daySelected" index from 0 for Monday to 5 for Saturday, then
 * finishes this screen. Saving a value of 20 or less stores it through DatabaseHelper. After the
 * dialog closes, the code asks the database whether the schedule needs cleanup and, if so, runs it
 * and reports a session count in a toast. Each exit from this screen uses a fade transition.
 */
package com.garletia.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

public class ScheduleActivity extends AppCompatActivity {

    /* UI Element Variables */
    Button closeButton;
    Button editButton;

    Button mondayIcon;
    Button tuesdayIcon;
    Button wednesdayIcon;
    Button thursdayIcon;
    Button fridayIcon;
    Button saturdayIcon;

    ConstraintLayout mainContent;

    /**
     * Created in onCreate with this activity as context and used by the save handler of the
     * max-sessions dialog.
     */
    DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        database = new DatabaseHelper(this);

        /* Initializing UI element Variables */
        mainContent = findViewById(R.id.schedule_content);

        closeButton = findViewById(R.id.schedule_button_close);
        // Finishes directly with a fade; unlike the progress screen, there is no bar animation to
        // wait for.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        editButton = findViewById(R.id.scheduleActivity_editButton);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new Dialog is built on each tap. It is shown full width with content height,
                // centered, with its background inset 50 px on the left and right.
                final Dialog maxSessionDialog = new Dialog(ScheduleActivity.this);
                maxSessionDialog.setContentView(R.layout.alertdialog_design_setmaxsessions);

                Window alertDialogWindow = maxSessionDialog.getWindow();
                alertDialogWindow.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

                int inset = 50;
                Drawable dialogBackground = new InsetDrawable(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.alert_dialog_background), inset, 0, inset, 0);

                alertDialogWindow.setBackgroundDrawable(dialogBackground);
                alertDialogWindow.setGravity(Gravity.CENTER);

                maxSessionDialog.show();

                // Declared final so the anonymous save handler below can read it.
                final EditText maxDailySessionEditText = maxSessionDialog.findViewById(R.id.edtxt_alertDialogDesign_setMaxSession);

                Button saveButton = maxSessionDialog.findViewById(R.id.btnSave_alertDialogDesign_setMaxSession);

                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If value entered in the edit text goes beyond 20 then show a alert indicating it
                        // If value entered is 20 or less then update Database.
                        // An empty value shows an alert and keeps this dialog open.
                        if(TextUtils.isEmpty(maxDailySessionEditText.getText())){
                            AlertDialog.Builder emptyValueAlertDialog = new AlertDialog.Builder(ScheduleActivity.this);
                            emptyValueAlertDialog.setMessage("Please enter the max number of sessions in a day.");
                            emptyValueAlertDialog.setPositiveButton("Okay", null);
                            emptyValueAlertDialog.show();
                            return;
                        }

                        // Reached only with non-empty text. 20 is the largest accepted value: 20
                        // is saved, while 21 brings up the alert and nothing is stored.
                        int maxDailySession = Integer.parseInt(maxDailySessionEditText.getText().toString());
                        if(maxDailySession > 20){

                            AlertDialog.Builder largeValueAlertDialog = new AlertDialog.Builder(ScheduleActivity.this);
                            largeValueAlertDialog.setMessage("The max number of sessions in a day cannot be such a large value. Please enter an optimal value.");
                            largeValueAlertDialog.setPositiveButton("Okay", null);
                            largeValueAlertDialog.show();
                        }
                        else{
                            database.update_maxDailySession(maxDailySession);

                            Toast.makeText(getApplicationContext(), "Daily Max. number of sessions set to "+maxDailySession, Toast.LENGTH_SHORT).show();
                        }

                        // Runs after either branch, so the dialog closes both after a save and
                        // after the too-large alert. Only the empty case above returns early and
                        // keeps it open.
                        maxSessionDialog.dismiss();

                        // The cleanup check follows every non-empty submission, whichever branch
                        // ran. When cleanup runs, the toast reports the count returned by
                        // isDataBackedup.
                        if(database.cleanupRequired()){
                            database.cleanupSchedule();

                            int schCount = database.isDataBackedup();
                            Toast.makeText(getApplicationContext(), "Processing Schedule: "+schCount+" sessions.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                Button cancelButton = maxSessionDialog.findViewById(R.id.btnCancel_alertDialogDesign_setMaxSession);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maxSessionDialog.dismiss();
                    }
                });
            }
        });

        /* weekday navigation buttons */
        mondayIcon = findViewById(R.id.schedule_button_monday);
        tuesdayIcon = findViewById(R.id.schedule_button_tuesday);
        wednesdayIcon = findViewById(R.id.schedule_button_wednesday);
        thursdayIcon = findViewById(R.id.schedule_button_thursday);
        fridayIcon = findViewById(R.id.schedule_button_friday);
        saturdayIcon = findViewById(R.id.schedule_button_saturday);

        /* Click Event Listeners for Weekday Buttons*/
        mondayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weekdayActivityIntent = new Intent(getApplicationContext(), WeekdayActivity.class);
                // Weekday indices run from 0 for Monday to 5 for Saturday. Each handler finishes
                // this screen after launching, so it leaves the back stack.
                weekdayActivityIntent.putExtra("daySelected", 0);
                startActivity(weekdayActivityIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        tuesdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weekdayActivityIntent = new Intent(getApplicationContext(), WeekdayActivity.class);
                weekdayActivityIntent.putExtra("daySelected", 1);
                startActivity(weekdayActivityIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        wednesdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weekdayActivityIntent = new Intent(getApplicationContext(), WeekdayActivity.class);
                weekdayActivityIntent.putExtra("daySelected", 2);
                startActivity(weekdayActivityIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        thursdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weekdayActivityIntent = new Intent(getApplicationContext(), WeekdayActivity.class);
                weekdayActivityIntent.putExtra("daySelected", 3);
                startActivity(weekdayActivityIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        fridayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weekdayActivityIntent = new Intent(getApplicationContext(), WeekdayActivity.class);
                weekdayActivityIntent.putExtra("daySelected", 4);
                startActivity(weekdayActivityIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        saturdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weekdayActivityIntent = new Intent(getApplicationContext(), WeekdayActivity.class);
                weekdayActivityIntent.putExtra("daySelected", 5);
                startActivity(weekdayActivityIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        // Applies the fade to the transition that opened this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Keeps the default back handling and adds a fade to the exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
