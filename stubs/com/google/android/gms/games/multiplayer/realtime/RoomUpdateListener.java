/*
 * Stand-in for Play Games real-time multiplayer (RoomUpdateListener): the outcome of creating,
 * joining, connecting and leaving a room.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
    void onRoomCreated(int statusCode, Room room);

    void onJoinedRoom(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    void onRoomConnected(int statusCode, Room room);
}
