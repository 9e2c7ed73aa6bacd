/*
 * Describes a skin potion as a preview shop item. The constructor takes the own and insert ids
 * from SkinsHelper for the given skin, uses an empty name and the evolution flask icon, and reads
 * the skin's base and parts colours once through Colors. The item image is built by layering two
 * caller-supplied drawables, and the colours are exposed through getters for other code to use.
 */
package eu.telridor.dragopet.decorator.items;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import eu.telridor.decorator.Preview;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.shop.potions.SkinsHelper;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;

public class PotionItem extends DragoItemPreview {

    /**
     * Every potion uses the same preview item layout, so the layout is not a constructor argument.
     */
    private static final int layoutId = R.layout.decorator_item_preview;
    private final int colorBase;
    private final int colorParts;
    private final int potionBody;
    private final int potionPart;
    /**
     * potionId and partsId are drawable resource ids and are only resolved later in
     * getImageDrawable. The activity is used here only to look up the skin's colours.
     */
    public PotionItem(Activity activity, Skins skin, Preview preview, int price, int level, boolean owned, int potionId, int partsId) {
        super(preview, SkinsHelper.getOwn(skin), SkinsHelper.getIns(skin), "", R.drawable.icon_flask_evolution, price, level, owned, layoutId);
        DragonSkin dragonSkin = Colors.getDragonSkin(activity, skin);
        colorBase = dragonSkin.getBase();
        colorParts = dragonSkin.getParts();
        potionBody = potionId;
        potionPart = partsId;
    }
    /**
     * LayerDrawable draws its array in order, so the parts drawable at index 0 lies underneath and
     * the body at index 1 is painted over it. Swapping the indices would hide the parts behind the
     * body.
     */
    @Override
    protected Drawable getImageDrawable(Activity activity) {
        Drawable[] lays = new Drawable[2];
        Resources res = activity.getResources();
        lays[1] = res.getDrawable(potionBody);
        lays[0] = res.getDrawable(potionPart);
        return new LayerDrawable(lays);
    }

    /**
     * Base colour read from the DragonSkin at construction time; it does not change if the skin's
     * colours change later.
     */
    public int getColorBase() {
        return colorBase;
    }

    public int getColorParts() {
        return colorParts;
    }
}
