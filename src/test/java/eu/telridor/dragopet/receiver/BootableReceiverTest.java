/*
 * Calls the receiver directly with a boot-completed intent and checks, through the shadow
 * application's record of started services, that it starts DragoPetService.
 */
package eu.telridor.dragopet.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.dragopet.service.DragoPetService;

@RunWith(RobolectricTestRunner.class)
public class BootableReceiverTest {

    @Test
    public void aRebootStartsTheServiceAgain() {
        Application application = RuntimeEnvironment.getApplication();
        new BootableReceiver().onReceive(application, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService returns the earliest recorded start request.
        assertEquals(DragoPetService.class.getName(),
                shadowOf(application).getNextStartedService().getComponent().getClassName());
    }
}
