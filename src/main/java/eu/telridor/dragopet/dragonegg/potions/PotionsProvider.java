/*
 * Holds the fixed potion sets for the two colouring phases: eight scale potions and six belly
 * potions. Each potion pairs a colour resource with the drawables that show it.
 */
package eu.telridor.dragopet.dragonegg.potions;

import eu.telridor.dragopet.R;

/**
 * Provides potions for scales (first) and belly (second) of a dragon.
 */
public class PotionsProvider {

	/**
	 * Each scale potion pairs a colour with its own bottle drawable, while all eight share the
	 * same white part drawable.
	 */
	private static final ColorPotion[] SCALES_POTIONS = new ColorPotion[] {
			new ScalePotion(R.color.skin_black, R.drawable.potion_body_black,
					R.drawable.potion_part_white),
			new ScalePotion(R.color.green_body, R.drawable.potion_body_green,
					R.drawable.potion_part_white),
			new ScalePotion(R.color.skin_turkus, R.drawable.potion_body_blue,
					R.drawable.potion_part_white),
			new ScalePotion(R.color.skin_red, R.drawable.potion_body_red,
					R.drawable.potion_part_white),
			new ScalePotion(R.color.golden_body, R.drawable.potion_body_golden,
					R.drawable.potion_part_white),
			new ScalePotion(R.color.gray_body, R.drawable.potion_body_gray,
					R.drawable.potion_part_white),
			new ScalePotion(R.color.skin_green_dark,
					R.drawable.potion_body_green_dark, R.drawable.potion_part_white),
			new ScalePotion(R.color.skin_pink, R.drawable.potion_body_pink,
					R.drawable.potion_part_white)

	};

	/**
	 * Each belly potion pairs a colour resource with one part drawable. The order here is the
	 * order in which callers receive the potions.
	 */
	private static final ColorPotion[] BELLY_POTIONS = new ColorPotion[] {
			new BellyPotion(R.color.blue_parts, R.drawable.potion_part_purple),
			new BellyPotion(R.color.black_parts, R.drawable.potion_part_blue_orig),
			new BellyPotion(R.color.red_parts, R.drawable.potion_part_golden),
			new BellyPotion(R.color.pink_parts, R.drawable.potion_part_white),
			new BellyPotion(R.color.skin_pink, R.drawable.potion_part_pink),
			new BellyPotion(R.color.skin_turkus, R.drawable.potion_part_turkus) };

	/**
	 * Returns the same static array on every call, so all callers share the array and its potion
	 * instances.
	 */
	public static ColorPotion[] provideScalesPotions() {
		return SCALES_POTIONS;
	}

	public static ColorPotion[] provideBellyPotions() {
		return BELLY_POTIONS;
	}

}
