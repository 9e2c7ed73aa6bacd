/*
 * Robolectric tests that click the buy buttons of decorator shop rows and check the wallet's
 * coins, the own and ins flags kept in DecoratorMem, the button text and the latest toast. setUp
 * puts an empty FrameLayout with the decorator layout id into a bare activity. build then hands a
 * DragoDecorator that id plus a trainer level lambda and calls update, which fills the layout with
 * rows of item cards. item reaches a card through its row's flipper, so it works only after build.
 * Every test reads state straight from the same memory and wallet the decorator was given.
 */
package eu.telridor.dragopet.decorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.decorator.items.DragoItemCloth;
import eu.telridor.dragopet.game.world.WorldData;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.Messages;
import eu.telridor.wallet.Currency;

import java.util.ArrayList;
import java.util.HashSet;

/** The decorator's shop rows as DecoratorActivity builds them from WorldData. */
@RunWith(RobolectricTestRunner.class)
public class DragoDecoratorTest {
	private Activity activity;
	private ViewGroup rows;
	private DecoratorMem memory;
	private DPWallet wallet;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		// The decorator finds its container by the id set here, so this id must match the one
		// passed in build.
		rows = new FrameLayout(activity);
		rows.setId(R.id.decorator_layout);
		activity.setContentView(rows);
		memory = new DecoratorMem(activity, "decoratorXdragoPetX01Xpath");
		wallet = new DPWallet(activity);
	}

	/**
	 * The trainer level is read through a lambda, so each test fixes it for the whole decorator.
	 */
	private void build(DecoratorData data, int trainerLevel) {
		new DragoDecorator(activity, data, memory, wallet, () -> trainerLevel, R.id.decorator_layout,
				R.drawable.arrow_left, R.drawable.arrow_right, R.drawable.icon_buy_button).update();
	}

	private View item(int row, int index) {
		ViewGroup flipper = rows.getChildAt(row).findViewById(R.id.decorator_items_flipper);
		return flipper.getChildAt(index);
	}

	private String buyText(View item) {
		return ((TextView) item.findViewById(R.id.item_buy_text)).getText().toString();
	}

	@Test
	public void buyingAHatChargesItsPriceOnceThenPutsItOnAndOff() {
		build(new WorldData(activity, memory), 1);
		// A fresh wallet holds 200, as the third test also shows, so this makes 4900, just short
		// of the price; the 100 added below makes exactly 5000, which the purchase takes down to
		// 0.
		wallet.add(Currency.COINS, 4700);
		View astro = item(0, 0), fire = item(0, 1);

		// A refused purchase leaves the coins and the own flag as they were and only shows a
		// toast.
		astro.findViewById(R.id.item_buy_button).performClick();
		assertEquals(4900, wallet.getAmount(Currency.COINS));
		assertFalse(memory.readBoolean("ownXwizardHatAstroX01"));
		assertEquals(activity.getString(R.string.message_not_enough_coins), ShadowToast.getTextOfLatestToast());

		wallet.add(Currency.COINS, 100);
		astro.findViewById(R.id.item_buy_button).performClick();
		assertEquals(0, wallet.getAmount(Currency.COINS));
		assertTrue(memory.readBoolean("ownXwizardHatAstroX01"));
		assertEquals(activity.getString(R.string.put_on), buyText(astro));

		// Once the hat is owned, the same button toggles wearing through the ins flag and charges
		// nothing.
		astro.findViewById(R.id.item_buy_button).performClick();
		assertTrue(memory.readBoolean("insXwizardHatAstroX01"));
		assertEquals(activity.getString(R.string.undress), buyText(astro));
		assertEquals(0, wallet.getAmount(Currency.COINS));
		// Owning one hat sets no flag for the other hat in the row.
		assertFalse(memory.readBoolean("ownXwizardHatFireX01"));

		astro.findViewById(R.id.item_buy_button).performClick();
		assertFalse(memory.readBoolean("insXwizardHatAstroX01"));
		assertEquals(activity.getString(R.string.put_on), buyText(astro));
	}

	@Test
	public void aSeasonIsChosenInPlaceOfTheOtherAndCannotBeLeftOut() {
		build(new WorldData(activity, memory), 1);
		// Row 3 holds the two seasons, summer first.
		View summer = item(3, 0), winter = item(3, 1);

		summer.findViewById(R.id.item_buy_button).performClick();
		winter.findViewById(R.id.item_buy_button).performClick();
		assertTrue(memory.readBoolean("insXwinterX01"));
		assertFalse(memory.readBoolean("insXsummerX01"));
		assertEquals(activity.getString(R.string.text_chosen), buyText(winter));
		assertEquals(activity.getString(R.string.text_insert), buyText(summer));

		// Clicking the chosen season again would leave none chosen, so it stays chosen and a toast
		// says at least one is needed.
		winter.findViewById(R.id.item_buy_button).performClick();
		assertTrue(memory.readBoolean("insXwinterX01"));
		assertEquals(activity.getString(R.string.message_at_least_one_item), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anItemAboveTheTrainerLevelIsNotSold() {
		ItemGroup group = new ItemGroup(activity, memory, "hats", new Messages());
		group.addItem(new DragoItemCloth("ownXhat", "insXhat", "hat", R.drawable.item_hat_wizard_astro,
				100, 3, false, R.layout.decorator_item));
		ArrayList<ItemGroup> groups = new ArrayList<>();
		groups.add(group);
		// The lambda serves as the DecoratorData, giving a single row with one hat that requires
		// level 3, against a trainer at level 2.
		build(() -> groups, 2);

		item(0, 0).findViewById(R.id.item_buy_button).performClick();
		// The wallet keeps its starting 200 and no ownership is recorded; the toast carries the
		// required level.
		assertEquals(200, wallet.getAmount(Currency.COINS));
		assertFalse(memory.readBoolean("ownXhat"));
		assertEquals(activity.getString(R.string.level_requirement_long, 3), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachHatInTheShopHasItsOwnName() {
		build(new WorldData(activity, memory), 1);
		ViewGroup hats = rows.getChildAt(0).findViewById(R.id.decorator_items_flipper);
		HashSet<String> names = new HashSet<>();

		for (int i = 0; i < hats.getChildCount(); i++) {
			names.add(((TextView) hats.getChildAt(i).findViewById(R.id.item_name_text)).getText().toString());
		}

		// Any repeated name would make the set smaller than the number of cards.
		assertEquals(hats.getChildCount(), names.size());
	}
}
