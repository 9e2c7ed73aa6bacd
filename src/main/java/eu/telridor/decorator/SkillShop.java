package eu.telridor.decorator;

/**
 * Keeps the level of each skill under its key.
 */
public interface SkillShop {
	public int getLevel(String key);

	public void upgrade(String key);
}
