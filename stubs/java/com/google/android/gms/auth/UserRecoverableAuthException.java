package com.google.android.gms.auth;

import android.content.Intent;

/** Stands in for Play services auth's failure that the user can resolve through a screen (see GoogleAuthUtil). */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
