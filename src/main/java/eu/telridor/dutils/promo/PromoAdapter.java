/*
 * A grid adapter that inflates one item view per product up front and fills each view with that
 * product's icon and title. getView then hands back those same views instead of recycling
 * convertView. PromoCreator builds it with the cell size. getItem returns the Product at a
 * position, which the click listener reads.
 */
package eu.telridor.dutils.promo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PromoAdapter extends BaseAdapter {

	private final Product[] products;
	private final ArrayList<View> views = new ArrayList<View>();

	public PromoAdapter(Activity activity, Product[] products, PromoConfig config, int colWidth, int rowHeight) {
		this.products = products;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A single LayoutParams instance is shared by every item view, each sized colWidth by
		// rowHeight.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(colWidth, rowHeight);

		for (int i = 0, size = products.length; i < size; i++) {
			View view = inflater.inflate(config.getProductLayoutRes(), null);
			view.setLayoutParams(params);
			views.add(view);
		}
		updateAdapter(activity, config);
	}

	/**
	 * Pairs products with views by index. The constructor added the views in array order, so
	 * position n shows products[n]. The icon is set as the view background, not as its image
	 * source.
	 */
	private void updateAdapter(Context context, PromoConfig config) {
		int imageResId, index = 0;
		for (Product product : products) {
			View view = views.get(index);
			
			ImageView img = (ImageView) view.findViewById(config.getProductImageViewRes());
			TextView text = (TextView) view.findViewById(config.getProductTitleTextViewRes());

			imageResId = product.getIconRes();
			img.setBackgroundResource(imageResId);
			text.setText(product.getTitle());
			
			index++;
		}
	}

	@Override
	public int getCount() {
		// Equals products.length, because the constructor inflates exactly one view per product.
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return products[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (views != null && views.get(position) != null)
			return views.get(position);
		else
			return null;
	}

}
