// Stand-in for Apple's sign-in SDK (not available here): asks for a name in a dialog instead.
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;

public class AppleManager extends DialogLoginManager {
    public AppleManager() {
        super("Apple");
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    public void login(Activity activity) {
        signIn(activity);
    }
}
