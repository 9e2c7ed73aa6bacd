/*
 * Builds and parses the X-joined strings that name potion skins and the potions storage path, each
 * tagged with VERSION, so POTIONS_PATH is "potionsXshopX01Xpath".
 */
package eu.telridor.dragopet.activity.shop.potions;

import eu.telridor.dragopet.commons.enums.Skins;

public class SkinsHelper {

    public static final String OWN = "ownX";
    public static final String INS = "insX";
    public static final String VERSION = "X01";
    public static final String POTIONS_PATH = "potionsXshop" + VERSION + "Xpath";

    public static String getOwn(Skins skinEnum) {
        return OWN + skinEnum.toString() + VERSION;
    }

    public static String getIns(Skins skinEnum) {
        return INS + skinEnum.toString() + VERSION;
    }

    public static Skins getSkin(String prefSkin) {
        // Example: "insXORIG_PINKX01" drops "insX" and "X01", leaving "ORIG_PINK". This round trip
        // holds only if the enum's toString returns its name.
        String skinEnum = prefSkin.replace(INS, "").replace(VERSION, "");
        return Skins.valueOf(skinEnum);
    }

    public static String getPath() {
        return POTIONS_PATH;
    }
}
