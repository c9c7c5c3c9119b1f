/*
 * Keeps one boolean, whether the agreement box was ticked, in a private SharedPreferences file,
 * and every call goes through the same prefs lookup. The write uses apply(), which stores to disk
 * in the background, but later reads in the same process already see the new value.
 */
package com.torrora.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored choices (SharedPreferences).
 */
public class PreferenceUtils {
    private static final String PREFS_NAME = "torrora_sdk";
    private static final String KEY_AGREEMENT_CHECKED = "agreement_checked";

    /**
     * False until the user has ticked the agreement box.
     */
    public static boolean isAgreementChecked(Context context) {
        return prefs(context).getBoolean(KEY_AGREEMENT_CHECKED, false);
    }

    public static void setAgreementChecked(Context context, boolean checked) {
        prefs(context).edit().putBoolean(KEY_AGREEMENT_CHECKED, checked).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
