/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.Scope): an OAuth scope the
 * sign-in asks for.
 */
package com.google.android.gms.common.api;

public class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
