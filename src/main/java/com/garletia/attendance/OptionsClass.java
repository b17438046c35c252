package com.garletia.attendance;

import androidx.appcompat.widget.SwitchCompat;

/**
 * One row of the options list: its title, subtitle, whether it is on, and the switch that shows
 * it.
 */
public class OptionsClass {

    private String title;
    private String subtitle;
    private boolean enabled;
    private SwitchCompat switchView;

    public OptionsClass(String title, String subtitle, boolean enabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSwitchView(SwitchCompat switchView) {
        this.switchView = switchView;
    }
}
