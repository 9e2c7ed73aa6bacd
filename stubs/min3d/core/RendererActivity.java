/*
 * Stand-in for the min3d 3D engine (min3d.core): the activity of a 3D scene. It draws nothing: a
 * plain view takes the place of the GL surface. After every resume it builds the scene
 * (initScene) and then, while resumed, calls updateScene once per frame on the main thread.
 */
package min3d.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import eu.telridor.dragopet.activity.base.AllActivity;

public class RendererActivity extends AllActivity {
    private static final long FRAME_MS = 33;

    public Scene scene;
    protected View _glSurfaceView;

    private final Handler frameHandler = new Handler(Looper.getMainLooper());

    private final Runnable updateFrame = new Runnable() {
        @Override
        public void run() {
            updateScene();
            frameHandler.postDelayed(this, FRAME_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scene = new Scene();
        _glSurfaceView = new View(this);
        onCreateSetContentView();
    }

    protected void onCreateSetContentView() {
        setContentView(_glSurfaceView);
    }

    /** The scene is built again once the whole resume (the subclass's onResume too) has run. */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        scene.reset();
        initScene();
        frameHandler.postDelayed(updateFrame, FRAME_MS);
    }

    @Override
    protected void onPause() {
        frameHandler.removeCallbacks(updateFrame);
        super.onPause();
    }

    /** Builds the scene's objects. */
    public void initScene() {
    }

    /** Called once per frame. */
    public void updateScene() {
    }
}
