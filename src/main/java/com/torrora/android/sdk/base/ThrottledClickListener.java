package com.torrora.android.sdk.base;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when at least one second has passed since the last click it passed.
 */
public class ThrottledClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 1000;

    private final View.OnClickListener listener;
    // One interval in the past, so the first click passes even while the clock is still near 0.
    private long lastClickTime = -INTERVAL_MS;

    public ThrottledClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
