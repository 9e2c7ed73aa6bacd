/*
 * Builds the shared 3D scenery for a seasonal world: a skybox and a flat ground plane added to the
 * scene, textured for day or night, plus decorators. Subclasses load their bitmaps in their
 * constructor and then call draw. draw creates the geometry, chooses day or night from the user's
 * night-time setting, and runs each decorator. Later switches go through setDayMode, which only
 * raises a request flag. A caller reads the flag and calls makeDay or makeNight. Those methods
 * fill the texture fields through the subclass hooks, record the mode in the global
 * DPResources.dayMode, apply the textures and clear both flags.
 */
package eu.telridor.dragopet.game.world;

import android.content.Context;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.game.core.camera.CameraWrapper;
import eu.telridor.dragopet.game.world.decorators.DecorationsDecorator;
import eu.telridor.dragopet.game.world.decorators.EnvironmentDecorator;
import eu.telridor.dragopet.game.world.decorators.HalloweenDecorator;
import eu.telridor.dragopet.game.world.decorators.WorldDecorator;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dutils.tools.Common;

import java.util.ArrayList;
import java.util.List;

import min3d.core.Object3dContainer;
import min3d.core.Scene;
import min3d.objectPrimitives.Rectangle;
import min3d.objectPrimitives.SkyBox;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

public abstract class World {
    /**
     * Used both as the skybox size and as each side of the square ground plane, so the ground
     * fills the box.
     */
    private static final float WORLD_PLANE_SIZE = 230f;

    public static final float COORD_ROCK_1_X = 26;
    public static final float COORD_ROCK_1_Z = 10;

    public static final float SHIFT = 9.5f;

    /**
     * UNKNOWN is only a starting value in setDayMode and is never assigned to it.
     */
    public enum DayMode {
        DAY, NIGHT, UNKNOWN
    }

    protected WorldDesc worldDescription = null;
    protected Object3dContainer grassPlane = null;
    protected SkyBox skyBox = null;

    protected TextureVo grassTexDay = null;
    protected TextureVo grassTexNight = null;

    protected TextureVo skyDayNorth = null;
    protected TextureVo skyDaySouth = null;
    protected TextureVo skyDayEast = null;
    protected TextureVo skyDayWest = null;
    protected TextureVo skyDayUp = null;

    protected TextureVo skyNightNorth = null;
    protected TextureVo skyNightSouth = null;
    protected TextureVo skyNightEast = null;
    protected TextureVo skyNightWest = null;
    protected TextureVo skyNightUp = null;

    protected CameraWrapper camera;
    protected Scene gameScene = null;

    /**
     * Pending mode changes, set by setDayMode and cleared by resetRequests, makeDay or makeNight.
     */
    protected boolean requestChangeToDay = false;
    protected boolean requestChangeToNight = false;

    /**
     * Run in insertion order by draw after the sky and ground exist.
     */
    private final List<WorldDecorator> decorators = new ArrayList<>();
    protected final Context context;

    /**
     * Does not draw. The subclass must call draw itself once its textures can be prepared.
     */
    public World(final Scene scene, final PetActivity activity, final WorldDesc wd) {
        this.context = activity.getApplicationContext();
        this.gameScene = scene;

        this.camera = new CameraWrapper(scene.camera(), DPSettGame.getDragonStadium(activity));

        this.worldDescription = wd;

        this.decorators.add(new EnvironmentDecorator(wd));
        this.decorators.add(new HalloweenDecorator(wd));
        this.decorators.add(new DecorationsDecorator(wd));
    }

    /**
     * The plane and skybox must exist before makeDay or makeNight, because both apply textures to
     * them directly.
     */
    protected void draw() {
        this.createSkyBox();
        this.createGrassPlane();
        if (SleepTime.isNight(new SleepTime(DPSettUser.getNightTime(this.context)))) {
            this.makeNight();
            this.resetRequests();
        } else {
            this.makeDay();
            this.resetRequests();
        }
        // Null entries are skipped rather than aborting the rest of the decoration pass.
        for (final WorldDecorator decorator : decorators) {
            if (Common.isNull(decorator)) continue;
            decorator.decorate(context, gameScene);
        }
    }

    protected abstract void prepareDayTextures(final Context context);

    protected abstract void prepareNightTextures(final Context context);

    public void resetRequests() {
        this.requestChangeToDay = false;
        this.requestChangeToNight = false;
    }

    public boolean requestChangeToDay() {
        return this.requestChangeToDay;
    }

    public boolean requestChangeToNight() {
        return this.requestChangeToNight;
    }

    public void setRequestChangeToDay(final boolean t) {
        this.requestChangeToDay = t;
    }

    public void setRequestChangeToNight(final boolean t) {
        this.requestChangeToNight = t;
    }

    /**
     * The day texture fields are filled by prepareDayTextures before the plane and skybox read
     * them. Reversing the order would apply null or stale textures.
     */
    public void makeDay() {
        this.prepareDayTextures(this.context);
        DPResources.dayMode = DayMode.DAY;

        this.createDayGrassPlane();
        this.createDaySkyBox();
        this.resetRequests();
    }

    public void makeNight() {
        this.prepareNightTextures(this.context);
        DPResources.dayMode = DayMode.NIGHT;

        // Make night
        this.createNightGrassPlane();
        this.createNightSkyBox();
        this.resetRequests();
    }

    /**
     * Records a request only when the wanted mode differs from the global one. For example, with
     * dayMode DAY, setDayMode(true) sets requestChangeToNight, while setDayMode(false) changes
     * nothing. The flags are not cleared here, only raised.
     */
    public void setDayMode(boolean isNight) {
        try {
            DayMode newMode = DayMode.UNKNOWN;
            if (isNight) {
                newMode = DayMode.NIGHT;
            } else {
                newMode = DayMode.DAY;
            }
            if (newMode != DPResources.dayMode) {
                switch (newMode) {
                    case NIGHT:
                        this.requestChangeToNight = true;
                        break;
                    case DAY:
                        this.requestChangeToDay = true;
                        break;
                    case UNKNOWN:
                        this.requestChangeToDay = true;
                        break;
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Reads the global mode, so it reflects the last makeDay or makeNight of any world.
     */
    public boolean isNight() {
        return DPResources.dayMode == DayMode.NIGHT;
    }

    /**
     * Texture references are dropped, but the texture manager entries are not removed here, so a
     * later world's contains checks can reuse them.
     */
    public void cleanUp() {
        if (this.grassPlane != null) {
            this.grassPlane.clear();
        }

        if (this.skyBox != null) {
            this.skyBox.clear();
        }

        this.grassTexDay = null;
        this.grassTexNight = null;

        this.skyDayNorth = null;
        this.skyDaySouth = null;
        this.skyDayEast = null;
        this.skyDayWest = null;
        this.skyDayUp = null;

        this.skyNightNorth = null;
        this.skyNightSouth = null;
        this.skyNightEast = null;
        this.skyNightWest = null;
        this.skyNightUp = null;
    }

    private void createSkyBox() {
        // Only the container is created here. Faces get textures later, in createDaySkyBox or
        // createNightSkyBox.
        this.skyBox = new SkyBox(WORLD_PLANE_SIZE, 1);
        skyBox.lightingEnabled(false);
        skyBox.normalsEnabled(false);

        this.gameScene.addChild(skyBox);
    }

    private void createGrassPlane() {
        // A single-segment square, rotated 90 degrees about x so it lies flat at y = 0 as the
        // ground.
        this.grassPlane = new Rectangle(WORLD_PLANE_SIZE, WORLD_PLANE_SIZE, 1, 1, new Color4());
        this.grassPlane.position().y = 0f;
        this.grassPlane.rotation().x = 90f;

        this.grassPlane.normalsEnabled(false);
        this.grassPlane.lightingEnabled(false);

        this.gameScene.addChild(this.grassPlane);
    }

    private void createDayGrassPlane() {
        // The texture is replaced and then the first texture entry is set to repeat in both
        // directions.
        grassPlane.textures().addReplace(this.grassTexDay);
        grassPlane.textures().get(0).repeatU = true;
        grassPlane.textures().get(0).repeatV = true;
    }

    private void createNightGrassPlane() {
        grassPlane.textures().addReplace(this.grassTexNight);
        grassPlane.textures().get(0).repeatU = true;
        grassPlane.textures().get(0).repeatV = true;
    }

    private void createDaySkyBox() {
        // North and South each receive the opposite-named image, while East, West and Up map
        // directly. The down face is not set because the ground plane covers it.
        this.skyBox.replaceTexture(SkyBox.Face.North, this.skyDaySouth);
        this.skyBox.replaceTexture(SkyBox.Face.South, this.skyDayNorth);

        this.skyBox.replaceTexture(SkyBox.Face.East, this.skyDayEast);
        this.skyBox.replaceTexture(SkyBox.Face.West, this.skyDayWest);

        this.skyBox.replaceTexture(SkyBox.Face.Up, this.skyDayUp);
    }

    private void createNightSkyBox() {
        // Uses the same face mapping as the day sky, including the North/South swap.
        this.skyBox.replaceTexture(SkyBox.Face.North, this.skyNightSouth);
        this.skyBox.replaceTexture(SkyBox.Face.South, this.skyNightNorth);

        this.skyBox.replaceTexture(SkyBox.Face.East, this.skyNightEast);
        this.skyBox.replaceTexture(SkyBox.Face.West, this.skyNightWest);

        this.skyBox.replaceTexture(SkyBox.Face.Up, this.skyNightUp);
    }

    public Scene getScene() {
        return this.gameScene;
    }

    public CameraWrapper getCameraWrapper() {
        return this.camera;
    }
}
