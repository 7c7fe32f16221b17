package com.fenvizo.ddpzforb;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
