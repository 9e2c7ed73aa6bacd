/*
 * Stand-in for Play Games real-time multiplayer (Games.RealTimeMultiplayer): rooms of the local
 * player. A new room with automatch criteria gets its automatched peers at once and connects; the
 * players invited by id are invited (there are no other players here to answer); accepting an
 * invitation joins the inviter's room. The room events come on the main thread, as the real
 * service sends them. Sent messages are kept in their room (Room.getSentMessages).
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealTimeMultiplayer {

    public static final String ACTION_SHOW_SELECT_OPPONENTS = "com.google.android.gms.games.SHOW_SELECT_OPPONENTS";
    public static final String ACTION_SHOW_WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";
    public static final int REAL_TIME_MESSAGE_FAILED = -1;

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private final Map<String, Room> rooms = new HashMap<String, Room>();
    private int lastId;

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        client.getConnectedContext();
        return new Intent(ACTION_SHOW_SELECT_OPPONENTS).putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        client.getConnectedContext();
        return new Intent(ACTION_SHOW_WAITING_ROOM).putExtra("room_id", room.getRoomId())
                .putExtra("min_participants_to_start", minParticipantsToStart);
    }

    public void create(GoogleApiClient client, RoomConfig config) {
        Room room = newRoom(client, config);
        List<String> invited = new ArrayList<String>();
        for (String playerId : config.invitedPlayerIds) {
            invited.add(addParticipant(room, playerId, playerId, Participant.STATUS_INVITED));
        }
        // Only the minimum count is read, and that many peers join at once; the real service
        // matches other players over time, up to the maximum.
        int automatched = config.autoMatchCriteria == null ? 0 : config.autoMatchCriteria.getInt(RoomConfig.MIN_AUTOMATCH_PLAYERS);
        List<String> peers = new ArrayList<String>();
        for (int i = 0; i < automatched; i++) {
            peers.add(addParticipant(room, "automatched_" + (++lastId), "Automatched player", Participant.STATUS_JOINED));
        }
        open(room, true, invited, automatched > 0, peers);
    }

    public void join(GoogleApiClient client, RoomConfig config) {
        Room room = newRoom(client, config);
        List<String> peers = new ArrayList<String>();
        // Accepting builds a new room with a made-up inviter peer, where the real service joins
        // the room the invitation belongs to.
        peers.add(addParticipant(room, "inviter_" + config.invitationId, "Inviting player", Participant.STATUS_JOINED));
        open(room, false, new ArrayList<String>(), false, peers);
    }

    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        client.getConnectedContext();
        rooms.remove(roomId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
                }
            }
        });
    }

    public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] messageData,
            String roomId, final String recipientParticipantId) {
        if (!keep(client, messageData, roomId, recipientParticipantId)) {
            return REAL_TIME_MESSAGE_FAILED;
        }
        final int tokenId = ++lastId;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Every accepted reliable message reports STATUS_OK, though no peer ever
                    // receives it; the real service reports a failure status when delivery fails.
                    callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, tokenId, recipientParticipantId);
                }
            }
        });
        return tokenId;
    }

    public int sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
        return keep(client, messageData, roomId, recipientParticipantId) ? GamesStatusCodes.STATUS_OK : REAL_TIME_MESSAGE_FAILED;
    }

    /** A room the local player is in, or null. */
    public Room getRoom(String roomId) {
        return rooms.get(roomId);
    }

    private boolean keep(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
        Room room = rooms.get(roomId);
        if (room == null || !room.participantIdsByPlayer.containsValue(recipientParticipantId)) {
            return false;
        }
        String sender = room.getParticipantId(Games.Players.getCurrentPlayerId(client));
        room.sentMessages.add(new RealTimeMessage(sender, messageData));
        return true;
    }

    private Room newRoom(GoogleApiClient client, RoomConfig config) {
        Room room = new Room("room_" + (++lastId), config);
        addParticipant(room, Games.Players.getCurrentPlayerId(client), "Local player", Participant.STATUS_JOINED);
        rooms.put(room.getRoomId(), room);
        return room;
    }

    private static String addParticipant(Room room, String playerId, String displayName, int status) {
        String participantId = "p_" + (room.participants.size() + 1);
        room.participants.add(new Participant(participantId, displayName, status));
        room.participantIdsByPlayer.put(playerId, participantId);
        return participantId;
    }

    /** The room's events: the room is made, then it connects once no invited player is still awaited. */
    private static void open(final Room room, final boolean created, final List<String> invited, final boolean autoMatching,
            final List<String> peers) {
        post(new Runnable() {
            @Override
            public void run() {
                RoomUpdateListener update = room.config.roomUpdateListener;
                RoomStatusUpdateListener status = room.config.roomStatusUpdateListener;
                if (created) {
                    update.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
                } else {
                    update.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
                }
                if (status != null && !invited.isEmpty()) {
                    status.onPeerInvitedToRoom(room, invited);
                }
                if (status != null && autoMatching) {
                    status.onRoomAutoMatching(room);
                }
                // A room with any invited player never connects, even with automatched peers,
                // since no invitee ever joins; a real room connects once enough have joined.
                if (!invited.isEmpty() || peers.isEmpty()) {
                    return;
                }
                if (status != null) {
                    status.onPeerJoined(room, peers);
                    status.onRoomConnecting(room);
                    status.onConnectedToRoom(room);
                    status.onPeersConnected(room, peers);
                    for (String peer : peers) {
                        status.onP2PConnected(peer);
                    }
                }
                update.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
