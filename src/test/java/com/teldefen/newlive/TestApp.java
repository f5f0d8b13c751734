package com.teldefen.newlive;

import com.facebook.soloader.SoLoader;
import com.torletro.utils.http.HostSetting;

/**
 * The application Robolectric builds in place of App (its Test-prefixed name): the JVM has no native
 * library directory for SoLoader to scan, so SoLoader is put in its test mode before App.onCreate runs.
 * Tests talk to this machine only: until a test points the server setting at its stand-in server,
 * the requests App.onCreate starts go to a closed port on 127.0.0.1.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        if (System.getProperty(HostSetting.PROPERTY) == null) System.setProperty(HostSetting.PROPERTY, "127.0.0.1:9");
        super.onCreate();
    }
}
