/*
 * Stand-in for the min3d 3D engine (min3d.vos): a texture on an object, named by its id in the
 * TextureManager, with its wrap flags.
 */
package min3d.vos;

public class TextureVo {
    public String textureId;
    public boolean repeatU;
    public boolean repeatV;

    public TextureVo(String textureId) {
        this.textureId = textureId;
    }
}
