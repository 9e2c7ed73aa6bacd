/*
 * Static helpers for dragon models and skins. setDirection turns a target point into a small
 * ground-level step for the first model, and it turns every model in the array to face that way
 * through countRotation and the rotation setters. setPositions moves several models to one point.
 * The skin path reads colours from the potion store; when they fail validation, it generates a
 * replacement and writes it into the saved dragon stats before returning it.
 */
package eu.telridor.dragopet.game.dragons;

import android.content.Context;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.shop.potions.PotionsDesc;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dutils.tools.Common;

import min3d.animation.AnimationObject3d;
import min3d.vos.Number3d;

public class DragonUtils {

    /**
     * Only the first model's position is used; the other models are just rotated. Returns the
     * target object itself when it is null, when the array is null or empty, or when the first
     * model is null.
     */
    public static Number3d setDirection(Number3d particleTarget, AnimationObject3d... dragons) {
        DpDebug.printInfo("Dragon Utils | setDirection: " + particleTarget);
        if (Common.isNull(particleTarget) || Common.isNullOrEmpty(dragons)) {
            return particleTarget;
        }
        AnimationObject3d dragonModel = dragons[0];
        if (Common.isNull(dragonModel)) {
            return particleTarget;
        }
        Number3d direction = particleTarget.clone();
        // Make sure direction and dragon position are on the same plane
        direction.y = dragonModel.position().y;
        // Subtract the Dragon vector
        direction.subtract(dragonModel.position());
        // Make Position normal.
        direction.normalize();
        // Set rotation
        float rotationModel = countRotation(direction);
        setModelsRotation(rotationModel, dragons);
        // Rotate 180 if required
        if (direction.x < 0) {
            // atan covers only -90 to 90 degrees, so targets with negative x need the extra half
            // turn. Example: model at the origin, target (-3, 5, 4) becomes (-0.6, 0, 0.8),
            // rotation -atan(-4/3) = 53.13, then 53.13 - 180 = -126.87.
            rotateModels(180, dragons);
        }
        // Scale down to a single step
        direction.multiply(0.1f);

        // The step has length 0.1 in the model's horizontal plane, e.g. (-0.06, 0, 0.08) for the
        // example above.
        return direction;
    }

    /**
     * Skips null models and catches any exception per model, so one failing model does not stop
     * the others from being moved.
     */
    public static void setPositions(Number3d position, AnimationObject3d... models) {
        for (AnimationObject3d s : models) {
            if (s != null) {
                try {
                    s.position().setAllFrom(position);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    private static float countRotation(Number3d currentPosition) {
        // Angle in degrees between the x axis and the vector in the x-z plane, negated, so the
        // result lies in -90 to 90.
        double tempRotation = Math.atan(currentPosition.z / currentPosition.x);
        return -(float) ((tempRotation * 180 / Math.PI));
    }

    private static void rotateModels(float setValue, AnimationObject3d[] dragons) {
        if (Common.isNullOrEmpty(dragons)) {
            return;
        }
        for (AnimationObject3d dragon : dragons) {
            rotateModel(setValue, dragon);
        }
    }

    private static void rotateModel(float setValue, AnimationObject3d dragonModel) {
        if (Common.isNull(dragonModel)) {
            return;
        }
        Number3d rotation = dragonModel.rotation();
        if (Common.isNull(rotation)) {
            return;
        }
        // Adds to the current z rotation instead of replacing it, so it must run after
        // setModelRotation.
        rotation.z -= setValue;
    }

    private static void setModelsRotation(float setValue, AnimationObject3d[] dragons) {
        if (Common.isNullOrEmpty(dragons)) {
            return;
        }
        for (AnimationObject3d dragon : dragons) {
            setModelRotation(setValue, dragon);
        }
    }

    private static void setModelRotation(float setValue, AnimationObject3d dragonModel) {
        if (Common.isNull(dragonModel)) {
            return;
        }
        Number3d rotation = dragonModel.rotation();
        if (Common.isNull(rotation)) {
            return;
        }
        rotation.z = setValue;
    }

    public static DragonSkin loadDragonSkinColours(Context context) {
        // load skin from potions
        DragonSkin dragonSkin = loadPotionSkin(context);
        if (!Colors.validateDragonSkin(dragonSkin)) {
            // generate a new skin if the loaded one is not valid
            dragonSkin = Colors.generateDragonSkin(context);
            // Writes the generated colours only into the saved dragon stats; the potion store is
            // left as it was.
            storeDragonSkin(context, dragonSkin);
        }
        return dragonSkin;
    }

    private static void storeDragonSkin(Context context, DragonSkin dragonSkin) {
        // Loads, updates and saves the whole stats record, so the other stats are kept as they
        // were.
        DragonStatsData dragonStatsData = DragonMem.loadDragonStats(context);
        dragonStatsData.updateColors(dragonSkin.getBase(), dragonSkin.getParts());
        DragonMem.saveDragonStats(context, dragonStatsData);
    }

    private static DragonSkin loadPotionSkin(Context context) {
        DecoratorMem decoratorMem =
                new DecoratorMem(context, "potionsXshopX01Xpath");
        PotionsDesc potionsDesc = new PotionsDesc(decoratorMem);
        return potionsDesc.getDragonSkinColor(context);
    }
}
