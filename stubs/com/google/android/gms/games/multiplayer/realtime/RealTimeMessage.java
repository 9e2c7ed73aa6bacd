/*
 * Stand-in for Play Games real-time multiplayer
 * (com.google.android.gms.games.multiplayer.realtime.RealTimeMessage): a message between the
 * participants of a room.
 */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {

    private final String senderParticipantId;
    private final byte[] messageData;

    public RealTimeMessage(String senderParticipantId, byte[] messageData) {
        this.senderParticipantId = senderParticipantId;
        this.messageData = messageData.clone();
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }

    public byte[] getMessageData() {
        return messageData.clone();
    }
}
