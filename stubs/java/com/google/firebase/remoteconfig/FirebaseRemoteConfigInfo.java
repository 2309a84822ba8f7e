// Stand-in for Firebase Remote Config's info (see FirebaseRemoteConfig).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    /** -1: no fetch has completed. */
    public long getFetchTimeMillis() {
        return -1L;
    }
}
