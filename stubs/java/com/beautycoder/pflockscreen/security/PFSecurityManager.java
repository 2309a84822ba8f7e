// Stand-in for PFLockScreen's security manager (com.github.thealeksandr:PFLockScreen-Android,
// served from JitPack only, not here). The library encodes pin codes with a key of its own; this
// stand-in keeps that key in the app's private preferences "pf_lockscreen" (the Android key store
// is not there under a test host), and deleting it makes every encoded pin code void.
package com.beautycoder.pflockscreen.security;

import android.app.Application;
import android.content.Context;

import com.beautycoder.pflockscreen.security.callbacks.PFPinCodeHelperCallback;

public class PFSecurityManager {
    public static final String PREFERENCES = "pf_lockscreen";
    public static final String KEY = "pin_code_key";

    private static PFSecurityManager instance;
    private final PinCodeHelper pinCodeHelper = new PinCodeHelper();

    public static synchronized PFSecurityManager getInstance() {
        if (instance == null) {
            instance = new PFSecurityManager();
        }
        return instance;
    }

    public PinCodeHelper getPinCodeHelper() {
        return pinCodeHelper;
    }

    public static class PinCodeHelper {
        /** Forgets the key; answers true. */
        public void delete(PFPinCodeHelperCallback<Boolean> callback) {
            application().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY).apply();
            if (callback != null) {
                callback.onResult(new PFResult<>(true));
            }
        }
    }

    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
