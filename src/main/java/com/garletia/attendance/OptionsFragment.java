/*
 * Shows the settings screen: a list of two toggles, daily reminders at position 0 and dark mode at
 * position 1, plus an About button that opens AboutActivity. OptionsListAdapter writes the toggled
 * GlobalSettings flag and then calls the matching method of the callback built here. That callback
 * applies the change (rescheduling or cancelling the reminder through the host MainActivity, or
 * recolouring the screen) and then saves the settings. updateAppearance colours this fragment and
 * the activity's bottom navigation bar from GlobalSettings.darkModeEnabled; it runs once on
 * creation and again after each dark-mode toggle.
 */
package com.garletia.attendance;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class OptionsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_options, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity, which works because the fragment's view is already
        // attached to the activity's hierarchy when onActivityCreated runs.
        optionsList = getActivity().findViewById(R.id.options_listView);

        // The order of adds fixes each option's position, and the adapter's switch decides on that
        // position: 0 is reminders and 1 is dark mode. Each switch starts from the current
        // GlobalSettings value.
        ArrayList<OptionsClass> options = new ArrayList<>();

        //When adding a new options and using OptionsClass(String, String, boolean) the index of the new option class model will be 2.
        options.add(new OptionsClass("Daily Registering Notifications", "Turning this on will remind you at the specified time everyday to register your attendance record.", GlobalSettings.dailyRegisteringNotifications));
        options.add(new OptionsClass("Dark Mode","Dark Mode turns the UI into an elegant theme of dark and bold colors.", GlobalSettings.darkModeEnabled));

        //callback interface implementation for getting a response when selection is made from the option on "OptionsFragment".
        Callback <String> options_callback = new Callback <String> (){
            // By the time this runs the adapter has already stored the new flag in GlobalSettings,
            // so updateAppearance reads the new value.
            @Override
            public void onNext_darkModeSettings() {

                updateAppearance();
                GlobalSettings.saveGlobalSettings(getContext());
            }

            @Override
            public void onNext_dailyRegisteringNotifications() {

                // The cast requires the host activity to be MainActivity. Notification id 0
                // matches the id MainActivity uses in onResume, so both paths schedule and cancel
                // the same alarm.
                if(GlobalSettings.dailyRegisteringNotifications){
                    ((MainActivity) getActivity()).scheduleDailyRegisteringNotification(getContext(),0,0, "Register Your Attendance",
                            "Hello, This notification is a quick reminder to mark your attendance record if any sessions were conducted today. Ignore this if no session were conducted today.");
                }
                else {
                    ((MainActivity) getActivity()).cancelDailyRegisteringNotification(getContext(),0);
                }

                // Settings are saved after the alarm change, whichever branch ran.
                GlobalSettings.saveGlobalSettings(getContext());
            }
        };

        // The four-argument constructor is the only one that sets the callback the switch
        // listeners call.
        OptionsListAdapter optionsAdapter = new OptionsListAdapter(getContext(), R.layout.options_cell,options,options_callback);
        optionsList.setAdapter(optionsAdapter);

        // Opens the About screen as a separate activity on top of this one.
        infornationButton = getView().findViewById(R.id.button_about);
        infornationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),AboutActivity.class);
                startActivity(intent);
            }
        });

        // Applies the saved theme when the screen first opens; later changes come through the
        // dark-mode callback.
        updateAppearance();
    }

    //Modify the view's appearance according to the Global Settings
    public void updateAppearance(){
        // Unlike MainActivity's light branch, both branches here also set the navigation bar's own
        // background.
        if (GlobalSettings.darkModeEnabled){

            Drawable background = getActivity().getDrawable(R.drawable.options_gradient_dark);
            getView().setBackground(background);
            optionsList.setBackgroundColor(Color.parseColor("#000000"));

            BottomNavigationView navView = getActivity().findViewById(R.id.navigation);
            int nvcolor = Color.parseColor("#000000");
            navView.setBackgroundColor(nvcolor);
            // This is the same state list as in MainActivity, so switching theme here changes only
            // the backgrounds and leaves the tint rules unchanged.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
            };
            int[] colors = new int[]{
                    Color.GRAY,
                    Color.BLUE,
                    Color.GRAY,
                    Color.GRAY
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            navView.setItemIconTintList(colorStateList);
            navView.setItemTextColor(colorStateList);
        }
        else {
            Drawable background = getActivity().getDrawable(R.drawable.options_gradient);
            getView().setBackground(background);
            optionsList.setBackgroundColor(Color.parseColor("#FFFFFF"));

            BottomNavigationView navView = getActivity().findViewById(R.id.navigation);
            int nvcolor = Color.parseColor("#FFFFFF");
            navView.setBackgroundColor(nvcolor);
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed
            };
            int[] colors = new int[]{
                    Color.GRAY,
                    Color.BLUE,
                    Color.GRAY,
                    Color.GRAY
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            navView.setItemIconTintList(colorStateList);
            navView.setItemTextColor(colorStateList);
        }

    }

    /**
     * Only optionsList and infornationButton are assigned in this class.
     */
    ListView optionsList;
    SwitchCompat darkmodeSwitch,dailyNotificationSwitch;
    Button infornationButton;
}
