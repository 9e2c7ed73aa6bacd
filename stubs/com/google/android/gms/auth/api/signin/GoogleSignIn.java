/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn): sign-in as the
 * one local player. A player who signed in once stays signed in (kept in the app's preferences)
 * until signing out, for this API and for the older GoogleApiClient one alike.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Status codes of the sign-in: a sign-in screen is needed; the player left the sign-in screen. */
    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_CANCELLED = 12501;

    private static final String PREFS = "com.google.android.gms.stand-in.signin";
    private static final String KEY_SIGNED_IN = "signedIn";
    private static Context context;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        context = activity.getApplicationContext();
        return new GoogleSignInClient(activity);
    }

    /** The sign-in screen answers with data when the player signed in, with none when backed out. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        return Tasks.forResult(signIn(context));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return prefs(context).getBoolean(KEY_SIGNED_IN, false) ? new GoogleSignInAccount() : null;
    }

    /** The local player signs in; the older API's sign-in needs no screen for it. */
    public static GoogleSignInAccount signIn(Context context) {
        prefs(context).edit().putBoolean(KEY_SIGNED_IN, true).apply();
        return new GoogleSignInAccount();
    }

    static void signOut(Context context) {
        prefs(context).edit().remove(KEY_SIGNED_IN).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
