package com.torrora.android.sdk.model;

/**
 * Login screen options of the SDK.
 */
public class SdkConfig {
    /** The large Facebook row replaces the small Facebook icon. */
    public boolean facebookLargeBtn = false;
    /** The terms/privacy agreement box shows and must be ticked before signing in. */
    public boolean loginServicesAndPrivacyPolicy = true;

    public boolean showFacebookLargeBtn() {
        return facebookLargeBtn;
    }

    public boolean showLoginServicesAndPrivacyPolicy() {
        return loginServicesAndPrivacyPolicy;
    }
}
