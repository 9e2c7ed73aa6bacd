/*
 * Stand-in for the min3d 3D engine (min3d.vos): the scene camera, looking from position at target.
 */
package min3d.vos;

public class CameraVo {
    public Number3d position = new Number3d(0, 0, 5);
    public Number3d target = new Number3d();
}
