/*
 * Game activity that plugs this app's parts into the DefenderActivity base: memory, wallet,
 * bitmap, audio, bullet and enemy factories, dialogs, volume settings, and the layout and widget
 * ids the base looks up. preInitialization creates the wallet and memory and applies the saved
 * language; that memory is returned by getDefenderMemory and passed to the initial dialog.
 * Lifecycle hooks start and stop analytics and log round starts. onCreate also loads an
 * interstitial ad; if loading fails, the error is only printed and getInterstitialAd returns null.
 * If the end or next-round dialog fails to open, the activity finishes.
 */
package eu.telridor.dragopet.dragondefender;

import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.base.UpgradeProviderBase;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.BulletGenerator;
import eu.telridor.defender.components.EnemyGenerator;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragondefender.dialogs.DefenderEndDialog;
import eu.telridor.dragopet.dragondefender.dialogs.DefenderInitialDialog;
import eu.telridor.dragopet.dragondefender.dialogs.DefenderNextRoundDialog;
import eu.telridor.dragopet.dragondefender.dialogs.DpPauseDialog;
import eu.telridor.dragopet.dragondefender.implementation.DpAudioManager;
import eu.telridor.dragopet.dragondefender.implementation.DpBitmapManager;
import eu.telridor.dragopet.dragondefender.implementation.DpBulletGenerator;
import eu.telridor.dragopet.dragondefender.implementation.DpEnemyGenerator;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.thirdparties.admob.Admob;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.DefenderEvent;
import eu.telridor.wallet.Wallet;

public class DragonDefender
    extends DefenderActivity {
    /**
     * Storage key and skill-name prefix handed to DragonDefenderMemory in preInitialization.
     */
    public static final String MEM_PATH = "defenderXdpXmemX01";
    public static final String SHOP_MEM_PATH = "defenderXdpXshopX01";
    public static final String SKILL_VERSION = "ddX01X";
    private DragonDefenderMemory defenderMemory;
    private Wallet wallet;
    private InterstitialAd interstitialAd;

    @Override
    protected void preInitialization() {
        // Creates the wallet and memory that getDefenderMemory and the dialogs hand out, then
        // applies the language saved in the user settings to this activity.
        wallet = new DPWallet(this);
        defenderMemory = new DragonDefenderMemory(getApplicationContext(), MEM_PATH, SKILL_VERSION);
        final String language = DPSettUser.loadLanguage(getApplicationContext());
        Helper.changeLang(this, language);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInterstitialAd();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Analytics.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.stop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected DefenderMemory getDefenderMemory() {
        return defenderMemory;
    }

    @Override
    protected BitmapManager getBitmapManager() {
        // A new manager is built on every call rather than kept in a field.
        return new DpBitmapManager();
    }

    @Override
    protected UpgradeProvider getUpgradeProvider(DefenderMemory defenderMemory) {
        return new UpgradeProviderBase(defenderMemory);
    }

    @Override
    protected BulletGenerator getBulletGenerator(BitmapManager bitmapManager,
                                                 AudioManager audioManager,
                                                 float screenDpi,
                                                 UpgradeProvider upgradeProvider) {

        return new DpBulletGenerator(bitmapManager, audioManager, screenDpi, upgradeProvider);
    }

    @Override
    protected EnemyGenerator getEnemyGenerator(BitmapManager bitmapManager,
                                               AudioManager audioManager,
                                               float screenDpi,
                                               int screenWidth,
                                               int screenHeight) {

        return new DpEnemyGenerator(bitmapManager, audioManager, screenDpi, screenWidth, screenHeight);
    }

    @Override
    public void openInitialDialog(DefenderGame game) {
        // defenderMemory fills two separate parameters of the dialog.
        new DefenderInitialDialog(this, game, defenderMemory, defenderMemory, wallet);
    }


    @Override
    public void openPauseDialog(DefenderGame defenderGame) {
        new DpPauseDialog(this, defenderGame);
    }

    @Override
    public void onGameStarts(int round) {
        try {
            if (game != null) {
                // Logs the round read from the game field, not the round argument, and skips
                // logging while game is null.
                Analytics.registerEvent(this, new DefenderEvent(game.getRound()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openEndDialog(DefenderGame game) {
        try {
            // memory and audioManager are fields of the base activity; if building or showing the
            // dialog throws, the activity is closed.
            final DefenderEndDialog ge = new DefenderEndDialog(this, game, memory, audioManager, wallet);
            ge.show();
            // Achievements are checked only after the dialog has been shown.
            ge.validateAchievements(this);

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public void openNextRoundDialog(DefenderGame defenderGame) {
        try {
            final DefenderNextRoundDialog nrd = new DefenderNextRoundDialog(this, defenderGame, audioManager);
            nrd.show();

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    private void initInterstitialAd() {
        try {
            // A failed load is only printed, leaving interstitialAd null, which getInterstitialAd
            // then returns.
            interstitialAd = Admob.loadInterstitialAdInstantly(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    protected AudioManager getAudioManager() {
        return new DpAudioManager(this);
    }

    @Override
    protected float getMusicVolume() {
        // Volume and enable flags are read from the DPResources statics on each call, so they
        // reflect the current settings.
        return DPResources.volumeMusic;
    }

    @Override
    protected float getSoundVolume() {
        return DPResources.volumeSound;
    }

    @Override
    protected boolean hasMusic() {
        return DPResources.isMusicEnabled;
    }

    @Override
    protected boolean hasSound() {
        return DPResources.isSoundEnabled;
    }

    @Override
    protected int getBarEnergy() {
        // Resource ids the base uses to find its widgets inside the layout returned by
        // getLayoutId.
        return R.id.progress_bar_energy;
    }

    @Override
    protected int getBarHealth() {
        return R.id.progress_bar_health;
    }

    @Override
    protected int getBarWave() {
        return R.id.progress_bar_wave;
    }

    @Override
    protected int getButtonFlameId() {
        return R.id.button_flame;
    }

    @Override
    protected int getButtonPauseId() {
        return R.id.button_pause;
    }

    @Override
    protected int getButtonShieldId() {
        return R.id.button_shield;
    }

    @Override
    protected int getCounterCoins() {
        return R.id.coins_counter;
    }

    @Override
    protected int getCounterEnergy() {
        return R.id.energy_counter;
    }

    @Override
    protected int getCounterHealth() {
        return R.id.health_counter;
    }

    @Override
    protected int getCounterRound() {
        return R.id.round_counter;
    }

    @Override
    protected int getCounterScore() {
        return R.id.score_counter;
    }

    @Override
    protected int getDefenderViewId() {
        return R.id.defender_view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.defender_layout_defender_game;
    }
}
