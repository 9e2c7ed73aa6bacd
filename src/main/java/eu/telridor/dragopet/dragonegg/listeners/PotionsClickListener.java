/*
 * Answers a plain tap on any potion list item with a long-lasting toast that shows one fixed hint
 * string, whichever item was tapped. Any failure while showing it is printed and ignored.
 */
package eu.telridor.dragopet.dragonegg.listeners;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import eu.telridor.dragopet.R;

public class PotionsClickListener implements AdapterView.OnItemClickListener {

	private final Context context;

	public PotionsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Toast.makeText(context, context.getString(R.string.egg_hatch_potion_click),
					Toast.LENGTH_LONG).show();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

}
