/*
 * Checks where the splash screen leads once its wait is over: to HelloActivtiy on a fresh install,
 * or to MainActivity when the setup-completed flag has been saved.
 */
package com.garletia.attendance;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

/** J1, and the app's start: the splash screen moves on once its delay and animation are over. */
public class SplashScreenActivityTest extends AppTest {

    @Test
    public void freshInstallOpensTheSetup() {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        // A wait of 3000 covers the splash's delay and animation before the next activity is
        // looked for.
        idle(3000);
        follow(splash, HelloActivtiy.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void completedSetupOpensTheMainScreen() {
        // The flag is saved as true and then reset in memory, so only the stored preference can
        // send the splash screen to MainActivity.
        GlobalSettings.markSetupCompleteAs(true);
        GlobalSettings.saveGlobalSettings(RuntimeEnvironment.getApplication());
        GlobalSettings.markSetupCompleteAs(false);
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idle(3000);
        follow(splash, MainActivity.class);
    }
}
