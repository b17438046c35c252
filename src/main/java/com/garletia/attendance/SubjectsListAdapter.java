/*
 * Renders each subject row: the name, the faculty, the stored prediction text with the next
 * scheduled day fetched from the database beneath it, and an alert icon chosen by the subject's
 * code. getView inflates a new row on every call. It maps today's weekday to a number before
 * asking DatabaseHelper for this subject's next occurrence.
 */
package com.garletia.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SubjectsListAdapter extends ArrayAdapter<SubjectDetails> {

    private Context mContext;
    private  int mResource;
    /**
     * This is the same list passed to the superclass; getView reads its rows from it by position.
     */
    private ArrayList<SubjectDetails> subjects;

    public SubjectsListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<SubjectDetails> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.subjects = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is replaced by a fresh inflation each time, so recycled rows are not reused.
        convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);

        TextView subjectName = convertView.findViewById(R.id.subjectcell_subjectname);
        TextView facultyName = convertView.findViewById(R.id.subjectcell_facultyname);
        TextView description = convertView.findViewById(R.id.subject_description);
        ImageView alertSignImgView = convertView.findViewById(R.id.imgView_alertSign);

        subjectName.setText(subjects.get(position).getSubjectName());
        facultyName.setText(subjects.get(position).getFacultyName());

        // setting up description according to prediction
        String subjectPrediction = subjects.get(position).getSubjectPrediction();

        // aquiring today day
        Date todayDate = Calendar.getInstance().getTime();
        // English day names are forced so the formatted string matches the case labels whatever
        // the device locale is.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String todayDay = dayFormat.format(todayDate);
        // today date calculated in todayDate

        // converting that day to interger
        int todayDayValue = 5;
        switch (todayDay) {
            case "Monday" : todayDayValue = 1;
                break;
            case "Tuesday" : todayDayValue = 2;
                break;
            case "Wednesday" : todayDayValue = 3;
                break;
            case "Thursday" : todayDayValue = 4;
                break;
            case "Friday" : todayDayValue = 5;
                break;
            case "Saturday" : todayDayValue = 6;
                break;
            case "Sunday" : todayDayValue = 0;
                break;
            default: todayDayValue = 0;
                break;
        }

        // finding subjects schedule for next day who has value above than today
        DatabaseHelper db = new DatabaseHelper(getContext());
        String nextTimeDay = db.getNextOccuranceFromScheudle(todayDayValue, subjects.get(position));
        // The prediction and the next day appear on two lines of one view.
        description.setText(subjectPrediction+"\n"+nextTimeDay);

        // alert sign
        int alertSignIndicationCodeForThisSubject = subjects.get(position).getAlertSignIndicationCode();
        // Codes 0, 1 and 2 mean hidden, warning and red alert; any other code hides the icon.
        switch (alertSignIndicationCodeForThisSubject) {
            case 0 :    // no circular red alert required
                        alertSignImgView.setVisibility(View.GONE);
                        break;
            case 1 :    // show warning sign in place
                        alertSignImgView.setVisibility(View.VISIBLE);
                        alertSignImgView.setImageResource(R.drawable.warning_sign);
                        break;
            case 2 :    // show red alert sign in place
                        alertSignImgView.setVisibility(View.VISIBLE);
                        alertSignImgView.setImageResource(R.drawable.red_alert);
                        break;
            default:    alertSignImgView.setVisibility(View.GONE);
                        break;
        }

        return  convertView;
    }
}
