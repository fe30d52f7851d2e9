package com.cyrorel.football;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
