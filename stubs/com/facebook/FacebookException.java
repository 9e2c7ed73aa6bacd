/*
 * Stand-in for the Facebook SDK 3 (com.facebook), which can't be had here: a local sign-in
 * service with one local user. Only the members the app calls.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
