/*
 * Bundles a dragon's trait values, free stat points, generation, colours and element; it loads
 * from and saves to DragonMem and converts to a flat JSON object. The Context constructor and load
 * both copy a freshly loaded instance into this one through fillData, so the object is a detached
 * snapshot that save writes back as a whole. restoreFromJsonElement overwrites fields in place and
 * needs every key except element. The static DNA helpers read the evolve factor from
 * DPSettGameFast and use no instance state.
 */
package eu.telridor.dragopet.memory.capsules;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dutils.tools.Formats;

public class DragonStatsData {

    /**
     * These are the serialized key names; changing any of them stops JSON written earlier from
     * restoring.
     */
    private static final String KEY_GENERATION = "generation";
    private static final String KEY_COLOR_BASE = "colorBase";
    private static final String KEY_COLOR_PARTS = "colorParts";
    private static final String KEY_STRENGTH = "strenght";
    private static final String KEY_DEXTERITY = "dexterity";
    private static final String KEY_INTELLIGENCE = "intelligence";
    private static final String KEY_AVAILABLE = "available";
    private static final String KEY_ELEMENT = "element";
    private Elements element = Elements.NONE;
    private float strength;
    private float dexterity;
    private float intelligence;
    /**
     * -1 marks generation and colours as not yet set on an object built with the no-argument
     * constructor; element starts as NONE and the floats and available start at 0.
     */
    private int generation = -1;
    private int colorBase = -1;
    private int colorParts = -1;
    private int available;

    public DragonStatsData() {
    }

    public DragonStatsData(float strength, float dexterity, float intelligence, int available,
                           int generation, int colorBase, int colorParts, Elements element) {
        this.strength = strength;
        this.dexterity = dexterity;
        this.intelligence = intelligence;
        this.available = available;
        this.generation = generation;
        this.colorBase = colorBase;
        this.colorParts = colorParts;
        this.element = element;
    }

    public DragonStatsData(Context context) {
        // The loaded instance is only read, and its fields are copied into this one, so the two
        // objects share no mutable state afterwards.
        fillData(DragonMem.loadDragonStats(context));
    }

    private void fillData(DragonStatsData stats) {
        this.strength = stats.strength;
        this.dexterity = stats.dexterity;
        this.intelligence = stats.intelligence;
        this.generation = stats.generation;
        this.colorBase = stats.colorBase;
        this.colorParts = stats.colorParts;
        this.element = stats.element;
        this.available = stats.available;
    }

    public void load(Context context) {
        fillData(DragonMem.loadDragonStats(context));
    }

    public void save(Context context) {
        DragonMem.saveDragonStats(context, this);
    }

    public void addAvailableStats(int available) {
        // Adds rather than sets, so a negative argument spends points, and nothing here keeps the
        // total from going below zero.
        this.available += available;
    }

    public void updateColors(int colorBase, int colorParts) {
        this.colorBase = colorBase;
        this.colorParts = colorParts;
    }

    public void setElement(Elements element) {
        this.element = element;
    }

    public JsonObject getAsJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(KEY_GENERATION, generation);
        jsonObject.addProperty(KEY_COLOR_BASE, colorBase);
        jsonObject.addProperty(KEY_COLOR_PARTS, colorParts);
        jsonObject.addProperty(KEY_STRENGTH, strength);
        jsonObject.addProperty(KEY_DEXTERITY, dexterity);
        jsonObject.addProperty(KEY_INTELLIGENCE, intelligence);
        jsonObject.addProperty(KEY_AVAILABLE, available);
        // The element is stored as its toString text and read back through Elements.toElements.
        jsonObject.addProperty(KEY_ELEMENT, element.toString());
        return jsonObject;
    }

    public void restoreFromJsonElement(JsonElement jsonElement) {
        if (jsonElement == null || jsonElement.isJsonNull())
            return;

        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // These seven keys must be present; a missing one makes getAsJsonPrimitive return null
            // and the call throws, leaving the fields assigned before it already changed.
            generation = jsonObject.getAsJsonPrimitive(KEY_GENERATION).getAsInt();
            colorBase = jsonObject.getAsJsonPrimitive(KEY_COLOR_BASE).getAsInt();
            colorParts = jsonObject.getAsJsonPrimitive(KEY_COLOR_PARTS).getAsInt();
            strength = jsonObject.getAsJsonPrimitive(KEY_STRENGTH).getAsFloat();
            dexterity = jsonObject.getAsJsonPrimitive(KEY_DEXTERITY).getAsFloat();
            intelligence = jsonObject.getAsJsonPrimitive(KEY_INTELLIGENCE).getAsFloat();
            available = jsonObject.getAsJsonPrimitive(KEY_AVAILABLE).getAsInt();
            // Only the element key is optional: a missing key yields null here, and toElements
            // turns that into NONE.
            element = toElements(jsonObject.getAsJsonPrimitive(KEY_ELEMENT));
        }
    }

    private Elements toElements(JsonPrimitive jsonPrimitive) {
        if (jsonPrimitive == null || jsonPrimitive.isJsonNull()) {
            return Elements.NONE;
        }

        return Elements.toElements(jsonPrimitive.getAsString());
    }

    /**
     * A dragon with no element may always pick one; otherwise the answer comes from
     * isAllowedToChangeElement.
     */
    public boolean canChangeDragonElement() {
        if (element == Elements.NONE) {
            return true;
        }

        return isAllowedToChangeElement();
    }

    /**
     * The value comes from the stored evolve factor, not from the fields of any DragonStatsData
     * instance.
     */
    public static float getDNAValue(Context context) {
        return DPSettGameFast.getDragonEvolveFactor(context);
    }

    public static String getFormattedDNAValue(Context context) {
        return Formats.toDecimal(getDNAValue(context), 2);
    }

    public int getGeneration() {
        return generation;
    }

    public int getColorBase() {
        return colorBase;
    }

    public int getColorParts() {
        return colorParts;
    }

    public float getStrength() {
        return strength;
    }

    public float getDexterity() {
        return dexterity;
    }

    public float getIntelligence() {
        return intelligence;
    }

    public int getAvailable() {
        return available;
    }

    public Elements getElement() {
        return element;
    }

    public boolean isAllowedToChangeElement() {
        long changeFactor = 0;
        return (changeFactor > 0);
    }
}
