package eu.telridor.smasher;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;

/**
 * Binds the shared smasher to this app's layouts, view ids, sound flags and asset paths. Each id
 * must exist in the layout the game or menu inflates.
 */
public class DpSmasherConfig implements SmasherInstanceConfig {

    private static final String INSTANCE = "dp";
    /**
     * Resolves to "dpXsmashXmem". Changing INSTANCE or this name changes the file looked up, so
     * earlier saved data is no longer read.
     */
    private static final String MEM_FILE = INSTANCE + "Xsmash" + "Xmem";

    @Override
    public boolean hasSound() {
        // The DPResources fields are read on every call, so setting changes apply without
        // recreating the config.
        return DPResources.isSoundEnabled;
    }

    @Override
    public boolean hasMusic() {
        return DPResources.isMusicEnabled;
    }

    @Override
    public float volumeMusic() {
        return DPResources.volumeMusic;
    }

    @Override
    public float volumeSounds() {
        return DPResources.volumeSound;
    }

    /**
     * Gets resource id for initial game dialog layout.
     *
     * @return Initial dialog resource id.
     */
    @Override
    public int getGameDialogInitialLayout() {
        return R.layout.smasher_dialog_initial;
    }

    /**
     * Gets resource id for initial game dialog start button.
     *
     * @return Start button resource id.
     */
    @Override
    public int getGameDialogInitialStartButton() {
        return R.id.button_start;
    }

    /**
     * Gets resource id for game over dialog again button.
     *
     * @return Again button resource id.
     */
    @Override
    public int getGameDialogOverAgainButton() {
        return R.id.button_again;
    }

    /**
     * Gets resource id for game over dialog best score counter text view.
     *
     * @return Best score counter text view resource id.
     */
    @Override
    public int getGameDialogOverCounterBestScore() {
        return R.id.best_score_counter;
    }

    /**
     * Gets resource id for game over dialog coin counter text view.
     *
     * @return Coin counter text view resource id.
     */
    @Override
    public int getGameDialogOverCounterCoins() {
        return R.id.coins_counter;
    }

    /**
     * Gets resource id for game over dialog score counter text view.
     *
     * @return Score counter text view resource id.
     */
    @Override
    public int getGameDialogOverCounterScore() {
        return R.id.score_counter;
    }

    /**
     * Gets resource id for game over dialog smashed counter value text view.
     *
     * @return Smashed counter value text view resource id.
     */
    @Override
    public int getGameDialogOverCounterSmashed() {
        // The smashed count is shown in the view with id distance_counter inside
        // smasher_dialog_end.
        return R.id.distance_counter;
    }

    /**
     * Gets resource id for game over dialog's end button (which leads to menu activity).
     *
     * @return End button resource id.
     */
    @Override
    public int getGameDialogOverEndButton() {
        return R.id.button_end;
    }

    /**
     * Gets resource id for game over dialog layout.
     *
     * @return End dialog resource id.
     */
    @Override
    public int getGameDialogOverLayoutResId() {
        return R.layout.smasher_dialog_end;
    }

    /**
     * Gets resource id for pause dialog end button.
     *
     * @return Pause end button resource id.
     */
    @Override
    public int getGameDialogPauseEndButton() {
        // The pause and game-over end buttons share R.id.button_end. Each lookup must search its
        // own dialog's layout to find the right view.
        return R.id.button_end;
    }

    /**
     * Gets resource id for game pause dialog layout.
     *
     * @return Pause dialog resource id.
     */
    @Override
    public int getGameDialogPauseLayoutResId() {
        return R.layout.smasher_dialog_pause;
    }

    /**
     * Gets resource id for game pause dialog resume button.
     *
     * @return Pause dialog's resume button resource id.
     */
    @Override
    public int getGameDialogPauseResumeButton() {
        return R.id.button_resume;
    }

    @Override
    public int getGameLayoutResId() {
        // game_view, score_text_view and smashed_counter_text_view must all be inside this layout.
        return R.layout.smasher_game_layout;
    }

    @Override
    public int getGameMainViewResId() {
        return R.id.game_view;
    }

    @Override
    public int getGameScoreTextViewResId() {
        return R.id.score_text_view;
    }

    @Override
    public int getGameSmashedTextViewResId() {
        return R.id.smashed_counter_text_view;
    }

    @Override
    public String getMemoryFileName() {
        return MEM_FILE;
    }

    /**
     * The "dp" key prefix matches the start of MEM_FILE, so keys and file both belong to this
     * instance.
     */
    @Override
    public String getMemoryKeysBase() {
        return INSTANCE;
    }

    @Override
    public int getMenuAchievementsResId() {
        // The achievements button must be inside smasher_menu_layout along with the other menu
        // ids.
        return R.id.achievements_button;
    }

    /**
     * Gets resource id for menu's button that closes menu returning to main app menu.
     *
     * @return Close button resource id.
     */
    @Override
    public int getMenuBackButtonResId() {
        return R.id.back_button;
    }

    /**
     * Gets resource id for menu top best score counter.
     *
     * @return Best score counter resource id.
     */
    @Override
    public int getMenuBestScoreValueResId() {
        return R.id.best_score_value;
    }

    /**
     * Gets resource id for menu layout.
     *
     * @return Menu layout resource id.
     */
    @Override
    public int getMenuLayoutResId() {
        return R.layout.smasher_menu_layout;
    }

    /**
     * Gets path to menu music file.
     *
     * @return Menu sound path.
     */
    @Override
    public String getMenuMusicPath() {
        return "music/drago_defender.mp3";
    }

    /**
     * Gets path for sound file for buttons feedback purpose (played when any button is pressed).
     *
     * @return Button feedback sound path.
     */
    @Override
    public String getMenuSoundButtonFeedback() {
        return "sounds/button_feedback.ogg";
    }

    /**
     * Gets resource id for menu's button that starts game.
     *
     * @return Start button resource id.
     */
    @Override
    public int getMenuStartButtonResId() {
        return R.id.start_button;
    }

    @Override
    public int getMenuTotallySmashedBlobsValueResId() {
        return R.id.totally_smashed_blobs_value;
    }
}
