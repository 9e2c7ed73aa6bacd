/*
 * Loads the menu music, one game track and four sound effects into static DPResources fields on a
 * background thread, while a horizontal progress dialog counts seven steps. It then closes the
 * dialog and opens the menu through IntentHelper. Each asset is loaded only when its field is
 * null, so assets kept from an earlier load are reused. The worker reports progress and hands off
 * the final steps by posting Runnables to a Handler on the main thread, since the dialog and the
 * activity launch belong there.
 */
package eu.telridor.dragopet.dragomole.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;

public class DMLoaderActivity extends AllActivity {

    private final Handler handler = new Handler();
    private ProgressDialog progressDialog = null;
    private AndroidAudio audio = null;

    private void loadResources() {
        // Guards against starting a second loader thread while a dialog exists; onCreate is the
        // only caller.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Seven matches the seven updateProgress calls in ResourcesLoader: one for the audio
            // object and six for assets. Adding an asset means changing both.
            progressDialog.setMax(7);
            progressDialog.setProgress(0);
            progressDialog.show();
            // Load Assets
            new Thread(new ResourcesLoader()).start();
        }

    }

    /**
     * Callable from the worker thread, because the increment is posted to the main thread where
     * the dialog may be touched.
     */
    private void updateProgress() {
        Runnable lDialog = new Runnable() {

            public void run() {
                if (progressDialog != null) {
                    progressDialog.incrementProgressBy(1);
                }
            }
        };
        handler.post(lDialog);
    }

    class ResourcesLoader implements Runnable {

        public void run() {
            // A RuntimeException in any step skips the remaining loads and progress steps, but
            // execution still continues to close the dialog and launch the menu.
            try {
                // 1 Instantiate audio
                audio = new AndroidAudio(DMLoaderActivity.this);
                updateProgress();
                // 2 Music
                if (DUtils.isNull(DPResources.musicMenu)) {
                    DPResources.musicMenu = DUtilsSfx.loadMusic(DMLoaderActivity.this, audio, "music/main_menu.mp3",
                            true);
                }
                updateProgress();
                if (DUtils.isNull(DPResources.musicGame3)) {
                    DPResources.musicGame3 = DUtilsSfx.loadMusic(DMLoaderActivity.this, audio,
                            "music/music_3.mp3", true);
                }
                updateProgress();
                // 3 Sounds
                if (DUtils.isNull(DPResources.soundAngel)) {
                    DPResources.soundAngel = DUtilsSfx.loadSound(DMLoaderActivity.this, audio,
                            "sounds/dragomole/dm_angel.mp3");
                }
                updateProgress();
                if (DUtils.isNull(DPResources.soundFake)) {
                    DPResources.soundFake = DUtilsSfx.loadSound(DMLoaderActivity.this, audio,
                            "sounds/dragomole/dm_fake.mp3");
                }
                updateProgress();
                if (DUtils.isNull(DPResources.soundMiss)) {
                    DPResources.soundMiss = DUtilsSfx.loadSound(DMLoaderActivity.this, audio,
                            "sounds/dragomole/dm_miss.mp3");
                }
                updateProgress();
                if (DUtils.isNull(DPResources.soundSplash)) {
                    DPResources.soundSplash = DUtilsSfx.loadSound(DMLoaderActivity.this, audio,
                            "sounds/dragomole/dm_splash.mp3");
                }
                updateProgress();
            } catch (RuntimeException e) {
            }
            // Hide progress
            handler.post(new Runnable() {
                public void run() {
                    try {
                        closeDialog(progressDialog);
                    } catch (Exception e) {
                    }
                }
            });
            // Launch Menu
            handler.post(new Runnable() {
                public void run() {
                    try {
                    IntentHelper.launchActivityFinish(
                    		DMLoaderActivity.this,
                            IntentHelper.getDMMenuIntent(getApplicationContext()));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the activity is destroyed before the loader finishes.
        closeDialog(progressDialog);
    }

    /**
     * Accepts null for a dialog that was never created.
     */
    private void closeDialog(final Dialog prDialog) {
        if (prDialog != null) {
            prDialog.dismiss();
        }
    }
}
