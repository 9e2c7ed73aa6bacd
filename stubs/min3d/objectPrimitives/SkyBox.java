/*
 * Stand-in for the min3d 3D engine (min3d.objectPrimitives): a sky cube around the scene, with a
 * texture on each face (its size and quality matter only to drawing, which the stand-in does not
 * do).
 */
package min3d.objectPrimitives;

import java.util.EnumMap;

import min3d.core.Object3dContainer;
import min3d.vos.TextureVo;

public class SkyBox extends Object3dContainer {
    public enum Face { North, South, East, West, Up }

    private final EnumMap<Face, TextureVo> faces = new EnumMap<Face, TextureVo>(Face.class);

    public SkyBox(float size, int quality) {
    }

    public void replaceTexture(Face face, TextureVo texture) {
        faces.put(face, texture);
    }

    @Override
    public void clear() {
        super.clear();
        faces.clear();
    }
}
