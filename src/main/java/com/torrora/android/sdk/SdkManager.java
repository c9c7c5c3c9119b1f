/*
 * Lazily creates one SdkManager holding a single SdkConfig, built with the manager and never
 * replaced, so every getSdkConfig caller shares that object.
 */
package com.torrora.android.sdk;

import com.torrora.android.sdk.model.SdkConfig;

/**
 * Holds the SDK's configuration.
 */
public class SdkManager {
    private static SdkManager instance;
    private final SdkConfig sdkConfig = new SdkConfig();

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }
}
