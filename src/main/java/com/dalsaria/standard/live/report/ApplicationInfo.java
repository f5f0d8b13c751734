package com.dalsaria.standard.live.report;

import java.util.Random;

/**
 * Report helpers tied to the application: a random mix of letters and digits that makes a boot
 * report's id unique.
 */
public class ApplicationInfo {
    private static final ApplicationInfo INSTANCE = new ApplicationInfo();
    private final Random random = new Random();

    public static ApplicationInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Each of the 62 characters is equally likely; length 0 gives an empty string, and a negative
     * length throws when the builder is created.
     */
    public String getCharAndNum(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
