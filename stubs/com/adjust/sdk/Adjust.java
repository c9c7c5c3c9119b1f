// Stand-in for the Adjust attribution SDK (not served as a jar): every install is organic.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustAttribution attribution;

    /**
     * Posts to the main looper an attribution with network "Organic" (an install with no ad
     * click), keeps it for getAttribution() and calls the config's listener, if any.
     */
    public static void onCreate(final AdjustConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdjustAttribution organic = new AdjustAttribution();
                organic.network = "Organic";
                attribution = organic;
                if (config.listener != null) {
                    config.listener.onAttributionChanged(organic);
                }
            }
        });
    }

    /**
     * Null until the attribution posted by onCreate has run.
     */
    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
