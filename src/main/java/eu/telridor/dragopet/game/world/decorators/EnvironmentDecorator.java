/*
 * Builds a world's natural scenery from its FloraFauna flags and tree kind: up to three spruces
 * and up to three rocks. For each group, decorate calls a draw method, which returns at once when
 * no flag of that group is set. Otherwise it loads one base model and prepares it with texture,
 * position and scale. It adds the base to the scene if the first flag is set and adds clones of it
 * for the second and third flags. The two groups sit in separate try blocks in decorate, so a
 * failure in spruces does not stop the rocks.
 */
package eu.telridor.dragopet.game.world.decorators;

import android.content.Context;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.commons.enums.Trees;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;
import eu.telridor.dragopet.game.world.exceptions.ModelException;
import eu.telridor.dragopet.memory.capsules.FloraFauna;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

public class EnvironmentDecorator implements WorldDecorator {

    /**
     * Selects which of the three trees and three rocks appear; the reference is read once from
     * WorldDesc in the constructor.
     */
    private final FloraFauna floraFauna;

    /**
     * Tree kind that picks and loads the spruce texture in loadSpruces.
     */
    private final Trees trees;

    public EnvironmentDecorator(WorldDesc desc) {
        this.floraFauna = desc.getFf();
        this.trees = desc.getTree();
    }

    @Override
    public void decorate(Context context, Scene scene) {
        try {
            drawSpruces(context, scene);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            drawRocks(context, scene);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void drawSpruces(Context context, Scene scene) {
        if (!floraFauna.isTree1() && !floraFauna.isTree2() && !floraFauna.isTree3()) {
            return;
        }

        // Only a ModelException triggers the single retry, which loads a fresh base model; any
        // other exception from the first attempt, LoadModelException included, goes straight to
        // the final catch.
        try {
            AnimationObject3d base = Model3D.loadModel(context, "mesh_spruce", 1);
            base.rotation().y -= 90f;
            loadSpruces(context, scene, base);
        } catch (ModelException e) {
            e.printStackTrace();
            // retry once after a model failure
            try {
                // An unchecked exception thrown during the retry is not caught by this try
                // statement's later catch clause; it leaves drawSpruces and is printed by the try
                // in decorate.
                AnimationObject3d base = Model3D.loadModel(context, "mesh_spruce", 1);
                base.rotation().y -= 90f;
                loadSpruces(context, scene, base);
            } catch (LoadModelException e1) {
                e1.printStackTrace();
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadSpruces(Context context, Scene scene, AnimationObject3d tree) throws ModelException {
        // Loads the texture for the current tree kind before its bitmap is looked up through
        // getSpruceTextureId; unlike rocks, the final texture path argument is null.
        DPBitmaps.loadSpruce(context, trees);
        Item.prepareItem(context, tree, DragoApp.bitmapManager.getBitmap(
                DPBitmaps.getSpruceTextureId(context, trees), context), "mesh_spruce", 54201302,
                new Vector3(-13f, -1f, -5.5f), new Vector3(2f, 2f, 2f), null);
        if (floraFauna.isTree1()) {
            scene.addChild(tree);
        }
        if (floraFauna.isTree2()) {
            scene.addChild(Model3D.createClone(context, tree, 9f, -1f, 1f, 2.25f, 1.75f, 1.75f));
        }
        if (floraFauna.isTree3()) {
            scene.addChild(Model3D.createClone(context, tree, -11f, -1f, 3f, 1.25f, 1.25f, 1.25f));
        }
    }

    /**
     * Same structure and retry as drawSpruces, except that the base rock gets no y rotation.
     */
    private void drawRocks(Context context, Scene scene) {
        if (!floraFauna.isRock1() && !floraFauna.isRock2() && !floraFauna.isRock3()) {
            return;
        }
        try {
            AnimationObject3d base = Model3D.loadModel(context, "mesh_rock", 1);
            loadRocks(context, scene, base);
        } catch (ModelException e) {
            e.printStackTrace();
            // retry once after a model failure
            try {
                AnimationObject3d base = Model3D.loadModel(context, "mesh_rock", 1);
                loadRocks(context, scene, base);
            } catch (LoadModelException e1) {
                e1.printStackTrace();
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * As with spruces, the base rock is prepared whether or not rock 1 is shown, since rocks 2 and
     * 3 are its clones. The bitmap key is the asset path; the last argument is relative to "gfx/".
     */
    private void loadRocks(Context context, Scene scene, AnimationObject3d base) throws ModelException {
        Item.prepareItem(context, base, DragoApp.bitmapManager.getBitmap(
                "gfx/textures/rock.png", context), "mesh_rock", 54201301,
                new Vector3(26f, 2f, 10f), new Vector3(1f, 1f, 0.75f),
                "textures/rock.png");

        if (floraFauna.isRock1()) {
            scene.addChild(base);
        }
        if (floraFauna.isRock2()) {
            scene.addChild(Model3D.createClone(context, base, -20f, 2f, 20f, 3.25f, 1.0f, 1.1f));
        }
        if (floraFauna.isRock3()) {
            scene.addChild(Model3D.createClone(context, base, -25f, 2f, -30f, 7.75f, 3.1f, 2.85f));
        }
    }

}
