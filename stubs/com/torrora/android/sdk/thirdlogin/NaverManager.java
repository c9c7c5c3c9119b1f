// Stand-in for Naver's sign-in SDK (not available here): asks for a name in a dialog instead.
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;

public class NaverManager extends DialogLoginManager {
    public NaverManager() {
        super("Naver");
    }

    public void init(Activity activity, LoginListener listener) {
        this.listener = listener;
    }

    public void login(Activity activity) {
        signIn(activity);
    }
}
