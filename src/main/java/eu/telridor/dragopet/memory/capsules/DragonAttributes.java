/*
 * Plain mutable holder for a dragon's four care values, set together by the constructor and read
 * directly as public fields.
 */
package eu.telridor.dragopet.memory.capsules;

public class DragonAttributes {

	public int feeding;
	public int discipline;
	public int happiness;
	public int hygiene;

	public DragonAttributes(int feed, int dis, int happ, int hyg) {
		this.feeding = feed;
		this.discipline = dis;
		this.happiness = happ;
		this.hygiene = hyg;
	}

}
