/*
 * Abstract activity that sets up and hosts a game screen. Subclasses supply the layout and view
 * ids, the volume and sound switches, and the managers and generators through the abstract
 * getters. onCreate calls these in a fixed order: it reads screen metrics into static fields and
 * derives Defender.SCALE from the height, then builds the bitmaps, audio, memory, upgrades, enemy
 * and bullet generators, and finally the DefenderGame and the views. The static screen and sound
 * fields are shared across the process; for example, BulletGeneratorBase reads volumeSound and
 * hasSound when it fires. As ActivityMediator, the game calls back here to open dialogs and
 * refresh counters and bars.
 */
package eu.telridor.defender;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.defender.components.ActivityMediator;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.BulletGenerator;
import eu.telridor.defender.components.EnemyGenerator;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.game.DefenderView;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.game.enums.GameState;

public abstract class DefenderActivity extends Activity implements ActivityMediator {
    // ************************************************************************
    private static final float SCALE_FACTOR = 1f / 360f;
    // ************************************************************************
    public static int scWidth = 1;
    /**
     * Screen size, density and sound settings are static so other classes can read them without a
     * reference to the activity; they keep their defaults of 1 and true until onCreate overwrites
     * them.
     */
    public static int scHeight = 1;
    public static float density = 1;
    public static float volumeMusic = 1;
    public static float volumeSound = 1;
    public static boolean hasMusic = true;
    public static boolean hasSound = true;
    // Memory
    protected DefenderMemory memory;
    // Settled during onCreate()
    protected AudioManager audioManager;
    protected DefenderView view;
    protected BitmapManager bitmapManager;
    protected UpgradeProvider upgradeProvider;
    protected EnemyGenerator enemyManager;
    protected BulletGenerator bulletGenerator;
    protected DefenderGame game;
    // Counters
    protected TextView counterCoins;
    protected TextView counterRound;
    protected TextView counterScore;
    protected TextView counterHealth;
    protected TextView counterEnergy;
    // Bars
    protected ProgressBar barWave;
    protected ProgressBar barHealth;
    protected ProgressBar barEnergy;
    // Buttons
    protected Button buttonPause;
    protected Button buttonShield;
    protected Button buttonFlame;
    /**
     * Runs inside onCreate before setContentView and before any metric or manager is read, so a
     * subclass can prepare whatever its later getters rely on.
     */
    protected abstract void preInitialization();

    // *************************************************************************
    // Resources
    // ************************************************************************
    protected abstract int getLayoutId();

    protected abstract int getDefenderViewId();

    protected abstract float getMusicVolume();

    protected abstract float getSoundVolume();

    protected abstract boolean hasMusic();

    protected abstract boolean hasSound();

    protected abstract BitmapManager getBitmapManager();

    protected abstract DefenderMemory getDefenderMemory();

    protected abstract AudioManager getAudioManager();

    protected abstract UpgradeProvider getUpgradeProvider(DefenderMemory m);

    protected abstract BulletGenerator getBulletGenerator(BitmapManager bmpManager, AudioManager audioManager, float scale, UpgradeProvider upgradeProvider);

    protected abstract int getCounterScore() ;

    protected abstract int getCounterRound();

    protected abstract int getCounterCoins();

    protected abstract int getCounterHealth();

    protected abstract int getCounterEnergy();

    protected abstract int getBarWave();

    protected abstract int getBarHealth();

    protected abstract int getBarEnergy() ;

    protected abstract int getButtonPauseId();

    protected abstract int getButtonShieldId();

    protected abstract int getButtonFlameId();

    protected abstract EnemyGenerator getEnemyGenerator(BitmapManager bitmapManager, AudioManager audioManager, float scale, int scWidth, int scHeight);

    // ************************************************************************
    // End of resources
    // ************************************************************************
    @Override
    public abstract void openNextRoundDialog(DefenderGame game) ;

    @Override
    public abstract void openPauseDialog(DefenderGame game) ;

    @Override
    public abstract void openEndDialog(DefenderGame game) ;

    @Override
    public abstract void openInitialDialog(DefenderGame game);

    /**
     * Reads the fields set in onCreate, so it must only run after the generators, managers and
     * upgrade provider are built; overriding it lets a subclass supply its own game.
     */
    protected DefenderGame getDefenderGame() {
        return new DefenderGame(this, view, bitmapManager, bulletGenerator, enemyManager, upgradeProvider, audioManager, Defender.SCALE) ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove the window title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preInitialization();
        setContentView(getLayoutId());
        // Metrics are stored before SCALE is computed and before the enemy generator receives
        // scWidth and scHeight.
        DefenderActivity.density = getResources().getDisplayMetrics().density;
        DefenderActivity.scWidth = getResources().getDisplayMetrics().widthPixels;
        DefenderActivity.scHeight = getResources().getDisplayMetrics().heightPixels;
        volumeMusic = getMusicVolume();
        volumeSound = getSoundVolume();
        hasMusic = hasMusic();
        hasSound = hasSound();
        // Set before any bitmap is loaded or generator built, so all of them work at the same
        // scale; the initial value of 2 applies only to reads made earlier.
        Defender.SCALE = SCALE_FACTOR * DefenderActivity.scHeight;
        // Init bitmapManager
        bitmapManager = getBitmapManager();
        // A failure while loading bitmaps is only printed and setup continues, so later components
        // may see a manager without bitmaps.
        try {
            bitmapManager.loadBitmaps(getApplicationContext(), Defender.SCALE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Init audioManager
        audioManager = getAudioManager();
        view = (DefenderView) findViewById(getDefenderViewId());
        // Init upgrades and skills
        // These need to be initialized before stating game
        // If memory and upgradeProvider are null some elements will not work correctly
        memory = getDefenderMemory();
        // UpgradeProvider
        upgradeProvider = getUpgradeProvider(memory);
        // Init enemyManager, bulletGenerator and game
        // Order is important to avoid nulls on init
        enemyManager = getEnemyGenerator(bitmapManager, audioManager, Defender.SCALE, scWidth, scHeight);
        bulletGenerator = getBulletGenerator(bitmapManager, audioManager, Defender.SCALE, upgradeProvider);
        game = getDefenderGame() ;
        // Comes last because it reads game and upgradeProvider to size the bars.
        initViews();
    }

    @Override
    public void onBackPressed() {
        if (game == null) {
            super.onBackPressed();
            return;
        }
        GameState state = game.getGameState();
        switch (state) {
            case STARTED:
                game.pause();
                break;
            case PAUSED:
                game.end();
                break;
            case END:
                game.restart();
                break;
            case NOT_STARTED:
                finish();
                break;
        }
    }

    protected void initViews() {
        counterScore = (TextView) findViewById(getCounterScore());
        counterRound = (TextView) findViewById(getCounterRound());
        counterCoins = (TextView) findViewById(getCounterCoins());
        counterHealth = (TextView) findViewById(getCounterHealth());
        counterEnergy = (TextView) findViewById(getCounterEnergy());
        barWave = (ProgressBar) findViewById(getBarWave());
        barHealth = (ProgressBar) findViewById(getBarHealth());
        barEnergy = (ProgressBar) findViewById(getBarEnergy());
        buttonPause = (Button) findViewById(getButtonPauseId());
        // The listeners read the game field when clicked, not when registered, so they act on
        // whichever game the field holds at that moment.
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                game.pause();
            }
        });
        buttonShield = (Button) findViewById(getButtonShieldId());
        buttonShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                game.activateShield();
            }
        });
        buttonFlame = (Button) findViewById(getButtonFlameId());
        buttonFlame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                game.activateFlame();
            }
        });
        // The buttons are wired before this check; if game or upgradeProvider is null, the
        // remaining bar maxima are left as the layout set them.
        if (game == null) {
            Defender.error("DefenderActivity | game is null on initViews");
            return ;
        }
        barWave.setMax(game.getMaxWaves());
        if (upgradeProvider == null) {
            Defender.error("DefenderActivity | upgradeProvider is null on initViews");
            return ;
        }
        // Bar maxima are ints, so the float stats are rounded; for example, 150.0 health gives a
        // maximum of 150.
        barHealth.setMax(Math.round(upgradeProvider.getPlayerHealth()));
        barEnergy.setMax(Math.round(upgradeProvider.getPlayerEnergy()));
    }

    /**
     * Applies upgrades bought since onCreate: the stats and the bar maxima follow the new levels.
     */
    public void loadUpgrades() {
        // The provider recomputes its stats from the stored levels first, so the maxima set next
        // reflect the new levels.
        upgradeProvider.loadUpgrades();
        barHealth.setMax(Math.round(upgradeProvider.getPlayerHealth()));
        barEnergy.setMax(Math.round(upgradeProvider.getPlayerEnergy()));
    }

    @Override
    public void updateRoundView(int roundView) {
        counterRound.setText(String.valueOf(roundView));
    }

    @Override
    public void updateScoreView(int scoreView) {
        counterScore.setText(String.valueOf(scoreView));
    }

    @Override
    public void updateCoinsView(int coinsView) {
        counterCoins.setText(String.valueOf(coinsView));
    }

    @Override
    public void updateBarHealth(float value) {
        // Truncate to one decimal place for display
        value = ((int) (value * 10f)) / 10f;
        // For example, 37.68 becomes 37.6, the bar gets 38 and the text shows "37.6"; -3.25
        // becomes -3.2, so the text shows 0.0 while the bar receives -3.
        barHealth.setProgress(Math.round(value));
        counterHealth.setText(String.valueOf(value < 0f ? 0f : value));
    }

    @Override
    public void updateBarEnergy(float value) {
        // There is no truncation here, so the text shows the full float, for example 12.345 as
        // "12.345"; negative values display as 0.0.
        barEnergy.setProgress(Math.round(value));
        counterEnergy.setText(String.valueOf(value < 0f ? 0f : value));
    }

    @Override
    public void updateBarWave(int value) {
        // The number of waves grows with the round.
        barWave.setMax(game.getMaxWaves());
        // The maximum is refreshed before the progress so the value is measured against the
        // current round's wave count.
        barWave.setProgress(value);
    }

    @Override
    public float getPlayerMaxHealth() {
        // Returns the value computed at the last loadUpgrades call, so it does not reflect
        // purchases until that is called again.
        return upgradeProvider.getPlayerHealth();
    }

    @Override
    public float getPlayerMaxEnergy() {
        return upgradeProvider.getPlayerEnergy();
    }
}
