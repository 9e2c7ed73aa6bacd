package eu.telridor.dragopet.game.world.loaders;

/**
 * The sky and ground bitmaps of one season: load registers them in the bitmap manager, free drops
 * them, and each getter returns the key of one face for day or night.
 */
public interface WorldBitmaps {

    void load();

    void free();

    String getIdDayDown();

    String getIdDayEast();

    String getIdDayNorth();

    String getIdDaySouth();

    String getIdDayUp();

    String getIdDayWest();

    String getIdNightDown();

    String getIdNightEast();

    String getIdNightNorth();

    String getIdNightSouth();

    String getIdNightUp();

    String getIdNightWest();
}
