package com.torrora.android.sdk;

import java.util.List;

/**
 * Gives the SDK the game's server list when init asks for it. An empty list fails init.
 */
public interface SDKServersCallback {
    List<String> getServers();
}
