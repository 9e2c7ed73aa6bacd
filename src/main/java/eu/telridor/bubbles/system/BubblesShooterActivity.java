/*
 * Builds the bubble shooter screen. onCreate inflates the layout, links the GameView back to this
 * activity, loads the music and two sound effects, then gives the view a fresh Game. The music
 * follows the lifecycle: it pauses in onPause and resumes in onResume, and onDestroy frees the
 * player, both sounds and the audio object. The view calls back into the package-private methods
 * to play the shoot and burst sounds and to open the game-over dialog.
 */
package eu.telridor.bubbles.system;

import android.app.Activity;
import android.os.Bundle;

import eu.telridor.bubbles.components.ModPlayer;
import eu.telridor.bubbles.components.Preferences;
import eu.telridor.bubbles.dialogs.BubblesGameOverDialog;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.dutils.sfx.Sound;

import java.util.Random;

/**
 * The bubble shooter screen, started by BubblesMenuActivity. Only the single player game exists,
 * so of the menu's extras only arcadeGame is read: it makes new rows push the field down.
 */
public class BubblesShooterActivity extends Activity {

    private final Preferences preferences = new Preferences();
    private boolean arcadeGame;

    private GameView gameView;
    private ModPlayer modPlayer;
    private AndroidAudio audio;
    private Sound soundShoot;
    private Sound soundBurst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bubbles_game_layout);
        // Without the extra, the game defaults to arcade mode.
        arcadeGame = getIntent().getBooleanExtra("arcadeGame", true);

        gameView = (GameView) findViewById(R.id.game_view);
        // This must come before newGame and any touch, because the view reaches sounds and the
        // dialog through this parent.
        gameView.setParent(this);
        // loadSfx runs in onCreate, so modPlayer already exists when onResume follows and unpauses
        // it.
        loadSfx();
        newGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        modPlayer.unPausePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        modPlayer.pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        modPlayer.destroyMusicPlayer();
        Sfx.free(soundShoot);
        Sfx.free(soundBurst);
        if (audio != null) {
            audio.release();
        }
    }

    private void loadSfx() {
        DPResources.loadSfxSettings(getApplicationContext());
        modPlayer = new ModPlayer(this, "music/music_3.mp3", true, 0f);
        audio = new AndroidAudio(this);
        soundShoot = Sfx.loadSound(audio, "sounds/bubbles/shoot.ogg");
        soundBurst = Sfx.loadSound(audio, "sounds/bubbles/burst.ogg");
    }

    public void newGame() {
        // Each game gets a new unseeded Random, while the same preferences object is shared by
        // every game of this activity.
        gameView.newGame(new Game(new Random(), preferences, arcadeGame));
    }

    void gameOver() {
        new BubblesGameOverDialog(this, gameView);
    }

    void playSoundShoot() {
        Sfx.playSound(soundShoot, DPResources.volumeSound, DPResources.isSoundEnabled);
    }

    void playSoundBurst() {
        Sfx.playSound(soundBurst, DPResources.volumeSound, DPResources.isSoundEnabled);
    }
}
