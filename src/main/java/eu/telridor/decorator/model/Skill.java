package eu.telridor.decorator.model;

/**
 * A skill to upgrade level by level, one price per level. It asks no trainer level and is never
 * free.
 */
public class Skill {
	private final String itemId;
	private final String name;
	private final int imageId;
	private final int[] prices;

	public Skill(String itemId, String name, int imageId, int[] prices) {
		this.itemId = itemId;
		this.name = name;
		this.imageId = imageId;
		this.prices = prices;
	}

	public String getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public int getImageId() {
		return imageId;
	}

	public int getLevelReq() {
		return 0;
	}

	public boolean isFree() {
		return false;
	}

	public int[] getPrices() {
		return prices;
	}

	public int getMaxLevel() {
		return prices.length;
	}
}
