package com.game.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The game's analytics client. The analytics service is not part of this build, so each event is
 * one JSON line ("event", "uid", then the event's fields) written to android.util.Log with tag
 * "AnalyticsTracker" and handed to the StatusListener as the status string.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private Context context;
    private StatusListener listener;
    private String uid = "";

    public interface StatusListener {
        void onStatus(String status);
    }

    /**
     * Keeps the application context.
     */
    public void init(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * The uid is put into every later event; before this it is "".
     */
    public void setUserId(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public void onResume(Activity activity) {
        send(event("resume"));
    }

    public void onPause(Activity activity) {
        send(event("pause"));
    }

    public void trackRole(String serverId, String roleId, String platform, String trackInfo) {
        JsonBuilder builder = event("role");
        builder.put("serverId", serverId);
        builder.put("roleId", roleId);
        builder.put("platform", platform);
        builder.put("trackInfo", trackInfo);
        send(builder);
    }

    public void trackScene(String scene) {
        JsonBuilder builder = event("scene");
        builder.put("scene", scene);
        send(builder);
    }

    private JsonBuilder event(String name) {
        JsonBuilder builder = new JsonBuilder();
        builder.put("event", name);
        builder.put("uid", uid);
        return builder;
    }

    private void send(JsonBuilder builder) {
        String line = builder.toJsonString();
        Log.i(TAG, line);
        if (listener != null) {
            listener.onStatus(line);
        }
    }
}
