/*
 * Stand-in for the min3d 3D engine (min3d.core): the base of the primitives (SkyBox, Rectangle).
 */
package min3d.core;

public class Object3dContainer extends Object3d {
}
