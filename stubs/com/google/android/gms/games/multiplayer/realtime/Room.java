/*
 * Stand-in for Play Games real-time multiplayer (com.google.android.gms.games.multiplayer.realtime.Room):
 * a room and its participants. It keeps the messages the local player sends in it, and a peer's
 * message handed to receive() reaches the room's message listener on the main thread.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {

    private final String roomId;
    final RoomConfig config;
    final ArrayList<Participant> participants = new ArrayList<Participant>();
    final Map<String, String> participantIdsByPlayer = new HashMap<String, String>();
    final List<RealTimeMessage> sentMessages = new ArrayList<RealTimeMessage>();

    Room(String roomId, RoomConfig config) {
        this.roomId = roomId;
        this.config = config;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<Participant>(participants);
    }

    public String getParticipantId(String playerId) {
        return participantIdsByPlayer.get(playerId);
    }

    /** The messages sent in this room so far, oldest first. */
    public List<RealTimeMessage> getSentMessages() {
        return new ArrayList<RealTimeMessage>(sentMessages);
    }

    public void receive(String senderParticipantId, byte[] data) {
        final RealTimeMessage message = new RealTimeMessage(senderParticipantId, data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.messageReceivedListener != null) {
                    config.messageReceivedListener.onRealTimeMessageReceived(message);
                }
            }
        });
    }
}
