/*
 * Describes the elder growth stage to the Dragon base class: model path, fixed delays, the widest
 * scale range of any stage, height and weight ranges, and camera and prop placement. Placement
 * values grow linearly with the inherited dragonScale field from this stage's minimum of 1.9. Its
 * delays, walk sound values, camera lift and evolve factor match the adult stage.
 */
package eu.telridor.dragopet.game.dragons;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.locations.LocationManager;

import min3d.core.Scene;
import min3d.vos.CameraVo;

public class ElderDragon extends Dragon {

    public static final String PATH_MODEL = "3d/dragons/elder/mesh_dragon_elder.md2";
    private final static int FRAMES = 195;
    private static float MIN_HEIGHT = (float) 19.75;
    private static float MAX_HEIGHT = (float) 23.50;
    public static float MIN_WEIGHT = (float) 6700.0;
    public static float MAX_WEIGHT = (float) 7500.0;

    public ElderDragon(DragonPetActivity dragonActivity, Scene scene, LocationManager locationManager) {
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
        camera.target.y = dragonModel.position().y + 5;
        camera.target.z = dragonModel.position().z;
    }

    @Override
    public float getDragonScaleMin() {
        return 1.90f;
    }

    @Override
    public float getDragonScaleMax() {
        return (float) 4.70;
    }

    @Override
    public String getModelPath() {
        return PATH_MODEL;
    }

    @Override
    public long getFlyUpDelay() {
        return 2000;
    }

    @Override
    public long getFlyDownDelay() {
        return 1900;
    }

    @Override
    public long getHappyDelay() {
        return 1650;
    }

    @Override
    public float getWalkScaleFactor() {
        // 0.75 at scale 1.9, rising 0.375 per unit of scale: 0.75 + 2.8 * 0.75 / 2 = 1.8 at 4.7.
        return (((dragonScale - 1.9f) * 0.75f) / 2.0f) + 0.75f;
    }

    @Override
    public float getWalkSoundStepCounterFactor() {
        return (float) 2e3;
    }

    @Override
    public float getWalkSoundSpeedFactor() {
        return (float) 0.75;
    }

    @Override
    public float getPoopShift() {
        // Scale 1.9 gives -3.8, and 4.7 gives -9.4.
        return dragonScale * -2f;
    }

    @Override
    public float getWashingZoom() {
        // Adds 20 per two units of scale above 1.9 on top of 26: 26 at scale 1.9, and 26 + 2.8 *
        // 20 / 2 = 54 at 4.7.
        return (((dragonScale - 1.9f) * 20f) / 2.0f) + 26.0f;
    }

    @Override
    public float getSoccerBallShift() {
        return (((dragonScale - 1.9f) * 5.5f) / 2.0f) + 5.5f;
    }

    @Override
    public float getSoccerBallZoom() {
        // Over the full scale range from 1.9 to 4.7, this spans 28 to 67.2.
        return (((dragonScale - 1.9f) * 28f) / 2.0f) + 28.0f;
    }

    @Override
    public float getFoodShift() {
        return (((dragonScale - 1.9f) * 7f) / 2.0f) + 7.0f;
    }

    @Override
    public float getBookShift() {
        // 9 at scale 1.9, and 9 + 2.8 * 9 / 2 = 21.6 at 4.7.
        return (((dragonScale - 1.9f) * 9f) / 2.0f) + 9.0f;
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
        return 100;
    }
}
