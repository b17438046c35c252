package com.garletia.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TimeZone;

/** Runs the app under Robolectric: screens are started, followed and touched as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    DatabaseHelper database;

    @Before
    public void loadSettings() {
        // The settings live in static fields, which outlast one test: load this test's own.
        GlobalSettings.initialiseGlobalSettings(RuntimeEnvironment.getApplication());
        database = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(null);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static final Map<Activity, ActivityController<?>> controllers = new IdentityHashMap<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle(100);
        return controller.get();
    }

    /** Brings a screen back to the front, as when the screen opened on top of it closes. */
    static void returnTo(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        idle(100);
    }

    /** Starts the screen that {@code from} opened last, which must be of that type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Schedules the subjects, in this order, as the sessions of every weekday. */
    void scheduleEveryWeekday(int... subjectIds) {
        database.update_maxDailySession(subjectIds.length);
        for (int day = 0; day < 6; day++)
            for (int session = 0; session < subjectIds.length; session++)
                database.updateSchedule(day, session, subjectIds[session]);
    }

    /** A subject's stored presents and absents. */
    int[] counts(int subjectId) {
        Cursor cursor = database.getData_allSubjects();
        while (cursor.moveToNext())
            if (cursor.getInt(0) == subjectId)
                return new int[]{cursor.getInt(4), cursor.getInt(5)};
        return null;
    }

    /** The marks stored for a date (dd/MM/yyyy). */
    String marks(String date) {
        Cursor cursor = database.getData_attendanceForDate(date, null);
        return cursor.moveToNext() ? cursor.getString(2) : null;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    /** Drags a row of the list sideways by a part of the list's width (negative = left). */
    static void swipe(ListView list, int position, float from, float to) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float x0 = from * list.getWidth(), x1 = to * list.getWidth();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y, 0));
        idle(100);
    }

    /** Taps a row of the list with the finger. */
    static void tap(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = list.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    /**
     * The app reads the day from the clock. This moves the test to the far east or west edge of
     * the world, whichever does not have the given weekday today.
     */
    static void beWhereTodayIsNot(String weekday) {
        for (String zone : new String[]{"GMT-12:00", "GMT+14:00"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            if (!new SimpleDateFormat("EEEE").format(new Date()).equals(weekday))
                return;
        }
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
