package eu.telridor.dragopet.arena.stats;

import android.content.Context;

import com.google.gson.JsonElement;

/**
 * Victories and losses of one arena mode, kept on the device and carried in the saved state.
 */
public interface ArenaCounters {
    void refresh(Context context);

    void addVictory();

    void addLose();

    int getVictories();

    int getLost();

    void restoreFromJson(JsonElement element);

    JsonElement getArenaStats();

    String getArenaMode();
}
