/*
 * Lets the user open a schedule screen for each of six weekdays, Monday to Saturday, and then
 * moves on to the completion screen. Each day button marks its slot in daysVisited, starts
 * WeekdayActivity with that day's index and the setup flag, and dims this screen with a
 * translucent overlay that onResume removes when the user comes back. The next button reads
 * daysVisited. If all six slots are set it moves on at once; otherwise the user must accept a
 * confirmation dialog first. The back key is replaced by a quit confirmation.
 */
package com.garletia.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class SetupScheduleActivity extends AppCompatActivity {

    DatabaseHelper database;

    /**
     * Overlay that covers this screen while a day's editor is open; overlayBlurLayout shows it and
     * hideBlurLayout hides it.
     */
    TranslucentLayout translucentLayout;

    Button nextButton;
    Button mondayIcon, tuesdayIcon, wednesdayIcon, thursdayIcon, fridayIcon, saturdayIcon;

    /**
     * Indexes 0 to 5 stand for Monday to Saturday, the same numbers sent as daySelected. A slot
     * turns true as soon as its button is tapped, before the day's screen is filled in. The array
     * is not kept in the saved state, so a recreated activity starts again with all six false.
     */
    boolean daysVisited[];  // Will contain all days entered once and whenever all will be true, "next" will proceed further.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_schedule);

        database = new DatabaseHelper(getApplicationContext());

        translucentLayout = findViewById(R.id.main_translucency);

        nextButton        = findViewById(R.id.button_next_four);
        mondayIcon        = findViewById(R.id.schedule_button_monday);
        tuesdayIcon       = findViewById(R.id.schedule_button_tuesday);
        wednesdayIcon     = findViewById(R.id.schedule_button_wednesday);
        thursdayIcon      = findViewById(R.id.schedule_button_thursday);
        fridayIcon        = findViewById(R.id.schedule_button_friday);
        saturdayIcon      = findViewById(R.id.schedule_button_saturday);

        daysVisited = new boolean[6];
        for (int i=0; i<6; i++)
            daysVisited[i] = false;

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean allDaysVisited = true;
                // Stops at the first unvisited day. For example, after visiting only Monday and
                // Tuesday, slot 2 is false, so the loop ends there and the dialog is shown.
                for (int i=0; i<6; i++)
                    if (!daysVisited[i]) {
                        allDaysVisited = false;
                        break;
                    }

                if (allDaysVisited) {
                    // The transition override is called right after startActivity so it applies to
                    // this switch, and finish removes this screen from the back stack, so pressing
                    // back on the completion screen does not return here.
                    Intent i = new Intent(SetupScheduleActivity.this, DoneActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.animation_right_to_left, R.anim.animation_left_to_right);
                    finish();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SetupScheduleActivity.this);
                    builder.setTitle("Incomplete Schedule Setup");
                    builder.setMessage("You might not have setup your schedule completely. All the sessions for a weekday that you've not assigned will be marked as 'Free Session'. Are you sure that you want to continue?");
                    // The negative button is the one that continues, repeating the same transition
                    // and finish as the direct path above.
                    builder.setNegativeButton("Yes, Continue with Next.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(SetupScheduleActivity.this, DoneActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.animation_right_to_left, R.anim.animation_left_to_right);
                            finish();
                        }
                    });
                    // A null listener only closes the dialog and leaves the user on this screen.
                    builder.setPositiveButton("No, Don't Continue.", null);
                    builder.show();
                }
            }
        });

        // Every day button follows the same steps with its own index: mark the slot, open
        // WeekdayActivity for that day in setup mode with a fade, then show the overlay.
        mondayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                daysVisited[0] = true;

                Intent i = new Intent(getApplicationContext(), WeekdayActivity.class);
                i.putExtra("daySelected", 0);
                i.putExtra("inSetupMode", true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The overlay stays up behind the day's screen until onResume runs on return.
                overlayBlurLayout();
            }
        });

        tuesdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                daysVisited[1] = true;

                Intent i = new Intent(getApplicationContext(), WeekdayActivity.class);
                i.putExtra("daySelected", 1);
                i.putExtra("inSetupMode", true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                overlayBlurLayout();
            }
        });

        wednesdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                daysVisited[2] = true;

                Intent i = new Intent(getApplicationContext(), WeekdayActivity.class);
                i.putExtra("daySelected", 2);
                i.putExtra("inSetupMode", true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                overlayBlurLayout();
            }
        });

        thursdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                daysVisited[3] = true;

                Intent i = new Intent(getApplicationContext(), WeekdayActivity.class);
                i.putExtra("daySelected", 3);
                i.putExtra("inSetupMode", true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                overlayBlurLayout();
            }
        });

        fridayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                daysVisited[4] = true;

                Intent i = new Intent(getApplicationContext(), WeekdayActivity.class);
                i.putExtra("daySelected", 4);
                i.putExtra("inSetupMode", true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                overlayBlurLayout();
            }
        });

        saturdayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                daysVisited[5] = true;

                Intent i = new Intent(getApplicationContext(), WeekdayActivity.class);
                i.putExtra("daySelected", 5);
                i.putExtra("inSetupMode", true);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                overlayBlurLayout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the overlay starts hidden on first display
        // and is removed each time a day's screen hands control back here.
        hideBlurLayout();
    }

    public void hideBlurLayout() {
        translucentLayout.setVisibility(View.GONE);
    }

    public void overlayBlurLayout() {
        // The fade-in is started before the view becomes visible, so it plays as the overlay
        // appears.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        translucentLayout.startAnimation(anim);
        translucentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; only the dialog's
        // positive button finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(SetupScheduleActivity.this);
        builder.setTitle("Quit?");
        builder.setMessage("Are you sure that you want to leave the setup process and quit? You will be presented with the setup process again from the beginning, though all the subject details that you might have added earlier will remain as it is and you can edit/add subjects if you wish later.");
        // A null listener only dismisses the dialog, so setup carries on.
        builder.setNegativeButton("Continue Setting up the schedule.", null);
        builder.setPositiveButton("Quit and setup schedule later.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                // The two slide animations are passed in the opposite order from the forward step,
                // and the call comes after finish so it applies to leaving this screen.
                overridePendingTransition(R.anim.animation_left_to_right, R.anim.animation_right_to_left);
            }
        });
        builder.show();
    }

}
