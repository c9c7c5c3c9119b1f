package com.torrora.android.sdk.login;

/**
 * Login state shared by the login screen. While cancelled is set, the presenter drops login
 * results that still arrive.
 */
public enum LoginStateHolder {
    Instance;

    public boolean cancelled;

    public void reset() {
        cancelled = false;
    }
}
