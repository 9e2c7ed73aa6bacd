/*
 * Supplies the decorator module's MessagesProvider with this app's string resource IDs, one getter
 * per message, such as the not-enough-coins notice or the buy, owned and remove labels.
 */
package eu.telridor.dragopet.utilities;

import eu.telridor.decorator.MessagesProvider;
import eu.telridor.dragopet.R;

/**
 * Getters return resource IDs rather than text, so the caller resolves them with its own Resources
 * and the active locale selects the translation; put on and undress map to put_on and undress.
 */
public class Messages implements MessagesProvider {
    @Override
    public int getAtLeastOneItemStringId() {
        return R.string.message_at_least_one_item;
    }

    @Override
    public int getLevelRequirementLongStringId() {
        return R.string.level_requirement_long;
    }

    @Override
    public int getLevelRequirementShortStringId() {
        return R.string.level_requirement_short;
    }

    @Override
    public int getNotEnoughCoinsStringId() {
        return R.string.message_not_enough_coins;
    }

    @Override
    public int getTextBuyStringId() {
        return R.string.text_buy;
    }

    @Override
    public int getTextChosenStringId() {
        return R.string.text_chosen;
    }

    @Override
    public int getTextInsertStringId() {
        return R.string.text_insert;
    }

    @Override
    public int getTextLevelStringId() {
        return R.string.text_level;
    }

    @Override
    public int getTextOwnedStringId() {
        return R.string.text_owned;
    }

    @Override
    public int getTextPutOnStringId() {
        return R.string.put_on;
    }

    @Override
    public int getTextRemoveStringId() {
        return R.string.text_remove;
    }

    @Override
    public int getTextUndressStringId() {
        return R.string.undress;
    }
}
