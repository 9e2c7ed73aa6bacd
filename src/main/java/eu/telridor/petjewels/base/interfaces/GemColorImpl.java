/*
 * Maps a gem type to a display color. Each color is parsed once in a static initializer and reused
 * on every call.
 */
package eu.telridor.petjewels.base.interfaces;

import android.graphics.Color;

public class GemColorImpl implements GemColor {

    /**
     * These are static, so all instances share the same parsed values.
     */
    private static int GEM_FIRE,
            GEM_0,
            GEM_1,
            GEM_2,
            GEM_3,
            GEM_4,
            GEM_5,
            GEM_6;

    static {
        GEM_FIRE = Color.parseColor("#fffb0309");
        GEM_0 = Color.parseColor("#ffff8000");//orange
        GEM_1 = Color.parseColor("#ff1DA01A");//green
        GEM_2 = Color.parseColor("#ff9E1AA1");//purple
        GEM_3 = Color.parseColor("#ff00A2FF");//blue
        GEM_4 = Color.parseColor("#ffFB0309");//red
        GEM_5 = Color.parseColor("#ffE1E1E1");//white
        GEM_6 = Color.parseColor("#ffEFEF3C");//yellow
    }

    @Override
    public int getColor(int type) {
        // The type is reduced modulo 7, so 9 gives GEM_2. A negative type keeps a negative
        // remainder in Java, e.g. -1 % 7 is -1, and falls to GEM_FIRE.
        switch (type % 7) {
            case 0:
                return GEM_0;
            case 1:
                return GEM_1;
            case 2:
                return GEM_2;
            case 3:
                return GEM_3;
            case 4:
                return GEM_4;
            case 5:
                return GEM_5;
            case 6:
                return GEM_6;
            default:
                return GEM_FIRE;
        }
    }
}
