/*
 * Describes the teen growth stage to the Dragon base class: model path, fixed delays, scale,
 * height and weight ranges, and camera and prop placement. Its scale range of 1.15 to 1.40 starts
 * where the baby range ends and ends where the adult range starts. Its placement values mix the
 * linear-from-minimum form of the older stages with the plain offsets and constants of the baby
 * stage.
 */
package eu.telridor.dragopet.game.dragons;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.locations.LocationManager;

import min3d.core.Scene;
import min3d.vos.CameraVo;

public class TeenDragon extends Dragon {

    public static final String PATH_MODEL = "3d/dragons/teen/mesh_dragon_teen.md2";
    private final static int FRAMES = 190;

    private static float MIN_HEIGHT = (float) 3.00;
    private static float MAX_HEIGHT = (float) 4.5;

    public static float MIN_WEIGHT = 600;
    public static float MAX_WEIGHT = 900;

    public TeenDragon(DragonPetActivity dragonActivity, Scene scene, LocationManager locationManager) {
        super(dragonActivity, scene, locationManager);
    }

    /**
     * {@link Dragon#setCameraPosition(CameraVo)}
     */
    @Override
    public void setCameraPosition(CameraVo camera) {
        // Does nothing while either the camera or the inherited model is null.
        if (camera == null || dragonModel == null) {
            return;
        }
        camera.target.x = dragonModel.position().x;
        // Aims 2 units above the model's origin, between the baby and adult lifts.
        camera.target.y = dragonModel.position().y + 2;
        camera.target.z = dragonModel.position().z;
    }

    @Override
    public float getDragonScaleMin() {
        return (float) 1.15;
    }

    @Override
    public float getDragonScaleMax() {
        return (float) 1.40;
    }

    @Override
    public String getModelPath() {
        return PATH_MODEL;
    }

    @Override
    public long getFlyUpDelay() {
        return 1400;
    }

    @Override
    public long getFlyDownDelay() {
        return 1900;
    }

    @Override
    public long getHappyDelay() {
        return 1500;
    }

    @Override
    public float getWalkScaleFactor() {
        // 0.6 at scale 1.15, and about 0.6385 at 1.40, since 0.25 / 6.5 is about 0.0385.
        return (dragonScale - 1.15f) / 6.5f + 0.6f;
    }

    @Override
    public float getWalkSoundStepCounterFactor() {
        return (float) 1775;
    }

    @Override
    public float getWalkSoundSpeedFactor() {
        return (float) 0.9;
    }

    @Override
    public float getPoopShift() {
        // Scale 1.15 gives 1.15 * -1.25 = -1.4375.
        return dragonScale * -1.25f;
    }

    @Override
    public float getWashingZoom() {
        // 17 at scale 1.15, and 17 + 0.25 * 17 / 2 = 19.125 at 1.40.
        return (((dragonScale - 1.15f) * 17f) / 2.0f) + 17.0f;
    }

    @Override
    public float getSoccerBallShift() {
        return dragonScale + 1.4f;
    }

    @Override
    public float getSoccerBallZoom() {
        return 19;
    }

    @Override
    public float getFoodShift() {
        // Scale 1.15 gives 5.3, and the book shift below gives 6.4 for the same scale.
        return dragonScale * 2.0f + 3f;
    }

    @Override
    public float getBookShift() {
        return dragonScale * 2.0f + 4.1f;
    }

    @Override
    public int getStadiumAnimationFramesCount() {
        return FRAMES;
    }

    @Override
    public float getMinWeight() {
        return MIN_WEIGHT;
    }

    @Override
    public float getMaxWeight() {
        return MAX_WEIGHT;
    }

    @Override
    public float getMinHeight() {
        return MIN_HEIGHT;
    }

    @Override
    public float getMaxHeight() {
        return MAX_HEIGHT;
    }
    @Override
    public int getMaxEvolveFactor() {
        return 10;
    }
}
