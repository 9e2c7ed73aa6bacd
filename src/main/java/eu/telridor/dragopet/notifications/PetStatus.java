/*
 * Mutable holder filled field by field; its public flags and numbers start at Java's defaults of
 * false, zero and null until code assigns them.
 */
package eu.telridor.dragopet.notifications;

/**
 * Capsule class to bring all the information about your pet.
 */
public class PetStatus {

	public boolean isSleeping;
	public boolean isDragon;
	public boolean isEgg;
	public String dragonName;
	public boolean statusHunger;
	public boolean statusFeeding;
	public boolean statusDiscipline;
	public boolean statusDisease;
	public boolean statusHatchTime;
	public boolean statusHygiene;
	public boolean statusTemperature;
	
	/**
	 * Numeric readings; four of them share their names with the fields of DragonAttributes.
	 */
	public int temperature;
	public int feeding;
	public int discipline;
	public int happiness;
	public int hygiene;
}
