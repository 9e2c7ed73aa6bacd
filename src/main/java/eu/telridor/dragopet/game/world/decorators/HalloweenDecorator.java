/*
 * Adds Halloween props to a world scene according to the description's Halloween flags: pumpkins,
 * candles, gravestones and ghosts. decorate checks each flag and calls one add method per enabled
 * group. Each add method loads a single model, prepares it with bitmap, id, position, scale and
 * texture path, and adds it to the scene. Except for ghosts, it then adds repositioned clones of
 * that model. Groups are tried separately, so a ModelException or LoadModelException in one group
 * is printed and the following groups are still built.
 */
package eu.telridor.dragopet.game.world.decorators;

import android.content.Context;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;
import eu.telridor.dragopet.game.world.exceptions.ModelException;
import eu.telridor.dragopet.memory.capsules.Halloween;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

public class HalloweenDecorator implements WorldDecorator {

    /**
     * Anchor points for three clusters of gravestones; addGravestones places each stone at a fixed
     * offset from its cluster's x and z.
     */
    private static final float GRAVES_SET_1_X = -20f;

    private static final float GRAVES_SET_1_Z = 4;

    private static final float GRAVES_SET_0_X = 8f;

    private static final float GRAVES_SET_0_Z = -24;

    private static final float GRAVES_SET_2_X = 27f;

    private static final float GRAVES_SET_2_Z = -9f;

    /**
     * The reference comes from WorldDesc in the constructor; the flags are read each time decorate
     * runs.
     */
    private final Halloween halloween;

    public HalloweenDecorator(WorldDesc desc) {
        this.halloween = desc.getHall();
    }

    @Override
    public void decorate(Context context, Scene scene) {
        // Only the two model exception types are caught here, unlike the other decorators, which
        // catch Exception; an unchecked exception from any add method leaves decorate and skips
        // every group after it.
        try {
            if (halloween.isPumpkins()) {
                addPumpkins(context, scene);
            }
        } catch (ModelException e) {
            e.printStackTrace();
        } catch (LoadModelException e) {
            e.printStackTrace();
        }
        try {
            if (halloween.isCandles()) {
                addCandles(context, scene);
            }
        } catch (ModelException e) {
            e.printStackTrace();
        } catch (LoadModelException e) {
            e.printStackTrace();
        }
        try {
            if (halloween.isGraves()) {
                addGravestones(context, scene);
            }
        } catch (ModelException e) {
            e.printStackTrace();
        } catch (LoadModelException e) {
            e.printStackTrace();
        }
        try {
            if (halloween.isGhosts()) {
                addGhosts(context, scene);
            }
        } catch (ModelException e) {
            e.printStackTrace();
        } catch (LoadModelException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other groups, ghosts produce a single object and no clones.
     */
    private void addGhosts(Context context, Scene scene)
            throws LoadModelException, ModelException {

        AnimationObject3d ghost = Model3D.loadModel(context, "mesh_ghost", 1);

        Item.prepareItem(context, ghost, DPBitmaps.dpGhostBitmap, "mesh_ghost",
                542012331, new Vector3(15f, 4.5f, -1f), new Vector3(1f, 1f, 1f),
                "textures/halloween/ghost.jpg");
        ghost.rotation().y = 0;
        ghost.rotation().z = 80;
        scene.addChild(ghost);
    }

    /**
     * Seven stones in total: the prepared base and two clones around set 0, then two around set 1
     * and two around set 2.
     */
    private void addGravestones(Context context, Scene scene)
            throws LoadModelException, ModelException {

        AnimationObject3d stone = Model3D.loadModel(context, "mesh_gravestone", 1);

        Item.prepareItem(context, stone, DPBitmaps.dpGravestoneBitmap, "mesh_gravestone",
                543992302, new Vector3(GRAVES_SET_0_X, 1.5f, GRAVES_SET_0_Z),
                new Vector3(1f, 1f, 1f), "textures/halloween/gravestone.jpg");
        stone.rotation().y = 0;
        stone.rotation().z = 0;
        scene.addChild(stone);

        // With set 0 at x 8 and z -24, this clone's first and third arguments come to 5.5 and -28,
        // and the next clone's to 11.5 and -26.
        AnimationObject3d cloneStone = Model3D.createClone(context, stone,
                GRAVES_SET_0_X - 2.5f, 1.5f, GRAVES_SET_0_Z - 4, 1f, 1.4f, 1f);
        cloneStone.rotation().z = -75;
        scene.addChild(cloneStone);

        cloneStone = Model3D.createClone(context, stone, GRAVES_SET_0_X
                + 3.5f, 1.5f, GRAVES_SET_0_Z - 2, 1f, 1.25f, 1.25f);
        cloneStone.rotation().z = -100;
        scene.addChild(cloneStone);

        // Set 1 clones use the anchor itself (-20, 4) and then x -24.5 and z 5, with the second
        // argument raised to 2 and 2.5.
        cloneStone = Model3D.createClone(context, stone, GRAVES_SET_1_X,
                2f, GRAVES_SET_1_Z, 1f, 1.4f, 1.6f);
        cloneStone.rotation().z = -110;
        scene.addChild(cloneStone);

        cloneStone = Model3D.createClone(context, stone, GRAVES_SET_1_X - 4.5f,
                2.5f, GRAVES_SET_1_Z + 1f, 1f, 1.9f, 1.5f);
        cloneStone.rotation().z = -80;
        scene.addChild(cloneStone);

        // Set 2 clones use the anchor (27, -9), then x 22 and z -12.
        cloneStone = Model3D.createClone(context, stone, GRAVES_SET_2_X, 1.5f,
                GRAVES_SET_2_Z, 1f, 1.8f, 1.4f);
        cloneStone.rotation().z = -150;
        scene.addChild(cloneStone);

        cloneStone = Model3D.createClone(context, stone, GRAVES_SET_2_X - 5f,
                1.5f, GRAVES_SET_2_Z - 3f, 1f, 1.7f, 1.4f);
        cloneStone.rotation().z = -90;
        scene.addChild(cloneStone);
    }

    private void addCandles(Context context, Scene scene)
            throws LoadModelException, ModelException {

        // Three candles: the base and two clones; unlike the pumpkin and stone clones, these get
        // no rotation of their own after createClone.
        AnimationObject3d candle = Model3D.loadModel(context, "mesh_candle", 1);

        Item.prepareItem(context, candle, DPBitmaps.dpCandleBitmap, "mesh_candle",
                542765402, new Vector3(8f, 1f, -21.5f), new Vector3(0.4f, 0.4f, 0.4f),
                "textures/halloween/candle.jpg");
        candle.rotation().y = 0;
        candle.rotation().z = 0;
        scene.addChild(candle);

        AnimationObject3d cloneCandle = Model3D.createClone(context,
                candle, -19f, 0, 7f, 0.6f, 0.6f, 0.75f);
        scene.addChild(cloneCandle);

        cloneCandle = Model3D.createClone(context, candle, 28f, 4.7f, 4f,
                1.1f, 1.1f, 0.35f);
        scene.addChild(cloneCandle);
    }

    private void addPumpkins(Context context, Scene scene) throws ModelException, LoadModelException {
        // The base pumpkin and two clones; each clone has three equal final arguments (1.8, then
        // 2.1) and its own z rotation, -150 and -50.
        AnimationObject3d pumpkin = Model3D.loadModel(context, "mesh_pumpkin", 1);

        Item.prepareItem(context, pumpkin, DPBitmaps.dpPumpkinBitmap, "mesh_pumpkin",
                542312302, new Vector3(5.5f, 2f, -24f), new Vector3(1.6f, 1.6f, 1.6f),
                "textures/halloween/pumpkin.jpg");

        pumpkin.rotation().y = 0;
        pumpkin.rotation().z = -90;
        scene.addChild(pumpkin);

        AnimationObject3d clonePumpkin = Model3D.createClone(context, pumpkin,
                22f, 1.5f, -5, 1.8f, 1.8f, 1.8f);
        clonePumpkin.rotation().z = -150;
        scene.addChild(clonePumpkin);

        clonePumpkin = Model3D.createClone(context, pumpkin, -18f, 1.5f, 10f,
                2.1f, 2.1f, 2.1f);
        clonePumpkin.rotation().z = -50;
        scene.addChild(clonePumpkin);
    }

}
