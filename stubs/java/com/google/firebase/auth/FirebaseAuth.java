// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): the
// anonymous sign-in succeeds at once with a user id made on this device; no sign-in server.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final String uid = UUID.randomUUID().toString();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.forResult(new AuthResult() {
            @Override
            public String toString() {
                return "AuthResult(anonymous " + uid + ")";
            }
        });
    }
}
