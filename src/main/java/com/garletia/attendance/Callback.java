/*
 * Declares two no-argument hooks, named for daily registering notifications and dark mode
 * settings.
 */
package com.garletia.attendance;

public interface Callback<T> {
    void onNext_dailyRegisteringNotifications();

    void onNext_darkModeSettings();
}
