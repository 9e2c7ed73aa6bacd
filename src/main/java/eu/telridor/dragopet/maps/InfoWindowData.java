/*
 * Mutable holder for one dragon's info-window values: name, element as a string, level and an age
 * timestamp, each with a getter and a setter.
 */
package eu.telridor.dragopet.maps;

public class InfoWindowData {

    private String dragonName;

    private String element;

    private int level;

    /**
     * Kept as a raw long; turning it into a displayed age is left to whoever reads it.
     */
    private long ageTimestamp;

    public InfoWindowData(String dragonName, String element, int level, long ageTimestamp) {
        this.dragonName = dragonName;
        this.element = element;
        this.level = level;
        this.ageTimestamp = ageTimestamp;
    }

    public String getDragonName() {
        return dragonName;
    }

    public void setDragonName(String dragonName) {
        this.dragonName = dragonName;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getAgeTimestamp() {
        return ageTimestamp;
    }

    public void setAgeTimestamp(long ageTimestamp) {
        this.ageTimestamp = ageTimestamp;
    }
}
