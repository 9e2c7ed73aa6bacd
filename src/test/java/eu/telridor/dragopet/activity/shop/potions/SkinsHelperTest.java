package eu.telridor.dragopet.activity.shop.potions;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.game.dragons.DragonUtils;
import eu.telridor.dragopet.utilities.Colors;

/** The colouring potion chosen in the potion shop is the one the dragon wears. */
@RunWith(RobolectricTestRunner.class)
public class SkinsHelperTest {

	@Test
	public void thePotionChosenInTheShopColoursTheDragon() {
		Context context = RuntimeEnvironment.getApplication();
		new DecoratorMem(context, SkinsHelper.getPath()).saveBoolean(SkinsHelper.getIns(Skins.ORIG_PINK), true);

		assertEquals(Colors.parseColor(context, R.color.pink_body), DragonUtils.loadDragonSkinColours(context).getBase());
		assertEquals(Colors.parseColor(context, R.color.pink_parts), DragonUtils.loadDragonSkinColours(context).getParts());
	}
}
