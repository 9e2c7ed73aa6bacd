/*
 * Opens the pet screen with a saved dragon, presses the screenshot button and waits for the
 * success toast, since the picture is saved after the click returns. It then counts the files in
 * the picture folder on external storage and looks for a media-scanner broadcast announcing the
 * file.
 */
package eu.telridor.dragopet.threads;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.utilities.DPUtil;

import java.io.File;

/** The photo button of the pet screen saves a picture of the screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotRunnableTest {

    @Test
    public void thePhotoButtonSavesAPictureAndTellsTheUser() {
        PetScreen.saveDragon(RuntimeEnvironment.getApplication());
        DragonPetActivity activity = PetScreen.start().get();
        // The count of one below assumes that this folder holds nothing else in the test's
        // storage.
        File pictures = new File(Environment.getExternalStorageDirectory() + DPUtil.FILE_PATH);

        activity.findViewById(R.id.button_screenshot).performClick();
        String saved = activity.getString(R.string.screenshot_success);
        // Polls until the latest toast shows the success text; the file checks below are only
        // meaningful after it.
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, pictures.list().length);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())));
    }
}
