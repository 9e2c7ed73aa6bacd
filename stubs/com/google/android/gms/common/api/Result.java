/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.Result): the result of a
 * call to the service.
 */
package com.google.android.gms.common.api;

public interface Result {
}
