package eu.telridor.smasher.memory;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Restoring the backup DpState keeps under "mg_smash" sets the smashed total back, it does not add to it. */
@RunWith(RobolectricTestRunner.class)
public class SmasherMemImplTest {

    @Test
    public void restoreSetsTheSmashedTotal() {
        Context context = RuntimeEnvironment.getApplication();
        SmasherMemImpl memory = new SmasherMemImpl(context, "dpXsmashXmem", "dp");
        memory.updateOverallSmashedBlobs(40);
        JsonElement backup = memory.getAsJsonElement();
        memory.updateOverallSmashedBlobs(10);

        memory.restoreFromJson(backup);
        assertEquals(40, memory.getOverallSmashedBlobs());
    }
}
