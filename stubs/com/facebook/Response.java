/*
 * Stand-in for the Facebook SDK 3 (com.facebook.Response): the outcome of a Request.
 */
package com.facebook;

public class Response {
    private final FacebookException error;

    Response(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
