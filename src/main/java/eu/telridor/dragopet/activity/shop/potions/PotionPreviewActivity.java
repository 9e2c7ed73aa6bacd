/*
 * Shows a rotating 3D dragon in a potion's colors. onCreate picks a model scale from the dragon's
 * stored stage and reads both colors from the launching Intent. initScene then loads the model
 * from those fields, and updateScene turns it a little on each frame.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.components.loaders.DragonsLoader;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.capsules.DragonSkin;

import min3d.animation.AnimationObject3d;
import min3d.core.RendererActivity;

public class PotionPreviewActivity extends RendererActivity {

    private final DragonsLoader dragonsLoader = new DragonsLoader();
    private DragonStadium dragonStadium;
    private int colorBase = 0;
    private int colorParts = 0;
    private float scale = 0.25f;
    private AnimationObject3d model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. initScene reads the stage and colors set here, so they must
        // be loaded before the scene is built.
        loadData();
    }

    @Override
    protected void onCreateSetContentView() {
        setContentView(R.layout.layout_preview_potion);

        ViewGroup glSurfaceView = findViewById(R.id.scene_layout);
        glSurfaceView.addView(_glSurfaceView);

        findViewById(R.id.back_button).setOnClickListener(new ActivityBackButtonListener(this));
    }

    private void loadData() {
        dragonStadium = DPSettGame.getDragonStadium(getApplicationContext());
        // Only ADULT gets the larger 0.3 scale; TEEN and every other stage use 0.25. A null stage
        // would make the switch throw NullPointerException.
        switch (dragonStadium) {
            case TEEN:
                scale = 0.25f;
                break;
            case ADULT:
                scale = 0.3f;
                break;
            default:
                scale = 0.25f;
                break;
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                // The keys must match the ones PotionPreview writes; a missing key leaves that
                // color at 0.
                if (extra.containsKey("colorBase")) {
                    colorBase = extra.getInt("colorBase");
                }
                if (extra.containsKey("colorParts")) {
                    colorParts = extra.getInt("colorParts");
                }
            }
        }
    }

    @Override
    public void initScene() {
        long timeStart = System.currentTimeMillis();
        model = dragonsLoader.loadPreviewDragonModel(getApplicationContext(), dragonStadium, new DragonSkin(colorBase, colorParts), scale);
        // Shifts the model one unit down along y before it joins the scene.
        model.position().y = -1;
        scene.addChild(model);
        long timeEnd = System.currentTimeMillis() - timeStart;
        DpDebug.print("Preview Dragon loading time: " + (timeEnd / 1000f) + "[ms]");
    }

    @Override
    public void updateScene() {
        // model stays null until initScene assigns it, so frames drawn earlier skip the rotation.
        if (model != null) {
            model.rotation().z += 1f;
        }
    }
}
