package eu.telridor.smasher;

/**
 * What a concrete smasher instance gives the shared activities: audio settings, layout and view
 * ids, storage names and asset paths. The ids come from the implementing app's R class.
 */
public interface SmasherInstanceConfig {

    boolean hasSound();
    boolean hasMusic();
    float volumeMusic();
    /**
     * Volumes are plain floats, and no range is enforced here.
     */
    float volumeSounds();

    /**
     * Gets resource id for initial game dialog layout.
     *
     * @return Initial dialog resource id.
     */
    int getGameDialogInitialLayout();

    /**
     * Gets resource id for initial game dialog start button.
     *
     * @return Start button resource id.
     */
    int getGameDialogInitialStartButton();

    /**
     * Gets resource id for game over dialog again button.
     *
     * @return Again button resource id.
     */
    int getGameDialogOverAgainButton();

    /**
     * Gets resource id for game over dialog best score counter text view.
     *
     * @return Best score counter text view resource id.
     */
    int getGameDialogOverCounterBestScore();

    /**
     * Gets resource id for game over dialog coin counter text view.
     *
     * @return Coin counter text view resource id.
     */
    int getGameDialogOverCounterCoins();

    /**
     * Gets resource id for game over dialog score counter text view.
     *
     * @return Score counter text view resource id.
     */
    int getGameDialogOverCounterScore();

    /**
     * Gets resource id for game over dialog smashed counter value text view.
     *
     * @return Smashed counter value text view resource id.
     */
    int getGameDialogOverCounterSmashed();

    /**
     * Gets resource id for game over dialog's end button (which leads to menu activity).
     *
     * @return End button resource id.
     */
    int getGameDialogOverEndButton();

    /**
     * Gets resource id for game over dialog layout.
     *
     * @return End dialog resource id.
     */
    int getGameDialogOverLayoutResId();

    /**
     * Gets resource id for pause dialog end button.
     *
     * @return Pause end button resource id.
     */
    int getGameDialogPauseEndButton();

    /**
     * Gets resource id for game pause dialog layout.
     *
     * @return Pause dialog resource id.
     */
    int getGameDialogPauseLayoutResId();

    /**
     * Gets resource id for game pause dialog resume button.
     *
     * @return Pause dialog's resume button resource id.
     */
    int getGameDialogPauseResumeButton();

    /**
     * Layout for the game screen. The game view, score and smashed ids below must all be inside
     * it.
     */
    int getGameLayoutResId();

    int getGameMainViewResId();

    int getGameScoreTextViewResId();

    int getGameSmashedTextViewResId();

    /**
     * Name of the file that holds saved smasher data, with getMemoryKeysBase giving the key
     * prefix. Separate instances need separate names to keep their saves apart.
     */
    String getMemoryFileName();

    String getMemoryKeysBase();

    /**
     * Button in the menu layout that opens the achievements view.
     */
    int getMenuAchievementsResId();

    /**
     * Gets resource id for menu's button that closes menu returning to main app menu.
     *
     * @return Close button resource id.
     */
    int getMenuBackButtonResId();

    /**
     * Gets resource id for menu top best score counter.
     *
     * @return Best score counter resource id.
     */
    int getMenuBestScoreValueResId();

    /**
     * Gets resource id for menu layout.
     *
     * @return Menu layout resource id.
     */
    int getMenuLayoutResId();

    /**
     * Gets path to menu music file.
     *
     * @return Menu sound path.
     */
    String getMenuMusicPath();

    /**
     * Gets path for sound file for buttons feedback purpose (played when any button is pressed).
     *
     * @return Button feedback sound path.
     */
    String getMenuSoundButtonFeedback();

    /**
     * Gets resource id for menu's button that starts game.
     *
     * @return Start button resource id.
     */
    int getMenuStartButtonResId();

    /**
     * View in the menu layout that shows the total count of smashed blobs.
     */
    int getMenuTotallySmashedBlobsValueResId();
}
