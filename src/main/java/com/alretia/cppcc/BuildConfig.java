package com.alretia.cppcc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
