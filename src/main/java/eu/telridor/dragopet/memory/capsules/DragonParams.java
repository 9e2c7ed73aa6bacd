/*
 * Carries four integer care values for a dragon and converts them to and from a flat JSON object
 * keyed by the field names. The fields are public and also have getters. The no-argument
 * constructor leaves all four at 0 until restoreFromJsonElement fills them in.
 */
package eu.telridor.dragopet.memory.capsules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DragonParams {

    public int hunger;
    public int discipline;
    public int happiness;
    public int hygiene;

    public DragonParams() {
    }

    public DragonParams(int hunger, int discipline, int happiness, int hygiene) {
        this.hunger = hunger;
        this.discipline = discipline;
        this.happiness = happiness;
        this.hygiene = hygiene;
    }

    /**
     * The property order here differs from the constructor order, but the reader matches by key,
     * so order does not matter.
     */
    public JsonObject getAsJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("hunger", hunger);
        jsonObject.addProperty("happiness", happiness);
        jsonObject.addProperty("hygiene", hygiene);
        jsonObject.addProperty("discipline", discipline);
        return jsonObject;
    }

    public void restoreFromJsonElement(JsonElement jsonElement) {
        if (jsonElement == null || jsonElement.isJsonNull())
            return;

        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // All four keys must be present as primitives; a missing one makes getAsJsonPrimitive
            // return null and the call throws, with the fields assigned before it already
            // overwritten.
            hunger = jsonObject.getAsJsonPrimitive("hunger").getAsInt();
            happiness = jsonObject.getAsJsonPrimitive("happiness").getAsInt();
            hygiene = jsonObject.getAsJsonPrimitive("hygiene").getAsInt();
            discipline = jsonObject.getAsJsonPrimitive("discipline").getAsInt();
        }
    }

    public int getHunger() {
        return hunger;
    }

    public int getHappiness() {
        return happiness;
    }

    public int getHygiene() {
        return hygiene;
    }

    public int getDiscipline() {
        return discipline;
    }
}
