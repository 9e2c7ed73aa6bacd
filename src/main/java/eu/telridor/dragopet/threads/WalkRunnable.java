/*
 * Walks the dragon and its hat, scarf and glasses models toward a target location in 25 ms steps,
 * moving the camera along and replaying the walk sound at a fixed cadence. run disables the
 * buttons, marks the dragon as walking and computes a scaled direction. It then loops until the
 * dragon is within 0.5 units of the target or the activity stops running. On arrival, or on an
 * exception, releaseFromThread restores the buttons, the idle animation and the idle state. When
 * the walk ends observer mode, the models are afterwards given a direction toward the south
 * location.
 */
package eu.telridor.dragopet.threads;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.DragonUtils;
import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;
import eu.telridor.dragopet.utilities.PetMath;
import eu.telridor.dutils.sfx.DUtilsSfx;

import min3d.animation.AnimationObject3d;
import min3d.vos.CameraVo;
import min3d.vos.Number3d;

public class WalkRunnable implements Runnable {

    /**
     * Milliseconds walked so far, advanced by 25 per step. Only the sound cadence in moveModels
     * reads it.
     */
    private long timeCounter = 0L;
    private final boolean isEndOfObserverMode;
    private final ButtonsManager buttonsManager;
    private final CameraVo cameraVo;
    private final Location location;
    private final Dragon dragon;
    private final DragonPetActivity activity;
    private float walkStepFactor;
    private float walkSpeedFactor;

    public WalkRunnable(Dragon dragon, ButtonsManager buttonsManager,
                        CameraVo cameraVo, Location location, boolean isEndOfObserverMode,
                        DragonPetActivity activity) {

        this.isEndOfObserverMode = isEndOfObserverMode;
        this.buttonsManager = buttonsManager;
        this.cameraVo = cameraVo;
        this.location = location;
        this.dragon = dragon;
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            buttonsManager.disable();

            AnimationObject3d dragonModel = dragon.getDragonModel();
            AnimationObject3d glassesModel = dragon.getGlassesModel();
            AnimationObject3d scarfModel = dragon.getScarfModel();
            AnimationObject3d hatModel = dragon.getHatModel();

            dragon.setState(PetState.WALKING);
            // The location name stays cleared while walking and is set to the target's name only
            // on arrival.
            dragon.setCurrentLocationName(Locations.NONE);

            boolean isWalking = true;

            float walkScaleFactor = dragon.getWalkScaleFactor();
            walkStepFactor = dragon.getWalkSoundStepCounterFactor();
            walkSpeedFactor = dragon.getWalkSoundSpeedFactor();

            Number3d direction = DragonUtils.setDirection(location.getPosition(),
                    dragonModel, hatModel, scarfModel, glassesModel);
            // The scaled vector is the distance covered in each 25 ms step, and it is also added
            // to the camera position.
            direction.multiply(walkScaleFactor);
            dragon.setPetDirectionVec(direction);

            dragon.playAnimation(DragonAnimation.WALK, true);
            Number3d position = dragonModel.position();

            while (isWalking) {
                // Leaving here skips releaseFromThread and the location name update. Only the
                // sound is stopped after the loop.
                if (null == activity || !activity.isActivityRunning() || activity.isFinishing()) {
                    break;
                }

                // position is re-checked on every pass, so the loop ends on the first step that
                // brings the dragon within 0.5 units.
                if (verifyWalkConditions(position)) {
                    moveModels(direction, position, dragonModel, hatModel,
                            scarfModel, glassesModel);
                } else {
                    isWalking = false;
                    DpDebug.printInfo("---> is stopping walk sound | 1");
                    DUtilsSfx.stopSound(DPResources.soundWalk);
                    releaseFromThread();
                    dragon.setCurrentLocationName(location.getName());
                }
            }

            DpDebug.printInfo("---> is stopping walk sound | 2");
            // Stopping the sound again also covers the early exit taken when the activity is no
            // longer running.
            DUtilsSfx.stopSound(DPResources.soundWalk);

            if (isEndOfObserverMode) {
                direction = DragonUtils.setDirection(
                        dragon.getLocationManager().getLocation(
                                Locations.SOUTH).getPosition(), dragonModel,
                        hatModel, scarfModel, glassesModel);
                // Shrinking the vector to 1E-8 makes the move negligible, so the models stay where
                // they stopped while the south-facing direction is recorded.
                direction.multiply(1E-8f);
                dragon.setPetDirectionVec(direction);
                PetMath.addPosition(direction, dragonModel, hatModel,
                        scarfModel, glassesModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // After an exception, including an interrupt during a step's sleep, the buttons are
            // re-enabled and the dragon returns to idle.
            releaseFromThread();
        }
    }

    /**
     * Returns true while the dragon is more than 0.5 units from the target. For example, a
     * distance of 0.6 allows another step and 0.4 stops the walk. A null position stops it
     * immediately.
     */
    private boolean verifyWalkConditions(Number3d position) {

        if (null != position) {
            float currentDistance = position
                    .getDistanceFrom(location.getPosition());
            return (currentDistance > 0.5f);
        } else {
            return false;
        }
    }

    private void moveModels(Number3d direction, Number3d position,
                            AnimationObject3d ... models) throws InterruptedException {
        if (null != cameraVo) {
            // The camera moves by the same vector, which keeps its offset, and it aims 2 units
            // above the dragon's position.
            cameraVo.position.add(direction);
            cameraVo.target.setAll(position.x, position.y + 2,
                    position.z);
        }

        PetMath.addPosition(direction, models);

        // Float remainder: the sound restarts whenever the walked time is a multiple of the step
        // factor. With a factor of 300, it plays at 0, 300 and 600 ms, that is, on every 12th
        // step.
        if (timeCounter % (walkStepFactor) == 0) {
            DpDebug.printInfo("---> is starting walk sound");
            DUtilsSfx.playSound(DPResources.soundWalk,
                    DPResources.volumeSound - 0.1f,
                    walkSpeedFactor,
                    DPResources.isSoundEnabled);
        }

        // The sleep paces the walk at about 40 steps per second. An interrupt surfaces in run's
        // catch block.
        Thread.sleep(25);
        timeCounter += 25;
    }

    /**
     * Undoes the walk setup: re-enables the buttons, plays the looping idle animation, sets the
     * idle state and stops the walk sound.
     */
    public void releaseFromThread() {
        buttonsManager.enable();
        dragon.playAnimation(DragonAnimation.IDLE, true);
        dragon.setState(PetState.IDLE);
        DpDebug.printInfo("---> is stopping walk sound | 3");
        DUtilsSfx.stopSound(DPResources.soundWalk);
    }
}
