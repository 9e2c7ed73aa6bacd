/*
 * Stand-in for the min3d 3D engine (min3d.core): the register of texture ids. Nothing is drawn, so
 * no bitmap is uploaded: the id is registered and the caller may recycle its bitmap.
 */
package min3d.core;

import android.graphics.Bitmap;

import java.util.HashSet;

public class TextureManager {
    private final HashSet<String> ids = new HashSet<String>();

    public String addTextureId(Bitmap bitmap, String id, boolean generateMipMap) {
        ids.add(id);
        return id;
    }

    public String addTextureId(Bitmap bitmap, String id) {
        return addTextureId(bitmap, id, false);
    }

    public boolean contains(String id) {
        return ids.contains(id);
    }

    public void reset() {
        ids.clear();
    }
}
