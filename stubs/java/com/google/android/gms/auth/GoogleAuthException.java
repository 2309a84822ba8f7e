package com.google.android.gms.auth;

/** Stands in for Play services auth's sign-in failure (see GoogleAuthUtil). */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
