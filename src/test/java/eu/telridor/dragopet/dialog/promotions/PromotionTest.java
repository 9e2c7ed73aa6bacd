/*
 * Robolectric tests of two promotions in a bare activity. validatePromotion is called repeatedly
 * and returns true only on the call that shows the promotion dialog, whose show button opens the
 * store page of the promoted app. LanderPromotion pays a coin reward once the promoted package is
 * installed and refuses a second grant.
 */
package eu.telridor.dragopet.dialog.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Test
    public void aPromotionShowsOnceAfterItsStartsWithAPet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(Promotion.validatePromotion(activity));
        // With the egg flag unset, both calls return false.
        assertFalse(Promotion.validatePromotion(activity));
        DPSettGame.eggValue(activity, true);
        assertFalse(Promotion.validatePromotion(activity));
        // With the egg flag set, the first call still returns false and the second one shows the
        // dialog.
        assertTrue(Promotion.validatePromotion(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_show).performClick();
        assertEquals("market://details?id=" + Promotion.APP_PACKAGE_DRAGON_PET_2, shadowOf(activity).getNextStartedActivity().getDataString());
        // Once shown, the promotion does not come back.
        assertFalse(Promotion.validatePromotion(activity));
    }

    @Test
    public void anInstalledGameIsRewardedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(LanderPromotion.canGrantReward(activity));
        PackageInfo lander = new PackageInfo();
        lander.packageName = Promotion.APP_PACKAGE_LANDER;
        // Installing the package through the shadow package manager is what makes the reward
        // available.
        shadowOf(activity.getPackageManager()).installPackage(lander);
        assertTrue(LanderPromotion.canGrantReward(activity));
        int coins = new DPWallet(activity).getAmount(Currency.COINS);
        assertTrue(LanderPromotion.grantReward(activity));
        assertEquals(coins + 1500, new DPWallet(activity).getAmount(Currency.COINS));
        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.reward_value);
        // Non-digits are stripped because the reward text may carry more than the number.
        assertEquals("1500", reward.getText().toString().replaceAll("\\D", ""));
        assertFalse(LanderPromotion.canGrantReward(activity));
    }
}
