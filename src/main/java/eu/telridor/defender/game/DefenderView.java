package eu.telridor.defender.game;

import android.content.Context;
import android.util.AttributeSet;

import eu.telridor.game.GameView;

/**
 * The defender board that the game layout inflates; the game draws on it through
 * ViewBase.onDraw.
 */
public class DefenderView extends GameView {

    public DefenderView(Context context) {
        super(context);
    }

    public DefenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
