/*
 * Feeds a grid one image cell per ColorPotion, with each cell a fixed square of elemSize by
 * elemSize. A cell is inflated and sized only when the grid has no view to reuse. Every call then
 * only swaps in that potion's drawable. Item ids are simply positions.
 */
package eu.telridor.dragopet.dragonegg.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragonegg.potions.ColorPotion;

public class PotionsGridAdapter extends BaseAdapter {

    private final LayoutParams params;
    private final LayoutInflater inflater;
    private final Activity activity;
    private final ColorPotion[] potions;

    /**
     * elemSize is in pixels, as LayoutParams takes it, and a single params object is shared by
     * every cell.
     */
    public PotionsGridAdapter(Activity activity, ColorPotion[] potions, int elemSize) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.potions = potions;
        params = new LayoutParams(elemSize, elemSize);
    }

    @Override
    public int getCount() {
        return potions.length;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= potions.length) {
            return null;
        }
        return potions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hatch_color_potion_grid_elem, parent, false);
            convertView.setLayoutParams(params);
        }
        // The cast requires the root of the cell layout to be an ImageView.
        ImageView view=(ImageView) convertView;
        view.setImageDrawable(potions[position].getDrawable(activity));
        return view;
    }

}
