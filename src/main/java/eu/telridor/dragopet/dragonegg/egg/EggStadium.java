package eu.telridor.dragopet.dragonegg.egg;

/**
 * Enum for egg stadiums.
 */
public enum EggStadium {
	/**
	 * Follows the tap count: CRACKED from 5 taps and HATCHING from 10. INITIAL keeps the texture
	 * loaded first.
	 */
	INITIAL, CRACKED, HATCHING;
}
