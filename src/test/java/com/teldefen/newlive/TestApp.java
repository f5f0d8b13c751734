package com.teldefen.newlive;

import com.facebook.soloader.SoLoader;
import com.torletro.utils.http.HostSetting;

/**
 * The application Robolectric builds in place of App (its Test-prefixed name): the JVM has no native
 * library directory for SoLoader to scan, so SoLoader is put in its test mode before App.onCreate runs.
 * A test that starts no stand-in server still keeps every address the code names on this machine: the
 * server setting then points at a closed local port.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Must come before super.onCreate, because App.onCreate starts Fresco, which uses
        // SoLoader.
        SoLoader.setInTestMode();
        // Only when unset, so an address given from outside is kept.
        if (System.getProperty(HostSetting.PROPERTY) == null) {
            System.setProperty(HostSetting.PROPERTY, "127.0.0.1:1");
        }
        super.onCreate();
    }
}
