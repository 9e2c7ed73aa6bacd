/*
 * Resistant enemy with 200 life, scoring 15. Its base speed of 1 times the screen density gives a
 * speed from 1 up to below 2 times the density.
 */
package eu.telridor.smasher.game.items.enemies;

import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.components.SmasherBitmapManager;
import eu.telridor.smasher.game.items.SmasherItem;

public class BlobResistant extends SmasherItem {
	private static final float LIFE = 200f;
	private static final float SPEED = 1f;
	
	public BlobResistant(SmasherBitmapManager bm, float xStart, float yStart) {
		super(bm.getEnemyResitant(), xStart, yStart, LIFE, SPEED * Smasher.getScreenDensity());
	}
	
	@Override
	public int getScore() {
		return 15;
	}
}
