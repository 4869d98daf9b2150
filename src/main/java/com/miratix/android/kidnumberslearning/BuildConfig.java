package com.miratix.android.kidnumberslearning;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
