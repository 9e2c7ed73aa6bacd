/*
 * Adds optional decorations to a min3d Scene, driven by the world description's Decorations flags:
 * a snowman, a treasure, a well and two mushrooms. Each enabled decoration goes through the same
 * steps. It is loaded as a model and passed to Item.prepareItem with a bitmap, mesh name, integer
 * id, position, scale and texture path. It is then given a fixed rotation and added to the scene.
 * Every decoration sits in its own try block, so an exception while building one is printed and
 * the others are still attempted.
 */
package eu.telridor.dragopet.game.world.decorators;

import android.content.Context;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.memory.capsules.Decorations;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

public class DecorationsDecorator implements WorldDecorator {

    /**
     * The reference is taken from WorldDesc once, in the constructor; decorate reads the flags
     * each time it runs.
     */
    private final Decorations decorations;

    /**
     * Id constants for the two mushrooms, which otherwise share mesh name, bitmap and texture
     * path; the snowman, treasure and well all pass the same literal 542012312 instead.
     */
    private static final int TEX_ID_MUSHROOM_1 = 44009911;

    private static final int TEX_ID_MUSHROOM_2 = 44009922;

    public DecorationsDecorator(WorldDesc desc) {
        this.decorations = desc.getDecorations();
    }

    @Override
    public void decorate(Context context, Scene scene) {
        try {
            // The snowman, treasure and well follow one pattern: 1 as the last loadModel argument,
            // equal scale on all three axes, y rotation 0 and a negative z rotation.
            if (decorations.isSnowman()) {
                AnimationObject3d snowman = Model3D.loadModel(context, "mesh_snowman", 1);
                Item.prepareItem(context, snowman, DPBitmaps.dpSnowmanBitmap, "mesh_snowman",
                        542012312, new Vector3(-17f, 3.5f, 1f), new Vector3(1.2f, 1.2f, 1.2f),
                        "textures/winter/snowman.jpg");
                snowman.rotation().y = 0;
                snowman.rotation().z = -80;
                scene.addChild(snowman);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (decorations.isTreasure()) {
                AnimationObject3d treasure = Model3D.loadModel(context, "mesh_treasure", 1);
                Item.prepareItem(context, treasure, DPBitmaps.dpTreasureBitmap, "mesh_treasure",
                        542012312, new Vector3(-6.5f, 0, -48f), new Vector3(1.2f, 1.2f, 1.2f),
                        "textures/treasure_tex.png");
                treasure.rotation().y = 0;
                treasure.rotation().z = -65;
                scene.addChild(treasure);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (decorations.isWell()) {
                AnimationObject3d well = Model3D.loadModel(context, "mesh_well", 1);
                Item.prepareItem(context, well, DPBitmaps.dpWellBitmap, "mesh_well", 542012312,
                        new Vector3(15f, 0, 20f), new Vector3(1.8f, 1.8f, 1.8f),
                        "textures/well_tex.png");
                well.rotation().y = 0;
                well.rotation().z = -80;
                scene.addChild(well);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (decorations.isMushroom1()) {
                // Unlike the static decorations, the mushroom is loaded with 40 as the last
                // argument, the same number later given to the idle interval, and is animated at 8
                // fps.
                AnimationObject3d mushroom = Model3D.loadModel(context, "mushroom", 40);
                Item.prepareItem(context, mushroom, DPBitmaps.dpMushroomBitmap, "mushroom",
                        TEX_ID_MUSHROOM_1, new Vector3(23f, 5.25f, 27f), new Vector3(1.6f, 1.6f, 1.6f),
                        "textures/mushroom_tex.jpg");
                mushroom.setFps(8);
                mushroom.setAnimationIntervals("idle", 40);
                mushroom.rotation().y = 0f;
                mushroom.rotation().z = 90f;
                scene.addChild(mushroom);
                // Starts the idle animation looping once the model is already in the scene.
                mushroom.play("idle", true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The second mushroom has its own id, position (-13, 5.25, -27), scale 2 and z
            // rotation 35; here play is called before addChild.
            if (decorations.isMushroom2()) {
                AnimationObject3d mushroom = Model3D.loadModel(context, "mushroom", 40);
                Item.prepareItem(context, mushroom, DPBitmaps.dpMushroomBitmap, "mushroom",
                        TEX_ID_MUSHROOM_2, new Vector3(-13f, 5.25f, -27f), new Vector3(2f, 2f, 2f),
                        "textures/mushroom_tex.jpg");
                mushroom.setFps(8);
                mushroom.setAnimationIntervals("idle", 40);
                mushroom.rotation().y = 0f;
                mushroom.rotation().z = 35f;
                mushroom.play("idle", true);
                scene.addChild(mushroom);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
