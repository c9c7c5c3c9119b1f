// Stand-in for VK's sign-in SDK (not available here): asks for a name in a dialog instead.
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;

public class VkManager extends DialogLoginManager {
    public VkManager() {
        super("VK");
    }

    public void init(Activity activity, LoginListener listener) {
        this.listener = listener;
    }

    public void login(Activity activity) {
        signIn(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing to do: the stand-in answers in its dialog, not through an activity result.
    }
}
