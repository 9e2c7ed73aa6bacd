/*
 * Stand-in for the min3d 3D engine (min3d.vos): an RGBA colour, 0..255 each.
 */
package min3d.vos;

public class Color4 {
    public int r;
    public int g;
    public int b;
    public int a;

    /** Opaque white, which leaves a texture's own colours as they are. */
    public Color4() {
        this(255, 255, 255, 255);
    }

    public Color4(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
