/*
 * Setup step that asks for the maximum number of sessions per day, stores it through
 * DatabaseHelper and moves on to SetupScheduleActivity with a slide transition. Empty input or a
 * value above 20 shows an alert and keeps the user on this step.
 */
package com.garletia.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class SetupMaxNoSessions extends AppCompatActivity {

    /* UI Element Variables */
    Button nextButton;
    EditText editText_noOfSessions;

    DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_max_no_sessions);

        nextButton = findViewById(R.id.button_next_three);
        editText_noOfSessions = findViewById(R.id.editText_maxNoOfSessions);

        // Created before the listener is attached, since the save path below writes through it.
        database = new DatabaseHelper(this);

        // If Next button is tapped
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field shows an alert and keeps the user on this step.
                if(TextUtils.isEmpty(editText_noOfSessions.getText())){
                    AlertDialog.Builder emptyValueAlertDialog = new AlertDialog.Builder(SetupMaxNoSessions.this);
                    emptyValueAlertDialog.setTitle("Empty Field");
                    emptyValueAlertDialog.setMessage("Please enter the max number of sessions in a day.");
                    emptyValueAlertDialog.setPositiveButton("Okay", null);
                    emptyValueAlertDialog.show();
                    return;
                }

                // Reached only with non-empty text. Values up to and including 20 pass: 20 is
                // saved and advances, while 21 shows the alert and stores nothing.
                int maxDailySession = Integer.parseInt(editText_noOfSessions.getText().toString());
                if(maxDailySession > 20){

                    AlertDialog.Builder largeValueAlertDialog = new AlertDialog.Builder(SetupMaxNoSessions.this);
                    largeValueAlertDialog.setTitle("Enter Optimal Value");
                    largeValueAlertDialog.setMessage("The max number of sessions in a day cannot be such a large value. Please enter an optimal value.");
                    largeValueAlertDialog.setPositiveButton("Okay", null);
                    largeValueAlertDialog.show();
                }
                else {
                    database.update_maxDailySession(maxDailySession);

                    Intent next = new Intent(SetupMaxNoSessions.this, SetupScheduleActivity.class);
                    startActivity(next);
                    // Uses the app's own left-to-right and right-to-left animations instead of the
                    // fade used elsewhere.
                    overridePendingTransition(R.anim.animation_left_to_right, R.anim.animation_right_to_left);
                    // Finishing removes this step from the back stack, so going back from the next
                    // setup screen does not return here.
                    finish();
                }

            }
        });
    }
}
