/*
 * Holds one board gem: its cell position, type number, an optional single bitmap or set of
 * animation frames, and flags for a time bonus and an upgrade along with the type it had before.
 * Identity depends only on the cell, so two gems at the same x and y are equal whatever their
 * type, which decides how they behave in hash sets and maps.
 */
package eu.telridor.petjewels.system;

import android.graphics.Bitmap;

public class Gem {

    private Bitmap bitmap;
    private Bitmap[] bitmaps;
    private boolean hasTimeBonus;
    private boolean wasUpgraded;
    private int x;
    private int y;
    private int type;
    private int previousType;

    public Gem (int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    /**
     * Frames past the end wrap around, e.g. frame 7 with 5 frames gives index 2; returns null when
     * no frames were set.
     */
    public Bitmap getBitmap (int frame) {
        if (bitmaps == null) {
            return null;
        }

        if (frame >= bitmaps.length) {
            return bitmaps[frame % bitmaps.length];
        }
        return bitmaps[frame];
    }

    public Bitmap getBitmap () {
        return bitmap;
    }

    public boolean hasTimeBonus () {
        return hasTimeBonus;
    }

    public Bitmap[] getBitmaps () {
        return bitmaps;
    }

    public int getType () {
        return type;
    }

    public int getX () {
        return x;
    }

    public int getY () {
        return y;
    }

    public void setTimeBonus (boolean hasTimeBonus) {
        this.hasTimeBonus = hasTimeBonus;
    }

    public boolean wasUpgraded () {
        return wasUpgraded;
    }

    public void setUpgraded (boolean wasUpgraded) {
        this.wasUpgraded = wasUpgraded;
    }

    public int getPreviousType () {
        return previousType;
    }

    public void setPreviousType (int previousType) {
        this.previousType = previousType;
    }

    public void setBitmap (Bitmap b) {
        this.bitmap = b;
    }

    public void setBitmap (Bitmap[] b) {
        this.bitmaps = b;
    }

    /**
     * Returns this for chaining; previousType is left unchanged and must be set separately.
     */
    public Gem setType (int type) {
        this.type = type;
        return this;
    }

    public void setX (int x) {
        this.x = x;
    }

    public void setY (int y) {
        this.y = y;
    }

    @Override
    public boolean equals (Object o) {
        if (o instanceof Gem) {
            Gem g = (Gem) o;
            return g.getX() == x && g.getY() == y;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode () {
        // Consistent with equals because it uses only x and y, e.g. cell (2,3) hashes to 65.
        return 31 * x + y;
    }

    @Override
    public String toString () {
        return "[" + x + "," + y + "](" + type + ")";
    }
}
