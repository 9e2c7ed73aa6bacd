/*
 * Runs the bubble game on a surface. The board bitmaps are decoded once, a GameThread steps and
 * paints the current Game, and touches are mapped from pixels to board units with the scale and
 * offset set in onSizeChanged. The holder also serves as the lock shared with the thread, so
 * aiming, shooting and swapping games never interleave with a frame. Burst and game-over events go
 * back to the parent activity.
 */
package eu.telridor.bubbles.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import eu.telridor.dragopet.R;

/**
 * Shows the game scaled to fit the view, centred across. Touching aims, lifting the finger
 * shoots. The thread runs while the surface exists; a new surface gets a new thread on the same
 * game.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Colour i is drawn with entry i, so a game may use at most six colours.
     */
    private static final int[] BUBBLES = {R.drawable.bubble_red, R.drawable.bubble_yellow,
            R.drawable.bubble_green, R.drawable.bubble_blue, R.drawable.bubble_purple, R.drawable.bubble_orange};

    private final Bitmap[] bubbles = new Bitmap[BUBBLES.length];
    private final Bitmap background;
    private BubblesShooterActivity parent;
    private GameThread thread;
    private float scale = 1;
    private float offsetX = 0;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        for (int i = 0; i < BUBBLES.length; i++) {
            bubbles[i] = BitmapFactory.decodeResource(getResources(), BUBBLES[i]);
        }
        background = BitmapFactory.decodeResource(getResources(), R.drawable.bubbles_background);
        // This thread has no game yet, so newGame must set one before surfaceCreated starts it.
        thread = new GameThread(this, null);
    }

    public GameThread getThread() {
        return thread;
    }

    public void setParent(BubblesShooterActivity parent) {
        this.parent = parent;
    }

    public void newGame(Game game) {
        synchronized (getHolder()) {
            thread.setGame(game);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread can be started only once, so a recreated surface gets a new thread that carries
        // over the same game.
        if (thread.getState() != Thread.State.NEW) {
            thread = new GameThread(this, thread.getGame());
        }
        thread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Waiting for the loop to end keeps any frame from drawing on a surface that is gone.
        thread.setRunning(false);
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 480 x 800 view gives min(480/256, 800/440) = 1.818, so the board is about 465
        // wide and offsetX is about 7.3; vertically the board stays at the top.
        scale = Math.min(w / (float) Game.WIDTH, h / (float) Game.HEIGHT);
        offsetX = (w - Game.WIDTH * scale) / 2;
    }

    void drawGame(Canvas canvas) {
        canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        canvas.save();
        canvas.translate(offsetX, 0);
        canvas.scale(scale, scale);
        thread.getGame().draw(canvas, bubbles);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = (event.getX() - offsetX) / scale;
        float y = event.getY() / scale;
        synchronized (getHolder()) {
            // Down and move events only aim; lifting the finger fires, and the sound plays only if
            // shoot accepted the shot.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                thread.getGame().aim(x, y);
            } else if (thread.getGame().shoot(x, y)) {
                parent.playSoundShoot();
            }
        }
        return true;
    }

    void burst() {
        parent.playSoundBurst();
    }

    /**
     * Called on the game thread; the dialog opens on the UI thread.
     */
    void gameOver() {
        post(new Runnable() {
            @Override
            public void run() {
                parent.gameOver();
            }
        });
    }
}
