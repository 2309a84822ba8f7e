// Stand-in for the video SDK's object helpers (see AdController).
package com.garrobex.mobile.sdk;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
