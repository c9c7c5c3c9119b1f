package com.torrora.android.sdk.thirdlogin;

/**
 * Result of a third-party sign-in. Every provider manager answers through exactly one of these.
 */
public interface LoginListener {
    void onLoginSuccess(String uid, String userName, String accessToken, String appToken, String openType);

    void onLoginError(String message);

    void onLoginCancel();
}
