/*
 * Lets the user pick a past date on a calendar and opens YesterdayActivity in history mode,
 * passing the date as a zero-padded day/month/year string together with its weekday name. The date
 * and weekday received from the caller stand for today. Leaving the selection on today closes the
 * screen, and Sundays are refused with a dialog.
 */
package com.garletia.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class HistoryActivity extends AppCompatActivity {

    CalendarView calendarView;
    Button viewAttendanceButton;
    Button closeButton;
    String date;
    String todayDate;
    String weekday;
    int weekdayValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        date = getIntent().getStringExtra("date");
        todayDate = date; //kept to tell today's date apart from a selected one
        weekday = getIntent().getStringExtra("weekday");

        calendarView = findViewById(R.id.calendarView);
        Calendar calendar = Calendar.getInstance();
        // A maximum of the current instant keeps today selectable while blocking later days.
        calendarView.setMaxDate(calendar.getTimeInMillis()); //Future dates are not needed

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                // The listener's month is zero-based, so it is raised by one; day 5 with month
                // index 2 becomes "05/03/" followed by the year.
                month += 1;
                if (dayOfMonth < 10)
                    date = "0" + dayOfMonth;
                else
                    date = "" + dayOfMonth;
                if (month < 10)
                    date += ("/0" + month + "/" + year);
                else
                    date += ("/" + month + "/" + year);

                Calendar calendar = Calendar.getInstance();
                // Calendar expects the zero-based month again, hence month-1, to work out the
                // picked day's weekday.
                calendar.set(year, month-1, dayOfMonth);

                weekdayValue = calendar.get(Calendar.DAY_OF_WEEK);

                switch (weekdayValue) {

                    case Calendar.SUNDAY:
                        weekday = "Sunday";
                        break;

                    case Calendar.MONDAY:
                        weekday = "Monday";
                        break;

                    case Calendar.TUESDAY:
                        weekday = "Tuesday";
                        break;

                    case Calendar.WEDNESDAY:
                        weekday = "Wednesday";
                        break;

                    case Calendar.THURSDAY:
                        weekday = "Thursday";
                        break;

                    case Calendar.FRIDAY:
                        weekday = "Friday";
                        break;

                    case Calendar.SATURDAY:
                        weekday = "Saturday";
                        break;

                }

            }
        });

        viewAttendanceButton = findViewById(R.id.history_viewAttendance);
        viewAttendanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A different date that is not a Sunday opens the attendance view. The strings are
                // compared, so a pick counts as today only when its text matches the date passed
                // in.
                if (!todayDate.equals(date) && !weekday.equals("Sunday")) {

                    Intent intent = new Intent(getApplicationContext(), YesterdayActivity.class);
                    intent.putExtra("date", date);
                    intent.putExtra("weekday", weekday);

                    // marks that past attendance is being viewed
                    intent.putExtra("isHistory", true);

                    startActivity(intent);

                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    finish();

                } else if (weekday.equals("Sunday") && !todayDate.equals(date)) {

                    // Sunday has no column in the schedule table, so it is refused and the screen
                    // stays open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
                    builder.setTitle("It's Sunday");
                    builder.setMessage("The date that you've selected falls on Sunday. Please verify your selection.");
                    builder.setPositiveButton("Okay", null);
                    builder.show();

                } else { // To close HistoryActivity in case of today's session

                    // Today's date ends here and returns to the caller without opening a history
                    // view.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }
            }
        });

        closeButton = findViewById(R.id.history_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same fade as the other exits.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
