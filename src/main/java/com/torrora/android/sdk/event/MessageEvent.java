package com.torrora.android.sdk.event;

/**
 * An EventBus message naming an action, e.g. "action.login_failed".
 */
public class MessageEvent {
    public final String action;

    public MessageEvent(String action) {
        this.action = action;
    }
}
