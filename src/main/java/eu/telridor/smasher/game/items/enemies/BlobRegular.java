/*
 * Regular enemy with 100 life, scoring 5. Its base speed of 1.75 times the screen density gives a
 * speed from 1.75 up to below 3.5 times the density.
 */
package eu.telridor.smasher.game.items.enemies;

import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.components.SmasherBitmapManager;
import eu.telridor.smasher.game.items.SmasherItem;

public class BlobRegular extends SmasherItem {
	private static final float LIFE = 100f;
	private static final float SPEED = 1.75f;
	
	public BlobRegular(SmasherBitmapManager bm, float xStart, float yStart) {
		super(bm.getEnemyRegular(), xStart, yStart, LIFE, SPEED * Smasher.getScreenDensity());
	}
	
	@Override
	public int getScore() {
		return 5;
	}
}
