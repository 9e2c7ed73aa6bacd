/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInAccount): the
 * account of the one local player. Each sign-in hands out a new instance, as the real service does.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    GoogleSignInAccount() {
    }

    public String getId() {
        return "local";
    }
}
