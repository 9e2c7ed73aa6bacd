/*
 * Android view that hands the game its touch input and its canvas: presses and drags are forwarded
 * to the attached game, and each redraw asks the game to paint itself. Until setGame is called,
 * touches are consumed and frames draw nothing.
 */
package eu.telridor.foodfall;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.lib.Game;

public class FFSurface extends View {

    private Game game;

    public FFSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize();
    }

    public FFSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public FFSurface(Context context) {
        super(context);
        this.initialize();
    }

    public void initialize() {  }

    public void setGame(Game game) {
        this.game = game;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Only DOWN and MOVE are forwarded; UP, CANCEL and every other action is consumed without
        // reaching the game.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (game == null) return true;
                game.touch(action, x, y);
                break;
        }

        // Returning true, even for ignored actions, claims the gesture, which is what keeps MOVE
        // events arriving after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (game == null) return;
            game.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
