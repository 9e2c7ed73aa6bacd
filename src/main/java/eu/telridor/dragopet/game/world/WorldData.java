/*
 * Builds the in-game catalog of decorator items as an ordered list of ItemGroup objects: hats,
 * glasses, scarfs, seasons, trees, rocks, Halloween pieces and decorations. The constructor fills
 * the list once through createData, and getGroups hands out that same list. Each item gets an
 * own-key string, an ins-key string, a localized name, a drawable, a price, an amount, a free flag
 * and a layout. The ins-keys of the season, tree, rock, Halloween and decoration items are the
 * same literal strings that WorldDesc reads from a DecoratorMem to build its world description.
 * Every group shares the activity, the memory and a single Messages instance.
 */
package eu.telridor.dragopet.game.world;

import android.app.Activity;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.decorator.items.DragoItemCloth;
import eu.telridor.dragopet.decorator.items.DragoItemMulti;
import eu.telridor.dragopet.decorator.items.DragoItemSingle;
import eu.telridor.dragopet.utilities.Messages;

import java.util.ArrayList;

public class WorldData implements DecoratorData {

	/**
	 * Values passed as the defaultItem argument. In this catalog every entry given FREE (true) has
	 * price 0, and every entry given FOR_SALE (false) has a positive price, so the flag and the
	 * price always agree.
	 */
	private static final boolean FOR_SALE = false;
	private static final boolean FREE = true;

	// id in R.layout
	private static final int LAYOUT_ID_ITEM_SINGLE = R.layout.decorator_item;
	/**
	 * Both layout constants name the same layout resource, and every item below is passed
	 * LAYOUT_ID_ITEM_SINGLE, including the DragoItemMulti entries.
	 */
	private static final int LAYOUT_ID_ITEM_MULTI = R.layout.decorator_item;
	
	/**
	 * Holds groups in insertion order, so the order of the groups.add calls in createData is the
	 * order in which getGroups returns them.
	 */
	private ArrayList<ItemGroup> groups = new ArrayList<ItemGroup>();
	
	/**
	 * Builds the whole catalog eagerly; activity supplies the localized strings and is handed on,
	 * together with memory, to every ItemGroup.
	 */
	public WorldData(Activity activity, DecoratorMem memory) {
		createData(activity, memory);
	}

	/**
	 * Returns the live list rather than a copy, so a caller that adds or removes groups changes
	 * this catalog for every other caller; the null check substitutes an empty list.
	 */
	public ArrayList<ItemGroup> getGroups() {
		if(groups == null)
			groups = new ArrayList<ItemGroup>();
		return groups;
	}
	
	/**
	 * Fills groups one group at a time: create an ItemGroup, add its items, append it to groups,
	 * then let the local itemGroup point at the next new group. Set price, amount and defaultItem
	 * right before each addItem, because the locals otherwise keep the previous item's values.
	 */
	private void createData(Activity activity, DecoratorMem memory) {
		// One Messages object is created here and passed to every ItemGroup below.
		final Messages messages = new Messages();
		
		int price;
		int amount;
		boolean defaultItem;
		// Reassigned for each group; after groups.add, the list holds the only reference this
		// method keeps to the finished group.
		ItemGroup itemGroup;
		
		// CLOTH - HATS
		itemGroup = new ItemGroup(activity, 
				memory,
				activity.getString(R.string.group_hats),
				messages);
		
		// DragoItemCloth takes its arguments by position: own-key, ins-key, display name,
		// drawable, price, amount, free flag, layout. The keys are inline literals, not constants,
		// so a rename has to be repeated wherever the same string appears, such as the world item
		// keys read in WorldDesc.
		price = 5000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXwizardHatAstroX01", 
				"insXwizardHatAstroX01", 
				activity.getString(R.string.hat_wizard_astro), 
				R.drawable.item_hat_wizard_astro, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 3000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXwizardHatFireX01", 
				"insXwizardHatFireX01", 
				activity.getString(R.string.hat_wizard_fire), 
				R.drawable.item_hat_wizard_fire, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXwizardHatNatureX01", 
				"insXwizardHatNatureX01", 
				activity.getString(R.string.hat_wizard_nature), 
				R.drawable.item_hat_wizard_nature, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Hat prices run from 1500 up to 15000; the roma entry at 15000 is the most expensive item
		// in the whole catalog, and the cheapest priced items anywhere cost 1000.
		price = 1500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXwizardHatPinkX01", 
				"insXwizardHatPinkX01", 
				activity.getString(R.string.hat_wizard_pink), 
				R.drawable.item_hat_wizard_pink, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 3500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXwizardHatSolarX01", 
				"insXwizardHatSolarX01", 
				activity.getString(R.string.hat_wizard_solar), 
				R.drawable.item_hat_wizard_solar, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));		
	
		price = 3000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXwizardHatVioletX01", 
				"insXwizardHatVioletX01", 
				activity.getString(R.string.hat_wizard_violet), 
				R.drawable.item_hat_wizard_violet, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 4000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXbaseballHatClassicX01", 
				"insXbaseballHatTClassicX01", 
				activity.getString(R.string.hat_baseball_classic), 
				R.drawable.item_hat_bball_classic, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 3500;
		amount = 1;
		defaultItem = FOR_SALE;
		// Drawable names need not follow the item name: this cap is shown with the green baseball
		// drawable.
		itemGroup.addItem(new DragoItemCloth(
				"ownXbaseballHatDragoX01", 
				"insXbaseballHatDragoX01", 
				activity.getString(R.string.hat_baseball_drago), 
				R.drawable.item_hat_bball_green, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXbaseballHatFireX01", 
				"insXbaseballHatFireX01", 
				activity.getString(R.string.hat_baseball_fire), 
				R.drawable.item_hat_bball_fire, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 1500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXbaseballHatSeaX01", 
				"insXbaseballHatSeaX01", 
				activity.getString(R.string.hat_baseball_sea), 
				R.drawable.item_hat_bball_sea, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 3500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXbaseballHatStarX01", 
				"insXbaseballHatStarX01", 
				activity.getString(R.string.hat_baseball_star), 
				R.drawable.item_hat_bball_star, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 1500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXbaseballHatSweetX01", 
				"insXbaseballHatSweetX01", 
				activity.getString(R.string.hat_baseball_sweet), 
				R.drawable.item_hat_bball_pink, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 4000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXtopHatClassicX01", 
				"insXtopHatClassicX01", 
				activity.getString(R.string.hat_top_classic), 
				R.drawable.item_hat_top_classic, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 5000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXtopHatIrishX01", 
				"insXtopHatIrishX01", 
				activity.getString(R.string.hat_top_irish), 
				R.drawable.item_hat_top_irish, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 5000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXtopHatWonderlandX01", 
				"insXtopHatWonderlandX01", 
				activity.getString(R.string.hat_top_wonderland), 
				R.drawable.item_hat_top_wonderland, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 3000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXtopHatAstroX01", 
				"insXtopHatAstroX01", 
				activity.getString(R.string.hat_top_astro), 
				R.drawable.item_hat_top_astro, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXtopHatFireX01", 
				"insXtopHatFireX01", 
				activity.getString(R.string.hat_top_fire), 
				R.drawable.item_hat_top_fire, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXtopHatPinkX01", 
				"insXtopHatPinkX01", 
				activity.getString(R.string.hat_top_pink), 
				R.drawable.item_hat_top_pink, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXtopHatSteelX01", 
				"insXtopHatSteelX01", 
				activity.getString(R.string.hat_top_steel), 
				R.drawable.item_hat_top_steel, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Sits in the hat group although its drawable is a battle resource; it is still built as a
		// DragoItemCloth like the other hats.
		price = 15000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXromaX01", 
				"insXromaX01", 
				activity.getString(R.string.hat_roma), 
				R.drawable.item_battle_roma, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Nothing
		price = 0;
		amount = 1;
		defaultItem = FREE;
		// The empty entry has an empty name, price 0, the FREE flag and the shared item_nothing
		// drawable; each of the three cloth groups ends with one such entry under its own pair of
		// keys.
		itemGroup.addItem(new DragoItemCloth(
				"ownXhatNothingX01", 
				"insXhatNothingX01", 
				"", 
				R.drawable.item_nothing, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
	
		// Appended first, so hats are at index 0 of getGroups.
		groups.add(itemGroup);
	
		// CLOTH - GLASSES
		itemGroup = new ItemGroup(activity, 
				memory,
				activity.getString(R.string.group_glasses),
				messages);
		
		// Glasses follow the same pattern as hats: priced DragoItemCloth entries, then one free
		// empty entry at the end.
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXnerdGlassesBlueX01", 
				"insXnerdGlassesBlueX01", 
				activity.getString(R.string.glasses_nerd_blue), 
				R.drawable.item_glass_nerd_blue, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 3000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXnerdGlassesFireX01", 
				"insXnerdGlassesFireX01", 
				activity.getString(R.string.glasses_nerd_fire), 
				R.drawable.item_glass_nerd_fire, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 1500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXnerdGlassesGreenX01", 
				"insXnerdGlassesGreenX01", 
				activity.getString(R.string.glasses_nerd_green), 
				R.drawable.item_glass_nerd_green, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 1000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXnerdGlassesPinkX01", 
				"insXnerdGlassesPinkX01", 
				activity.getString(R.string.glasses_nerd_pink), 
				R.drawable.item_glass_nerd_pink, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXnerdGlassesSteelX01", 
				"insXnerdGlassesSteelX01", 
				activity.getString(R.string.glasses_nerd_steel), 
				R.drawable.item_glass_nerd_steel, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 1500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXnerdGlassesVioletX01", 
				"insXnerdGlassesVioletX01", 
				activity.getString(R.string.glasses_nerd_violet), 
				R.drawable.item_glass_nerd_violet, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));

		// The most expensive pair of glasses at 5000; the other glasses cost between 1000 and
		// 3000.
		price = 5000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXmodernGlassesBlackX01", 
				"insXmodernGlassesBlackX01", 
				activity.getString(R.string.glasses_modern_black), 
				R.drawable.item_glass_modern_black, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXglassesNothingX01", 
				"insXglassesNothingX01", 
				"", 
				R.drawable.item_nothing, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Glasses end up at index 1.
		groups.add(itemGroup);

		// CLOTH - SCARF
		itemGroup = new ItemGroup(activity, 
				memory,
				activity.getString(R.string.group_scarfs),
				messages);
		
		// Scarfs again use DragoItemCloth with prices between 1000 and 4000 and close with a free
		// empty entry.
		price = 3500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXscarfAstroX01", 
				"insXscarfAstroX01", 
				activity.getString(R.string.scarf_astro), 
				R.drawable.item_scarf_astro, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXscarfFireX01", 
				"insXscarfFireX01", 
				activity.getString(R.string.scarf_fire), 
				R.drawable.item_scarf_fire, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// The nature scarf uses the green scarf drawable.
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXscarfNatureX01", 
				"insXscarfNatureX01", 
				activity.getString(R.string.scarf_nature), 
				R.drawable.item_scarf_green, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 1000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXscarfPinkX01", 
				"insXscarfPinkX01", 
				activity.getString(R.string.scarf_pink), 
				R.drawable.item_scarf_pink, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 4000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXscarfSolarX01", 
				"insXscarfSolarX01", 
				activity.getString(R.string.scarf_solar), 
				R.drawable.item_scarf_solar, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 1500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXscarfVioletX01", 
				"insXscarfVioletX01", 
				activity.getString(R.string.scarf_violet), 
				R.drawable.item_scarf_violet, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemCloth(
				"ownXscarfNothingX01", 
				"insXscarfNothingX01", 
				"", 
				R.drawable.item_nothing, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Scarfs end up at index 2.
		groups.add(itemGroup);
		
		// FF - SEASON
		itemGroup = new ItemGroup(activity, 
				memory,
				activity.getString(R.string.group_seasons),
				messages);
		
		// Season entries are DragoItemSingle and free. WorldDesc.loadSeason checks insXsummerX01
		// before insXwinterX01, so if both are stored true the summer season wins.
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemSingle(
				"ownXsummerX01", 
				"insXsummerX01", 
				activity.getString(R.string.item_summer), 
				R.drawable.icon_summer, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemSingle(
				"ownXwinterX01", 
				"insXwinterX01", 
				activity.getString(R.string.item_winter), 
				R.drawable.icon_winter, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Seasons end up at index 3.
		groups.add(itemGroup);
		
		// FF - TREE
		itemGroup = new ItemGroup(activity, 
				memory,
				activity.getString(R.string.group_trees),
				messages);
		
		// WorldDesc.loadTrees checks the summer, winter and christmas tree keys in that order, and
		// the first one stored true decides the tree.
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemSingle(
				"ownXtreeSummerX01", 
				"insXtreeSummerX01", 
				activity.getString(R.string.item_summer_tree), 
				R.drawable.icon_tree_summer, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemSingle(
				"ownXtreeWinterX01", 
				"insXtreeWinterX01", 
				activity.getString(R.string.item_winter_tree), 
				R.drawable.icon_tree_winter, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// The only priced entry among seasons, trees and rocks: the christmas tree costs 1000 and
		// is marked FOR_SALE, while both seasonal trees are free.
		price = 1000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemSingle(
				"ownXtreeXMassX01", 
				"insXtreeXMassX01", 
				activity.getString(R.string.item_christmas_tree), 
				R.drawable.icon_tree_xmas, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Trees end up at index 4.
		groups.add(itemGroup);
		
		// FF - ROCKS
		itemGroup = new ItemGroup(activity, 
				memory,
				activity.getString(R.string.group_rocks),
				messages);
		
		// Rocks are DragoItemMulti and free. WorldDesc reads each of the three rock keys on its
		// own into FloraFauna, so any combination of rocks can be on at once.
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXrockHugeX01", 
				"insXrockHugeX01", 
				activity.getString(R.string.item_rock_huge), 
				R.drawable.icon_rock_huge, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXrockMediumX01", 
				"insXrockMediumX01", 
				activity.getString(R.string.item_rock_medium), 
				R.drawable.icon_rock_medium, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 0;
		amount = 1;
		defaultItem = FREE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXrockSmallX01", 
				"insXrockSmallX01", 
				activity.getString(R.string.item_rock_small), 
				R.drawable.icon_rock_small, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Rocks end up at index 5.
		groups.add(itemGroup);
		
		// HALL
		itemGroup = new ItemGroup(activity, 
				memory,
				activity.getString(R.string.group_halloween),
				messages);
		
		// Each Halloween ins-key matches a separate flag that WorldDesc.loadHalloween passes into
		// its Halloween object; all four items are priced (2000, 2000, 2000, 2500).
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXhallCandX01",
				"insXhallCandX01", 
				activity.getString(R.string.item_candles), 
				R.drawable.icon_candles, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXhallPumpX01", 
				"insXhallPumpX01", 
				activity.getString(R.string.item_pumpkins), 
				R.drawable.icon_pumpkins, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXhallTombX01", 
				"insXhallTombX01", 
				activity.getString(R.string.item_tombstones), 
				R.drawable.icon_tombstones, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 2500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXhallGhosX01", 
				"insXhallGhosX01", 
				activity.getString(R.string.item_ghost), 
				R.drawable.icon_ghost, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Halloween items end up at index 6.
		groups.add(itemGroup);

		// DECO
		itemGroup = new ItemGroup(activity, 
				memory,
				activity.getString(R.string.group_decorations),
				messages);
		
		// Decorations are DragoItemMulti priced from 3000 to 5000; each ins-key is read by
		// WorldDesc.loadDecorations into its own Decorations flag.
		price = 3000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXsnowmanX01", 
				"insXsnowmanX01", 
				activity.getString(R.string.item_snowman), 
				R.drawable.icon_snowman, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 4500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXtreasureboxX01", 
				"insXtreasureboxX01", 
				activity.getString(R.string.item_treasure), 
				R.drawable.skarb, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 3500;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXwellX01", 
				"insXwellX01", 
				activity.getString(R.string.item_well), 
				R.drawable.studnia, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Both mushroom entries share the icon_mushroom drawable and the 5000 price; they differ
		// only in keys and name, and WorldDesc reads the two keys into separate flags.
		price = 5000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXmushroom01X01", 
				"insXmushroom01X01", 
				activity.getString(R.string.item_mushroom_1), 
				R.drawable.icon_mushroom, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		price = 5000;
		amount = 1;
		defaultItem = FOR_SALE;
		itemGroup.addItem(new DragoItemMulti(
				"ownXmushroom02X01", 
				"insXmushroom02X01", 
				activity.getString(R.string.item_mushroom_2), 
				R.drawable.icon_mushroom, 
				price, 
				amount, 
				defaultItem, 
				LAYOUT_ID_ITEM_SINGLE));
		
		// Decorations are the last group, at index 7, so getGroups returns eight groups in total.
		groups.add(itemGroup);
	}
}
