/*
 * Fast enemy with 100 life, scoring 15. Its base speed of 3 times the screen density gives a speed
 * from 3 up to below 6 times the density.
 */
package eu.telridor.smasher.game.items.enemies;

import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.components.SmasherBitmapManager;
import eu.telridor.smasher.game.items.SmasherItem;

public class BlobFast extends SmasherItem {
	private static final float LIFE = 100f;
	private static final float SPEED = 3f;
	
	public BlobFast(SmasherBitmapManager bm, float xStart, float yStart) {
		super(bm.getEnemyFast(), xStart, yStart, LIFE, SPEED * Smasher.getScreenDensity());
	}
	
	@Override
	public int getScore() {
		return 15;
	}
}
