package eu.telridor.smasher.game.items.enemies;

/*
 * Enemy blob types.
 */
public enum Blobs {
	/**
	 * One constant for each blob class here: BlobRegular, BlobResistant, BlobFast, BlobBoss.
	 */
	REGULAR, RESISTANT, FAST, BOSS
}
