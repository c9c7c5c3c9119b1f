package com.torrora.android.sdk.model;

/**
 * Which login types the login screen offers. LoginManager sets every flag from the init answer;
 * before init all are false, so only the email form shows.
 */
public class LoginConfig {
    public static boolean guestLoginEnabled;
    public static boolean facebookLoginEnabled;
    public static boolean googleLoginEnabled;
    public static boolean twitterLoginEnabled;
    public static boolean lineLoginEnabled;
    public static boolean vkLoginEnabled;
    public static boolean naverLoginEnabled;
    public static boolean appleLoginEnabled;
    public static boolean playGamesLoginEnabled;
    public static boolean tapTapLoginEnabled;
    public static boolean qooLoginEnabled;
    public static boolean hideEmailLogin;
}
