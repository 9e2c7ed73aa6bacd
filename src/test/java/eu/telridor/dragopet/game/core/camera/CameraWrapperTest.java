/*
 * Plain JUnit tests of the pet screen camera, with no Robolectric. updateRotations with all angles
 * at zero must shift the camera by the dragon's x and z. Two rotation runnables moving one camera
 * in opposite directions at once must both finish within ten seconds.
 */
package eu.telridor.dragopet.game.core.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import min3d.vos.CameraVo;
import min3d.vos.Number3d;

/** The pet screen's camera circles the dragon wherever it has walked. */
public class CameraWrapperTest {

    @Test
    public void theCameraCirclesTheDragonWhereItStands() {
        CameraVo camera = new CameraVo();
        CameraWrapper wrapper = new CameraWrapper(camera, DragonStadium.BABY);
        // The starting x and z are kept, so the shift is checked relative to the camera's default
        // position.
        float x = camera.position.x;
        float z = camera.position.z;

        wrapper.updateRotations(0, 0, 0, new Number3d(5, 2, 10));

        // Only x and z follow the dragon: 5 and 10 are added. The dragon's y of 2 is not checked.
        assertEquals(5 + x, camera.position.x, 1e-4f);
        assertEquals(10 + z, camera.position.z, 1e-4f);
    }

    @Test
    public void aRotationBackStartedDuringTheFirstStillEnds() throws InterruptedException {
        CameraVo camera = new CameraVo();
        camera.position.setAll(0, 0, 0);
        Thread toDragon = new Thread(new CameraRotationRunnable(camera, new Number3d(10, 0, 0)));
        Thread back = new Thread(new CameraRotationRunnable(camera, new Number3d(-10, 0, 0)));

        toDragon.start();
        back.start();
        // Each thread gets up to ten seconds. If either is still alive afterwards, a rotation
        // never ended.
        toDragon.join(10000);
        back.join(10000);

        assertFalse(toDragon.isAlive() || back.isAlive());
    }
}
