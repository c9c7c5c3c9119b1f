package com.torrora.android.sdk.manager;

/**
 * Look of the login screen.
 */
public class UiConfig {
    private static UiConfig instance;
    /** Shows the logo image instead of the title text. */
    public boolean showLogo = false;

    public static UiConfig getInstance() {
        if (instance == null) {
            instance = new UiConfig();
        }
        return instance;
    }
}
