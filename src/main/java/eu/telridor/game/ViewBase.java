/*
 * View base whose drawing is delegated to the game returned by getGame; updateView requests a
 * redraw and can be called off the UI thread.
 */
package eu.telridor.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.game.interfaces.Game;

public abstract class ViewBase extends View {

    public abstract void initView();

    public abstract Game getGame();
    public abstract void setGame(Game game);

    public ViewBase(Context context) {
        super(context);

        // initView runs inside the superclass constructor, before subclass field initializers, so
        // it must not depend on them.
        this.initView();
    }

    public ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initView();
    }

    public ViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initView();
    }

    public void updateView() {
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.getGame() == null) return;
        this.getGame().draw(canvas);
    }
}
