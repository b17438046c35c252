/*
 * Opens the Options tab of MainActivity and works its two switches. Dark mode recolours the
 * navigation bar and row titles, and the reminder switch cancels or reschedules the daily alarm;
 * both are saved in shared preferences. The test then resets the static GlobalSettings fields,
 * reloads them from storage and starts a fresh MainActivity to show both choices survive. Finally
 * it switches them back and follows the About button. The helpers reach each row's views by child
 * position, counted from the first row on screen.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J13: the Options tab's switches recolour, schedule or cancel, and are kept. */
public class OptionsFragmentTest extends AppTest {

    @Test
    public void darkModeAndReminderSwitchesAreStoredAndSurviveANewLaunch() {
        ListView options = openOptions(start(MainActivity.class, null));
        assertEquals("Daily Registering Notifications", title(options, 0).getText().toString());
        assertEquals("Dark Mode", title(options, 1).getText().toString());
        assertTrue(toggle(options, 0).isChecked());
        assertFalse(toggle(options, 1).isChecked());
        // The reminder starts on, so the launch has already scheduled one alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());

        toggle(options, 1).performClick();
        // The MainActivity is taken from the list's context.
        assertEquals(Color.BLACK, background((MainActivity) options.getContext()));
        assertTitles(options, Color.WHITE);
        toggle(options, 0).performClick();
        assertEquals(0, alarms().getScheduledAlarms().size());
        SharedPreferences stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Attendance_Preferences", Context.MODE_PRIVATE);
        assertTrue(stored.getBoolean("Attendance_Appearance_DarkMode", false));
        // Dark mode must read true and the reminder false. The defaults passed are the opposite
        // values, so a missing key fails both checks.
        assertFalse(stored.getBoolean("Attendance_DailyRegisteringNotifications", true));

        // The statics are set opposite to what was stored, so reloading must bring the stored
        // values back.
        GlobalSettings.darkModeEnabled = false;
        GlobalSettings.dailyRegisteringNotifications = true;
        GlobalSettings.initialiseGlobalSettings(RuntimeEnvironment.getApplication());
        MainActivity main = start(MainActivity.class, null);
        assertEquals(Color.BLACK, background(main));
        // On launch, dark mode also makes the window background black.
        assertEquals(Color.BLACK, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
        // With the reminder stored as off, the new launch schedules no alarm.
        assertEquals(0, alarms().getScheduledAlarms().size());
        options = openOptions(main);
        assertFalse(toggle(options, 0).isChecked());
        assertTrue(toggle(options, 1).isChecked());
        toggle(options, 0).performClick();
        // Turning the reminder back on schedules exactly one alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());
        toggle(options, 1).performClick();
        assertTitles(options, Color.BLACK);

        click(main, R.id.button_about);
        follow(main, AboutActivity.class);
    }

    static ListView openOptions(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nagivation_options);
        idle(100);
        return main.findViewById(R.id.options_listView);
    }

    static SwitchCompat toggle(ListView options, int position) {
        // getChildAt counts visible children, so the position matches the adapter's only while the
        // list is unscrolled.
        return options.getChildAt(position).findViewById(R.id.optionSwitch);
    }

    static TextView title(ListView options, int position) {
        return options.getChildAt(position).findViewById(R.id.optionTitle);
    }

    static void assertTitles(ListView options, int color) {
        for (int position = 0; position < 2; position++) {
            assertEquals(color, title(options, position).getCurrentTextColor());
        }
    }

    static int background(MainActivity main) {
        // Reads the navigation bar's colour; this cast requires its background to be a
        // ColorDrawable.
        return ((ColorDrawable) main.findViewById(R.id.navigation).getBackground()).getColor();
    }

    static org.robolectric.shadows.ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }
}
