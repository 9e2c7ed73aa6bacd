/*
 * Opens the 3D potion preview for a chosen shop item: the two colors of a PotionItem are copied
 * into Intent extras, and PotionPreviewActivity reads them back under the same keys.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.app.Activity;
import android.content.Intent;

import eu.telridor.decorator.Preview;
import eu.telridor.decorator.items.Item;
import eu.telridor.dragopet.decorator.items.PotionItem;

public class PotionPreview implements Preview {

    private final Activity activity;

    public PotionPreview(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void preview(Item item) {
        // Items of any other type are ignored, so nothing opens for them.
        if (item instanceof PotionItem) {
            PotionItem potionItem = (PotionItem) item;
            int colorBase = potionItem.getColorBase();
            int colorParts = potionItem.getColorParts();
            Intent intent = new Intent(activity, PotionPreviewActivity.class);
            intent.putExtra("colorBase", colorBase);
            intent.putExtra("colorParts", colorParts);
            activity.startActivity(intent);
        }
    }
}
