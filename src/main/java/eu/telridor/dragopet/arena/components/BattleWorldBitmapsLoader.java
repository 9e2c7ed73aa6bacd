package eu.telridor.dragopet.arena.components;

import android.content.Context;

import eu.telridor.dragopet.DragoApp;

/**
 * Arena skybox: six faces, each identified by its asset path, which is also its key in
 * DragoApp.bitmapManager where BattleWorld reads them back.
 */
public class BattleWorldBitmapsLoader {

    private final Context context;

    public BattleWorldBitmapsLoader(Context context) {
        this.context = context;
    }

    public void load() {
        DragoApp.bitmapManager.add(BattleWorld.TEXTURE_ID_UP, context);
        DragoApp.bitmapManager.add(BattleWorld.TEXTURE_ID_DOWN, context);
        DragoApp.bitmapManager.add(BattleWorld.TEXTURE_ID_EAST, context);
        DragoApp.bitmapManager.add(BattleWorld.TEXTURE_ID_WEST, context);
        DragoApp.bitmapManager.add(BattleWorld.TEXTURE_ID_SOUTH, context);
        DragoApp.bitmapManager.add(BattleWorld.TEXTURE_ID_NORTH, context);
    }

    /**
     * Removes exactly the six keys that load adds.
     */
    public void free() {
        DragoApp.bitmapManager.remove(BattleWorld.TEXTURE_ID_UP);
        DragoApp.bitmapManager.remove(BattleWorld.TEXTURE_ID_DOWN);
        DragoApp.bitmapManager.remove(BattleWorld.TEXTURE_ID_EAST);
        DragoApp.bitmapManager.remove(BattleWorld.TEXTURE_ID_WEST);
        DragoApp.bitmapManager.remove(BattleWorld.TEXTURE_ID_SOUTH);
        DragoApp.bitmapManager.remove(BattleWorld.TEXTURE_ID_NORTH);
    }
}
