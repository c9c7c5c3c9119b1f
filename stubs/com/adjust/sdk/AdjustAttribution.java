// Stand-in for the Adjust attribution SDK (not served as a jar): where an install came from.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
}
