// Stand-in for TapTap's sign-in SDK (not available here): asks for a name in a dialog instead.
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * A singleton: init() rebinds it to the latest caller's listener.
 */
public class TapTapManager extends DialogLoginManager {
    public static final TapTapManager INSTANCE = new TapTapManager();

    private TapTapManager() {
        super("TapTap");
    }

    public void init(FragmentActivity activity, LoginListener listener) {
        this.listener = listener;
    }

    public void login(Activity activity) {
        signIn(activity);
    }
}
