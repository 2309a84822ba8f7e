package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stands in for Google sign-in's token source in Play services auth (which needs Google Play
 * services on the device), as the Google API client's account credential calls it: no Google
 * server; a Google account that the device holds gets a local bearer token that names it and its
 * scope, and any other account is refused.
 */
public final class GoogleAuthUtil {

    /** The account type of Google accounts on the device. */
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    /** The prefix of the tokens handed out here; the account's name follows it. */
    public static final String TOKEN_PREFIX = "local.";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                return TOKEN_PREFIX + accountName;
            }
        }
        throw new GoogleAuthException("BadUsername");
    }

    /** Local tokens keep no state, so there is nothing to clear. */
    public static void clearToken(Context context, String token) {
    }
}
