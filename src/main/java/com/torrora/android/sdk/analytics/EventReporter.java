package com.torrora.android.sdk.analytics;

import com.torrora.android.sdk.SdkServer;

/**
 * Login page events, each sent to the SDK server by name.
 */
public class EventReporter {
    public static void onLoginPageOpened() {
        SdkServer.report("login_page_opened");
    }

    public static void onLoginPageClosed() {
        SdkServer.report("login_page_closed");
    }

    public static void onFacebookLoginClick() {
        SdkServer.report("facebook_login_click");
    }

    public static void onGoogleLoginClick() {
        SdkServer.report("google_login_click");
    }
}
