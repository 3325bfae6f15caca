package com.ixravia.fitnesstracker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
