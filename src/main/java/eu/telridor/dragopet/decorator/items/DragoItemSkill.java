/*
 * Ties the skill upgrade shop item to this app's resources. Besides the shared name, icon, owned,
 * buy and price ids, it supplies views for a skill label, the current and next values shown as
 * "from" and "to" with an arrow image between them, and the string ids for the maxed-out level and
 * price. Its four constructors build the item either from explicit fields or from a Skill model,
 * each with or without an explicit Currency, always together with the SkillShop and the layout.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.SkillShop;
import eu.telridor.decorator.items.ItemSkill;
import eu.telridor.decorator.model.Skill;
import eu.telridor.dragopet.R;
import eu.telridor.wallet.Currency;

public class DragoItemSkill extends ItemSkill {

    /**
     * Explicit form: values holds the skill's per-level values and lockValue is passed through
     * unchanged. The currency is left to the superclass.
     */
    public DragoItemSkill(String name, String details, int price, int level, boolean owned, int[] values, int lockValue, SkillShop shop, int layoutResource) {
        super(name, details, price, level, owned, values, lockValue, shop, layoutResource);
    }

    /**
     * Explicit form with a caller-chosen currency placed just before the layout.
     */
    public DragoItemSkill(String name, String details, int price, int level, boolean owned, int[] values, int lockValue, SkillShop shop, Currency currency, int layoutResource) {
        super(name, details, price, level, owned, values, lockValue, shop, currency, layoutResource);
    }

    /**
     * Builds the item from a Skill model instead of separate fields, and leaves the currency to
     * the superclass.
     */
    public DragoItemSkill(Skill skill, SkillShop shop, int layoutResource) {
        super(skill, shop, layoutResource);
    }

    /**
     * Skill-model form with an explicit currency.
     */
    public DragoItemSkill(Skill skill, SkillShop shop, Currency currency, int layoutResource) {
        super(skill, shop, currency, layoutResource);
    }

    @Override
    public int getItemNameTextViewId() {
        return R.id.item_name_text;
    }

    @Override
    public int getItemIconImageViewId() {
        return R.id.item_image;
    }

    /**
     * The skill-specific view getters are protected, unlike the public shared ones, so only the
     * class hierarchy reads them.
     */
    @Override
    protected int getSkillLabelTextViewId() {
        return R.id.item_skill_label;
    }

    @Override
    protected int getSkillFromTextViewId() {
        return R.id.item_skill_from;
    }

    @Override
    protected int getSkillToTextViewId() {
        return R.id.item_skill_to;
    }

    @Override
    protected int getSkillImageViewId() {
        return R.id.item_skill_arrow_image_view;
    }

    @Override
    public int getItemOwnedLabelTextViewId() {
        return R.id.item_owned_label;
    }

    @Override
    public int getItemOwnedValueTextViewId() {
        return R.id.item_owned_value;
    }

    @Override
    public int getItemBuyButtonViewId() {
        return R.id.item_buy_button;
    }

    @Override
    public int getItemBuyButtonImageViewId() {
        return R.id.item_buy_image;
    }

    @Override
    public int getItemBuyButtonTextViewId() {
        return R.id.item_buy_text;
    }

    @Override
    public int getItemPriceValueTextViewId() {
        return R.id.item_price_value;
    }

    /**
     * This is the only item class here that maps three currencies: PREMIUM, DEFENDER_COINS with
     * its own drawable, and gold for everything else. A null currency throws NullPointerException
     * from the switch.
     */
    @Override
    public int getCurrencyIconResourceId(Currency currency) {
        switch (currency) {
            case PREMIUM:
                return R.drawable.coin_premium;
            case DEFENDER_COINS:
                return R.drawable.defender_coins;
            default:
                return R.drawable.coin_gold;
        }
    }

    @Override
    public int getLockIconResourceId() {
        return R.drawable.lock;
    }

    @Override
    public int getItemCurrencyIconImageViewId() {
        return R.id.item_price_image;
    }

    /**
     * String resource used for the level when the skill has reached its maximum.
     */
    @Override
    protected int getStringResourceLevelMax() {
        return R.string.text_max;
    }

    /**
     * String resource shown in place of a price once the maximum is reached.
     */
    @Override
    protected int getStringResourcePriceMax() {
        return R.string.line;
    }
}
