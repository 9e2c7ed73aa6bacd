/*
 * Stand-in for the min3d 3D engine (min3d.objectPrimitives): a flat rectangle (its size matters only
 * to drawing, which the stand-in does not do).
 */
package min3d.objectPrimitives;

import min3d.core.Object3dContainer;
import min3d.vos.Color4;

public class Rectangle extends Object3dContainer {
    public Rectangle(float width, float height, int segsW, int segsH, Color4 color) {
        defaultColor(color);
    }
}
