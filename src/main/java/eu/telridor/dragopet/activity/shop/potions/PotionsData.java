/*
 * Builds the fixed potion catalogue: one ItemGroup titled from a string resource, filled with one
 * PotionItem per skin and kept in the list that getGroups returns. Each item pairs a Skins value
 * with a body drawable and a part drawable and gets its own PotionPreview for showing the 3D view.
 * The list is built once, in the constructor, and is never rebuilt here.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.app.Activity;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.decorator.items.PotionItem;
import eu.telridor.dragopet.utilities.Messages;

import java.util.ArrayList;

public class PotionsData implements DecoratorData {

    /**
     * Filled once by createData and then only handed out through getGroups.
     */
    private ArrayList<ItemGroup> groups = new ArrayList<>();

    /**
     * activity supplies the resources for the group title and is kept by every PotionPreview,
     * which starts the preview activity from it.
     */
    public PotionsData(Activity activity, DecoratorMem memory) {
        createData(activity, memory);
    }

    private void createData(Activity activity, DecoratorMem memory) {
        // All potions share this one group. The memory is the object PotionsActivity also hands to
        // its decorator.
        ItemGroup group = new ItemGroup(activity, memory, activity.getString(R.string.group_coloring_potions), new Messages());

        // Each call passes the skin, a new PotionPreview, two numbers, a flag and the two
        // drawables. This first entry is the only one with 0 and 1 as its numbers and true as its
        // flag; every later entry passes false. HATCH_COLOR is also the skin PotionsDesc falls
        // back to. Each PotionPreview holds only the activity, so the shown colors come from the
        // item passed to preview, not from the instance.
        group.addItem(new PotionItem(activity, Skins.HATCH_COLOR, new PotionPreview(activity), 0, 1, true, R.drawable.potion_body_hatch, R.drawable.potion_part_white));
        // The remaining 44 entries fall into tiers that share both numbers. The first number goes
        // 1000, 1500, then rises by 250 up to 3500, then 4000. The second number goes from 2 to 8
        // one step at a time, then 10, 12, 13 and 14.
        group.addItem(new PotionItem(activity, Skins.ORIG_PINK, new PotionPreview(activity), 1000, 2, false, R.drawable.potion_body_pink, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.ORIG_PURPLE, new PotionPreview(activity), 1000, 2, false, R.drawable.potion_body_purple, R.drawable.potion_part_purple));
        group.addItem(new PotionItem(activity, Skins.RED_TURKUS, new PotionPreview(activity), 1000, 2, false, R.drawable.potion_body_red, R.drawable.potion_part_turkus));
        group.addItem(new PotionItem(activity, Skins.BLACK_PINK, new PotionPreview(activity), 1500, 3, false, R.drawable.potion_body_black, R.drawable.potion_part_pink));
        group.addItem(new PotionItem(activity, Skins.PINK_BLUE, new PotionPreview(activity), 1500, 3, false, R.drawable.potion_body_pink, R.drawable.potion_part_blue));
        group.addItem(new PotionItem(activity, Skins.DBLUE_TURKUS, new PotionPreview(activity), 1500, 3, false, R.drawable.potion_body_blue, R.drawable.potion_part_turkus));
        group.addItem(new PotionItem(activity, Skins.PURPLE_GOLDEN, new PotionPreview(activity), 1500, 3, false, R.drawable.potion_body_purple, R.drawable.potion_part_golden));
        group.addItem(new PotionItem(activity, Skins.BLACK_TURKUS, new PotionPreview(activity), 1750, 4, false, R.drawable.potion_body_black, R.drawable.potion_part_turkus));
        group.addItem(new PotionItem(activity, Skins.ORIG_GRAY, new PotionPreview(activity), 1750, 4, false, R.drawable.potion_body_gray, R.drawable.potion_part_blue));
        group.addItem(new PotionItem(activity, Skins.ORIG_GREEN, new PotionPreview(activity), 1750, 4, false, R.drawable.potion_body_green, R.drawable.potion_part_peach));
        group.addItem(new PotionItem(activity, Skins.ORIG_RED, new PotionPreview(activity), 1750, 4, false, R.drawable.potion_body_red, R.drawable.potion_part_peach));
        // potion_part_blue_orig is a different drawable from the potion_part_blue used by
        // PINK_BLUE, ORIG_GRAY and others.
        group.addItem(new PotionItem(activity, Skins.ORIG_BLACK, new PotionPreview(activity), 2000, 5, false, R.drawable.potion_body_black, R.drawable.potion_part_blue_orig));
        group.addItem(new PotionItem(activity, Skins.ORIG_BLUE, new PotionPreview(activity), 2000, 5, false, R.drawable.potion_body_blue, R.drawable.potion_part_purple));
        group.addItem(new PotionItem(activity, Skins.ORIG_GOLDEN, new PotionPreview(activity), 2000, 5, false, R.drawable.potion_body_golden, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.ORIG_SILVER, new PotionPreview(activity), 2000, 5, false, R.drawable.potion_body_silver, R.drawable.potion_part_blue));
        group.addItem(new PotionItem(activity, Skins.PURPLE_PEACH, new PotionPreview(activity), 2250, 6, false, R.drawable.potion_body_purple, R.drawable.potion_part_peach));
        group.addItem(new PotionItem(activity, Skins.PINK_BLACK, new PotionPreview(activity), 2250, 6, false, R.drawable.potion_body_pink, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.BROWN_BLACK, new PotionPreview(activity), 2250, 6, false, R.drawable.potion_body_brown, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.PURPLE_PURPLE, new PotionPreview(activity), 2250, 6, false, R.drawable.potion_body_purple, R.drawable.potion_part_purple));
        // Most tiers hold four items; this 2500 tier holds five, and the 1000 tier above holds
        // three.
        group.addItem(new PotionItem(activity, Skins.RED_WHITE, new PotionPreview(activity), 2500, 7, false, R.drawable.potion_body_red, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.DGREEN_WHITE, new PotionPreview(activity), 2500, 7, false, R.drawable.potion_body_green_dark, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.PURPLE_BLUE, new PotionPreview(activity), 2500, 7, false, R.drawable.potion_body_purple, R.drawable.potion_part_blue));
        group.addItem(new PotionItem(activity, Skins.PINK_GOLDEN, new PotionPreview(activity), 2500, 7, false, R.drawable.potion_body_pink, R.drawable.potion_part_golden));
        group.addItem(new PotionItem(activity, Skins.DBLUE_BLACK, new PotionPreview(activity), 2500, 7, false, R.drawable.potion_body_blue, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.WHITE_BLACK, new PotionPreview(activity), 2750, 8, false, R.drawable.potion_body_white, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.KHAKI_BLACK, new PotionPreview(activity), 2750, 8, false, R.drawable.potion_body_khaki, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.BLACK_PEACH, new PotionPreview(activity), 2750, 8, false, R.drawable.potion_body_black, R.drawable.potion_part_peach));
        group.addItem(new PotionItem(activity, Skins.DBLUE_WHITE, new PotionPreview(activity), 2750, 8, false, R.drawable.potion_body_blue, R.drawable.potion_part_white));
        // The second number jumps here from 8 to 10, and again to 12 in the 3250 tier.
        group.addItem(new PotionItem(activity, Skins.DGREEN_BLACK, new PotionPreview(activity), 3000, 10, false, R.drawable.potion_body_green_dark, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.RED_BLACK, new PotionPreview(activity), 3000, 10, false, R.drawable.potion_body_red, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.PURPLE_BLACK, new PotionPreview(activity), 3000, 10, false, R.drawable.potion_body_purple, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.GREEN_BLACK, new PotionPreview(activity), 3000, 10, false, R.drawable.potion_body_green, R.drawable.potion_part_black));
        group.addItem(new PotionItem(activity, Skins.BROWN_PEACH, new PotionPreview(activity), 3250, 12, false, R.drawable.potion_body_brown, R.drawable.potion_part_peach));
        group.addItem(new PotionItem(activity, Skins.KHAKI_PEACH, new PotionPreview(activity), 3250, 12, false, R.drawable.potion_body_khaki, R.drawable.potion_part_peach));
        group.addItem(new PotionItem(activity, Skins.WHITE_PEACH, new PotionPreview(activity), 3250, 12, false, R.drawable.potion_body_white, R.drawable.potion_part_peach));
        // Shares both drawables with ORIG_PINK, so only the skin and the numbers tell these two
        // apart. Each Skins value still appears once among the 45 items.
        group.addItem(new PotionItem(activity, Skins.PINK_WHITE, new PotionPreview(activity), 3250, 12, false, R.drawable.potion_body_pink, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.DGREEN_PEACH, new PotionPreview(activity), 3500, 13, false, R.drawable.potion_body_green_dark, R.drawable.potion_part_peach));
        group.addItem(new PotionItem(activity, Skins.PURPLE_WHITE, new PotionPreview(activity), 3500, 13, false, R.drawable.potion_body_purple, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.WHITE_WHITE, new PotionPreview(activity), 3500, 13, false, R.drawable.potion_body_white, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.KHAKI_WHITE, new PotionPreview(activity), 3500, 13, false, R.drawable.potion_body_khaki, R.drawable.potion_part_white));
        // The last tier, with 4000 and 14, has the largest values in the list.
        group.addItem(new PotionItem(activity, Skins.BLACK_WHITE, new PotionPreview(activity), 4000, 14, false, R.drawable.potion_body_black, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.GREEN_WHITE, new PotionPreview(activity), 4000, 14, false, R.drawable.potion_body_green, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.BROWN_WHITE, new PotionPreview(activity), 4000, 14, false, R.drawable.potion_body_brown, R.drawable.potion_part_white));
        group.addItem(new PotionItem(activity, Skins.DBLUE_PEACH, new PotionPreview(activity), 4000, 14, false, R.drawable.potion_body_blue, R.drawable.potion_part_peach));

        // Added only once and after all items, so getGroups starts out holding exactly this one
        // group.
        groups.add(group);
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes the list changes what later
     * calls see.
     */
    @Override
    public ArrayList<ItemGroup> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }
}
