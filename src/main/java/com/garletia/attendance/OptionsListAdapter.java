/*
 * Fills a settings list: each row is inflated from the given layout, labelled from its
 * OptionsClass model, and given a switch whose tag holds the row's position. When a switch flips,
 * its listener reads that position to choose the setting. Position 0 stores the reminder flag and
 * position 1 stores the dark-mode flag and recolours every visible title, and each then calls the
 * matching callback method. The adapter reads rows from the options field, and only the ArrayList
 * constructors set that field. Only the four-argument constructor sets the callback.
 */
package com.garletia.attendance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

public class OptionsListAdapter extends ArrayAdapter<OptionsClass> {

    /**
     * Kept to inflate rows in getView; mResource is the row layout id.
     */
    private Context mContext;
    private int mResource;

    /**
     * The same list that was passed to the superclass, read directly by getView.
     */
    ArrayList<OptionsClass> options;
    Callback <String> callback;

    public OptionsListAdapter (Context context, int resource, List<OptionsClass> objects){
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
    }

    public OptionsListAdapter (Context context, int resource, ArrayList<OptionsClass> objects){
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
        options = objects;
    }

    public OptionsListAdapter (Context context, int resource, ArrayList<OptionsClass> objects, Callback <String> callback){
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
        options = objects;
        this.callback = callback;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A fresh row is inflated on every call and convertView is never reused. Because the new
        // switch has no listener yet, the setChecked call below does not fire the callback.
        convertView = inflater.inflate(mResource, parent, false);

        TextView titleTextView = convertView.findViewById(R.id.optionTitle);
        TextView subtitleTextView = convertView.findViewById(R.id.optionSubtitle);
        SwitchCompat optionSwitch = convertView.findViewById(R.id.optionSwitch);

        titleTextView.setText(options.get(position).getTitle());
        subtitleTextView.setText(options.get(position).getSubtitle());
        optionSwitch.setChecked(options.get(position).isEnabled());
        // The position is stored on the switch so the listener can tell which option changed.
        optionSwitch.setTag(position);
        optionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The tag was set from an int, so it unboxes back to the row position.
                int index = (int) compoundButton.getTag();

                switch (index){
                    case 0:
                        // The flag is written before the callback because the callback reads
                        // GlobalSettings to decide whether to schedule or cancel.
                        GlobalSettings.dailyRegisteringNotifications = b;
                        callback.onNext_dailyRegisteringNotifications();
                        break;
                    case 1:{
                        GlobalSettings.darkModeEnabled = b;
                        callback.onNext_darkModeSettings();
                        // Recolours every title on screen at once. Rows drawn later get their
                        // colour from the check after the listener.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            TextView rowTitle = parent.getChildAt(i).findViewById(R.id.optionTitle);
                            if (GlobalSettings.darkModeEnabled){
                                rowTitle.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                            else {
                                rowTitle.setTextColor(Color.parseColor("#000000"));
                            }
                        }

                        break;
                    }
                    default:break;
                }
            }
        });

        // Sets the starting title colour for this row; later dark-mode flips recolour visible rows
        // from the listener above.
        if (GlobalSettings.darkModeEnabled){
            titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        else {
            titleTextView.setTextColor(Color.parseColor("#000000"));
        }
        // Hands this row's switch to its model object.
        options.get(position).setSwitchView(optionSwitch);

        return convertView;
    }
}
