/*
 * Starts MainActivity and reads the alarm it leaves through Robolectric's AlarmManager shadow. It
 * then fires the alarm's PendingIntent and checks that exactly one notification with the reminder
 * title is posted.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

/** J14: the main screen sets a daily 18:30 alarm whose broadcast posts the reminder. */
public class DailyReminderTest extends AppTest {

    @Test
    public void dailyAlarmAtHalfPastSixPostsTheReminder() throws Exception {
        start(MainActivity.class, null);
        Context context = RuntimeEnvironment.getApplication();
        ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger must lie in the future, so once 18:30 has passed today the alarm falls on a
        // later day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals("18:30", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));

        alarm.operation.send();
        // Idling the main looper lets the broadcast be delivered before the posted notifications
        // are read.
        idle(100);
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Register Your Attendance", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
