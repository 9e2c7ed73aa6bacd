/*
 * Describes the baby growth stage to the Dragon base class: model path, fixed delays, the smallest
 * scale, height and weight ranges, and camera and prop placement. Unlike the older stages, poop
 * shift, washing zoom and soccer ball zoom are constants here. The remaining placement values are
 * simple offsets or multiples of the inherited dragonScale field.
 */
package eu.telridor.dragopet.game.dragons;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.locations.LocationManager;

import min3d.core.Scene;
import min3d.vos.CameraVo;

public class BabyDragon extends Dragon {

    public static final String PATH_MODEL = "3d/dragons/baby/mesh_dragon_baby.md2";
    private final static int FRAMES = 196;
    private static float MIN_HEIGHT = (float) 1.8;
    private static float MAX_HEIGHT = (float) 2.50;
    public static float MIN_WEIGHT = 375;
    public static float MAX_WEIGHT = 500;

    public BabyDragon(DragonPetActivity dragonActivity, Scene scene, LocationManager locationManager) {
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
        // Aims only 1 unit above the model's origin, the lowest of the four stages.
        camera.target.y = dragonModel.position().y + 1;
        camera.target.z = dragonModel.position().z;
    }

    @Override
    public float getDragonScaleMin() {
        return (float) 0.9;
    }

    @Override
    public float getDragonScaleMax() {
        return (float) 1.15;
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
        return 1600;
    }

    @Override
    public long getHappyDelay() {
        return 1500;
    }

    @Override
    public float getWalkScaleFactor() {
        // 0.3 at scale 0.9, rising 0.25 per unit of scale: (1.15 - 0.9) / 4 + 0.3 = 0.3625 at
        // 1.15.
        return (dragonScale - 0.9f) / 4.0f + 0.3f;
    }

    @Override
    public float getWalkSoundStepCounterFactor() {
        return (float) 1.6e3;
    }

    @Override
    public float getWalkSoundSpeedFactor() {
        return (float) 1;
    }

    @Override
    public float getPoopShift() {
        return 0;
    }

    @Override
    public float getWashingZoom() {
        return 15;
    }

    @Override
    public float getSoccerBallShift() {
        // Scale 0.9 gives 2.05.
        return dragonScale + 1.15f;
    }

    @Override
    public float getSoccerBallZoom() {
        return 12;
    }

    @Override
    public float getFoodShift() {
        // Scale 0.9 gives 0.9 * 1.1 + 3.0 = 3.99; the book shift below adds 0.2 more, 4.19.
        return dragonScale * 1.1f + 3.0f;
    }

    @Override
    public float getBookShift() {
        return dragonScale * 1.1f + 3.2f;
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
