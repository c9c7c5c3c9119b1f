// Stand-in for Google Play Games' sign-in SDK (not available here): asks for a name in a dialog instead.
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes its activity in the constructor, so login() has no argument.
 */
public class PlayGamesManager extends DialogLoginManager {
    private final Activity activity;

    public PlayGamesManager(Activity activity) {
        super("PlayGames");
        this.activity = activity;
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    public void login() {
        signIn(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing to do: the stand-in answers in its dialog, not through an activity result.
    }
}
