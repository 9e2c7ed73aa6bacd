/*
 * Upgradeable skill whose price depends on its current level. The level starts at the value stored
 * in SkillShop and rises to maxLevel, and the price is read from the prices array at that level.
 * upgrade moves up one level, persists it through SkillShop and reprices. fillSkillSpecialField
 * and getLevelPrice turn the level into row text, switching to the max-level strings once
 * isMaxLevel holds.
 */
package eu.telridor.decorator.items;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.telridor.Debug;
import eu.telridor.decorator.MessagesProvider;
import eu.telridor.decorator.SkillShop;
import eu.telridor.decorator.model.Skill;
import eu.telridor.wallet.Currency;

/**
 * Skills that can be upgraded level by level.
 * 
 */
public abstract class ItemSkill extends Item {
	protected final String itemId;
	protected final SkillShop skillShop;
	protected int[] prices;
	/**
	 * Current level, which also indexes prices for the cost of the next upgrade.
	 */
	protected int level = 0;
	protected int maxLevel;

	public ItemSkill(Skill skill, SkillShop skillShop, int layoutResId) {
		// A price of 0 is passed up; updatePrice at the end replaces it when the stored level
		// indexes into prices.
		super("", "", skill.getName(), skill.getImageId(), 0,
				skill.getLevelReq(), skill.isFree(), layoutResId);
		this.skillShop = skillShop;
		itemId = skill.getItemId();
		prices = skill.getPrices();
		maxLevel = skill.getMaxLevel();
		// itemId must be assigned before this lookup because the stored level is keyed by it, and
		// prices must be set before updatePrice reads them.
		level = skillShop.getLevel(this.getItemId());
		updatePrice();
	}

	public ItemSkill(Skill skill, SkillShop skillShop, Currency currency, int layoutResId) {
		super("", "", skill.getName(), skill.getImageId(), 0,
				skill.getLevelReq(), skill.isFree(), currency, layoutResId);
		this.skillShop = skillShop;
		itemId = skill.getItemId();
		prices = skill.getPrices();
		maxLevel = skill.getMaxLevel();
		level = skillShop.getLevel(this.getItemId());
		updatePrice();
	}

	public ItemSkill(String itemId, String name, int imageId, int levelReq,
			boolean free, int[] prices, int maxLevel, SkillShop skillShop, int layoutResId) {
		super("", "", name, imageId, 0, levelReq, free, layoutResId);
		this.skillShop = skillShop;
		this.itemId = itemId;
		this.prices = prices;
		this.maxLevel = maxLevel;
		level = skillShop.getLevel(this.getItemId());
		updatePrice();
	}

	public ItemSkill(String itemId, String name, int imageId, int levelReq,
			boolean free, int[] prices, int maxLevel, SkillShop skillShop,
			Currency currency, int layoutResId) {
		super("", "", name, imageId, 0, levelReq, free, currency, layoutResId);
		this.skillShop = skillShop;
		this.itemId = itemId;
		this.prices = prices;
		this.maxLevel = maxLevel;
		level = skillShop.getLevel(this.getItemId());
		updatePrice();
	}

	@Override
	public void select(Boolean data) {

	}

	@Override
	public void buy() {

	}

	public void updatePrice() {
		// Example: prices {10, 20, 30} with level 1 give a price of 20. When level is at or past
		// the array length, the price is left unchanged and keeps its last value, or the 0 set at
		// construction.
		int len = prices.length;
		if (level < len) {
			price = prices[level];
		}
	}

	public void upgrade() {
		// At or beyond maxLevel nothing changes and SkillShop is not called.
		if(!isMaxLevel()) {
			level++;
			skillShop.upgrade(itemId);
			updatePrice();
		}
	}

	public boolean isMaxLevel() {
		// With maxLevel 3, levels 0 to 2 can still upgrade and level 3 is final.
		return level >= maxLevel;
	}

	protected abstract int getSkillImageViewId();

	protected abstract int getSkillLabelTextViewId();

	protected abstract int getSkillFromTextViewId();

	protected abstract int getSkillToTextViewId();

	public abstract int getItemPriceValueTextViewId();

	public abstract int getItemOwnedLabelTextViewId();

	public abstract int getItemOwnedValueTextViewId();

	public abstract int getItemCurrencyIconImageViewId();

	protected abstract int getStringResourcePriceMax();

	protected abstract int getStringResourceLevelMax();

	/** Fills the skill level fields of the row. **/
	public void fillSkillSpecialField(Activity activity,
			MessagesProvider messages, ViewGroup row) {
		TextView textLabelValue = (TextView) row
				.findViewById(getSkillLabelTextViewId());

		TextView textLevelFrom = (TextView) row
				.findViewById(getSkillFromTextViewId());
		TextView textLevelTo = (TextView) row
				.findViewById(getSkillToTextViewId());

		// These checks only log, and execution continues past them.
		if (activity == null) {
			Log.e("Decorator", "activity is null at fillSkillSpecialField");
		}

		if (messages == null) {
			Log.e("Decorator", "messages is null at fillSkillSpecialField");
		}

		if (textLabelValue == null) {
			Log.e("Decorator", "textlabel is null, id=" + getSkillLabelTextViewId());
		}

		if (textLevelFrom == null) {
			Log.e("Decorator", "textFrom is null, id=" + getSkillFromTextViewId());
		}

		if (textLevelTo == null) {
			Log.e("Decorator", "textTo is null, id=" + getSkillToTextViewId());
		}

		Debug.printError("isMaxLevel: " + isMaxLevel() + " maxLevel: " + maxLevel + " level: " + level);

		// change level representation string if level maxed
		if (this.isMaxLevel()) {
			// At max level the image and the from and to numbers are hidden, and the label shows
			// the max-level string resource.
			Debug.printError("isMaxLevel");
			View imageViewLabelValue = row.findViewById(getSkillImageViewId());
			imageViewLabelValue.setVisibility(View.GONE);
			textLevelTo.setVisibility(View.GONE);
			textLevelFrom.setVisibility(View.GONE);

			textLabelValue.setText(getStringResourceLevelMax());

		} else {
			// change level to level indicator
			StringBuilder builderLevel = new StringBuilder();
			builderLevel.append(activity.getString(messages.getTextLevelStringId()));
			builderLevel.append(":");
			textLabelValue.setText(builderLevel.toString());

			// Example: at level 2 the row reads from 2 to 3 after the level label.
			textLevelFrom.setText(String.valueOf(level));
			textLevelTo.setText(String.valueOf((level + 1)));
		}

	}

	// Upgrade and price levels
	public String getLevelPrice(Context context) {
		String levelSp = "";
		// At max level the numeric price is replaced by the max-price string.
		if (isMaxLevel()) {
			levelSp = context.getString(getStringResourcePriceMax());
		} else {
			levelSp = String.valueOf(price);
		}
		return levelSp;
	}

	public int[] getPrices() {
		return prices;
	}

	public void setPrices(int[] prices) {
		this.prices = prices;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * setLevel and setPrices do not reprice; price changes only through updatePrice.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public String getItemId() {
		return itemId;
	}

	public SkillShop getSkillShop() {
		return skillShop;
	}
}
