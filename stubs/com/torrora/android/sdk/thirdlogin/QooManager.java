// Stand-in for QooApp's sign-in SDK (not available here): asks for a name in a dialog instead.
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;

/**
 * A singleton that takes the listener with each login.
 */
public class QooManager extends DialogLoginManager {
    public static final QooManager INSTANCE = new QooManager();

    private QooManager() {
        super("Qoo");
    }

    public void login(Activity activity, LoginListener listener) {
        this.listener = listener;
        signIn(activity);
    }
}
