/*
 * Stand-in for Play Games real-time multiplayer (RealTimeMessageReceivedListener).
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
