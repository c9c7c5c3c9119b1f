// Stand-in for the providers' sign-in SDKs (not available here): the base of every *Manager stand-in.
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import java.util.Locale;
import java.util.UUID;

/**
 * Signs in by asking for a name in an AlertDialog instead of calling the provider. OK with a name
 * succeeds with openId "provider_name" and random tokens, OK with an empty name fails, Cancel (or
 * back) cancels.
 */
abstract class DialogLoginManager {
    private final String provider;
    protected LoginListener listener;

    DialogLoginManager(String provider) {
        this.provider = provider;
    }

    protected void signIn(Activity activity) {
        LoginListener listener = this.listener;
        String openType = provider.toLowerCase(Locale.ROOT);
        EditText nameField = new EditText(activity);
        nameField.setSingleLine(true);
        nameField.setHint("Name");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in with " + provider)
                .setView(nameField)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = nameField.getText().toString().trim();
                    if (name.isEmpty()) {
                        listener.onLoginError(provider + " sign-in failed: no name");
                    } else {
                        listener.onLoginSuccess(openType + "_" + name, name, UUID.randomUUID().toString(),
                                UUID.randomUUID().toString(), openType);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onLoginCancel())
                .setOnCancelListener(dialog -> listener.onLoginCancel())
                .show();
    }
}
