package com.teldefen.newlive;

/** The build's constants, as the Android build would write them for this application. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.teldefen.Wihome_videoplayer3";
}
