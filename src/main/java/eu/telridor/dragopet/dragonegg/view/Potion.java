package eu.telridor.dragopet.dragonegg.view;

import android.graphics.Bitmap;

import eu.telridor.game.Sprite;

/**
 * The potion being dragged onto the egg. x, y is the centre of the bottle, so it sits under the
 * finger.
 */
public class Potion extends Sprite {

	public Potion(Bitmap bitmap, float x, float y) {
		super(bitmap, x, y);
	}

	@Override
	public void updateDstRect() {
		super.updateDstRect();
		this.dst.offset(-this.width / 2.0f, -this.height / 2.0f);
	}
}
