/*
 * Seeds a fixed pet state once per install: a named teen dragon with a set skin, age, scale and
 * generation, coins, trainer progress, four completed achievements and food stock. restore runs
 * the steps only when the compile-time RESTORE_VERSION switch is on and the stored restored flag
 * is still false. It sets that flag last, so an exception midway leaves the flag unset and the
 * next call repeats the writes. The constants at the bottom supply every value written.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.wallet.Currency;

public class UserRestore {

    private static final boolean RESTORE_VERSION = false;

    public static void restore(Context context) {
        if (RESTORE_VERSION) {
            if (!isPetRestored(context)) {
                restoreDragon(context);
                restoreAchievements(context);
                restoreDragonDefender(context);
                restoreDecorations(context);
                restoreFoods(context);
                saveRestore(context);
            }
        }
    }

    private static void restoreDragon(Context context) {
        DPSettGame.saveDragonName(context, DRAGON_NAME);
        // The age is stored as a start time: the current time minus DRAGON_AGE, which puts it
        // 691,200,000 ms (eight days) before the call.
        DPSettGame.saveDragonAge(context, System.currentTimeMillis() - DRAGON_AGE);
        DPSettGame.saveDragonStadium(context, stadium);
        DPSettGame.dragonValue(context, true);
        DPSettGame.eggValue(context, false);

        // The skin enum is resolved to a base colour and a parts colour, which DragonMem stores
        // separately.
        DragonSkin skin = Colors.getDragonSkin(context, DRAGON_SKIN);
        DragonMem.setColorBase(context, skin.getBase());
        DragonMem.setColorParts(context, skin.getParts());
        DragonMem.setGeneration(context, DRAGON_GENERATION);

        DPSettGameFast.setDragonEvolveFactor(context, EVOLUTION_FACTOR);
        DPSettGameFast.setDragonScale(context, DRAGON_SCALE);

        new DPWallet(context).add(Currency.COINS, COINS);

        PetTrainer.setLevel(context, TRAINER_LEVEL);
        PetTrainer.setPoints(context, TRAINER_EXP);

        DPUserScores.setAchievementsStatsCurrentTime(context);
    }

    private static void restoreAchievements(Context context) {
        AchievementManager.setCompleted(context, Achievements.PET_TRAINER_LEVEL_BRONZE);
        AchievementManager.setCompleted(context, Achievements.PET_TRAINER_LEVEL_SILVER);
        AchievementManager.setCompleted(context, Achievements.GOOD_START);
        AchievementManager.setCompleted(context, Achievements.FIRST_DRAGON_TEEN);
    }

    private static void restoreDragonDefender(Context context) {
    }

    private static void restoreDecorations(Context context) {
    }

    private static void restoreFoods(Context context) {
        // Passes 5 for each of the five food amounts.
        DPUserAmounts.updateFoodAmounts(context, 5, 5, 5, 5, 5);
    }

    private static boolean isImeiCorrect(Context context) {
        String imeiNumber = DPUtil.getImeiNumber(context);

        if (imeiNumber == null)
            return false;

        if (TEST)
            return imeiNumber.equalsIgnoreCase(TEST_IMEI);

        return imeiNumber.equalsIgnoreCase(USER_IMEI);
    }

    private static void saveRestore(Context context) {
        // Written only after every restore step has run, this flag is what stops restore from
        // running again.
        MultiPref.saveBoolean(context, PATH, RESTORED, true);
    }

    private static boolean isPetRestored(Context context) {
        // Defaults to false, so a device with no stored flag counts as not yet restored.
        return MultiPref.readBoolean(context, PATH, RESTORED, false);
    }

    ////////////////////////////////////////////////////////////////////////////
    private static final boolean TEST = false;
    private static final String TEST_IMEI = "350000000000001";

    private static final String USER_IMEI = "99000000000001";

    private static final int TRAINER_LEVEL = 8;
    private static final int TRAINER_EXP = 279;

    private static final int COINS = 1000;

    private static final String DRAGON_NAME = "Skullphos";

    private static final Skins DRAGON_SKIN = Skins.BLACK_WHITE;

    private static final int DRAGON_GENERATION = 1;

    private static final float DRAGON_SCALE = 2.1875f;

    private static final int EVOLUTION_FACTOR = 75;

    /**
     * 8 * 24 * 60 * 60 * 1000 = 691,200,000 fits in an int, so the int arithmetic does not
     * overflow before it is widened to long.
     */
    private static final long DRAGON_AGE = 8 * 24 * 60 * 60 * 1000; // milliseconds

    private static final DragonStadium stadium = DragonStadium.TEEN;

    /**
     * PATH and RESTORED name the preferences file and key of the once-only flag; changing either
     * makes restore run again on devices that already ran it.
     */
    private static final String PATH = "XdpXrestoreXpathX01";

    private static final String RESTORED = "XdpXrestoreX01";
}
