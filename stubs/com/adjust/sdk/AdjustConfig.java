// Stand-in for the Adjust attribution SDK (not served as a jar): the settings Adjust.onCreate reads.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    OnAttributionChangedListener listener;

    public AdjustConfig(Context context, String appToken, String environment) {
        // Context, app token and environment are not needed by the stand-in.
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.listener = listener;
    }
}
