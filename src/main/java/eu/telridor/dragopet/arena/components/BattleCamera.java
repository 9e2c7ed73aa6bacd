/*
 * Orbits the min3d scene camera around a target point on a sphere, keeping the horizontal angle,
 * vertical angle and distance between calls. Each rotateScene call adds its deltas, clamps
 * distance to 11..55 and the vertical angle to 25..80 degrees, wraps the horizontal angle, then
 * writes the new camera position. The camera target itself is never changed here.
 */
package eu.telridor.dragopet.arena.components;

import min3d.core.Scene;
import min3d.vos.Number3d;

public class BattleCamera
{
    /**
     * Angles are in degrees. The vertical one is measured from the up (y) axis, so 25 is steep and
     * 80 is close to the ground plane.
     */
    private static final int CAMERA_HORIZONTAL_MAXIMUM = 360;
    private static final int CAMERA_HORIZONTAL_MINIMUM = 0;
    private static final int CAMERA_RANGE_MAXIMUM = 55;
    private static final int CAMERA_RANGE_MINIMUM = 11;
    private static final int CAMERA_VERTICAL_MAXIMUM = 80;
    private static final int CAMERA_VERTICAL_MINIMUM = 25;

    /**
     * Accumulated state, all starting at 0. The first rotateScene call clamps vertical to 25 and
     * distance to 11, even with zero deltas.
     */
    private float degreesHorizontal = 0.0f;

    private float degreesVertical = 0.0f;

    private float cameraDistance = 0.0f;
    private Scene scene = null;

    public BattleCamera(Scene s)
    {
        scene = s;
    }

    /**
     * Rotate the camera around the target by the given angles (degrees)
     * and change its distance, clamping both to the allowed ranges.
     */
    public void rotateScene(float degX, float degY, float dist, Number3d target)
    {
        degreesHorizontal += degX;
        degreesVertical += degY;
        cameraDistance += dist;

        if (cameraDistance < getCameraRangeMin())
        {
            cameraDistance = getCameraRangeMin();
        }
        else if (cameraDistance > getCameraRangeMax())
        {
            cameraDistance = getCameraRangeMax();
        }

        // Reaching 360 resets the angle to exactly 0 and drops the overshoot: 355 + 10 gives 0,
        // not 5. Negative values are not wrapped, which sin and cos accept anyway.
        if (degreesHorizontal >= getCameraHorizMax())
        {
            degreesHorizontal = 0.0f;
        }

        if (degreesVertical <= getCameraVertMin())
        {
            degreesVertical = getCameraVertMin();
        }
        else if (degreesVertical >= getCameraVertMax())
        {
            degreesVertical = getCameraVertMax();
        }

        // Degrees to radians: the factor is pi / 180.
        double camDegreesHorz = (double) (degreesHorizontal * 0.017453292f);
        double camDegreesVert = (double) (degreesVertical * 0.017453292f);

        float x = 0.0f;
        float z = 0.0f;

        if (target != null)
        {
            x = target.x;
            z = target.z;
        }

        // Spherical to Cartesian. x and z are offset by the target, but y = cos(vertical) *
        // distance is not. Example with the target at the origin, horizontal 0, vertical 25 and
        // distance 11: x = 0, y ≈ 9.97, z ≈ 4.65.
        scene.camera().position.x = (float) (x + Math.sin(camDegreesHorz) * Math.sin(camDegreesVert) * cameraDistance);
        scene.camera().position.y = (float) (Math.cos(camDegreesVert) * cameraDistance);
        scene.camera().position.z = (float) (z + Math.cos(camDegreesHorz) * Math.sin(camDegreesVert) * cameraDistance);
    }

    public float getCamRange()
    {
        return cameraDistance;
    }

    public int getCameraHorizMax()
    {
        return CAMERA_HORIZONTAL_MAXIMUM;
    }

    public int getCameraHorizMin()
    {
        return CAMERA_HORIZONTAL_MINIMUM;
    }

    public int getCameraRangeMax()
    {
        return CAMERA_RANGE_MAXIMUM;
    }

    public int getCameraRangeMin()
    {
        return CAMERA_RANGE_MINIMUM;
    }

    public int getCameraVertMax()
    {
        return CAMERA_VERTICAL_MAXIMUM;
    }

    public int getCameraVertMin()
    {
        return CAMERA_VERTICAL_MINIMUM;
    }
}
