/*
 * Turns the player's equipped item flags into the mesh name and texture path of one clothing item
 * for a given slot and growth stage. loadModelInfo turns the stage into a lowercase suffix, opens
 * the decorator store and hands off to one lookup per slot. Each lookup checks fixed flags in
 * order and builds the first match through create. That joins a per-item mesh prefix to the stage
 * suffix. A null result means no model is available.
 */
package eu.telridor.dragopet.components.loaders;

import android.content.Context;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.commons.enums.DragonStadium;

public class ClothesUtil {

    /**
     * Returns the model for the slot and stage, or null if the stage has no suffix or no flag in
     * that slot is set. A new DecoratorMem is opened on every call, so each call reads the stored
     * flags as they are at that moment.
     */
    public ClothesModel loadModelInfo(ClothesType type, Context context, DragonStadium currentStadium) {
        // Every slot lookup below reads its flags from the store opened with this name.
        DecoratorMem decoratorMem = new DecoratorMem(context, "decoratorXdragoPetX01Xpath");
        ClothesModel clothesModel = null;
        String stadiumName = getStadiumPostfix(currentStadium);
        // getStadiumPostfix gives null for any stage it does not list, and no mesh name can be
        // built without a suffix.
        if (stadiumName == null) {
            return null;
        }
        // Each case fills clothesModel from one slot lookup. A ClothesType with no case leaves it
        // null.
        switch (type) {
            case SCARF:
                clothesModel = loadScarfModelInfo(decoratorMem, stadiumName);
                break;
            case GLASSES:
                clothesModel = loadGlassesModelInfo(decoratorMem, stadiumName);
                break;
            case HAT:
                clothesModel = loadHatModelInfo(decoratorMem, stadiumName);
                break;
        }
        return clothesModel;
    }

    /**
     * Checks the hat flags in a fixed order and returns the first one that is set, so the order
     * decides which item wins. For example, if both insXwizardHatAstroX01 and insXtopHatClassicX01
     * are true, the wizard astro hat is returned. With stage BABY, its mesh name is
     * "mesh_hat_wizard_" + "baby", which is "mesh_hat_wizard_baby".
     */
    private ClothesModel loadHatModelInfo(DecoratorMem decoratorMem, String stadiumName) {
        if (decoratorMem.readBoolean("insXwizardHatAstroX01")) {
            return create("gfx/textures/items/hat/tex_hat_wizard_astro.png", "mesh_hat_wizard_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXwizardHatFireX01")) {
            return create("gfx/textures/items/hat/tex_hat_wizard_fire.png", "mesh_hat_wizard_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXwizardHatNatureX01")) {
            return create("gfx/textures/items/hat/tex_hat_wizard_green.png", "mesh_hat_wizard_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXwizardHatPinkX01")) {
            return create("gfx/textures/items/hat/tex_hat_wizard_sweet.png", "mesh_hat_wizard_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXwizardHatSolarX01")) {
            return create("gfx/textures/items/hat/tex_hat_wizard_solar.png", "mesh_hat_wizard_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXwizardHatVioletX01")) {
            return create("gfx/textures/items/hat/tex_hat_wizard_violet.png", "mesh_hat_wizard_", stadiumName);
        }

        if (decoratorMem.readBoolean("insXbaseballHatTClassicX01")) {
            return create("gfx/textures/items/hat/tex_hat_baseball_classic.png", "mesh_hat_baseball_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXbaseballHatDragoX01")) {
            return create("gfx/textures/items/hat/tex_hat_baseball_dragon.png", "mesh_hat_baseball_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXbaseballHatFireX01")) {
            return create("gfx/textures/items/hat/tex_hat_baseball_fire.png", "mesh_hat_baseball_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXbaseballHatSeaX01")) {
            return create("gfx/textures/items/hat/tex_hat_baseball_sea.png", "mesh_hat_baseball_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXbaseballHatStarX01")) {
            return create("gfx/textures/items/hat/tex_hat_baseball_star.png", "mesh_hat_baseball_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXbaseballHatSweetX01")) {
            return create("gfx/textures/items/hat/tex_hat_baseball_pink.png", "mesh_hat_baseball_", stadiumName);
        }

        if (decoratorMem.readBoolean("insXtopHatClassicX01")) {
            return create("gfx/textures/items/hat/tex_hat_top_classic.png", "mesh_hat_top_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXtopHatIrishX01")) {
            return create("gfx/textures/items/hat/tex_hat_top_irish.png", "mesh_hat_top_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXtopHatWonderlandX01")) {
            return create("gfx/textures/items/hat/tex_hat_top_wonderland.png", "mesh_hat_top_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXtopHatAstroX01")) {
            return create("gfx/textures/items/hat/tex_hat_top_astro.png", "mesh_hat_top_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXtopHatFireX01")) {
            return create("gfx/textures/items/hat/tex_hat_top_fire.png", "mesh_hat_top_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXtopHatPinkX01")) {
            return create("gfx/textures/items/hat/tex_hat_top_sweet.png", "mesh_hat_top_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXtopHatSteelX01")) {
            return create("gfx/textures/items/hat/tex_hat_top_steel.png", "mesh_hat_top_", stadiumName);
        }

        // The helmet items sit in the same HAT slot. They use textures from the arena folder and a
        // separate mesh prefix for each item, and they are only reached when no hat flag above is
        // set.
        if (decoratorMem.readBoolean("insXfusRoDahX01")) {
            return create("gfx/textures/items/arena/fusrodah_UV.png", "mesh_helm_fusrodah_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXkoopaX01")) {
            return create("gfx/textures/items/arena/koopa_UV.png", "mesh_helm_koopa_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXmedievalX01")) {
            return create("gfx/textures/items/arena/medieval_UV.png", "mesh_helm_medieval_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXromaX01")) {
            return create("gfx/textures/items/arena/roma_UV.png", "mesh_helm_roma_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXssX01")) {
            return create("gfx/textures/items/arena/ss_UV.png", "mesh_helm_ss_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXvikingX01")) {
            return create("gfx/textures/items/arena/viking_UV.png", "mesh_helm_viking_", stadiumName);
        }
        // No hat flag is set, so the slot is empty.
        return null;
    }

    /**
     * Same first-match order as the hats. The six nerd variants share one mesh prefix and differ
     * only in texture. The modern pair is checked last.
     */
    private ClothesModel loadGlassesModelInfo(DecoratorMem decoratorMem, String stadiumName) {
        if (decoratorMem.readBoolean("insXnerdGlassesBlueX01")) {
            return create("gfx/textures/items/glasses/te_glasses_blue.png", "mesh_glasses_nerd_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXnerdGlassesFireX01")) {
            return create("gfx/textures/items/glasses/tex_glasses_fire.png", "mesh_glasses_nerd_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXnerdGlassesGreenX01")) {
            return create("gfx/textures/items/glasses/tex_glasses_green.png", "mesh_glasses_nerd_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXnerdGlassesPinkX01")) {
            return create("gfx/textures/items/glasses/tex_glasses_pink.png", "mesh_glasses_nerd_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXnerdGlassesSteelX01")) {
            return create("gfx/textures/items/glasses/tex_glasses_steel.png", "mesh_glasses_nerd_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXnerdGlassesVioletX01")) {
            return create("gfx/textures/items/glasses/tex_glasses_violet.png", "mesh_glasses_nerd_", stadiumName);
        }
        if (decoratorMem.readBoolean("insXmodernGlassesBlackX01")) {
            return create("gfx/textures/items/glasses/tex_glasses_modern.png", "mesh_glasses_modern_", stadiumName);
        }
        return null;
    }

    /**
     * All six scarf variants use the "mesh_scarf_" prefix and differ only in texture. The first
     * flag found set, checked from astro to violet, is the one returned.
     */
    private ClothesModel loadScarfModelInfo(DecoratorMem decoratorMem, String selectedStadiumName) {
        if (decoratorMem.readBoolean("insXscarfAstroX01")) {
            return create("gfx/textures/items/scarf/tex_scarf_astro.png", "mesh_scarf_", selectedStadiumName);
        }
        if (decoratorMem.readBoolean("insXscarfFireX01")) {
            return create("gfx/textures/items/scarf/tex_scarf_fire.png", "mesh_scarf_", selectedStadiumName);
        }
        if (decoratorMem.readBoolean("insXscarfNatureX01")) {
            return create("gfx/textures/items/scarf/tex_scarf_nature.png", "mesh_scarf_", selectedStadiumName);
        }
        if (decoratorMem.readBoolean("insXscarfPinkX01")) {
            return create("gfx/textures/items/scarf/tex_scarf_pink.png", "mesh_scarf_", selectedStadiumName);
        }
        if (decoratorMem.readBoolean("insXscarfSolarX01")) {
            return create("gfx/textures/items/scarf/tex_scarf_solar.png", "mesh_scarf_", selectedStadiumName);
        }
        if (decoratorMem.readBoolean("insXscarfVioletX01")) {
            return create("gfx/textures/items/scarf/tex_scarf_violet.png", "mesh_scarf_", selectedStadiumName);
        }
        return null;
    }

    /**
     * The argument order here is texture first, then mesh prefix, while the ClothesModel
     * constructor takes the mesh name first. Keep the two orders apart when adding items. For
     * example, ("…/tex_scarf_fire.png", "mesh_scarf_", "teen") gives the mesh "mesh_scarf_teen".
     */
    private ClothesModel create(String texturePath, String meshName, String selectedStadiumName) {
        return new ClothesModel(meshName + selectedStadiumName, texturePath);
    }

    /**
     * Returns the stage's enum name in lowercase, such as TEEN giving "teen", for the four listed
     * stages, and null for any other constant. A null stage makes the switch throw a
     * NullPointerException.
     */
    private String getStadiumPostfix(DragonStadium currentStadium) {
        switch (currentStadium) {
            case BABY:
                return currentStadium.name().toLowerCase();
            case TEEN:
                return currentStadium.name().toLowerCase();
            case ADULT:
                return currentStadium.name().toLowerCase();
            case ELDER:
                return currentStadium.name().toLowerCase();
        }
        return null;
    }
}
