/*
 * Builds a JSON description of the local player's dragon from saved stats and settings, nesting
 * the dragon fields under "dragonDescription" beside the userId and a creation timestamp.
 */
package eu.telridor.dragopet.maps;

import android.app.Activity;

import com.google.gson.JsonObject;

import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.UserMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.utilities.stats.PetStats;

public class MapsDragonUtils {

    /**
     * Loads the stats once through DragonMem and the level through DragonStats, then adds the
     * values in the order shown. Unlike MapsDragon.createJson, it stores the element under
     * "element" and adds no "dna" entry. MapsDragon's reader looks for "dragonElement" and "dna",
     * so it leaves those two fields at their defaults for this output.
     */
    public static JsonObject createJson(final Activity activity) {
        final PetStats petStats = new DragonStats(activity);
        final DragonStatsData dragonStatsData = DragonMem.loadDragonStats(activity);

        final JsonObject dragonJson = new JsonObject();

        dragonJson.addProperty("skinBase", dragonStatsData.getColorBase());
        dragonJson.addProperty("skinParts", dragonStatsData.getColorParts());

        dragonJson.addProperty("strength", dragonStatsData.getStrength());
        dragonJson.addProperty("dexterity", dragonStatsData.getDexterity());
        dragonJson.addProperty("intelligence", dragonStatsData.getIntelligence());

        dragonJson.addProperty("generation", dragonStatsData.getGeneration());
        dragonJson.addProperty("stadium", DPSettGame.getDragonStadium(activity).toString());

        dragonJson.addProperty("dragonName", DPSettGame.getDragonName(activity));
        dragonJson.addProperty("element", dragonStatsData.getElement().name());

        dragonJson.addProperty("level", petStats.getLevel());
        dragonJson.addProperty("ageTimestamp", DPSettGame.getDragonAge(activity));

        final JsonObject json = new JsonObject();
        json.addProperty("userId", UserMem.getUserId(activity));
        json.addProperty("timestamp", System.currentTimeMillis());
        json.add("dragonDescription", dragonJson);

        return json;
    }
}
