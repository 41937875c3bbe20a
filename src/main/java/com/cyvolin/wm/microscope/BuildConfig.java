package com.cyvolin.wm.microscope;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
