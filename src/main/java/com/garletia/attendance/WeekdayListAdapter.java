/*
 * Supplies rows for a weekday schedule list, showing each subject's name, faculty and 1-based
 * sequence number from the list it was built with. Newly inflated rows can play a staggered
 * slide-in animation once per position, tracked in a per-row flag array.
 */
package com.garletia.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class WeekdayListAdapter extends ArrayAdapter<SubjectDetails> {

        private Context mContext;
        private int mResource;

    /**
     * Boxed Boolean; the three-argument constructor turns animation on, the four-argument one
     * takes the caller's choice.
     */
    Boolean animate;
        private int lastPosition = -1;

        private boolean[] animationStates;
        /**
         * The same list given to the superclass; getView reads rows from it directly by position.
         */
        List<SubjectDetails> allSubjects;



        public WeekdayListAdapter(Context context, int resource, List<SubjectDetails> allSubjects){
            super(context, resource, allSubjects);
            mContext = context;
            mResource = resource;
            this.allSubjects = allSubjects;

            this.animationStates = new boolean[allSubjects.size()];
            this.animate = true;


        }

        public WeekdayListAdapter(Context context, int resource, List<SubjectDetails> allSubjects, Boolean animate ){
            super(context, resource, allSubjects);
            mContext = context;
            mResource = resource;
            this.allSubjects = allSubjects;

            // One flag per row, sized from the list at construction. getView grows it when rows
            // are added to the list later.
            this.animationStates = new boolean[allSubjects.size()];
            this.animate = animate;
        }

        public View getView(int position, View convertView, ViewGroup parent){

            LayoutInflater inflater = LayoutInflater.from(mContext);

            if(convertView == null){
                convertView = inflater.inflate(mResource, parent, false);

                //starting animation
                if(animate){
                    if(position >= animationStates.length)
                        animationStates = Arrays.copyOf(animationStates, getCount());
                    if(!animationStates[position]) {
                        animationStates[position] = true;
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_bottom_to_top);
                        // Rows stagger by 40 ms each: position 3 starts 120 ms after the animation
                        // is applied.
                        animation.setStartOffset(position * 40);
                        convertView.startAnimation(animation);
                    }
                }
            }

            TextView txt_subjectName = convertView.findViewById(R.id.todayCell_subjectName);
            TextView txt_sequenceNo = convertView.findViewById(R.id.todayCell_sequenceNo);
            TextView txt_facultyName = convertView.findViewById(R.id.todayCell_facultyName);


            // Text is set on every call, recycled view or not, so a reused cell always shows its
            // current row.
            txt_subjectName.setText(allSubjects.get(position).getSubjectName());
            txt_sequenceNo.setText(""+(position+1));
            txt_facultyName.setText(allSubjects.get(position).getFacultyName());


            return convertView;
        }

}
