/*
 * Supplies the winter skybox and ground textures for the shared World base. It follows the same
 * order as the summer variant: set the global season to winter, free the previous loader, load
 * this one, then draw. draw picks day or night and calls back into the matching prepare method.
 * Every texture name carries a "winter_" prefix, so winter entries never collide with summer ones
 * in the shared texture manager, and a later switch back to summer finds its own entries instead
 * of these.
 */
package eu.telridor.dragopet.game.world;

import android.content.Context;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.game.world.loaders.WorldBitmaps;

import min3d.Shared;
import min3d.core.Scene;
import min3d.vos.TextureVo;

public class WinterWorld extends World {
    /**
     * Only the prepare methods below read this loader, and only after the constructor has loaded
     * it.
     */
    private final WorldBitmaps loader;

    /**
     * super runs first and only builds the camera and decorators. Drawing waits until the loader
     * below is ready.
     */
    public WinterWorld(Scene scene, PetActivity activity, WorldDesc desc, WorldBitmaps loader, WorldBitmaps oldLoader) {
        super(scene, activity, desc);

        DPResources.season = Season.WINTER;

        // The previous world's bitmaps are freed before this world's are loaded, keeping only one
        // seasonal set resident.
        oldLoader.free();

        this.loader = loader;
        this.loader.load();

        // Within draw, either makeDay or makeNight calls one of the methods below, so only that
        // half of the textures is registered at first.
        this.draw();
    }

    /**
     * The contains checks make this method idempotent: calling it again after a night-to-day
     * switch adds nothing and only rebuilds the TextureVo references.
     */
    @Override
    public void prepareDayTextures(Context context) {
        if (!Shared.textureManager().contains("winter_sky_down")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayDown(), context), "winter_sky_down", false);
        }

        if (!Shared.textureManager().contains("winter_sky_north")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayNorth(), context), "winter_sky_north", false);
        }

        if (!Shared.textureManager().contains("winter_sky_south")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDaySouth(), context), "winter_sky_south", false);
        }

        if (!Shared.textureManager().contains("winter_sky_east")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayEast(), context), "winter_sky_east", false);
        }

        if (!Shared.textureManager().contains("winter_sky_west")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayWest(), context), "winter_sky_west", false);
        }

        if (!Shared.textureManager().contains("winter_sky_up")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayUp(), context), "winter_sky_up", false);
        }

        // The "down" image becomes the ground texture; the other five feed the skybox faces in
        // World.
        this.grassTexDay = new TextureVo("winter_sky_down");
        this.skyDayNorth = new TextureVo("winter_sky_north");
        this.skyDaySouth = new TextureVo("winter_sky_south");
        this.skyDayEast = new TextureVo("winter_sky_east");
        this.skyDayWest = new TextureVo("winter_sky_west");
        this.skyDayUp = new TextureVo("winter_sky_up");
    }

    /**
     * Reached the first time the world turns to night, or straight from draw when the configured
     * night time already applies.
     */
    @Override
    public void prepareNightTextures(Context context) {
        if (!Shared.textureManager().contains("winter_sky_night_down")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightDown(), context), "winter_sky_night_down", false);
        }

        if (!Shared.textureManager().contains("winter_sky_night_north")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightNorth(), context), "winter_sky_night_north", false);
        }

        if (!Shared.textureManager().contains("winter_sky_night_south")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightSouth(), context), "winter_sky_night_south", false);
        }

        if (!Shared.textureManager().contains("winter_sky_night_east")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightEast(), context), "winter_sky_night_east", false);
        }

        if (!Shared.textureManager().contains("winter_sky_night_west")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightWest(), context), "winter_sky_night_west", false);
        }

        if (!Shared.textureManager().contains("winter_sky_night_up")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightUp(), context), "winter_sky_night_up", false);
        }

        // Names must equal the keys registered above, or the plane and sky would reference a
        // missing texture.
        this.grassTexNight = new TextureVo("winter_sky_night_down");
        this.skyNightNorth = new TextureVo("winter_sky_night_north");
        this.skyNightSouth = new TextureVo("winter_sky_night_south");
        this.skyNightEast = new TextureVo("winter_sky_night_east");
        this.skyNightWest = new TextureVo("winter_sky_night_west");
        this.skyNightUp = new TextureVo("winter_sky_night_up");
    }
}
