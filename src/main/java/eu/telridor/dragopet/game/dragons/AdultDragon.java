/*
 * Describes the adult growth stage to the Dragon base class: model path, fixed animation delays,
 * scale, height and weight ranges, and placement values for props and the camera. Most placement
 * values rise linearly with the inherited dragonScale field, starting from this stage's minimum
 * scale of 1.4, so props and zoom follow a bigger dragon. The height and weight maxima equal the
 * elder stage's minima.
 */
package eu.telridor.dragopet.game.dragons;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.locations.LocationManager;

import min3d.core.Scene;
import min3d.vos.CameraVo;

public class AdultDragon extends Dragon {

    public static final String PATH_MODEL = "3d/dragons/adult/mesh_dragon_adult.md2";
    private final static int FRAMES = 195;
    private static float MIN_HEIGHT = 10.25f;
    private static float MAX_HEIGHT = 19.75f;
    public static float MIN_WEIGHT = (float) 3100.0;
    public static float MAX_WEIGHT = (float) 6700.0;

    public AdultDragon(DragonPetActivity dragonActivity, Scene scene, LocationManager locationManager) {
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
        // Aims 5 units above the model's origin, as the elder stage does.
        camera.target.y = dragonModel.position().y + 5;
        camera.target.z = dragonModel.position().z;
    }

    @Override
    public float getDragonScaleMin() {
        return (float) 1.4;
    }

    @Override
    public float getDragonScaleMax() {
        return (float) 1.65;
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
        // Rises 0.25 per unit of scale above 1.4: 0.7 at scale 1.4, and 0.7 + 0.25 * 0.5 / 2 =
        // 0.7625 at 1.65.
        return (((dragonScale - 1.4f) * 0.5f) / 2.0f) + 0.7f;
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
        // Negative and proportional to scale: scale 1.4 gives 1.4 * -2.25 = -3.15.
        return dragonScale * -2.25f;
    }

    @Override
    public float getWashingZoom() {
        // Shares the form k + (scale - 1.4) * k / 2 with the prop values below, here with k = 20:
        // 20 at scale 1.4, 22.5 at 1.65.
        return (((dragonScale - 1.4f) * 20f) / 2.0f) + 20.0f;
    }

    @Override
    public float getSoccerBallShift() {
        return (((dragonScale - 1.4f) * 3.0f) / 2.0f) + 3.0f;
    }

    @Override
    public float getSoccerBallZoom() {
        return (((dragonScale - 1.4f) * 23f) / 2.0f) + 23.0f;
    }

    @Override
    public float getFoodShift() {
        return (((dragonScale - 1.4f) * 7f) / 2.0f) + 7.0f;
    }

    @Override
    public float getBookShift() {
        return (((dragonScale - 1.4f) * 8f) / 2.0f) + 8.0f;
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
