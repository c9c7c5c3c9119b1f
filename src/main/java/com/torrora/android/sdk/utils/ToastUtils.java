package com.torrora.android.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    /**
     * A short toast; nothing when there is no context (e.g. a detached fragment).
     */
    public void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
