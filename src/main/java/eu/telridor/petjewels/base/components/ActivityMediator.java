package eu.telridor.petjewels.base.components;

/**
 * The game screen as its dialogs see it.
 */
public interface ActivityMediator {

    void startGame();

    void resumeGame();

    void pauseGame();

    void pauseMusic();

    void resumeMusic();

    void stopGame();

    void restartGame();

    void backToMenu();

    void openHelp();

    boolean isEnoughScore();

    boolean isMissingOnlyScore();

    int getMissingScore();
}
