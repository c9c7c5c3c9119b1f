// Stand-in for the Adjust attribution SDK (not served as a jar): the attribution listener.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
