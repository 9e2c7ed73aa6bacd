/*
 * Builds a list adapter that shows one row per offer, each sized to a fixed width and height, with
 * subclasses choosing the row layout. getView inflates a row only when no recycled view is
 * supplied, then lets the offer at that position fill it.
 */
package eu.telridor.billing.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import eu.telridor.billing.BillingActivity;

public abstract class OfferAdapter extends BaseAdapter {

    private final int width;
    private final int height;
    /**
     * Every newly inflated row shares this object, so all rows take the same width and height.
     */
    private final AbsListView.LayoutParams params;
    private final BillingActivity activity;
    private final Offer[] offers;
    private final LayoutInflater inflater;

    public OfferAdapter(BillingActivity activity, Offer[] offers, int width, int height) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.offers = offers;
        this.width = width;
        this.height = height;
        this.params = new AbsListView.LayoutParams(width, height);
    }
    
    public abstract int getElementLayoutResId();

    @Override
    public int getCount() {
        // A null offer array is shown as an empty list.
        if (offers == null) {
            return 0;
        }

        return offers.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the params it already has and is simply refilled by updateView;
        // only a fresh inflation needs params set.
        if (convertView == null) {
            convertView = inflater.inflate(getElementLayoutResId(), parent, false);
            convertView.setLayoutParams(params);
        }

        try {
            offers[position].updateView(activity, convertView, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
