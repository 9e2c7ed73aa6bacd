/*
 * Shows the hatched dragon as a slowly turning 3D model, built from colours and stage passed in
 * the intent extras, and lets the player accept or retry. Accepting opens a pet-name dialog whose
 * button action receives the same preview data. Retrying wipes the saved hatch state and
 * relaunches the egg loader, so the hatch starts over. Sounds are loaded in onCreate and played at
 * load, on accept and on retry.
 */
package eu.telridor.dragopet.dragonegg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.EggLoaderActivity;
import eu.telridor.dragopet.components.actions.HatchEggButtonAction;
import eu.telridor.dragopet.components.loaders.DragonsLoader;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.dialog.PetNameDialog;
import eu.telridor.dragopet.dragonegg.components.DragonPreviewData;
import eu.telridor.dragopet.dragonegg.memory.HatchState;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.dutils.sfx.Sound;

import min3d.animation.AnimationObject3d;
import min3d.core.RendererActivity;

public class DragonPreviewActivity extends RendererActivity {
    /**
     * Builds the preview dragon model from the stage and skin colours.
     */
    private final DragonsLoader dragonsLoader = new DragonsLoader();
    /**
     * Stays null if the activity was started with no intent extras.
     */
    private DragonPreviewData previewData;
    protected HatchState hatchState;
    private Sound soundfanfare;
    private Sound soundSuccess;
    private Sound soundWhoosh;

    private AnimationObject3d model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadData();

        AndroidAudio audio = new AndroidAudio(this);
        soundfanfare = Sfx.loadSound(this, audio, "sounds/system/fanfare.ogg");
        soundSuccess = Sfx.loadSound(this, audio, "sounds/system/success.ogg");
        soundWhoosh = Sfx.loadSound(this, audio, "sounds/common/sound_whoosh.mp3");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreateSetContentView() {
        setContentView(R.layout.layout_preview_potion);
        ViewGroup v = (ViewGroup) findViewById(R.id.scene_layout);
        // Inserts the renderer's GL surface into the layout's scene container, so the 3D preview
        // draws there.
        v.addView(_glSurfaceView);

        findViewById(R.id.back_button).setOnClickListener(
                new ActivityBackButtonListener(this));

        initHatchingDragonPreviewComponents();
    }

    @Override
    public void onBackPressed() {
        DialogHelper.onBackButtonPrompt(this);
    }

    // ===========================================================
    // Other methods
    // ===========================================================

    private void initHatchingDragonPreviewComponents() {
        View layout = findViewById(R.id.hatch_layout);
        layout.setVisibility(View.VISIBLE);

        findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                openPetNameDialog();
            }
        });

        findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                tryAgain();
            }
        });
    }

    private void loadData() {
        Intent intent = getIntent();
        // Without an intent or extras, previewData is not set. loadDragon then throws inside
        // initScene's try block, the model stays null, and updateScene skips rotation.
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        previewData = new DragonPreviewData(extras);
    }

    @Override
    public void initScene() {
        // Measures how long the model took to load and prints it to the debug log. The fanfare
        // plays even if loading failed.
        final long timeStart = System.currentTimeMillis();

        try {
            model = loadDragon();
            scene.addChild(model);

        } catch (Exception e) {
            e.printStackTrace();
        }

        final long timeEnd = System.currentTimeMillis();
        float res = (timeEnd - timeStart) / 1000.0f;
        DpDebug.print("Preview loading time: " + res + "[ms]");

        playFanfare();
    }

    private AnimationObject3d loadDragon() {
        // Belly and scale colours from the hatch become the dragon's skin.
        DragonSkin skin = new DragonSkin(previewData.getColorScales(), previewData.getColorBelly());
        float scale = 0.25f;
        AnimationObject3d model = dragonsLoader.loadPreviewDragonModel(
                getApplicationContext(),
                previewData.getDragonStadium(),
                skin,
                scale);

        // The model is lowered one unit and turned 225 degrees as a starting pose; updateScene
        // then adds 1 degree per frame, a full turn every 360 frames.
        model.position().y = -1;

        model.rotation().z += 225;
        return model;
    }

    @Override
    public void updateScene() {
        try {
            if (model == null) {
                return;
            }

            model.rotation().z += 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPetNameDialog() {
        try {
            HatchEggButtonAction buttonAction = new HatchEggButtonAction(previewData, this);
            PetNameDialog dialog = new PetNameDialog(this, buttonAction);
            dialog.show();
            playSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tryAgain() {
        // A fresh state object is reset so the saved colours and tap progress are wiped before the
        // egg loader starts again.
        hatchState = new HatchStateImpl(getApplicationContext());
        hatchState.reset();

        playWhoosh();

        Intent intent = new Intent(this, EggLoaderActivity.class);
        IntentHelper.launchActivityFinish(this, intent);
    }

    protected void playFanfare() {
        final float boost = 0.7f;
        // Fanfare plays louder than the sound setting: at 0.5 it is played at 1.2.
        Sfx.playSound(soundfanfare, DPResources.volumeSound + boost, DPResources.isSoundEnabled);
    }

    protected void playSuccess() {
        final float boost = 0.4f;
        // The success sound plays quieter: at 0.5 it is played at 0.1.
        Sfx.playSound(soundSuccess, DPResources.volumeSound - boost, DPResources.isSoundEnabled);
    }

    protected void playWhoosh() {
        Sfx.playSound(soundWhoosh, DPResources.volumeSound, DPResources.isSoundEnabled);
    }
}
