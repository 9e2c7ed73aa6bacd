/*
 * Map marker item for a user's dragon, built from JSON and handed to the map clustering library
 * through getPosition, getTitle and getSnippet. Both constructors lead into fillDragonData, which
 * sets the position and userId and then calls readDragonData. readDragonData reads each dragon
 * field in its own try block, so a missing or mistyped field leaves only that field at its
 * default. The snippet packs the dragon fields into one string, split by SEPARATOR in the order of
 * the DRAGON_* indexes. The static createJson builds the same JSON shape from the local player's
 * saved dragon.
 */
package eu.telridor.dragopet.maps;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.maps.android.clustering.ClusterItem;

import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.UserMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.utilities.stats.PetStats;

/**
 * Cluster item
 */
public class MapsDragon implements ClusterItem {

    /**
     * getSnippet joins the fields with this string. A reader splits the snippet on it and uses the
     * constants below as indexes, so it must not occur inside any field value.
     */
    public final static String SEPARATOR = "dpX132799Xpd";
    /**
     * Positions in the split snippet, matching the order getSnippet writes them: name, element,
     * age, level, stadium, dna.
     */
    public final static int DRAGON_NAME = 0;
    public final static int DRAGON_ELEMENT = 1;
    public final static int DRAGON_AGE = 2;
    public final static int DRAGON_LEVEL = 3;
    public final static int DRAGON_STADIUM = 4;
    public final static int DRAGON_DNA = 5;

    private String userId = "";
    private String dragonName = "";
    private String dragonElement = "";
    private String dragonStadium = "";
    /**
     * Holds the milliseconds elapsed since the JSON ageTimestamp, not the timestamp itself.
     */
    private long ageTimestamp = 0L;
    private float dna = 0F;
    private int dragonLevel = 0;
    private LatLng position;

    /**
     * Reads the position from the nested "location" object, with x as longitude and y as latitude.
     * If that object or either coordinate is missing, the exception is printed before
     * fillDragonData runs, so position stays null and every other field keeps its default.
     */
    public MapsDragon (JsonObject jsonObject) {
        try {
            JsonObject locationObj = jsonObject.getAsJsonObject("location");
            double lng = locationObj.getAsJsonPrimitive("x").getAsDouble();
            double lat = locationObj.getAsJsonPrimitive("y").getAsDouble();
            fillDragonData(jsonObject, lng, lat);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes coordinates from the caller instead of a "location" object; longitude comes first.
     */
    public MapsDragon(JsonObject jsonObject, double lng, double lat) {
        try {
            fillDragonData(jsonObject, lng, lat);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void fillDragonData(JsonObject jsonObject, double lng, double lat) {
        try {
            // LatLng takes latitude first, hence the swapped order of lat and lng. The library
            // clamps latitude to -90..90 and wraps longitude.
            position = new LatLng(lat, lng);
        } catch (Exception ex) {
            position = new LatLng(0.0d, 0.0d);
        }
        try {
            // A missing userId leaves the empty string, and equals then treats all such items as
            // one dragon.
            userId = jsonObject.getAsJsonPrimitive("userId").getAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            JsonObject dragonObj = jsonObject.getAsJsonObject("dragonDescription");
            readDragonData(dragonObj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void readDragonData(JsonObject dragonObj) {
        try {
            dragonName = dragonObj.getAsJsonPrimitive("dragonName").getAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            dragonElement = dragonObj.getAsJsonPrimitive("dragonElement").getAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Example: a stored ageTimestamp of now minus 3,600,000 gives an age of 3,600,000 ms,
            // one hour.
            long timestamp = dragonObj.getAsJsonPrimitive("ageTimestamp").getAsLong();
            this.ageTimestamp = System.currentTimeMillis() - timestamp;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            dragonLevel = dragonObj.getAsJsonPrimitive("level").getAsInt();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            dragonStadium = dragonObj.getAsJsonPrimitive("stadium").getAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // A non-numeric value throws here, is caught, and dna stays 0.
            dna = dragonObj.getAsJsonPrimitive("dna").getAsFloat();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return dragonName;
    }

    /**
     * Example: for name A, level 3 and dna 0.5 the parts are A, element, age, 3, stadium, 0.5, so
     * parts[DRAGON_LEVEL] is "3". The float dna prints in Java float form, so 1 becomes "1.0".
     */
    @Override
    public String getSnippet() {
        return dragonName + SEPARATOR + dragonElement + SEPARATOR + ageTimestamp + SEPARATOR + dragonLevel + SEPARATOR + dragonStadium + SEPARATOR + dna;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Identity is the userId alone, so two items for one user are equal even at different
     * positions. hashCode uses the same field so hashed collections stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MapsDragon) {
            MapsDragon dragon = (MapsDragon) obj;
            return userId.equals(dragon.getUserId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    /**
     * Builds the shape the constructors read back: a top-level userId and creation timestamp, with
     * the dragon under "dragonDescription". Its fields use the keys readDragonData looks up, plus
     * skin, attribute and generation fields that readDragonData ignores.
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
        dragonJson.addProperty("dragonElement", dragonStatsData.getElement().name());

        dragonJson.addProperty("level", petStats.getLevel());
        // Sent as stored. readDragonData subtracts this value from the reader's current time to
        // get the age.
        dragonJson.addProperty("ageTimestamp", DPSettGame.getDragonAge(activity));
        dragonJson.addProperty("dna", DragonStatsData.getDNAValue(activity));

        final JsonObject json = new JsonObject();
        json.addProperty("userId", UserMem.getUserId(activity));
        json.addProperty("timestamp", System.currentTimeMillis());
        json.add("dragonDescription", dragonJson);

        return json;
    }
}
