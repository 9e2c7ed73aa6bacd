/*
 * Turns the decorator memory's selected value into the dragon's skin colors, falling back to
 * HATCH_COLOR when nothing is selected.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.content.Context;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;

public class PotionsDesc {

    private final DecoratorMem memory;

    public PotionsDesc(DecoratorMem memory) {
        this.memory = memory;
    }

    public DragonSkin getDragonSkinColor(Context context) {
        String selectedSkin = memory.getSelectedValue();
        if (selectedSkin == null) {
            return Colors.getDragonSkin(context, Skins.HATCH_COLOR);
        }
        // getSkin expects a value in the form getIns builds; any leftover text makes Skins.valueOf
        // throw IllegalArgumentException.
        return Colors.getDragonSkin(context, SkinsHelper.getSkin(selectedSkin));
    }
}
