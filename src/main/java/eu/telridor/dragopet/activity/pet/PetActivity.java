/*
 * Base activity for min3d pet scenes that joins a subclass's layout to the renderer. It places the
 * GL surface view inside the subclass's scene container, attaches camera touch handling and
 * connects the zoom buttons. Subclasses supply the layout ids, model, handler and world through
 * the abstract methods. The loader overlay is shown and hidden through posts to a shared handler.
 */
package eu.telridor.dragopet.activity.pet;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.game.core.SingleTouchZoomListener;
import eu.telridor.dragopet.game.core.camera.CameraListener;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.VibratorController;

import min3d.Shared;
import min3d.animation.AnimationObject3d;
import min3d.core.RendererActivity;

/**
 * Base activity for the 3D pet scenes.
 */
public abstract class PetActivity extends RendererActivity {

    /**
     * This handler is created along with the activity, so it posts to the thread that constructed
     * it. Both loader methods queue their work on it.
     */
    protected final Handler handler = new Handler();

    protected VibratorController vibrator = null;
    protected CameraListener cameraListener = null;

    protected View loaderLayout = null;
    protected RelativeLayout sceneLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the hardware volume keys to the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        DPUtil.loadMetrics(this);
        vibrator = new VibratorController(getApplicationContext());
        
        initializeFacebookSession(savedInstanceState);
    }

    @Override
    protected void onCreateSetContentView() {
        // The layout from getLayoutId must contain the scene container, the zoom buttons and their
        // layout, or the lookups below throw. Only the loader view may be missing.
        setContentView(getLayoutId());

        loaderLayout = findViewById(R.id.scene_loader_layout);

        cameraListener = new CameraListener(this);
        sceneLayout = (RelativeLayout) findViewById(getSceneLayoutId());
        sceneLayout.setOnTouchListener(cameraListener);
        sceneLayout.addView(_glSurfaceView);

        initSingleTouchZoom();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Shared.cleanUp();
    }

    private void initSingleTouchZoom() {
        SingleTouchZoomListener singleTouchZoomListener = new SingleTouchZoomListener(this);
        findViewById(R.id.zoom_buttons_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.button_zoom_plus).setOnTouchListener(singleTouchZoomListener);
        findViewById(R.id.button_zoom_minus).setOnTouchListener(singleTouchZoomListener);
    }

    abstract public AnimationObject3d getMainModel();

    abstract public Handler getHandler();

    abstract public World getWorld();

    abstract public int getSceneLayoutId();

    abstract public int getLayoutId();

    /**
     * Show the cover loader.
     */
    protected void showLoader() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaderLayout == null) {
                    return;
                }

                loaderLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hide the cover loader.
     */
    protected void hideLoader() {
        // Because of the 250 ms delay, a showLoader posted within that window runs first and is
        // then undone, leaving the loader hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loaderLayout == null) {
                    return;
                }

                loaderLayout.setVisibility(View.GONE);
            }
        }, 250L);
    }

}
