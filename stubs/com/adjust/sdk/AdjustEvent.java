// Stand-in for the Adjust attribution SDK (not served as a jar): an event to track by its token.
package com.adjust.sdk;

public class AdjustEvent {
    String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
