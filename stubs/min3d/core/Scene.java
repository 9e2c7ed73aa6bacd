/*
 * Stand-in for the min3d 3D engine (min3d.core): the objects of the 3D scene and its camera.
 */
package min3d.core;

import java.util.ArrayList;

import min3d.vos.CameraVo;

public class Scene {
    private final ArrayList<Object3d> children = new ArrayList<Object3d>();
    private final CameraVo camera = new CameraVo();

    public void addChild(Object3d child) {
        children.add(child);
    }

    public boolean removeChild(Object3d child) {
        return children.remove(child);
    }

    public CameraVo camera() {
        return camera;
    }

    /** Empties the scene before it is built again. */
    public void reset() {
        children.clear();
    }
}
