/*
 * Stand-in for the Facebook SDK 3 (com.facebook.model.GraphUser): the signed-in user.
 */
package com.facebook.model;

public interface GraphUser {

    /** The one user of the local sign-in service. */
    GraphUser LOCAL = new GraphUser() {
        @Override
        public String getId() {
            return "local";
        }

        @Override
        public String getName() {
            return "Local player";
        }
    };

    String getId();

    String getName();
}
