/*
 * Stand-in for the min3d 3D engine (min3d.core): the textures of one object, in order.
 */
package min3d.core;

import java.util.ArrayList;

import min3d.vos.TextureVo;

public class TextureList {
    private final ArrayList<TextureVo> textures = new ArrayList<TextureVo>();

    public void add(TextureVo texture) {
        textures.add(texture);
    }

    /** Puts the texture in place of the first one, or adds it to an empty list. */
    public void addReplace(TextureVo texture) {
        if (textures.isEmpty()) {
            textures.add(texture);
        } else {
            textures.set(0, texture);
        }
    }

    public TextureVo get(int index) {
        return textures.get(index);
    }

    public int size() {
        return textures.size();
    }

    public void clear() {
        textures.clear();
    }
}
