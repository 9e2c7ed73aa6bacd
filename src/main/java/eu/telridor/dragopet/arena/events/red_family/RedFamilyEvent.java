/*
 * Defines the Red Family event: four opponents, twenty waves and twenty alternating coin and
 * pet-point rewards, stored under its own preference file and keys. The base constructor calls the
 * three init hooks here, which read the defeat flags and the current wave from preferences.
 * Opponent stats grow by ten percent of their base per wave past the first and are fixed when the
 * event is constructed. goToLastWave jumps straight to the final wave without granting rewards.
 */
package eu.telridor.dragopet.arena.events.red_family;

import android.app.Activity;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.events.BattleEventBase;
import eu.telridor.dragopet.arena.events.descriptions.FullDragonDescription;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;
import eu.telridor.dragopet.arena.events.prizes.CoinsPrize;
import eu.telridor.dragopet.arena.events.prizes.PetPointsPrize;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;

public class RedFamilyEvent extends BattleEventBase {
    /**
     * Stat growth per wave beyond the first: at wave n, stats are scaled by 1 + 0.1 * (n - 1).
     */
    private static final float DIFFICULTY_FACTOR = 0.1f;
    /**
     * validateWave stops advancing once this wave is reached, so only waves 1 to 19 grant a reward
     * and move on.
     */
    private static final int WAVE_LIMIT = 20;

    /**
     * Name of the preference file; every key below is stored in it.
     */
    private static final String PREF_PATH = "red" + "X" + "fam" + "X" + "evt" + "X" + "pth";

    private static final String KEY_OPNT_0 = "red" + "X" + "fam" + "X" + "evt" + "X" + "opnt" + "X" + "00";
    private static final String KEY_OPNT_1 = "red" + "X" + "fam" + "X" + "evt" + "X" + "opnt" + "X" + "01";
    private static final String KEY_OPNT_2 = "red" + "X" + "fam" + "X" + "evt" + "X" + "opnt" + "X" + "02";
    private static final String KEY_OPNT_3 = "red" + "X" + "fam" + "X" + "evt" + "X" + "opnt" + "X" + "03";

    private static final String KEY_WAVE_NR = "red" + "X" + "fam" + "X" + "evt" + "X" + "wave" + "X" + "nr";
    private static final String KEY_IS_OVER = "red" + "X" + "fam" + "X" + "evt" + "X" + "io" + "X" + "00";

    private static final String DRAGON_0_NAME = "Tiny";
    private static final String DRAGON_1_NAME = "Blister";
    private static final String DRAGON_2_NAME = "Glitter";
    private static final String DRAGON_3_NAME = "Scar";

    public RedFamilyEvent(Activity activity) {
        // super opens preferences and runs the init hooks below before this constructor body runs.
        super(activity);
    }

    @Override
    protected void initShortDragonDescriptions(Activity activity) {
        // The order fixes the opponent number: indexes 0 to 3 must match KEY_OPNT_0 to KEY_OPNT_3,
        // which update and getOpntKey rely on.
        shortDescriptions.add(new ShortDragonDescription(DRAGON_0_NAME, R.drawable.red_dragon_0, preferences.getBoolean(KEY_OPNT_0, false)));
        shortDescriptions.add(new ShortDragonDescription(DRAGON_1_NAME, R.drawable.red_dragon_1, preferences.getBoolean(KEY_OPNT_1, false)));
        shortDescriptions.add(new ShortDragonDescription(DRAGON_2_NAME, R.drawable.red_dragon_2, preferences.getBoolean(KEY_OPNT_2, false)));
        shortDescriptions.add(new ShortDragonDescription(DRAGON_3_NAME, R.drawable.red_dragon_3, preferences.getBoolean(KEY_OPNT_3, false)));
    }

    @Override
    protected void initFullDragonDescriptions(Activity activity) {
        // mod is 0 at wave 1 and 0.4 at wave 5; it is read only here, so the stats keep the wave
        // from construction time after the wave changes.
        float mod = getDifficultyFactor() * (getCurrentWaveNr() - 1);

        DragonSkin skinRed = Colors.getDragonSkin(activity, Skins.ORIG_RED);

        // Tiny at wave 5: attack 20 + 20 * 0.4 = 28, defence 12 + 4.8 = 16.8, which the int cast
        // truncates to 16.
        fullDescriptions.add(createOpponent(DragonStadium.BABY, DRAGON_0_NAME, mod, 20, 12,
                skinRed.getBase(), skinRed.getParts()));
        fullDescriptions.add(createOpponent(DragonStadium.TEEN, DRAGON_1_NAME, mod, 22, 17,
                skinRed.getBase(), Colors.getDragonSkin(activity, Skins.RED_WHITE).getParts()));
        fullDescriptions.add(createOpponent(DragonStadium.ADULT, DRAGON_2_NAME, mod, 26, 20,
                skinRed.getBase(), Colors.getDragonSkin(activity, Skins.BLACK_TURKUS).getParts()));
        // Scar's part colour is the base colour of the ORIG_BLACK skin, while the other three take
        // a skin's parts colour.
        fullDescriptions.add(createOpponent(DragonStadium.ELDER, DRAGON_3_NAME, mod, 32, 22,
                skinRed.getBase(), Colors.getDragonSkin(activity, Skins.ORIG_BLACK).getBase()));
    }

    private FullDragonDescription createOpponent(DragonStadium stadium, String name, float mod, int baseAtk, int baseDef, int baseColor, int partColor) {
        int atk = (int) (baseAtk + (baseAtk * mod));
        int def = (int) (baseDef + (baseDef * mod));

        return new FullDragonDescription(stadium, name, atk, def, baseColor, partColor);
    }

    @Override
    protected int getWaveLimit() {
        return WAVE_LIMIT;
    }

    @Override
    protected void initBattlePrizes(Activity activity) {
        // Twenty entries, one per wave, alternating coins and pet points with equal amounts per
        // pair, each with description id 0. Because validateWave grants only below WAVE_LIMIT,
        // waves 1 to 19 claim indexes 0 to 18.
        int coinsRes = R.drawable.coin_gold_lots;

        rewards.add(new CoinsPrize(coinsRes, 0, 500));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 500));
        rewards.add(new CoinsPrize(coinsRes, 0, 750));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 750));
        rewards.add(new CoinsPrize(coinsRes, 0, 1000));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 1000));
        rewards.add(new CoinsPrize(coinsRes, 0, 1500));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 1500));
        rewards.add(new CoinsPrize(coinsRes, 0, 2000));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 2000));
        rewards.add(new CoinsPrize(coinsRes, 0, 2500));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 2500));
        rewards.add(new CoinsPrize(coinsRes, 0, 3000));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 3000));
        rewards.add(new CoinsPrize(coinsRes, 0, 3500));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 3500));
        rewards.add(new CoinsPrize(coinsRes, 0, 4000));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 4000));
        rewards.add(new CoinsPrize(coinsRes, 0, 4500));
        rewards.add(new PetPointsPrize(R.drawable.icon_pet_points, 0, 4500));
    }

    @Override
    public void goToLastWave(Activity activity) {
        // changeWave with 19 stores wave 20 and clears the defeat flags without granting any
        // reward; at wave 20 validateWave no longer advances.
        changeWave(activity, WAVE_LIMIT -1);
    }

    @Override
    public float getDifficultyFactor() {
        return DIFFICULTY_FACTOR;
    }

    @Override
    public String getEventName() {
        // Returned as a literal string, not a string resource.
        return "Red Family";
    }

    @Override
    protected String getKeyIsOver() {
        return KEY_IS_OVER;
    }

    @Override
    protected String getKeyOpntNr0() {
        return KEY_OPNT_0;
    }

    @Override
    protected String getKeyOpntNr1() {
        return KEY_OPNT_1;
    }

    @Override
    protected String getKeyOpntNr2() {
        return KEY_OPNT_2;
    }

    @Override
    protected String getKeyOpntNr3() {
        return KEY_OPNT_3;
    }

    @Override
    protected String getKeyWaveNr() {
        return KEY_WAVE_NR;
    }

    @Override
    protected String getPath() {
        return PREF_PATH;
    }
}
