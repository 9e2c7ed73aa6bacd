/*
 * Converts the game's locally stored progress to and from one JSON document for the GameState
 * interface. save builds a root object with ten sections. Each section comes from a private get
 * method that reads the matching store, and the Gson text is returned as bytes. load parses bytes
 * back and, for each section key that is present, passes its subtree to the matching restore
 * method, which writes the values into those same stores. loadDescription reads only the pet name
 * and age without writing anything, and the PROP_ constants are the shared keys that keep both
 * directions in step.
 */
package eu.telridor.dragopet.state;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.telridor.bubbles.memory.BubblesMemImpl;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.dialog.promotions.DragonPet2Promotion;
import eu.telridor.dragopet.dialog.promotions.FlappyDragonPromotion;
import eu.telridor.dragopet.dialog.promotions.JewelsFreePromotion;
import eu.telridor.dragopet.dialog.promotions.JewelsPremiumPromotion;
import eu.telridor.dragopet.dialog.promotions.LaboratoryPromotion;
import eu.telridor.dragopet.dialog.promotions.RealDragonPromotion;
import eu.telridor.dragopet.dialog.promotions.UnicornPromotion;
import eu.telridor.dragopet.dialog.promotions.UnicornRidePromotion;
import eu.telridor.dragopet.dragomole.system.MoleMemory;
import eu.telridor.dragopet.dragondefender.DragonDefenderMemory;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.UserMem;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.notifications.NotificationSettings;
import eu.telridor.dragopet.peteggs.PEMemoryImpl;
import eu.telridor.dragopet.tictactoe.TTTMem;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.GsonUtils;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.flappydragon.memory.DragonFlappyMem;
import eu.telridor.foodfall.FFMem;
import eu.telridor.smasher.DpSmasherConfig;
import eu.telridor.smasher.SmasherInstanceConfig;
import eu.telridor.smasher.memory.SmasherMemImpl;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.LoadEvent;
import eu.telridor.thirdparties.analytics.events.SaveEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Has no fields: every call reads or writes the app's stores through the Context or Activity it
 * receives, so nothing carries over between a save and a later load.
 */
public class DpState implements GameState {

    /**
     * Keys of the JSON document. The save and restore methods look up the same constant, so
     * renaming one changes the key in new documents and stops existing documents from restoring
     * that value.
     */
    private static final String PROP_PET = "pet";
    private static final String PROP_USER = "user";
    private static final String PROP_TRAINER = "trainer";
    private static final String PROP_PET_STATS = "pet_stats";
    private static final String PROP_ARENA_COUNTERS = "arena_counters";
    private static final String PROP_DECORATOR = "decorator";
    private static final String PROP_MINI_GAMES = "mini_games";
    private static final String PROP_USER_SETTINGS = "user_settings";
    private static final String PROP_USER_FOODS = "user_foods";
    private static final String PROP_USER_WALLET = "user_wallet";
    private static final String PROP_USER_INFO = "user_info";
    /**
     * This key holds whatever NotificationSettings produces, while user_settings_notifications
     * beside it holds a plain boolean from DPSettUser. Both are written and restored
     * independently.
     */
    private static final String PROP_USER_SETTINGS_NOTIFICATIONS_MODE = "notifications_mode";
    private static final String PROP_USER_SETTINGS_MUSIC_VOLUME = "user_settings_music_volume";
    private static final String PROP_USER_SETTINGS_SOUND_VOLUME = "user_settings_sound_volume";
    private static final String PROP_USER_SETTINGS_NOTIFICATIONS = "user_settings_notifications";
    private static final String PROP_USER_SETTINGS_VIBRATIONS = "user_settings_vibrations";
    private static final String PROP_USER_SETTINGS_NIGHT_TIME = "user_settings_night_time";
    private static final String PROP_USER_FOODS_BURGER = "user_foods_burger";
    private static final String PROP_USER_FOODS_CARROT = "user_foods_carrot";
    private static final String PROP_USER_FOODS_STEAK = "user_foods_steak";
    private static final String PROP_USER_FOODS_CHICKEN = "user_foods_chicken";
    private static final String PROP_USER_FOODS_WATERMELLON = "user_foods_watermellon";
    private static final String PROP_USER_OTHER_ITEMS = "user_other_items";
    private static final String PROP_USER_OTHER_ITEMS_PURPLE = "user_other_items_purples";
    private static final String PROP_USER_OTHER_ITEMS_BLUE = "user_other_items_blues";
    private static final String PROP_USER_OTHER_ITEMS_YELLOW = "user_other_items_yellows";
    private static final String PROP_USER_OTHER_ITEMS_GREEN = "user_other_items_greens";
    private static final String PROP_USER_OTHER_ITEMS_RED = "user_other_items_reds";
    private static final String PROP_ACHIEVEMENTS = "achievements";
    /**
     * Keys inside the mini_games section, one per mini game store.
     */
    private static final String PROP_MINI_GAMES_FOOD_FALL = "mg_ff";
    private static final String PROP_MINI_GAMES_DRAGON_HUNTER = "mg_dh";
    private static final String PROP_MINI_GAMES_DRAGO_MOLE = "mg_dm";
    private static final String PROP_MINI_GAMES_PET_EGGS = "mg_pe";
    private static final String PROP_MINI_GAMES_DRAGON_DEFENDER = "mg_dd";
    private static final String PROP_MINI_GAMES_FLAPPY_DRAGON = "mg_fd";
    private static final String PROP_MINI_GAMES_TTT = "mg_ttt";
    private static final String PROP_MINI_GAMES_SMASHER = "mg_smash";
    private static final String PROP_MINI_GAMES_BUBBLES = "mg_bubsh";
    private static final String PROP_ARENA_EVENTS = "arena_events";
    private static final String PROP_ARENA_EVENT_RED_FAMILY = "red_family";
    private static final String PROP_PROMOTIONS = "promotions";
    /**
     * Keys inside the promotions section; each value is a boolean from that promotion's
     * wasUserRewarded.
     */
    private static final String PROP_PROMOTIONS_FD = "fd";
    private static final String PROP_PROMOTIONS_RDP = "rdp";
    private static final String PROP_PROMOTIONS_DP2 = "dp2";
    private static final String PROP_PROMOTIONS_LCS = "lcs";
    private static final String PROP_PROMOTIONS_UP = "up";
    private static final String PROP_PROMOTIONS_UR = "ur";
    private static final String PROP_PROMOTIONS_EJ = "ej";
    private static final String PROP_PROMOTIONS_EJF = "ejf";
    private static final String PROP_PET_SKIN_POTIONS = "pet_skin_potions";
    private static final String PROP_PET_SKIN_COLOR = "pet_skin_color";
    private static final String PROP_PET_STADIUM = "pet_stadium";
    private static final String PROP_PET_AGE = "pet_age";
    private static final String PROP_PET_NAME = "pet_name";
    /**
     * The boolean under this key decides whether the dragon sub-object is written by getPet and
     * whether restorePet reads it.
     */
    private static final String PROP_HAS_DRAGON = "hasDragon";
    private static final String PROP_DRAGON = "dragon";
    private static final String PROP_TRAINER_LEVEL = "trainer_level";
    private static final String PROP_TRAINER_POINTS = "trainer_points";
    private static final String PROP_DRAGON_INJECTIONS = "dragon_injections";
    private static final String PROP_DRAGON_SCALE = "dragon_scale";
    private static final String PROP_DRAGON_STATS = "dragon_stats";
    private static final String PROP_DRAGON_PARAMS = "dragon_params";
    private static final String PROP_DRAGON_BATONS = "dragon_batons";
    private static final String PROP_DRAGON_IS_SICK = "dragon_is_sick";
    private static final String PROP_DRAGON_EVOLVE_FACTOR = "dragon_evolve_factor";

    /**
     * Decodes the bytes with the platform default charset, the same one save uses in getBytes, so
     * a round trip keeps non-ASCII names intact. Returns false only when the root is not a JSON
     * object; text the parser cannot read makes it throw instead. Otherwise returns true after the
     * restores, even if some sections were missing.
     */
    @Override
    public boolean load(Activity activity, Context context, byte[] jsonBytes) {
        String json = new String(jsonBytes);
        JsonElement root = new JsonParser().parse(json);
        // Logs the whole document before any checks, including documents that are then rejected.
        DpDebug.printInfo("restoring: \n" + json);

        // Rejects arrays, primitives and JSON null at the root before any store is touched, so a
        // bad document changes nothing.
        if (root == null || root.isJsonNull() || !root.isJsonObject()) {
            return false;
        }

        JsonObject rootObj = root.getAsJsonObject();

        // Sections are restored one after another, each only if its key exists, so a partial
        // document updates just those sections and leaves the rest as stored. An exception that
        // escapes one restore method stops the sequence: earlier sections stay written and later
        // ones are skipped.
        if (rootObj.has(PROP_PET)) restorePet(context, rootObj.get(PROP_PET));
        if (rootObj.has(PROP_USER)) restoreUser(context, rootObj.get(PROP_USER));
        if (rootObj.has(PROP_TRAINER)) restoreTrainer(context, rootObj.get(PROP_TRAINER));
        if (rootObj.has(PROP_PET_STATS)) restorePetStats(activity, context, rootObj.get(PROP_PET_STATS));
        if (rootObj.has(PROP_ARENA_COUNTERS)) restoreArenaCounters(context, rootObj.get(PROP_ARENA_COUNTERS));
        if (rootObj.has(PROP_ACHIEVEMENTS)) restoreAchievements(context, rootObj.get(PROP_ACHIEVEMENTS));
        if (rootObj.has(PROP_DECORATOR)) restoreDecorator(context, rootObj.get(PROP_DECORATOR));
        if (rootObj.has(PROP_MINI_GAMES)) restoreMiniGames(context, rootObj.get(PROP_MINI_GAMES));
        if (rootObj.has(PROP_ARENA_EVENTS)) restoreEvents(activity, context, rootObj.get(PROP_ARENA_EVENTS));
        if (rootObj.has(PROP_PROMOTIONS)) restorePromotions(context, rootObj.get(PROP_PROMOTIONS));

        // Runs only after every present section was restored without an escaping exception,
        // followed by the LoadEvent for Analytics.
        DPUserScores.setAchievementsStatsCurrentTime(context);
        Analytics.registerEvent(activity, new LoadEvent());
        return true;
    }

    /**
     * Builds a preview of a document without touching any store. Returns null when the root is not
     * an object or has no pet key; otherwise returns a description whose name and age are set only
     * when those values are JSON primitives.
     */
    @Override
    public SimpleDescription loadDescription(Activity activity, byte[] jsonBytes) {
        String json = new String(jsonBytes);
        JsonElement root = new JsonParser().parse(json);

        if (root == null || root.isJsonNull() || !root.isJsonObject()) {
            return null;
        }

        JsonObject rootObj = root.getAsJsonObject();
        if (!rootObj.has(PROP_PET)) {
            return null;
        }

        // getAsJsonObject casts, so a pet value that is not an object throws here rather than
        // returning null.
        JsonObject pet = rootObj.getAsJsonObject(PROP_PET);
        SimpleDescription description = new SimpleDescription();

        // Example: a pet of {"pet_name":"Ember"} yields a description with the name set and the
        // age left at its default, because pet_age is absent.
        if (pet.has(PROP_PET_NAME) && pet.get(PROP_PET_NAME).isJsonPrimitive()) description.setDragonName(pet.getAsJsonPrimitive(PROP_PET_NAME).getAsString());
        if (pet.has(PROP_PET_AGE) && pet.get(PROP_PET_AGE).isJsonPrimitive()) description.setAgeMilis(pet.getAsJsonPrimitive(PROP_PET_AGE).getAsLong());

        return description;
    }

    /**
     * Writes every section on each call, whether or not the stores hold data. The result is the
     * Gson text encoded with the platform default charset, which load decodes with the same
     * charset.
     */
    @Override
    public byte[] save(Activity activity, Context context) {
        JsonObject root = new JsonObject();
        root.add(PROP_PET, getPet(context));
        root.add(PROP_USER, getUser(context));
        root.add(PROP_TRAINER, getTrainer(context));
        root.add(PROP_PET_STATS, getPetStats(activity, context));
        root.add(PROP_ARENA_COUNTERS, getArenaCounters(context));
        root.add(PROP_ACHIEVEMENTS, getAchievements(context));
        root.add(PROP_DECORATOR, getDecorator(context));
        root.add(PROP_MINI_GAMES, getMiniGames(context));
        // Arena events are read through the Activity, not the Context, because RedFamilyEvent is
        // built from an Activity.
        root.add(PROP_ARENA_EVENTS, getEvents(activity));
        root.add(PROP_PROMOTIONS, getPromotions(context));

        String json = new Gson().toJson(root);
        // The SaveEvent is registered after the JSON text is built and before the bytes are
        // returned.
        Analytics.registerEvent(activity, new SaveEvent(context));

        return json.getBytes();
    }

    /**
     * Writes the given text to a new file in a DragoPet/jsons folder on external storage, named
     * from the type and the current time. For example, type "save" produces save_<millis>.txt.
     * Failures are printed and logged, not thrown.
     */
    private void writeToFile(String json, String type) {
        try {
            // mkdirs creates any missing parent folders; its result is ignored, and a folder that
            // cannot be made surfaces as an IOException when the stream is opened.
            new File(Environment.getExternalStorageDirectory() + "/DragoPet/jsons/").mkdirs();
            OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/DragoPet/jsons/" + type + "_" + System.currentTimeMillis() + ".txt");
            OutputStreamWriter os = new OutputStreamWriter(out);
            os.write(json);
            os.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    //------------------ restoring -----------------

    private void restorePet(Context context, JsonElement elem) {
        // A missing or non-object pet section is ignored, leaving every pet value in the stores
        // unchanged.
        if (elem == null || elem.isJsonNull() || !elem.isJsonObject()) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();
        // A missing hasDragon key counts as false, which then also clears the stored dragon flag
        // below.
        boolean hasDragon = obj.has(PROP_HAS_DRAGON) ? obj.getAsJsonPrimitive(PROP_HAS_DRAGON).getAsBoolean() : false;

        // The dragon sub-object is read only when hasDragon is true; a dragon object next to
        // hasDragon false is ignored.
        if (obj.has(PROP_DRAGON) && hasDragon) {
            restoreDragonState(context, obj.get(PROP_DRAGON));
        }

        // Update state
        if (hasDragon) {
            try {
                DPSettGame.eggValue(context, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Written on every restore, including false, so loading a document without a dragon
        // switches the stored dragon flag off. Both Exception and Error are caught so the pet
        // values below are still restored.
        try {
            DPSettGame.dragonValue(context, hasDragon);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }

        // Name, age, stadium, skin color and potions are restored whether or not there is a
        // dragon. Each is written only if its key is present.
        if (obj.has(PROP_PET_NAME)) DPSettGame.saveDragonName(context, obj.getAsJsonPrimitive(PROP_PET_NAME).getAsString());
        if (obj.has(PROP_PET_AGE)) DPSettGame.saveDragonAge(context, obj.getAsJsonPrimitive(PROP_PET_AGE).getAsLong());
        if (obj.has(PROP_PET_STADIUM)) DPSettGame.saveDragonStadium(context, obj.getAsJsonPrimitive(PROP_PET_STADIUM).getAsString());
        if (obj.has(PROP_PET_SKIN_COLOR)) DPSettGame.saveDragonSkinColor(context, obj.getAsJsonPrimitive(PROP_PET_SKIN_COLOR).getAsInt());
        // Must use the same store key as getPet, or saved potions would restore into a different
        // store.
        if (obj.has(PROP_PET_SKIN_POTIONS)) new DecoratorWrapper(context, "potionsXshopX01Xpath").restoreFromJsonElement(obj.get(PROP_PET_SKIN_POTIONS));
    }

    /**
     * Writes each dragon attribute found in the sub-object; keys that are absent leave the stored
     * value as it is.
     */
    private void restoreDragonState(Context context, JsonElement e) {
        if (!GsonUtils.isJsonObject(e)) {
            return;
        }

        JsonObject root = e.getAsJsonObject();

        // A new DragonStatsData is filled from the JSON subtree and then handed to DragonMem for
        // storage, mirroring DragonMem.loadDragonStats in getDragonState.
        if (root.has(PROP_DRAGON_STATS)) {
            DragonStatsData dragonStats = new DragonStatsData();
            dragonStats.restoreFromJsonElement(root.get(PROP_DRAGON_STATS));
            DragonMem.saveDragonStats(context, dragonStats);
        }

        if (root.has(PROP_DRAGON_PARAMS)) {
            DragonParams dragonParams = new DragonParams();
            dragonParams.restoreFromJsonElement(root.get(PROP_DRAGON_PARAMS));
            DPSettDragon.saveDragonAttributes(context, dragonParams);
        }

        // Scalars are read as primitives: batons and injections as ints, sickness as a boolean,
        // scale and evolve factor as floats, matching the types getDragonState writes.
        if (root.has(PROP_DRAGON_BATONS)) DPSettDragon.setBatonsAmount(context, root.getAsJsonPrimitive(PROP_DRAGON_BATONS).getAsInt());
        if (root.has(PROP_DRAGON_INJECTIONS)) DPSettDragon.setInjectionsCounter(context, root.getAsJsonPrimitive(PROP_DRAGON_INJECTIONS).getAsInt());
        if (root.has(PROP_DRAGON_IS_SICK)) DPSettDragon.saveDragonSickValue(context, root.getAsJsonPrimitive(PROP_DRAGON_IS_SICK).getAsBoolean());
        if (root.has(PROP_DRAGON_SCALE)) DPSettGameFast.setDragonScale(context, root.getAsJsonPrimitive(PROP_DRAGON_SCALE).getAsFloat());
        if (root.has(PROP_DRAGON_EVOLVE_FACTOR)) DPSettGameFast.setDragonEvolveFactor(context, root.getAsJsonPrimitive(PROP_DRAGON_EVOLVE_FACTOR).getAsFloat());
    }

    /**
     * Dispatches the five user subsections to their restore methods; each runs only when its key
     * exists.
     */
    private void restoreUser(Context context, JsonElement elem) {
        if (!GsonUtils.isJsonObject(elem)) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();

        if (obj.has(PROP_USER_SETTINGS)) restoreUserSettings(context, obj.get(PROP_USER_SETTINGS));
        if (obj.has(PROP_USER_FOODS)) restoreUserFoods(context, obj.get(PROP_USER_FOODS));
        if (obj.has(PROP_USER_WALLET)) restoreUserWallet(context, obj.get(PROP_USER_WALLET));
        if (obj.has(PROP_USER_INFO)) restoreUserInfo(context, obj.get(PROP_USER_INFO));
        if (obj.has(PROP_USER_OTHER_ITEMS)) restoreUserOtherItems(context, obj.get(PROP_USER_OTHER_ITEMS));
    }

    /**
     * Restores the five element counts under the same string ids that getUserOtherItems reads,
     * pairing each color key with one id.
     */
    private void restoreUserOtherItems(Context context, JsonElement elem) {
        if (!GsonUtils.isJsonObject(elem)) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();

        if (obj.has(PROP_USER_OTHER_ITEMS_PURPLE)) DPUserAmounts.setDsElemAmount(context, "81xds_elem00", obj.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_PURPLE).getAsInt());
        if (obj.has(PROP_USER_OTHER_ITEMS_BLUE)) DPUserAmounts.setDsElemAmount(context, "81xds_elem01", obj.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_BLUE).getAsInt());
        if (obj.has(PROP_USER_OTHER_ITEMS_YELLOW)) DPUserAmounts.setDsElemAmount(context, "81xds_elem02", obj.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_YELLOW).getAsInt());
        if (obj.has(PROP_USER_OTHER_ITEMS_GREEN)) DPUserAmounts.setDsElemAmount(context, "81xds_elem03", obj.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_GREEN).getAsInt());
        if (obj.has(PROP_USER_OTHER_ITEMS_RED)) DPUserAmounts.setDsElemAmount(context, "81xds_elem04", obj.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_RED).getAsInt());
    }

    /**
     * Hands the element to DPWallet without the object check the sibling methods make, so any
     * other shape is left for DPWallet to handle.
     */
    private void restoreUserWallet(Context context, JsonElement elem) {
        DPWallet wallet = new DPWallet(context);
        wallet.restoreFromJsonElement(elem);
    }

    private void restoreUserInfo(Context context, JsonElement elem) {
        UserMem.restoreFromJsonElement(context, elem);
    }

    /**
     * The chicken key pairs with the Kfc setter here and the Kfc getter in getUserFoods.
     */
    private void restoreUserFoods(Context context, JsonElement elem) {
        if (!GsonUtils.isJsonObject(elem)) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();

        if (obj.has(PROP_USER_FOODS_BURGER)) DPUserAmounts.setFoodBurger(context, obj.getAsJsonPrimitive(PROP_USER_FOODS_BURGER).getAsInt());
        if (obj.has(PROP_USER_FOODS_CARROT)) DPUserAmounts.setFoodCarrot(context, obj.getAsJsonPrimitive(PROP_USER_FOODS_CARROT).getAsInt());
        if (obj.has(PROP_USER_FOODS_STEAK)) DPUserAmounts.setFoodSteak(context, obj.getAsJsonPrimitive(PROP_USER_FOODS_STEAK).getAsInt());
        if (obj.has(PROP_USER_FOODS_CHICKEN)) DPUserAmounts.setFoodKfc(context, obj.getAsJsonPrimitive(PROP_USER_FOODS_CHICKEN).getAsInt());
        if (obj.has(PROP_USER_FOODS_WATERMELLON)) DPUserAmounts.setFoodWatermellon(context, obj.getAsJsonPrimitive(PROP_USER_FOODS_WATERMELLON).getAsInt());
    }

    /**
     * Volumes are floats, the two toggles booleans, night time a string, and the notification mode
     * primitive is handed as is to NotificationSettings.
     */
    private void restoreUserSettings(Context context, JsonElement elem) {
        if (!GsonUtils.isJsonObject(elem)) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();

        if (obj.has(PROP_USER_SETTINGS_MUSIC_VOLUME)) DPSettUser.setMusicVolume(context, obj.getAsJsonPrimitive(PROP_USER_SETTINGS_MUSIC_VOLUME).getAsFloat());
        if (obj.has(PROP_USER_SETTINGS_SOUND_VOLUME)) DPSettUser.setSoundVolume(context, obj.getAsJsonPrimitive(PROP_USER_SETTINGS_SOUND_VOLUME).getAsFloat());
        if (obj.has(PROP_USER_SETTINGS_NOTIFICATIONS)) DPSettUser.setNotificationsMode(context, obj.getAsJsonPrimitive(PROP_USER_SETTINGS_NOTIFICATIONS).getAsBoolean());
        // Both notification keys can be present at once; they are applied in this order, boolean
        // setting first.
        if (obj.has(PROP_USER_SETTINGS_NOTIFICATIONS_MODE)) new NotificationSettings(context).setNotificationModeFromJson(obj.getAsJsonPrimitive(PROP_USER_SETTINGS_NOTIFICATIONS_MODE));
        if (obj.has(PROP_USER_SETTINGS_VIBRATIONS)) DPSettUser.setVibrationsMode(context, obj.getAsJsonPrimitive(PROP_USER_SETTINGS_VIBRATIONS).getAsBoolean());
        if (obj.has(PROP_USER_SETTINGS_NIGHT_TIME)) DPSettUser.setNightTime(context, obj.getAsJsonPrimitive(PROP_USER_SETTINGS_NIGHT_TIME).getAsString());
    }

    private void restoreTrainer(Context context, JsonElement elem) {
        if (!GsonUtils.isJsonObject(elem)) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();

        // Level is written before points; either one can be restored without the other.
        if (obj.has(PROP_TRAINER_LEVEL)) PetTrainer.setLevel(context, obj.getAsJsonPrimitive(PROP_TRAINER_LEVEL).getAsInt());
        if (obj.has(PROP_TRAINER_POINTS)) PetTrainer.setPoints(context, obj.getAsJsonPrimitive(PROP_TRAINER_POINTS).getAsInt());
    }

    /**
     * A null activity is only logged here, and DragonStats is still constructed with it. In save,
     * getPetStats returns an empty object for the same case.
     */
    private void restorePetStats(Activity activity, Context context, JsonElement elem) {
        if(activity == null) {
            DpDebug.printError("Activity was null during saving game state");
        }

        DragonStats stats = new DragonStats(activity);
        stats.restoreFromJson(elem);
    }

    /**
     * Receives the object keyed by arena mode that getArenaCounters wrote and passes it whole to
     * OfflineCounters.
     */
    private void restoreArenaCounters(Context context, JsonElement elem) {
        new OfflineCounters(context).restoreFromJson(elem);
    }

    private void restoreAchievements(Context context, JsonElement elem) {
        new Achievements(context).restoreFromJsonElement(context, elem);
    }

    private void restoreDecorator(Context context, JsonElement elem) {
        // Uses the same store key as getDecorator so the saved decorator state lands in the store
        // it was read from.
        DecoratorWrapper decorator = new DecoratorWrapper(context, "decoratorXdragoPetX01Xpath");
        decorator.restoreFromJsonElement(elem);
    }

    /**
     * The first three stores receive obj.get, which is null when their key is missing. These three
     * calls are neither key-checked nor wrapped, so an exception from them ends the whole load
     * sequence. The later stores each run in their own try block, so a failure is printed and the
     * next mini game still restores.
     */
    private void restoreMiniGames(Context context, JsonElement elem) {
        if (!GsonUtils.isJsonObject(elem)) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();

        FFMem.restoreFromJsonElement(context, obj.get(PROP_MINI_GAMES_FOOD_FALL));
        DSUpgrades.restoreFromJsonElement(context, obj.get(PROP_MINI_GAMES_DRAGON_HUNTER));
        MoleMemory.restoreFromJsonElement(context, obj.get(PROP_MINI_GAMES_DRAGO_MOLE));

        try {
            new PEMemoryImpl(context).restoreFromJsonElement(obj.get(PROP_MINI_GAMES_PET_EGGS));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two names must equal those in getMiniGames so restore writes to the same defender
        // memory that save read.
        DragonDefenderMemory memory = new DragonDefenderMemory(context, "defenderXdpXmemX01", "ddX01X");
        memory.restoreFromJsonElement(obj.get(PROP_MINI_GAMES_DRAGON_DEFENDER));

        // Flappy Dragon is key-checked but not wrapped in a try, unlike the three stores after it.
        if(obj.has(PROP_MINI_GAMES_FLAPPY_DRAGON)) {
            DragonFlappyMem dragonFlappyMem = new DragonFlappyMem(context);
            dragonFlappyMem.restoreFromJsonElement(obj.get(PROP_MINI_GAMES_FLAPPY_DRAGON));
        }

        try {
            if(obj.has(PROP_MINI_GAMES_TTT)) {
                TTTMem tttMem = new TTTMem(context);
                tttMem.restoreFromJsonElement(obj.get(PROP_MINI_GAMES_TTT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(obj.has(PROP_MINI_GAMES_SMASHER)) {
                // DpSmasherConfig supplies the memory file name and key base, shared with
                // getMiniGames so both directions use one smasher store.
                SmasherInstanceConfig smasherConfig = new DpSmasherConfig();
                SmasherMemImpl smasherMemory = new SmasherMemImpl(context, smasherConfig.getMemoryFileName(), smasherConfig.getMemoryKeysBase());
                smasherMemory.restoreFromJson(obj.get(PROP_MINI_GAMES_SMASHER));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(obj.has(PROP_MINI_GAMES_BUBBLES)) {
                // The bubbles store names here must match those in getMiniGames.
                BubblesMemImpl bubblesMemory = new BubblesMemImpl(context, "dpXbubblesXmem", "dp");
                bubblesMemory.restoreFromJson(obj.get(PROP_MINI_GAMES_BUBBLES));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the red family event is restored; other keys in this section are ignored.
     */
    private void restoreEvents(Activity activity, Context context, JsonElement elem) {
        if (!GsonUtils.isJsonObject(elem)) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();

        if (obj.has(PROP_ARENA_EVENT_RED_FAMILY)) {
            // The event is built from the Activity, as in getEvents.
            RedFamilyEvent redFamilyEvent =  new RedFamilyEvent(activity);
            redFamilyEvent.restoreEventStateFromJson(obj.get(PROP_ARENA_EVENT_RED_FAMILY));
        }
    }

    /**
     * Only true values are applied; a false or missing flag leaves the promotion as stored, so
     * loading a document never takes back an earlier reward.
     */
    private void restorePromotions(Context context, JsonElement elem) {
        if (!GsonUtils.isJsonObject(elem)) {
            return;
        }

        JsonObject obj = elem.getAsJsonObject();

        if (obj.has(PROP_PROMOTIONS_FD) && obj.getAsJsonPrimitive(PROP_PROMOTIONS_FD).getAsBoolean()) {
            FlappyDragonPromotion.setUserRewarded(context);
        }

        if (obj.has(PROP_PROMOTIONS_RDP) && obj.getAsJsonPrimitive(PROP_PROMOTIONS_RDP).getAsBoolean()) {
            RealDragonPromotion.setUserRewarded(context);
        }

        if (obj.has(PROP_PROMOTIONS_DP2) && obj.getAsJsonPrimitive(PROP_PROMOTIONS_DP2).getAsBoolean()) {
            DragonPet2Promotion.setUserRewarded(context);
        }

        if (obj.has(PROP_PROMOTIONS_LCS) && obj.getAsJsonPrimitive(PROP_PROMOTIONS_LCS).getAsBoolean()) {
            LaboratoryPromotion.setUserRewarded(context);
        }

        if (obj.has(PROP_PROMOTIONS_UP) && obj.getAsJsonPrimitive(PROP_PROMOTIONS_UP).getAsBoolean()) {
            UnicornPromotion.setUserRewarded(context);
        }

        if (obj.has(PROP_PROMOTIONS_UR) && obj.getAsJsonPrimitive(PROP_PROMOTIONS_UR).getAsBoolean()) {
            UnicornRidePromotion.setUserRewarded(context);
        }

        if (obj.has(PROP_PROMOTIONS_EJ) && obj.getAsJsonPrimitive(PROP_PROMOTIONS_EJ).getAsBoolean()) {
            JewelsFreePromotion.setUserRewarded(context);
        }

        if (obj.has(PROP_PROMOTIONS_EJF) && obj.getAsJsonPrimitive(PROP_PROMOTIONS_EJF).getAsBoolean()) {
            JewelsPremiumPromotion.setUserRewarded(context);
        }
    }

    //------------------ saving ---------------------

    private JsonObject getPromotions(Context context) {
        // Records each promotion's rewarded flag as a boolean, the counterpart of
        // restorePromotions.
        JsonObject promotions = new JsonObject();

        promotions.addProperty(PROP_PROMOTIONS_FD, FlappyDragonPromotion.wasUserRewarded(context));
        promotions.addProperty(PROP_PROMOTIONS_RDP, RealDragonPromotion.wasUserRewarded(context));
        promotions.addProperty(PROP_PROMOTIONS_DP2, DragonPet2Promotion.wasUserRewarded(context));
        promotions.addProperty(PROP_PROMOTIONS_LCS, LaboratoryPromotion.wasUserRewarded(context));
        promotions.addProperty(PROP_PROMOTIONS_UP, UnicornPromotion.wasUserRewarded(context));
        promotions.addProperty(PROP_PROMOTIONS_UR, UnicornRidePromotion.wasUserRewarded(context));
        promotions.addProperty(PROP_PROMOTIONS_EJ, JewelsFreePromotion.wasUserRewarded(context));
        promotions.addProperty(PROP_PROMOTIONS_EJF, JewelsPremiumPromotion.wasUserRewarded(context));

        return promotions;
    }

    /**
     * Every store is read in its own try block; a store that throws is printed and its key is left
     * out of the section. On restore, the first three stores then receive null and the later ones
     * skip the missing key.
     */
    private JsonObject getMiniGames(Context context) {
        JsonObject miniGames = new JsonObject();

        try {
            miniGames.add(PROP_MINI_GAMES_FOOD_FALL, FFMem.getAsJsonElement(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            miniGames.add(PROP_MINI_GAMES_DRAGON_HUNTER, DSUpgrades.getAsJsonElement(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            miniGames.add(PROP_MINI_GAMES_DRAGO_MOLE, MoleMemory.getAsJsonElement(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            miniGames.add(PROP_MINI_GAMES_PET_EGGS, new PEMemoryImpl(context).getAsJsonElement());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DragonDefenderMemory memory = new DragonDefenderMemory(context, "defenderXdpXmemX01", "ddX01X");
            miniGames.add(PROP_MINI_GAMES_DRAGON_DEFENDER, memory.getAsJsonElement());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DragonFlappyMem dragonFlappyMem = new DragonFlappyMem(context);
            miniGames.add(PROP_MINI_GAMES_FLAPPY_DRAGON, dragonFlappyMem.getAsJsonElement());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TTTMem tttMem = new TTTMem(context);
            miniGames.add(PROP_MINI_GAMES_TTT, tttMem.getAsJsonElement());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SmasherInstanceConfig smasherConfig = new DpSmasherConfig();
            SmasherMemImpl smasherMem = new SmasherMemImpl(context, smasherConfig.getMemoryFileName(), smasherConfig.getMemoryKeysBase());
            miniGames.add(PROP_MINI_GAMES_SMASHER, smasherMem.getAsJsonElement());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BubblesMemImpl bubblesMemory = new BubblesMemImpl(context, "dpXbubblesXmem", "dp");
            miniGames.add(PROP_MINI_GAMES_BUBBLES, bubblesMemory.getAsJsonElement());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return miniGames;
    }

    private JsonObject getEvents(Activity activity) {
        JsonObject events = new JsonObject();

        // The red family state is written on every save, even when restoreEvents later finds
        // nothing else in the section.
        RedFamilyEvent redFamilyEvent =  new RedFamilyEvent(activity);
        events.add(PROP_ARENA_EVENT_RED_FAMILY, redFamilyEvent.getEventStateAsJson());

        return events;
    }

    /**
     * Builds the user section from five sub-objects; restoreUser reads the same five keys in a
     * different order, which does not matter since each key is independent.
     */
    private JsonObject getUser(Context context) {
        JsonObject user = new JsonObject();

        user.add(PROP_USER_SETTINGS, getUserSettings(context));
        user.add(PROP_USER_FOODS, getUserFoods(context));
        user.add(PROP_USER_WALLET, getUserWallet(context));
        user.add(PROP_USER_OTHER_ITEMS, getUserOtherItems(context));
        user.add(PROP_USER_INFO, getUserInfo(context));

        return user;
    }

    private JsonObject getTrainer(Context context) {
        JsonObject trainer = new JsonObject();

        trainer.addProperty(PROP_TRAINER_LEVEL, PetTrainer.getLevel(context));
        trainer.addProperty(PROP_TRAINER_POINTS, PetTrainer.getPoints(context));

        return trainer;
    }

    /**
     * With no activity the section is an empty object, so the key is still written and
     * restorePetStats receives {} for it.
     */
    private JsonElement getPetStats(Activity activity, Context context) {
        if(activity == null) {
            return new JsonObject();
        }

        DragonStats stats = new DragonStats(activity);
        return stats.getAsJson();
    }

    /**
     * The section holds one member whose name is the current arena mode and whose value is that
     * mode's stats. For example, a mode string M gives {"M": stats}.
     */
    private JsonObject getArenaCounters(Context context) {
        ArenaCounters counters = new OfflineCounters(context);
        JsonObject obj = new JsonObject();
        obj.add(counters.getArenaMode(), counters.getArenaStats());
        return obj;
    }

    private JsonElement getDecorator(Context context) {
        // Same store key as restoreDecorator.
        DecoratorWrapper decorator = new DecoratorWrapper(context, "decoratorXdragoPetX01Xpath");
        return decorator.getAsJsonElement();
    }

    private JsonElement getAchievements(Context context) {
        Achievements achievements = new Achievements(context);
        return achievements.getAsJsonElement(context);
    }

    private JsonObject getUserWallet(Context context) {
        return new DPWallet(context).getAsJsonObject();
    }

    private JsonObject getUserInfo(Context context) {
        return UserMem.getAsJsonObject(context);
    }

    /**
     * NotificationSettings supplies the mode as a JSON element, while the other five settings come
     * from DPSettUser as primitives.
     */
    private JsonObject getUserSettings(Context context) {
        NotificationSettings notificationSettings = new NotificationSettings(context);
        JsonObject settings = new JsonObject();

        settings.addProperty(PROP_USER_SETTINGS_MUSIC_VOLUME, DPSettUser.getMusicVolume(context));
        settings.addProperty(PROP_USER_SETTINGS_SOUND_VOLUME, DPSettUser.getSoundVolume(context));
        settings.addProperty(PROP_USER_SETTINGS_NOTIFICATIONS, DPSettUser.getNotificationsMode(context));
        settings.addProperty(PROP_USER_SETTINGS_VIBRATIONS, DPSettUser.getVibrationsMode(context));
        settings.addProperty(PROP_USER_SETTINGS_NIGHT_TIME, DPSettUser.getNightTime(context));
        settings.add(PROP_USER_SETTINGS_NOTIFICATIONS_MODE, notificationSettings.getNotificationModeAsJson());

        return settings;
    }

    private JsonObject getUserFoods(Context context) {
        JsonObject foods = new JsonObject();

        foods.addProperty(PROP_USER_FOODS_BURGER, DPUserAmounts.getFoodBurger(context));
        foods.addProperty(PROP_USER_FOODS_CARROT, DPUserAmounts.getFoodCarrot(context));
        foods.addProperty(PROP_USER_FOODS_STEAK, DPUserAmounts.getFoodSteak(context));
        foods.addProperty(PROP_USER_FOODS_CHICKEN, DPUserAmounts.getFoodKfc(context));
        foods.addProperty(PROP_USER_FOODS_WATERMELLON, DPUserAmounts.getFoodWatermellon(context));

        return foods;
    }

    private JsonObject getUserOtherItems(Context context) {
        JsonObject items = new JsonObject();

        // These ids must stay equal to those in restoreUserOtherItems, or counts would restore to
        // different elements.
        items.addProperty(PROP_USER_OTHER_ITEMS_PURPLE, DPUserAmounts.getDsElemAmount(context, "81xds_elem00"));
        items.addProperty(PROP_USER_OTHER_ITEMS_BLUE, DPUserAmounts.getDsElemAmount(context, "81xds_elem01"));
        items.addProperty(PROP_USER_OTHER_ITEMS_YELLOW, DPUserAmounts.getDsElemAmount(context, "81xds_elem02"));
        items.addProperty(PROP_USER_OTHER_ITEMS_GREEN, DPUserAmounts.getDsElemAmount(context, "81xds_elem03"));
        items.addProperty(PROP_USER_OTHER_ITEMS_RED, DPUserAmounts.getDsElemAmount(context, "81xds_elem04"));

        return items;
    }

    /**
     * Writes the dragon flag, the dragon sub-object only when that flag is true, and the pet's
     * name, age, stadium, skin color and potions in every case.
     */
    private JsonObject getPet(Context context) {
        JsonObject pet = new JsonObject();

        boolean hasDragon = DPSettGame.hasDragon(context);
        if(!hasDragon) {
            // When the stored flag is false, emergencyValidation gets a second say. If it returns
            // true, the document records hasDragon true, and restorePet then stores the flag as
            // true on load.
            hasDragon = DPSettGame.emergencyValidation(context);
        }

        pet.addProperty(PROP_HAS_DRAGON, hasDragon);

        if (hasDragon) {
            pet.add(PROP_DRAGON, getDragonState(context));
        }

        pet.addProperty(PROP_PET_NAME, DPSettGame.getDragonName(context));
        pet.addProperty(PROP_PET_AGE, DPSettGame.getDragonAge(context));
        // The stadium is stored as its toString text, which restorePet passes back as a string to
        // saveDragonStadium.
        pet.addProperty(PROP_PET_STADIUM, DPSettGame.getDragonStadium(context).toString());
        pet.addProperty(PROP_PET_SKIN_COLOR, DPSettGame.getDragonSkinColor(context));
        // The potions store key must match restorePet.
        pet.add(PROP_PET_SKIN_POTIONS, new DecoratorWrapper(context, "potionsXshopX01Xpath").getAsJsonElement());

        return pet;
    }

    /**
     * Reads the dragon's stats and params, each of which may be null, plus five scalars. A null
     * stats or params object is added as a null value instead of failing, so the rest of the
     * dragon state is still saved.
     */
    private JsonObject getDragonState(Context context) {
        JsonObject dragon = new JsonObject();

        DragonStatsData dragonStatsData = DragonMem.loadDragonStats(context);
        DragonParams dragonParams = DPSettDragon.getDragonAttributes(context);

        // Stats and params are serialized through their own getAsJsonObject, the counterpart of
        // restoreFromJsonElement in restoreDragonState.
        dragon.add(PROP_DRAGON_STATS, dragonStatsData == null ? null : dragonStatsData.getAsJsonObject());
        dragon.add(PROP_DRAGON_PARAMS, dragonParams != null ? dragonParams.getAsJsonObject() : null);
        dragon.addProperty(PROP_DRAGON_BATONS, DPSettDragon.getBatonsAmount(context));
        dragon.addProperty(PROP_DRAGON_INJECTIONS, DPSettDragon.getInjectionsCounter(context));
        dragon.addProperty(PROP_DRAGON_IS_SICK, DPSettDragon.isDragonSick(context));
        dragon.addProperty(PROP_DRAGON_SCALE, DPSettGameFast.getDragonScale(context));
        dragon.addProperty(PROP_DRAGON_EVOLVE_FACTOR, DPSettGameFast.getDragonEvolveFactor(context));

        return dragon;
    }
}
