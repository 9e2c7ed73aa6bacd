package eu.telridor.game;

import android.content.Context;
import android.util.AttributeSet;

import eu.telridor.game.interfaces.Game;

/**
 * The ViewBase that layouts place where a game is drawn: it keeps the game set on it.
 */
public class GameView extends ViewBase {

    // No initialiser: it would run after initView, inside the ViewBase constructor.
    private Game game;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the focus, as a game screen does.
     */
    @Override
    public void initView() {
        this.setFocusable(true);
    }

    @Override
    public Game getGame() {
        return this.game;
    }

    @Override
    public void setGame(Game game) {
        this.game = game;
    }
}
