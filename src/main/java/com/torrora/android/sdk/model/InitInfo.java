package com.torrora.android.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the SDK server answers to init. loginTypes holds the codes of the offered login types
 * (see LoginManager.setInitInfo); it is empty, never null, before init.
 */
public class InitInfo {
    public List<String> loginTypes = new ArrayList<>();
}
