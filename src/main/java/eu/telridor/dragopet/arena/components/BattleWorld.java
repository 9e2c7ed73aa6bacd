/*
 * Builds the arena's static surroundings in a min3d scene: a textured sky box and a flat ground
 * square of the same size. draw first runs the bitmap loader, then registers the six face images
 * in the shared texture manager under fixed ids. Only after that does it create the ground and sky
 * box, which refer to those ids. Textures already registered are kept, so drawing again reuses
 * them instead of adding the bitmaps twice.
 */
package eu.telridor.dragopet.arena.components;

import android.app.Activity;
import android.content.Context;

import eu.telridor.dragopet.DragoApp;

import min3d.Shared;
import min3d.core.Object3dContainer;
import min3d.core.Scene;
import min3d.objectPrimitives.Rectangle;
import min3d.objectPrimitives.SkyBox;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

public class BattleWorld
{
    /**
     * Asset paths of the six face images, fetched through DragoApp.bitmapManager with the
     * application context.
     */
    protected static final String TEXTURE_ID_UP = "gfx/textures/arena/up.png";
    protected static final String TEXTURE_ID_DOWN = "gfx/textures/arena/down.png";
    protected static final String TEXTURE_ID_EAST = "gfx/textures/arena/east.png";
    protected static final String TEXTURE_ID_WEST = "gfx/textures/arena/west.png";
    protected static final String TEXTURE_ID_SOUTH = "gfx/textures/arena/south.png";
    protected static final String TEXTURE_ID_NORTH = "gfx/textures/arena/north.png";
    /**
     * Used for both the sky box and the ground, so the ground matches the sky box footprint of 75
     * by 75.
     */
    private static final float SKYBOX_SIZE = 75f;
    protected Object3dContainer grassPlane = null;
    protected SkyBox skyBox = null;
    protected TextureVo skyDown = null;
    protected TextureVo skyNorth = null;
    protected TextureVo skySouth = null;
    protected TextureVo skyEast = null;
    protected TextureVo skyWest = null;
    protected TextureVo skyUp = null;
    protected Scene gameScene = null;
    /**
     * Holds the application context, not the activity, for bitmap loading.
     */
    protected Context context = null;
    private final BattleWorldBitmapsLoader bitmapsLoader;

    public BattleWorld(Scene scene, Activity activity, BattleWorldBitmapsLoader bitmapsLoader)
    {
        gameScene = scene;
        this.bitmapsLoader = bitmapsLoader;
        context = activity.getApplicationContext();
    }

    public void draw()
    {
        // Order matters: the texture ids must be registered before createSurface and createSkyBox
        // build TextureVo references to them.
        prepareTextures();
        createSurface();
        createSkyBox();
    }

    private void prepareTextures()
    {
    	bitmapsLoader.load();
    	
        // Each id is added only when the shared manager does not have it yet, so a second draw
        // adds nothing.
        if (!Shared.textureManager().contains("arena_sky_up"))
        {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(TEXTURE_ID_UP, context), "arena_sky_up");
        }

        if (!Shared.textureManager().contains("arena_sky_down"))
        {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(TEXTURE_ID_DOWN, context), "arena_sky_down");
        }

        if (!Shared.textureManager().contains("arena_sky_east"))
        {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(TEXTURE_ID_EAST, context), "arena_sky_east");
        }

        if (!Shared.textureManager().contains("arena_sky_west"))
        {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(TEXTURE_ID_WEST, context), "arena_sky_west");
        }

        if (!Shared.textureManager().contains("arena_sky_south"))
        {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(TEXTURE_ID_SOUTH, context), "arena_sky_south");
        }

        if (!Shared.textureManager().contains("arena_sky_north"))
        {
            Shared.textureManager().addTextureId(DragoApp.bitmapManager.getBitmap(TEXTURE_ID_NORTH, context), "arena_sky_north");
        }

        // These value objects only name the registered ids. skyDown is used by the ground, and the
        // rest go to the sky box faces.
        skyDown = new TextureVo("arena_sky_down");
        skyNorth = new TextureVo("arena_sky_north");
        skySouth = new TextureVo("arena_sky_south");
        skyEast = new TextureVo("arena_sky_east");
        skyWest = new TextureVo("arena_sky_west");
        skyUp = new TextureVo("arena_sky_up");
    }

    private void createSurface()
    {
        // A single-segment square with a default Color4, rotated 90 degrees about x to lie flat at
        // height 0. Normals and lighting are off, so the texture is drawn unshaded.
        grassPlane = new Rectangle(SKYBOX_SIZE, SKYBOX_SIZE, 1, 1, new Color4());
        grassPlane.position().y = 0.0f;
        grassPlane.rotation().x = 90.0f;
        grassPlane.normalsEnabled(false);
        grassPlane.lightingEnabled(false);
        gameScene.addChild(grassPlane);
        // The down image goes on this ground plane rather than on a sky box face.
        grassPlane.textures().add(skyDown);
    }

    private void createSkyBox()
    {
        skyBox = new SkyBox(SKYBOX_SIZE, 1);
        skyBox.lightingEnabled(false);
        skyBox.normalsEnabled(false);
        gameScene.addChild(skyBox);
        // The North and South faces take each other's images, while East, West and Up keep their
        // own. The Down face is left as the sky box creates it.
        skyBox.replaceTexture(SkyBox.Face.North, skySouth);
        skyBox.replaceTexture(SkyBox.Face.South, skyNorth);
        skyBox.replaceTexture(SkyBox.Face.East, skyEast);
        skyBox.replaceTexture(SkyBox.Face.West, skyWest);
        skyBox.replaceTexture(SkyBox.Face.Up, skyUp);
    }
}
