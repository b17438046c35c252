/*
 * Starts MainActivity under Robolectric to check two things. First, the swipe guidance panel is
 * hidden by "Got it" and stays hidden after the settings are reloaded. Second, the launch-time
 * schedule clean-up renumbers sessions with a gap and reports it in a toast, and shows no toast
 * when there is no gap.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J15: the main screen's swipe guidance and its schedule clean-up at launch. */
public class MainActivityTest extends AppTest {

    @Test
    public void swipeGuidanceShowsUntilGotItAndIsRemembered() {
        MainActivity main = start(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayout_swipeGuidance).getVisibility());
        click(main, R.id.btn_gotItGuidance);
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayout_swipeGuidance).getVisibility());

        // The static flag is reset before reloading, so the hidden panel must come from stored
        // settings, not from the value the first launch left behind.
        GlobalSettings.notFirstLaunch = false;
        GlobalSettings.initialiseGlobalSettings(RuntimeEnvironment.getApplication());
        MainActivity again = start(MainActivity.class, null);
        assertEquals(View.GONE, again.findViewById(R.id.relativeLayout_swipeGuidance).getVisibility());
    }

    @Test
    public void launchCleansUpSessionsOutOfOrder() {
        database.update_maxDailySession(3);
        start(MainActivity.class, null);
        assertEquals(0, ShadowToast.shownToastCount());

        database.update_maxDailySession(2);
        // Shrinking then growing leaves session numbers 1, 2, 4, the gap the next launch must
        // renumber.
        database.update_maxDailySession(3);
        start(MainActivity.class, null);
        assertEquals("1,2,3", DatabaseHelperTest.sessionNumbers(database));
        assertEquals("Processing Schedule: 3 sessions.", ShadowToast.getTextOfLatestToast());
    }
}
