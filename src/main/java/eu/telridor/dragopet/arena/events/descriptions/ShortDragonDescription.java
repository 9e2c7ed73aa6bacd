package eu.telridor.dragopet.arena.events.descriptions;

/**
 * What the opponents grid shows of an opponent: name, thumbnail and whether it is beaten.
 */
public class ShortDragonDescription {

    private final String name;
    private final int thumbResId;
    private boolean defeated;

    public ShortDragonDescription(String name, int thumbResId, boolean defeated) {
        this.name = name;
        this.thumbResId = thumbResId;
        this.defeated = defeated;
    }

    public String getName() {
        return name;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public boolean isDefeated() {
        return defeated;
    }

    public void setDefeated(boolean defeated) {
        this.defeated = defeated;
    }
}
