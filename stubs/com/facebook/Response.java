/*
 * Stand-in for the Facebook SDK 3 (com.facebook.Response): the outcome of a Request.
 */
package com.facebook;

public class Response {
}
