/*
 * Translates a numeric scope code into its name text: 0 gives UNLIMITED, 2 gives DEVICE, and 1
 * gives the package name reported by the DalsariaAdManager singleton, read at call time. A null
 * code or any other number yields null.
 */
package com.dalsaria.euthenia.provider.database;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

public final class ScopeNames {

    public static final int SCOPE_UNLIMITED = 0;
    public static final int SCOPE_PACKAGE = 1;
    public static final int SCOPE_DEVICE = 2;

    public static final String UNLIMITED_LABEL = "UNLIMITED";
    public static final String DEVICE_LABEL = "DEVICE";

    public static String toScopeName(Integer scope) {
        if (scope == null) {
            return null;
        }
        switch (scope) {
            case SCOPE_UNLIMITED:
                return UNLIMITED_LABEL;
            case SCOPE_PACKAGE:
                return DalsariaAdManager.getInstance().getPackageName();
            case SCOPE_DEVICE:
                return DEVICE_LABEL;
            default:
                return null;
        }
    }
}
