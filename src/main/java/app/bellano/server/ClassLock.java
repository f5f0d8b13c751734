/*
 * get returns null while holding the class monitor.
 */
package app.bellano.server;

import java.util.HashMap;

public class ClassLock {

    static {
        new HashMap<>();
    }

    public static String get() {
        synchronized (ClassLock.class) {
            return null;
        }
    }
}
