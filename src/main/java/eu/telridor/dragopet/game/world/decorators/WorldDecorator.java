package eu.telridor.dragopet.game.world.decorators;

import android.content.Context;

import min3d.core.Scene;

/**
 * Adds a group of objects (trees, rocks, Halloween props, decorations) to the world's scene.
 */
public interface WorldDecorator {

    void decorate(Context context, Scene scene);
}
