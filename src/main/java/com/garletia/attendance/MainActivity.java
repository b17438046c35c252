/*
 * Builds the app's main screen: a banner ad, a bottom navigation bar that swaps Today, Subjects
 * and Options fragments into fragment_container, and a swipe-guidance panel shown until the user
 * dismisses it once. onCreate wires the views, runs the schedule cleanup in DatabaseHelper when it
 * is needed, and then calls applySelectedTabAndSettings to place the first fragment and colour the
 * screen from GlobalSettings. On each resume the activity hides the translucent overlay, makes
 * sure the notification channel exists on API 26 and up, and schedules or cancels the daily
 * reminder alarm according to GlobalSettings.dailyRegisteringNotifications. OptionsFragment calls
 * the same schedule and cancel methods when the user flips that toggle. Both methods build their
 * PendingIntent for NotificationReceiver with the request code passed in as NOTIFICATION_ID, which
 * is 0 at every call site shown.
 */
package com.garletia.attendance;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    /**
     * Banner ad view; it is bound and given its first request in onCreate.
     */
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad is requested once per activity creation with a default AdRequest.
        adView = findViewById(R.id.main_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        translucentLayout = findViewById(R.id.main_translucency);
        gotItButton = findViewById(R.id.btn_gotItGuidance);
        swipeGuidanceRelativeLayout = findViewById(R.id.relativeLayout_swipeGuidance);

        // The panel is visible by default in the layout and is hidden here only after a previous
        // launch saved the flag through the button below.
        if (GlobalSettings.isNotFirstLaunch()){
            swipeGuidanceRelativeLayout.setVisibility(View.GONE);
        }

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeGuidanceRelativeLayout.setVisibility(View.GONE);
                // The flag is set before saving so the saved settings carry the new value; saving
                // first would persist the old one and show the guidance again next launch.
                GlobalSettings.setNotFirstLaunch(true);
                GlobalSettings.saveGlobalSettings(getApplicationContext());
            }
        });

        // It will try to remove any expired sessions from the schedule list and if there are any then it will notify the user.
        database = new DatabaseHelper(getApplicationContext());
        // Cleanup and the toast only happen when the helper reports that cleanup is required; the
        // count in the toast is whatever isDataBackedup returns after the cleanup has run.
        if (database.cleanupRequired()){
            database.cleanupSchedule();
            int backedUpNumber = database.isDataBackedup();

            Toast.makeText(getApplicationContext(),"Processing Schedule: " + backedUpNumber + " sessions.",Toast.LENGTH_SHORT).show();
        }

        applySelectedTabAndSettings();
    }

    /**
     * Runs last in onCreate: shows the selected tab's fragment and colours the screen from the
     * global settings. At launch the bar has Today selected, so Today is the landing fragment.
     */
    private void applySelectedTabAndSettings() {

        //Choosing the layout of the fragment to be displayed from the bottom navigation bar.
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Only Today and Subjects are handled; if the bar reports the Options item as selected,
        // the default branch adds no fragment here.
        switch (navigation.getSelectedItemId()){
            case R.id.navigation_today:
                TodayFragment todayFragment = new TodayFragment();
                FragmentTransaction tfTransaction = getSupportFragmentManager().beginTransaction();
                tfTransaction.replace(R.id.fragment_container, todayFragment).commit();
                break;
            case R.id.navigation_subjects:
                SubjectsFragment subjectsFragment = new SubjectsFragment();
                FragmentTransaction stTransaction = getSupportFragmentManager().beginTransaction();
                stTransaction.replace(R.id.fragment_container, subjectsFragment).commit();
                break;
            default:
                break;
        }

        //Changing the UI according to the global settings
        if (GlobalSettings.darkModeEnabled){
            BottomNavigationView navView = findViewById(R.id.navigation);

            // In dark mode both the navigation bar and the whole root view turn black.
            int nvcolor = Color.parseColor("#000000");
            navView.setBackgroundColor(nvcolor);
            navView.getRootView().setBackgroundColor(nvcolor);

            // ColorStateList uses the first state set that matches the item's state. For example,
            // an enabled item, checked or not, matches {state_enabled} first and is gray, and only
            // a disabled item reaches the second entry and is blue.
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

            // The same state list tints both the icons and the labels, so they always share a
            // colour.
            ColorStateList colorStateList = new ColorStateList(states, colors);
            navView.setItemIconTintList(colorStateList);
            navView.setItemTextColor(colorStateList);
        }
        else {
            BottomNavigationView navView = findViewById(R.id.navigation);
            // The light branch whitens only the root view and sets no background on the navigation
            // bar itself.
            int nvcolor = Color.parseColor("#FFFFFF");
            navView.getRootView().setBackgroundColor(nvcolor);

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

    @Override
    protected void onResume() {
        super.onResume();

        // Clears any overlay left up by overlayBlurLayout when the activity returns to the
        // foreground.
        hideBlurLayout();

        // NotificationChannel exists only from API 26. Creating a channel again with an id that
        // already exists does not duplicate it, so this can run on every resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        // The alarm is rebuilt on each resume. setRepeating with an equal PendingIntent replaces
        // the earlier alarm instead of adding a second one.
        if (GlobalSettings.dailyRegisteringNotifications){
            scheduleDailyRegisteringNotification(getApplicationContext(),0,0, "Register Your Attendance",
                    "Hello, This notification is a quick reminder to mark your attendance record if any sessions were conducted today. Ignore this if no session were conducted today.");
        }
        else {
            cancelDailyRegisteringNotification(getApplicationContext(),0);
        }
    }

    /**
     * Fades the translucent overlay in over the current content; it stays until hideBlurLayout
     * runs, at the latest on the next onResume.
     */
    public void overlayBlurLayout(){
        Animation overlay = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        translucentLayout.startAnimation(overlay);
        translucentLayout.setVisibility(View.VISIBLE);
    }
    public void hideBlurLayout(){
        translucentLayout.setVisibility(View.GONE);
    }

    /**
     * Every tap creates a new fragment instance and replaces whatever is in fragment_container.
     * Returning true for every id lets the bar mark the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Fragment fragment;
            FragmentManager fm;
            FragmentTransaction transaction;

            switch (item.getItemId()) {
                case R.id.navigation_today:
                    fragment = new TodayFragment();
                    fm = getSupportFragmentManager();
                    transaction = fm.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment).commit();
                    break;

                case R.id.navigation_subjects:
                    fragment = new SubjectsFragment();
                    fm = getSupportFragmentManager();
                    transaction = fm.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment).commit();
                    break;

                case R.id.nagivation_options:
                    fragment = new OptionsFragment();
                    fm = getSupportFragmentManager();
                    transaction = fm.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment).commit();
                    break;
            }
            return true;
        }
    };

    /**
     * These three views are bound in onCreate, which must run before onResume or the click handler
     * use them.
     */
    RelativeLayout swipeGuidanceRelativeLayout;
    Button gotItButton;
    TranslucentLayout translucentLayout;

    /**
     * Shared by the channel and by both notification builders below. On API 26 and up a
     * notification is posted only if its channel id matches a created channel.
     */
    private static final String CHANNEL_ID = "Attendance_DailyRegistering_NotificationChannel";
    //requires API level 26
    @RequiresApi (api = Build.VERSION_CODES.O)
    private void createChannel() {

        // Create a notification manager object.
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext()
                        .getSystemService(NOTIFICATION_SERVICE);

        // Create the NotificationChannel with all the parameters.
        NotificationChannel notificationChannel = new NotificationChannel
                (CHANNEL_ID,
                        "Daily Attendance Registering Notifications",
                        NotificationManager.IMPORTANCE_HIGH);

        // This text is shown for the channel in the system notification settings.
        notificationChannel.setDescription
                ("Turning this on will remind you at the specified time everyday to register your attendance record.");
        notificationChannel.enableVibration(true);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Builds the finished notification now and sends it as an extra in the broadcast intent, so
     * NotificationReceiver only has to post what it receives under NOTIFICATION_ID. The alarm is
     * then set for the next 18:30 and repeats daily.
     */
    public void scheduleDailyRegisteringNotification(Context context,long delay, int NOTIFICATION_ID, String title, String description){
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(R.drawable.icon_notification_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(description))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();

        // The intent targets NotificationReceiver explicitly. Together with the request code, this
        // is what identifies the PendingIntent that the cancel method must rebuild.
        Intent intent = new Intent(this,NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.NOTIFICATION_ID,NOTIFICATION_ID);
        intent.putExtra(NotificationReceiver.NOTIFICATION,notification);
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same intent and request
        // code, so the extras built just above are the ones delivered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar currentTime = Calendar.getInstance();
        Calendar time = Calendar.getInstance();

        //To change the time of the notification to be fired every day, change the hour and minute values in the "set()" method below.

        time.set(Calendar.HOUR_OF_DAY, 18);
        time.set(Calendar.MINUTE, 30);
        time.set(Calendar.SECOND, 0);

        // If it is already past 18:30 the first firing moves to tomorrow. For example, at 19:05
        // the alarm is set for 18:30 the next day, while at 17:00 it fires today at 18:30.
        if (currentTime.after(time)){
            time.add(Calendar.DAY_OF_MONTH,1);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. From API 19, repeating alarms are
        // inexact, so delivery can drift from 18:30.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,time.getTimeInMillis()
                ,AlarmManager.INTERVAL_DAY ,pendingIntent);
    }

    /**
     * Rebuilds a PendingIntent with the same receiver class and request code as the schedule path
     * and hands it to AlarmManager.cancel. The extras do not take part in matching, so the bare
     * notification placed here does not change which alarm is targeted.
     */
    void cancelDailyRegisteringNotification(Context context,int NOTIFICATION_ID){
        Notification notification = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setAutoCancel(true)
                .build();

        // Uses the passed context where the schedule method uses the activity. Both resolve to the
        // same package and receiver class.
        Intent notificationIntent = new Intent(context,NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID,NOTIFICATION_ID);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION,notification);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,NOTIFICATION_ID,notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
    }

    /**
     * Created in onCreate and used there only for the schedule cleanup.
     */
    DatabaseHelper database;
}
