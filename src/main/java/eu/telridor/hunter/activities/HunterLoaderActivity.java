/*
 * Loads the Dragon Hunter music and sounds on a background thread while a non-cancelable
 * horizontal progress dialog counts the steps, then closes the dialog and hands over to the Dragon
 * Hunter menu. onCreate calls loadResources, which shows the dialog and starts a ResourcesLoader
 * thread. That thread fills the shared static fields of DPResources, and after each step it posts
 * a progress increment through the handler, so the dialog is only changed on the UI thread. When
 * the work ends, whether normally or after an exception, two more posts close the dialog and then
 * launch the menu.
 */
package eu.telridor.hunter.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;

/**
 * Loads the Dragon Hunter music and sounds while showing a progress dialog,
 * then opens the Dragon Hunter menu.
 */
public class HunterLoaderActivity extends AllActivity {

    /**
     * Created with the activity on the main thread, so it is bound to the main looper, and every
     * post from the loader thread runs there in the order it was posted.
     */
    private final Handler handler = new Handler();
    private ProgressDialog progressDialog = null;
    private AndroidAudio audio = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadResources();
    }

    @Override
    protected void onDestroy() {
        try {
            closeDialog(this.progressDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void loadResources() {
        // The null check stops a second call from showing another dialog or starting a second
        // loader thread.
        if (progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCancelable(false);
            this.progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Ten matches the ten updateProgress calls in ResourcesLoader.run, so the bar reads 10
            // of 10 when every step completes.
            this.progressDialog.setMax(10);
            this.progressDialog.setProgress(0);
            this.progressDialog.show();

            final ResourcesLoader loader = new ResourcesLoader();
            Thread loaderThread = new Thread(loader);
            loaderThread.start();
        }
    }

    /**
     * Advances the progress bar by one step on the UI thread.
     */
    private void updateProgress() {
        // Called from the loader thread, so the increment is posted rather than applied directly,
        // because the dialog must be changed on the thread that owns the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.incrementProgressBy(1);
                }
            }
        });
    }

    private void closeDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Background task loading the resources that are not loaded yet.
     */
    class ResourcesLoader implements Runnable {
        @Override
        public void run() {
            try {
                // Every load below shares this one audio instance. If any step throws, the
                // remaining steps are skipped and control falls through to the closing posts,
                // leaving the bar short of 10.
                audio = new AndroidAudio(HunterLoaderActivity.this);
                updateProgress();

                // Loads only when the shared field is empty, so a resource kept from an earlier
                // visit is reused and this step only advances the bar.
                if (DUtils.isNull(DPResources.musicMenu)) {
                    DPResources.musicMenu = DUtilsSfx.loadMusic(HunterLoaderActivity.this, audio, "music/main_menu.mp3", true);
                }
                updateProgress();

                if (DUtils.isNull(DPResources.musicGame3)) {
                    DPResources.musicGame3 = DUtilsSfx.loadMusic(HunterLoaderActivity.this, audio, "music/music_3.mp3", true);
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundDiscipline)) {
                    String discResource;

                    // The discipline sound depends on the dragon's stage: ELDER and ADULT both use
                    // the adult file, TEEN uses the teen file, and any other stage uses the baby
                    // file.
                    switch (DPSettGame.getDragonStadium(getApplicationContext())) {
                        case ELDER:
                            discResource = "sounds/adult/sound_discipline.mp3";
                            break;
                        case ADULT:
                            discResource = "sounds/adult/sound_discipline.mp3";
                            break;
                        case TEEN:
                            discResource = "sounds/teen/sound_discipline.mp3";
                            break;
                        default:
                            discResource = "sounds/baby/sound_discipline.mp3";
                            break;
                    }

                    DPResources.soundDiscipline = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, discResource);
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundDSBreath)) {
                    DPResources.soundDSBreath = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/dragosnake/dragosnake_breath.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundDSEat)) {
                    DPResources.soundDSEat = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/dragosnake/dragosnake_eat.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundFireBall)) {
                    DPResources.soundFireBall = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/dragosnake/dragosnake_fireball.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundFireShield)) {
                    DPResources.soundFireShield = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/dragosnake/dragosnake_fireshield.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundBlobDie)) {
                    DPResources.soundBlobDie = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/dragosnake/dragosnake_blob_die.mp3");
                }
                updateProgress();

                if (DUtils.isNull(DPResources.soundBlobBossDie)) {
                    DPResources.soundBlobBossDie = DUtilsSfx.loadSound(HunterLoaderActivity.this, audio, "sounds/dragosnake/dragosnake_blob_boss_die.mp3");
                }
                updateProgress();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted even after a failed load, so the dialog is dismissed in every case; the empty
            // catch ignores a dismiss that throws.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        closeDialog(progressDialog);
                    } catch (Exception e) {
                    }
                }
            });

            // Posted after the dismiss, so on the same looper it runs second; the helper receives
            // this activity along with the menu intent.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        IntentHelper.launchActivityFinish(HunterLoaderActivity.this,
                                new Intent(HunterLoaderActivity.this,
                                        HunterMenuActivity.class));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
