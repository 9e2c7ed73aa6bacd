/*
 * Stand-in for the min3d 3D engine (min3d): the state shared by the scenes, i.e. the texture
 * register.
 */
package min3d;

import min3d.core.TextureManager;

public class Shared {
    private static final TextureManager textureManager = new TextureManager();

    public static TextureManager textureManager() {
        return textureManager;
    }

    /** Forgets every registered texture (a renderer's screen is gone). */
    public static void cleanUp() {
        textureManager.reset();
    }
}
