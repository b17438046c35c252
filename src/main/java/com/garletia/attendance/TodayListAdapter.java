/*
 * Renders one list row per scheduled subject for a day, filling a cell layout with the subject
 * name, faculty name and a 1-based sequence number. Row colors come from a parallel attendance
 * list matched by index, so entry i of that list describes subject i. Newly inflated rows can
 * slide in with a staggered animation, at most once per position. setAttendance changes one row's
 * status in the shared attendance list before the next redraw.
 */
package com.garletia.attendance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TodayListAdapter extends ArrayAdapter<SubjectDetails> {

    private Context mContext;
    private int mResource;
    private int lastPosition = -1;

    /**
     * One flag per row, sized from the subject list when the adapter is built; true means that row
     * has already played its entry animation.
     */
    private boolean[] animationStates;
    /**
     * Stored by reference, so it is the caller's own list; getView reads it by row position for
     * every subject that is not free.
     */
    private ArrayList<Attendance> attendance;
    boolean animate;


    public TodayListAdapter(Context context, int resource, List<SubjectDetails> subjectList){
        super(context, resource, subjectList);
        mContext = context;
        mResource = resource;
        // The two shorter constructors leave animation off; only the five-argument one can turn it
        // on.
        animate = false;

        this.animationStates = new boolean[subjectList.size()];


    }

    public TodayListAdapter(Context context, int resource, List<SubjectDetails> subjectList, ArrayList<Attendance> attendance){
        super(context, resource, subjectList);
        mContext = context;
        mResource = resource;
        this.attendance = attendance;
        animate = false;

        this.animationStates = new boolean[subjectList.size()];


    }

    public TodayListAdapter(Context context, int resource, List<SubjectDetails> subjectList, ArrayList<Attendance> attendance, boolean animate){
        super(context, resource, subjectList);
        mContext = context;
        mResource = resource;
        this.attendance = attendance;
        this.animate = animate;

        this.animationStates = new boolean[subjectList.size()];

    }

    public View getView(int position, View convertView, ViewGroup parent){

        LayoutInflater inflater = LayoutInflater.from(mContext);

        if(convertView == null){
            convertView = inflater.inflate(mResource, parent, false);

            // Only newly inflated views reach this block; recycled convertViews skip it, and the
            // flag stops a row from animating twice if its view is inflated again.
            if(animate && !animationStates[position]){
                animationStates[position] = true;

                Animation animation = AnimationUtils.loadAnimation(getContext(),  R.anim.animation_bottom_to_top);
                // Staggers rows by 30 ms each, so row 0 starts at once and row 5 starts 150 ms
                // later.
                animation.setStartOffset(position * 30);
                convertView.startAnimation(animation);
            }
        }

        TextView txt_subjectName = convertView.findViewById(R.id.todayCell_subjectName);
        TextView txt_sequenceNo = convertView.findViewById(R.id.todayCell_sequenceNo);
        TextView txt_facultyName = convertView.findViewById(R.id.todayCell_facultyName);



        txt_subjectName.setText(getItem(position).getSubjectName());
        txt_facultyName.setText(getItem(position).getFacultyName());
        // Sequence numbers are 1-based: position 0 shows "1".
        txt_sequenceNo.setText(""+(position+1));

        FrameLayout layout = convertView.findViewById(R.id.todayCell_frameLayout);


        //changing background color according to attendance status
        if(!getItem(position).isFree()) {
            // Each branch sets the background and all three text colors, so a recycled view never
            // keeps the colors of the row it showed before.
            if (attendance.get(position) == Attendance.ABSENT) {
                layout.setBackgroundColor(Color.parseColor("#EA5933"));
                txt_subjectName.setTextColor(Color.parseColor("#FFFFFF"));
                txt_sequenceNo.setTextColor(Color.parseColor("#FFFFFF"));
                txt_facultyName.setTextColor(Color.parseColor("#FFFFFF"));

            }else if(attendance.get(position) == Attendance.PRESENT){
                layout.setBackgroundColor(Color.parseColor("#94B115"));
                txt_subjectName.setTextColor(Color.parseColor("#FFFFFF"));
                txt_sequenceNo.setTextColor(Color.parseColor("#FFFFFF"));
                txt_facultyName.setTextColor(Color.parseColor("#FFFFFF"));

            }else if(attendance.get(position) == Attendance.CLASS_CANCELLED){
                layout.setBackgroundColor(Color.parseColor("#ffa31a"));
                txt_subjectName.setTextColor(Color.parseColor("#FFFFFF"));
                txt_sequenceNo.setTextColor(Color.parseColor("#FFFFFF"));
                txt_facultyName.setTextColor(Color.parseColor("#FFFFFF"));

            }else {
                // Any other status, including a null entry, falls back to a light grey background
                // with dark text.
                layout.setBackgroundColor(Color.parseColor("#dcdcdc"));
                txt_subjectName.setTextColor(Color.parseColor("#3b3b3b"));
                txt_sequenceNo.setTextColor(Color.parseColor("#3b3b3b"));
                txt_facultyName.setTextColor(Color.parseColor("#4d4c4c"));
            }
        }else{
            // Free sessions ignore the attendance entry and always get the dark background.
            layout.setBackgroundColor(Color.parseColor("#474545"));
            txt_subjectName.setTextColor(Color.parseColor("#FFFFFF"));
            txt_sequenceNo.setTextColor(Color.parseColor("#FFFFFF"));
            txt_facultyName.setTextColor(Color.parseColor("#FFFFFF"));

        }


        return convertView;
    }

    /**
     * Replaces the entry in the shared list only; nothing here asks the view to redraw, so the new
     * color appears when getView next runs for that row.
     */
    public void setAttendance(int index, Attendance attendance){
        this.attendance.set(index, attendance);
    }


}
