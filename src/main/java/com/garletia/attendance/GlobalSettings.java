/*
 * Holds app-wide preferences (dark mode, daily registering notifications, setup-complete and
 * first-launch flags) in static fields shared by every caller, mirrored in a private
 * SharedPreferences file. initialiseGlobalSettings loads the stored values into the fields.
 * Changes made through the setters persist only once saveGlobalSettings writes all four back.
 */
package com.garletia.attendance;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalSettings {

    public static boolean darkModeEnabled;
    public static boolean dailyRegisteringNotifications;
    public static boolean notFirstLaunch;
    public static boolean setupComplete;

    /**
     * Although this is an instance method, it writes the shared static field, so the change is
     * visible through every instance.
     */
    public void setDarkModeEnabled(boolean value) {
        darkModeEnabled = value;
    }

    public boolean isDarkModeEnabled() {
        return darkModeEnabled;
    }

    public void setDailyRegisteringNotifications(boolean value) {
        dailyRegisteringNotifications = value;
    }

    public boolean isDailyRegisteringNotificationsEnabled() {
        return dailyRegisteringNotifications;
    }

    public static boolean isNotFirstLaunch() {
        return notFirstLaunch;
    }

    public static void setNotFirstLaunch(boolean value) {
        notFirstLaunch = value;
    }

    public static void markSetupCompleteAs(boolean isComplete) {
        setupComplete = isComplete;
    }

    public static void initialiseGlobalSettings(Context context) {

        //Settings stored in SharedPreferences in the app's directory
        SharedPreferences preferences = context.getSharedPreferences("Attendance_Preferences", Context.MODE_PRIVATE);

        // Defaults apply when a key is missing: notifications on, everything else off.
        darkModeEnabled = preferences.getBoolean("Attendance_Appearance_DarkMode", false);
        dailyRegisteringNotifications = preferences.getBoolean("Attendance_DailyRegisteringNotifications", true);
        setupComplete = preferences.getBoolean("Attendance_setup_completed", false);
        notFirstLaunch = preferences.getBoolean("Attendance_firstLaunch", false);

        // Writing the values straight back stores the defaults on the first run, so every key
        // exists afterwards.
        saveGlobalSettings(context);

    }

    public static void saveGlobalSettings(Context context) {

        SharedPreferences.Editor editor = context.getSharedPreferences("Attendance_Preferences", Context.MODE_PRIVATE).edit();

        editor.putBoolean("Attendance_Appearance_DarkMode", darkModeEnabled);
        editor.putBoolean("Attendance_DailyRegisteringNotifications", dailyRegisteringNotifications);
        editor.putBoolean("Attendance_setup_completed", setupComplete);
        editor.putBoolean("Attendance_firstLaunch", notFirstLaunch);

        // commit writes synchronously and returns only after the save attempt.
        editor.commit();

    }

    /**
     * Clears the file and reloads, which resets all four fields to the defaults and saves them.
     */
    public static void resetGlobalSettings(Context context) {

        context.getSharedPreferences("Attendance_Preferences", Context.MODE_PRIVATE).edit().clear().commit();

        initialiseGlobalSettings(context);

    }

}
