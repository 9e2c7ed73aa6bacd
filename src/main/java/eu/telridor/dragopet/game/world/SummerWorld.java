/*
 * Supplies the summer skybox and ground textures for the shared World base. The constructor sets
 * the global season, frees the previous world's bitmap loader, loads its own loader and then calls
 * draw. Through makeDay or makeNight, draw calls back into prepareDayTextures or
 * prepareNightTextures. Each of those registers six bitmaps under fixed names in the shared min3d
 * texture manager, then points the base class's grass and sky fields at those names.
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

public class SummerWorld extends World {
    /**
     * Supplies the resource ids for every face; it must already be loaded before draw reaches the
     * prepare methods.
     */
    private final WorldBitmaps loader;

    /**
     * The loader is assigned and loaded after super returns but before draw. The World constructor
     * does not draw, so the prepare methods never see a null loader.
     */
    public SummerWorld(Scene scene, PetActivity activity, WorldDesc wd, WorldBitmaps loader, WorldBitmaps oldLoader) {
        super(scene, activity, wd);

        DPResources.season = Season.SUMMER;

        // The outgoing world's bitmaps are released before the new set is loaded, so both sets are
        // never held at once.
        oldLoader.free();

        this.loader = loader;
        this.loader.load();

        // The base draw decides day or night, which calls exactly one of the two prepare methods
        // below.
        this.draw();
    }

    /**
     * Each texture name is added only if the manager lacks it. A name registered by an earlier
     * summer world is reused, even if this loader would return a different bitmap.
     */
    @Override
    public void prepareDayTextures(Context context) {
        if (!Shared.textureManager().contains("sky_down")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayDown(), context), "sky_down", false);
        }

        if (!Shared.textureManager().contains("sky_north")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayNorth(), context), "sky_north", false);
        }

        if (!Shared.textureManager().contains("sky_south")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDaySouth(), context), "sky_south", false);
        }

        if (!Shared.textureManager().contains("sky_east")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayEast(), context), "sky_east", false);
        }

        if (!Shared.textureManager().contains("sky_west")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayWest(), context), "sky_west", false);
        }

        if (!Shared.textureManager().contains("sky_up")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdDayUp(), context), "sky_up", false);
        }

        // The down face is used as the ground plane's texture, not a skybox face. The TextureVo
        // objects refer to the manager entries by name only.
        this.grassTexDay = new TextureVo("sky_down");
        this.skyDayNorth = new TextureVo("sky_north");
        this.skyDaySouth = new TextureVo("sky_south");
        this.skyDayEast = new TextureVo("sky_east");
        this.skyDayWest = new TextureVo("sky_west");
        this.skyDayUp = new TextureVo("sky_up");
    }

    /**
     * Night textures use their own "sky_night_" names, so day and night entries can live side by
     * side in the manager. Switching modes therefore only swaps references and does not reload
     * bitmaps.
     */
    @Override
    public void prepareNightTextures(Context context) {
        if (!Shared.textureManager().contains("sky_night_down")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightDown(), context), "sky_night_down", false);
        }

        if (!Shared.textureManager().contains("sky_night_north")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightNorth(), context), "sky_night_north", false);
        }

        if (!Shared.textureManager().contains("sky_night_south")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightSouth(), context), "sky_night_south", false);
        }

        if (!Shared.textureManager().contains("sky_night_east")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightEast(), context), "sky_night_east", false);
        }

        if (!Shared.textureManager().contains("sky_night_west")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightWest(), context), "sky_night_west", false);
        }

        if (!Shared.textureManager().contains("sky_night_up")) {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(this.loader.getIdNightUp(), context), "sky_night_up", false);
        }

        // These names must match the ones registered above exactly; a mismatch would point the
        // plane and sky at a texture the manager never received.
        this.grassTexNight = new TextureVo("sky_night_down");
        this.skyNightNorth = new TextureVo("sky_night_north");
        this.skyNightSouth = new TextureVo("sky_night_south");
        this.skyNightEast = new TextureVo("sky_night_east");
        this.skyNightWest = new TextureVo("sky_night_west");
        this.skyNightUp = new TextureVo("sky_night_up");
    }
}
