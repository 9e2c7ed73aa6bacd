/*
 * Starts dragging a potion when a list item is long-pressed. It plays a pick sound, enables screen
 * touching and stores the potion's colour in the shared screen data exchanger, then places the
 * potion's bitmap at the pressed item's on-screen centre in the drag view. Finally it hides the
 * list's parent with an animation.
 */
package eu.telridor.dragopet.dragonegg.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.dragonegg.components.ScreenDataExchanger;
import eu.telridor.dragopet.dragonegg.potions.ColorPotion;
import eu.telridor.dragopet.dragonegg.view.Potion;
import eu.telridor.dragopet.dragonegg.view.PotionDragView;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.Images;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.dutils.sfx.Sound;

/**
 * Listens to long click event on item in list of potions. Shows the indicated
 * potion on the screen.
 */
public class PotionsLongClickListener implements AdapterView.OnItemLongClickListener {

	private final Context context;
	private final Sound soundPickPotion;
	private final ScreenDataExchanger dataExchanger;

	private final PotionDragView potionDragView;
	private final Animation animationHidePotions;

	public PotionsLongClickListener(Context context, ScreenDataExchanger dataExchanger,
			PotionDragView potionDragView, Animation animationHidePotions,
			Sound soundPickPotion) {
		this.context = context;
		this.soundPickPotion = soundPickPotion;
		this.dataExchanger = dataExchanger;
		this.potionDragView = potionDragView;
		this.animationHidePotions = animationHidePotions;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		try {
			Sfx.playSound(soundPickPotion, DPResources.volumeSound,
					DPResources.isSoundEnabled);
			// The adapter must hold ColorPotion items. Otherwise the cast throws and every later
			// step is skipped.
			ColorPotion potion = (ColorPotion) adapterView.getItemAtPosition(position);
			Drawable drawable = potion.getDrawable(context);
			int potionViewPosition[] = new int[2];
			view.getLocationOnScreen(potionViewPosition);
			dataExchanger.enableScreenTouching();
			dataExchanger.setLastPotionColor(
					Colors.parseColor(context, potion.getColorResId()));
			// The start point is the item's centre in screen coordinates. For an item at (100,
			// 400) that is 80 wide and 120 tall, the point is (140, 460).
			potionDragView.setPotion(new Potion(Images.drawableToBitmap(drawable),
					(float) (potionViewPosition[0] + view.getWidth() / 2.0f),
					(float) (potionViewPosition[1] + view.getHeight() / 2.0f)));
			potionDragView.setVisibility(View.VISIBLE);
			hidePotions(adapterView);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		// Returning true consumes the long press, even after a caught failure.
		return true;
	}

	protected void hidePotions(AdapterView<?> hostAdapterView) {
		if (hostAdapterView == null) {
			return;
		}
		// The adapter view's direct parent is taken as the panel to hide. The animation is started
		// on it and the panel is then set to GONE.
		View headerView = (View) hostAdapterView.getParent();
		headerView.startAnimation(animationHidePotions);
		headerView.setVisibility(View.GONE);
	}

}
