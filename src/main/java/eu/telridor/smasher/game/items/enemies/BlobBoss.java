/*
 * Boss enemy with 300 life, scoring 25. Its base speed of 1.75 is multiplied by the screen
 * density, then SmasherItem raises it at random to below twice that.
 */
package eu.telridor.smasher.game.items.enemies;

import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.components.SmasherBitmapManager;
import eu.telridor.smasher.game.items.SmasherItem;

public class BlobBoss extends SmasherItem {
	private static final float LIFE = 300f;
	private static final float SPEED = 1.75f;
	
	public BlobBoss(SmasherBitmapManager bm, float xStart, float yStart) {
		super(bm.getEnemyBoss(), xStart, yStart, LIFE, SPEED * Smasher.getScreenDensity());
	}
	
	@Override
	public int getScore() {
		return 25;
	}
}
