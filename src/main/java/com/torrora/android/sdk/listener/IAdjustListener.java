package com.torrora.android.sdk.listener;

import com.adjust.sdk.AdjustAttribution;

/**
 * Receives every attribution Adjust reports after QuickGameManager.onCreate.
 */
public interface IAdjustListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
