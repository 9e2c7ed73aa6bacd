/*
 * Robolectric tests of achievement unlocking on a bare Activity. setUp registers the game's
 * Achievements with AchievementManager. Each test then reads coins from DPWallet and points from
 * PetTrainer. Every coin assertion includes the wallet's starting 200, so each reward is checked
 * as 200 plus its amount.
 */
package eu.telridor.dragopet.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.promotions.Promotion;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

/** Unlocking the game's achievements: the reward, paid once, and the promotions. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // Each test starts from this freshly registered list and the activity's empty storage, so
        // no achievement is completed beforehand.
        AchievementManager.init(activity, Achievements.MEM_PATH, new Achievements(activity));
    }

    private int coins() {
        return new DPWallet(activity).getAmount(Currency.COINS);
    }

    @Test
    public void anUnlockedAchievementPaysItsRewardOnceAndShowsIt() {
        Unlocker.validateGoodStart(activity);

        assertTrue(AchievementManager.isCompleted(activity, Achievements.GOOD_START));
        // GOOD_START pays 250 coins on top of the starting 200, and 250 trainer points.
        assertEquals(200 + 250, coins());
        assertEquals(250, PetTrainer.getPoints(activity));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.achievement_title_good_start),
                ((TextView) reward.findViewById(R.id.achievement_reward_title)).getText().toString());
        assertEquals(" x 250", ((TextView) reward.findViewById(R.id.achievement_reward_coins_value)).getText().toString());

        // unlock returns false for an achievement already completed, and running validateGoodStart
        // again pays nothing: the totals stay at 450 coins and 250 points.
        assertFalse(AchievementManager.unlock(activity, Achievements.GOOD_START));
        Unlocker.validateGoodStart(activity);
        assertEquals(200 + 250, coins());
        assertEquals(250, PetTrainer.getPoints(activity));
    }

    @Test
    public void aPromotedAppFoundOnTheDeviceIsRewardedOnceThePlayerHasAPet() {
        // The level is set first, so the check below shows the promotion is still withheld until
        // dragonValue records a pet.
        PetTrainer.setLevel(activity, 5);
        PackageInfo app = new PackageInfo();
        app.packageName = Promotion.APP_PACKAGE_DRAGON_PET_2;
        shadowOf(activity.getPackageManager()).installPackage(app);

        Unlocker.validatePromotions(activity);
        // The promoted app is installed but the player has no pet yet, so nothing is granted.
        assertFalse(AchievementManager.isCompleted(activity, Achievements.PROMOTION_DP2));

        DPSettGame.dragonValue(activity, true);
        Unlocker.validatePromotions(activity);
        assertTrue(AchievementManager.isCompleted(activity, Achievements.PROMOTION_DP2));
        assertFalse(AchievementManager.isCompleted(activity, Achievements.PROMOTION_RDP));
        // Only the DP2 promotion pays, 1500 coins and 1000 points; RDP, whose package was not
        // installed, stays locked.
        assertEquals(200 + 1500, coins());
        assertEquals(1000, PetTrainer.getPoints(activity));
    }

    @Test
    public void theSilverJewelsCollectorPaysMoreThanTheBronze() {
        AchievementManager.unlock(activity, Achievements.JEWELS_COLLECTOR_BRONZE);
        assertEquals(200 + 500, coins());
        AchievementManager.unlock(activity, Achievements.JEWELS_COLLECTOR_SILVER);
        // Bronze pays 500 and silver 1000, and the two add up: 200 + 500 + 1000.
        assertEquals(200 + 500 + 1000, coins());
    }

    @Test
    public void trainerPointsPastALevelLimitCarryIntoTheNextLevel() {
        PetTrainer.setLevel(activity, 1);
        PetTrainer.update(activity, 2000, false);
        assertEquals(2, PetTrainer.getLevel(activity));
        // From level 1, 2000 points pass the level-1 limit of 675, so the level becomes 2 and the
        // remaining 1325 carry over.
        assertEquals(2000 - 675, PetTrainer.getPoints(activity));
    }
}
