/*
 * Stand-in for Play Games multiplayer (com.google.android.gms.games.multiplayer.Participant): a
 * player in a room, with the state of that player in it.
 */
package com.google.android.gms.games.multiplayer;

public class Participant {

    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;

    private final String participantId;
    private final String displayName;
    private final int status;

    public Participant(String participantId, String displayName, int status) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.status = status;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getStatus() {
        return status;
    }
}
