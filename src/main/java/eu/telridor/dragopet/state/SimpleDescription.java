/*
 * Mutable holder for a dragon's name and its age in milliseconds. It is the summary type returned
 * by GameState.loadDescription.
 */
package eu.telridor.dragopet.state;

public class SimpleDescription {
    private String dragonName;
    private long ageMilis;

    public String getDragonName() {
        return dragonName;
    }

    public void setDragonName(String dragonName) {
        this.dragonName = dragonName;
    }

    public long getAgeMilis() {
        return ageMilis;
    }

    public void setAgeMilis(long ageMilis) {
        this.ageMilis = ageMilis;
    }
}
