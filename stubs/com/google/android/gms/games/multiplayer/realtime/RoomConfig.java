/*
 * Stand-in for Play Games real-time multiplayer (RoomConfig): what a room is made with: its
 * listeners, the players invited, the automatch criteria (the automatcher brings the fewest
 * players asked for) or the invitation accepted.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {

    static final String MIN_AUTOMATCH_PLAYERS = "min_automatch_players";

    final RoomUpdateListener roomUpdateListener;
    final RoomStatusUpdateListener roomStatusUpdateListener;
    final RealTimeMessageReceivedListener messageReceivedListener;
    final ArrayList<String> invitedPlayerIds;
    final Bundle autoMatchCriteria;
    final String invitationId;

    private RoomConfig(Builder builder) {
        roomUpdateListener = builder.roomUpdateListener;
        roomStatusUpdateListener = builder.roomStatusUpdateListener;
        messageReceivedListener = builder.messageReceivedListener;
        invitedPlayerIds = builder.invitedPlayerIds;
        autoMatchCriteria = builder.autoMatchCriteria;
        invitationId = builder.invitationId;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /**
     * Only the minimum is kept: the maximum and the exclusive bit mask are ignored, unlike Play
     * Games, which uses both to size and role-match the automatched players.
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        return criteria;
    }

    public static final class Builder {

        private final RoomUpdateListener roomUpdateListener;
        private RoomStatusUpdateListener roomStatusUpdateListener;
        private RealTimeMessageReceivedListener messageReceivedListener;
        private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();
        private Bundle autoMatchCriteria;
        private String invitationId;

        private Builder(RoomUpdateListener listener) {
            roomUpdateListener = listener;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            this.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
