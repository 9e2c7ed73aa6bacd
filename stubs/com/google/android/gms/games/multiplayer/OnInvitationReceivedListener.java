/*
 * Stand-in for Play Games multiplayer (com.google.android.gms.games.multiplayer.OnInvitationReceivedListener).
 */
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
