/*
 * Builds the game's achievement catalog on top of AchievementsBase and publishes the handle for
 * each entry in a public static int. createAchievements first prepares shared Reward tiers and
 * Description objects from string and drawable resources. It then passes each entry through one of
 * the createAchievement overloads and hands the result to addAchievement, storing the returned int
 * in the matching field. The overloads narrow to two builders. One is keyed on Type and picks a
 * subclass. The other takes separate title, description, icon, points and coins and makes a
 * DragoAchievement whatever Type is given.
 */
package eu.telridor.dragopet.achievements;

import android.content.Context;

import eu.telridor.achievements.Achievement;
import eu.telridor.achievements.AchievementsBase;
import eu.telridor.achievements.base.Description;
import eu.telridor.achievements.base.Reward;
import eu.telridor.achievements.base.Type;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.types.DragoAchievement;
import eu.telridor.dragopet.achievements.types.PromoAchievement;
import eu.telridor.dragopet.achievements.types.RepeatableAchievement;

/**
 * Supplies the concrete pieces AchievementsBase needs: the factory overrides that decide which
 * Achievement subclass to build, and createAchievements, which fills the catalog. Everything else,
 * including addAchievement and how entries are stored, comes from the base class.
 */
public class Achievements extends AchievementsBase {
    public final static String MEM_PATH = "010ach";
    /**
     * Each of these non-final static ints receives whatever addAchievement returns for its entry.
     * They hold the Java default 0 until createAchievements has run. Each later run of
     * createAchievements assigns them again, so the last run's values are the ones visible through
     * every instance and every caller.
     */
    public static int PROMOTION_DP2;
    public static int PROMOTION_RDP;
    public static int PROMOTION_BATTERY;
    public static int PROMOTION_LJ;
    public static int PROMOTION_UP;
    public static int GOOD_START;
    /**
     * These three are the only fields filled from REPEATABLE entries, so they are the only handles
     * backed by RepeatableAchievement; the five PROMOTION fields are the only ones backed by
     * PromoAchievement.
     */
    public static int DRAGON_GOOD_KEEP_1D;
    public static int DRAGON_GOOD_KEEP_3D;
    public static int DRAGON_GOOD_KEEP_7D;
    public static int FIRST_DRAGON_TEEN;
    public static int FIRST_DRAGON_ADULT;
    public static int FIRST_DRAGON_ELDER;
    public static int DRAGON_BEGINNER;
    public static int DRAGON_TRAINER;
    public static int DRAGON_EXPERT;
    public static int DRAGON_MASTER;
    public static int PET_TRAINER_LEVEL_BRONZE;
    public static int PET_TRAINER_LEVEL_SILVER;
    public static int PET_TRAINER_LEVEL_GOLD;
    public static int PET_TRAINER_LEVEL_DIAMOND;
    public static int ARENA_BEGINNER;
    public static int ARENA_MASTER_BRONZE;
    public static int ARENA_MASTER_SILVER;
    public static int ARENA_MASTER_GOLD;
    public static int FF_BEGINNER;
    public static int FF_GOOD;
    public static int FF_PRO;
    public static int FF_HERO;
    public static int BUBBLES_COLLECTOR_0_ID;
    public static int BUBBLES_COLLECTOR_1_ID;
    public static int BUBBLES_COLLECTOR_2_ID;
    public static int BUBBLES_MASTER_ID;
    public static int DRAGON_HUNTER_BRONZE;
    public static int DRAGON_HUNTER_SILVER;
    public static int DRAGON_HUNTER_GOLD;
    public static int DRAGON_HUNTER_DIAMOND;
    public static int DRAGON_HUNTER_COLLECTOR;
    public static int DRAGON_HUNTER_DESTROYER;
    public static int SMASHER_BEGINNER_ID;
    public static int SMASHER_TALENTED_ID;
    public static int SMASHER_EXPERT_ID;
    public static int SMASHER_MASTER_ID;
    public static int DRAGON_DEFENDER_BRONZE;
    public static int DRAGON_DEFENDER_SILVER;
    public static int DRAGON_DEFENDER_GOLD;
    public static int DRAGON_DEFENDER_DIAMOND;
    public static int DRAGON_DEFENDER_BLOB_KILLER_BRONZE;
    public static int DRAGON_DEFENDER_BLOB_KILLER_SILVER;
    public static int DRAGON_DEFENDER_BLOB_KILLER_GOLD;
    public static int DRAGON_DEFENDER_BLOB_KILLER_DIAMOND;
    public static int DRAGON_DEFENDER_BLOB_BOSS_MASTER;
    public static int DRAGON_DEFENDER_FIREBAL_MASTER;
    public static int PE_WINS;
    public static int PE_LOSES;
    public static int PE_WON_AMOUNT;
    public static int PE_LOST_AMOUNT;
    public static int TTT_WINS;
    public static int TTT_LOSES;
    public static int FIND_BLACK_MARKET;
    public static int FLAPPY_BRONZE;
    public static int FLAPPY_SILVER;
    public static int FLAPPY_GOLD;
    public static int FLAPPY_TRAVELLER;
    public static int JEWELS_MASTER_BRONZE;
    public static int JEWELS_MASTER_SILVER;
    public static int JEWELS_MASTER_GOLD;
    public static int JEWELS_COLLECTOR_BRONZE;
    public static int JEWELS_COLLECTOR_SILVER;
    public static int JEWELS_COLLECTOR_GOLD;

    /**
     * Only forwards the context to AchievementsBase; nothing in this class runs at construction
     * time.
     */
    public Achievements(Context context) {
        super(context);
    }

    /**
     * Convenience overload for entries with no quiz. It forwards every argument unchanged and adds
     * a null quiz, so the call ends in the eight-argument override below. For example, the smasher
     * beginner entry passes 400 points and 500 coins and becomes new DragoAchievement(name, title,
     * description, icon, 400, 500).
     */
    protected Achievement createAchievement(Type type, String name, String title, String description, int icon, int pointRewards, int coinsReward) {
        return createAchievement(type, name, title, description, icon, pointRewards, coinsReward, null);
    }

    /**
     * Unpacks a Reward into its point and coin counts and passes a null quiz. A Reward built with
     * points 500 and coins 500 therefore arrives as rewardPoints 500 and rewardCoins 500. Passing
     * a null reward would fail on getPoints before any achievement is made.
     */
    protected Achievement createAchievement(Type type, String name, String title, String description, int icon, Reward reward) {
        return createAchievement(type, name, title, description, icon, reward.getPoints(), reward.getCoins(), null);
    }

    /**
     * Overrides the base builder for text-based entries. It ignores both type and quiz and returns
     * a new DragoAchievement for every call. A Type.ONE_TIME or Type.REPEATABLE argument makes no
     * difference on this path, and quiz text is never stored.
     */
    @Override
    protected Achievement createAchievement(Type type, String name, String title, String description, int icon, int rewardPoints, int rewardCoins, String quiz) {
        return new DragoAchievement(name, title, description, icon, rewardPoints, rewardCoins);
    }

    /**
     * Description-based builder, used by every entry in createAchievements that has a prepared
     * Description and Reward. This is the only place where the Type argument selects the class of
     * the result.
     */
    @Override
    protected Achievement createAchievement(Type type, String name, Description achReward, Reward rewards) {
        // Switching on an enum reference throws NullPointerException when type is null, so callers
        // of this overload must always pass a Type.
        switch (type) {
            case PROMO:
                return new PromoAchievement(name, achReward, rewards);
            case REPEATABLE:
                return new RepeatableAchievement(name, achReward, rewards);
            // Covers ONE_TIME and any other Type constant, so every non-promo, non-repeatable
            // entry built here becomes a plain DragoAchievement.
            default:
                return new DragoAchievement(name, achReward, rewards);
        }
    }

    /**
     * Fills the catalog in one pass: shared rewards, then descriptions, then registrations. Each
     * registration pairs a string name with a Description or with literal texts, plus a reward.
     * The order of the addAchievement calls is the order shown. Context is used only to resolve
     * and format string resources, so it must be able to read this application's resources.
     */
    @Override
    public void createAchievements(Context context) {
        // Each promotional entry shares this one Reward instance, worth 1000 points and 1500
        // coins. It is the only shared tier here where coins differ from points.
        Reward promoRewards = new Reward.Builder().points(1000).coins(1500).build();
        // repRewards, repRewards7 and repRewards30 give 50, 250 and 500 of both points and coins.
        // They pay the 1-day, 3-day and 7-day repeatable keep entries respectively, whatever the
        // suffixes on the names suggest.
        Reward repRewards = new Reward.Builder().points(50).coins(50).build();
        Reward repRewards7 = new Reward.Builder().points(250).coins(250).build();
        Reward repRewards30 = new Reward.Builder().points(500).coins(500).build();
        // One-time reward ladder with equal points and coins: onceRewards1 through onceRewards5
        // give 250, 500, 1000, 2000 and 3000. Higher tiers of a series usually move one step up
        // this ladder, so changing a rung changes every entry that shares it.
        Reward onceRewards1 = new Reward.Builder().points(250).coins(250).build();
        Reward onceRewards2 = new Reward.Builder().points(500).coins(500).build();
        Reward onceRewards3 = new Reward.Builder().points(1000).coins(1000).build();
        Reward onceRewards4 = new Reward.Builder().points(2000).coins(2000).build();
        Reward onceRewards5 = new Reward.Builder().points(3000).coins(3000).build();
        // Only the five promotional descriptions set applicationPackage. Each one also carries its
        // own icon and a title and message resolved from resources at this moment, so the texts
        // follow the device language current when createAchievements runs.
        Description reward1 = new Description.Builder().applicationPackage("pl.ntwins.dragon.pet2").iconId(R.drawable.icon_dp2).title(context.getString(R.string.achievement_title_dp2)).message(context.getString(R.string.achievement_description_dp2)).build();
        Description reward2 = new Description.Builder().applicationPackage("eu.telridor.real.dragon.pet").iconId(R.drawable.icon_rdp).title(context.getString(R.string.achievement_title_rdp)).message(context.getString(R.string.achievement_description_rdp)).build();
        Description reward3 = new Description.Builder().applicationPackage("eu.telridor.widget.battery.beautiful").iconId(R.drawable.icon_bbw).title(context.getString(R.string.achievement_title_battery)).message(context.getString(R.string.achievement_description_battery)).build();
        Description reward4 = new Description.Builder().applicationPackage("eu.telridor.laboratory.jewels").iconId(R.drawable.icon_lj_free).title(context.getString(R.string.achievement_title_promo_lj)).message(context.getString(R.string.achievement_description_promo_lj)).build();
        Description reward5 = new Description.Builder().applicationPackage("eu.telridor.unicornpet").iconId(R.drawable.icon_up).title(context.getString(R.string.achievement_title_uni_guardian)).message(context.getString(R.string.achievement_description_uni_guardian)).build();
        // The good-start and black-market descriptions reuse the generic app icon and plain,
        // unformatted strings.
        Description goodStart = new Description.Builder().iconId(R.drawable.icon).title(context.getString(R.string.achievement_title_good_start)).message(context.getString(R.string.achievement_description_good_start)).build();
        Description findBlackMarket = new Description.Builder().iconId(R.drawable.icon).title(context.getString(R.string.achievement_title_find_black_market)).message(context.getString(R.string.achievement_description_find_black_market)).build();
        // The same watch title and description resources are formatted with 1, 3 and 7 via
        // Context.getString with format arguments. So dayGood, weekGood and monthGood differ only
        // in that number, and the variable names do not reflect the values.
        Description dayGood = new Description.Builder().iconId(R.drawable.icon).title(context.getString(R.string.achievement_title_watch, 1)).message(context.getString(R.string.achievement_description_watch, 1)).build();
        Description weekGood = new Description.Builder().iconId(R.drawable.icon).title(context.getString(R.string.achievement_title_watch, 3)).message(context.getString(R.string.achievement_description_watch, 3)).build();
        Description monthGood = new Description.Builder().iconId(R.drawable.icon).title(context.getString(R.string.achievement_title_watch, 7)).message(context.getString(R.string.achievement_description_watch, 7)).build();
        Description firstTeen = new Description.Builder().iconId(R.drawable.ic_stadium2).title(context.getString(R.string.achievement_title_first_teen)).message(context.getString(R.string.achievement_description_first_teen)).build();
        Description firstAdult = new Description.Builder().iconId(R.drawable.ic_stadium3).title(context.getString(R.string.achievement_title_first_adult)).message(context.getString(R.string.achievement_description_first_adult)).build();
        Description firstElder = new Description.Builder().iconId(R.drawable.ic_stadium4).title(context.getString(R.string.achievement_title_first_elder)).message(context.getString(R.string.achievement_description_first_elder)).build();

        // Type.PROMO routes each of these five through the Type-based builder into
        // PromoAchievement, each with the promoRewards instance. The names are the strings stored
        // with the entry, so they stay distinct.
        PROMOTION_DP2 = addAchievement(createAchievement(Type.PROMO, "ach_prom_dp2", reward1, promoRewards));
        PROMOTION_RDP = addAchievement(createAchievement(Type.PROMO, "ach_prom_rdp", reward2, promoRewards));
        PROMOTION_BATTERY = addAchievement(createAchievement(Type.PROMO, "ach_prom_bbtrw", reward3, promoRewards));
        PROMOTION_LJ = addAchievement(createAchievement(Type.PROMO, "ach_prom_lj", reward4, promoRewards));
        PROMOTION_UP = addAchievement(createAchievement(Type.PROMO, "ach_prom_up", reward5, promoRewards));
        // Both one-time entries sit on the lowest ladder rung, 250 points and 250 coins.
        GOOD_START = addAchievement(createAchievement(Type.ONE_TIME, "ach_good_start", goodStart, onceRewards1));
        FIND_BLACK_MARKET = addAchievement(createAchievement(Type.ONE_TIME, "ach_fnd_bm", findBlackMarket, onceRewards1));
        // REPEATABLE entries become RepeatableAchievement. The pairing is 1 day to 50/50, 3 days
        // to 250/250 and 7 days to 500/500.
        DRAGON_GOOD_KEEP_1D = addAchievement(createAchievement(Type.REPEATABLE, "ach_dragon_keep1d", dayGood, repRewards));
        DRAGON_GOOD_KEEP_3D = addAchievement(createAchievement(Type.REPEATABLE, "ach_dragon_keep3d", weekGood, repRewards7));
        DRAGON_GOOD_KEEP_7D = addAchievement(createAchievement(Type.REPEATABLE, "ach_dragon_keep7d", monthGood, repRewards30));

        // Growth-stage firsts climb the ladder from onceRewards2 to onceRewards4, paying 500, 1000
        // and 2000 of each.
        FIRST_DRAGON_TEEN = addAchievement(createAchievement(Type.ONE_TIME, "ach_dragon_first_teen", firstTeen, onceRewards2));
        FIRST_DRAGON_ADULT = addAchievement(createAchievement(Type.ONE_TIME, "ach_dragon_first_adult", firstAdult, onceRewards3));
        FIRST_DRAGON_ELDER = addAchievement(createAchievement(Type.ONE_TIME, "ach_dragon_first_elder", firstElder, onceRewards4));

        // Trainer descriptions format one shared message with levels 4, 7, 10 and 15, and each
        // uses its own icon. The registration names repeat those numbers, so a level changed here
        // should be changed in the matching name string too.
        Description trainerBronze = new Description.Builder().iconId(R.drawable.ic_trener1).title(context.getString(R.string.achievement_title_trainer_bronze)).message(context.getString(R.string.achievement_description_trainer_level, 4)).build();
        Description trainerSilver = new Description.Builder().iconId(R.drawable.ic_trener2).title(context.getString(R.string.achievement_title_trainer_silver)).message(context.getString(R.string.achievement_description_trainer_level, 7)).build();
        Description trainerGold = new Description.Builder().iconId(R.drawable.ic_trener3).title(context.getString(R.string.achievement_title_trainer_gold)).message(context.getString(R.string.achievement_description_trainer_level, 10)).build();
        Description trainerDiamond = new Description.Builder().iconId(R.drawable.ic_trener4).title(context.getString(R.string.achievement_title_trainer_diamond)).message(context.getString(R.string.achievement_description_trainer_level, 15)).build();
        // Bronze to diamond trainer rewards step up from onceRewards1 to onceRewards4: 250, 500,
        // 1000, 2000.
        PET_TRAINER_LEVEL_BRONZE = addAchievement(createAchievement(Type.ONE_TIME, "trainer_level_4", trainerBronze, onceRewards1));
        PET_TRAINER_LEVEL_SILVER = addAchievement(createAchievement(Type.ONE_TIME, "trainer_level_7", trainerSilver, onceRewards2));
        PET_TRAINER_LEVEL_GOLD = addAchievement(createAchievement(Type.ONE_TIME, "trainer_level_10", trainerGold, onceRewards3));
        PET_TRAINER_LEVEL_DIAMOND = addAchievement(createAchievement(Type.ONE_TIME, "trainer_level_15", trainerDiamond, onceRewards4));

        // Pet-stats descriptions share one icon and format one message with the thresholds 5, 15,
        // 30 and 50.
        Description achievementDragonBegginer = new Description.Builder().iconId(R.drawable.icon_pet_stats).title(context.getString(R.string.achievement_title_dragon_beginner)).message(context.getString(R.string.achievement_description_dragon_stats_level, 5)).build();
        Description achievementDragonTrainer = new Description.Builder().iconId(R.drawable.icon_pet_stats).title(context.getString(R.string.achievement_title_dragon_trainer)).message(context.getString(R.string.achievement_description_dragon_stats_level, 15)).build();
        Description achievementDragonExpert = new Description.Builder().iconId(R.drawable.icon_pet_stats).title(context.getString(R.string.achievement_title_dragon_expert)).message(context.getString(R.string.achievement_description_dragon_stats_level, 30)).build();
        Description achievementDragonMaster = new Description.Builder().iconId(R.drawable.icon_pet_stats).title(context.getString(R.string.achievement_title_dragon_master)).message(context.getString(R.string.achievement_description_dragon_stats_level, 50)).build();
        // These four skip the lowest rung and pay 500, 1000, 2000 and 3000. The topmost entry uses
        // onceRewards5, one of only two uses of that tier.
        DRAGON_BEGINNER = addAchievement(createAchievement(Type.ONE_TIME, "pet_stats_bgr", achievementDragonBegginer, onceRewards2));
        DRAGON_TRAINER = addAchievement(createAchievement(Type.ONE_TIME, "pet_stats_trnr", achievementDragonTrainer, onceRewards3));
        DRAGON_EXPERT = addAchievement(createAchievement(Type.ONE_TIME, "pet_stats_mstr", achievementDragonExpert, onceRewards4));
        DRAGON_MASTER = addAchievement(createAchievement(Type.ONE_TIME, "pet_stats_god", achievementDragonMaster, onceRewards5));

        // The beginner description uses its own message resource with 15. The three master tiers
        // share one message formatted with 25, 50 and 150, and each tier has its own icon.
        Description achievementArenaBegginer = new Description.Builder().iconId(R.drawable.ic_walki1).title(context.getString(R.string.achievement_title_arena_offline_beginner)).message(context.getString(R.string.achievement_description_arena_offline_beginner, 15)).build();
        Description achievementArenaMasterB = new Description.Builder().iconId(R.drawable.ic_walki2).title(context.getString(R.string.achievement_title_arena_offline_master_bronze)).message(context.getString(R.string.achievement_description_arena_offline_master, 25)).build();
        Description achievementArenaMasterS = new Description.Builder().iconId(R.drawable.ic_walki3).title(context.getString(R.string.achievement_title_arena_offline_master_silver)).message(context.getString(R.string.achievement_description_arena_offline_master, 50)).build();
        Description achievementArenaMasterG = new Description.Builder().iconId(R.drawable.ic_walki4).title(context.getString(R.string.achievement_title_arena_offline_master_gold)).message(context.getString(R.string.achievement_description_arena_offline_master, 150)).build();
        // Arena rewards mirror the pet-stats series: onceRewards2 through onceRewards5, so the
        // gold tier pays 3000 points and 3000 coins.
        ARENA_BEGINNER = addAchievement(createAchievement(Type.ONE_TIME, "arena_offline_bgr", achievementArenaBegginer, onceRewards2));
        ARENA_MASTER_BRONZE = addAchievement(createAchievement(Type.ONE_TIME, "arena_offline_bronze", achievementArenaMasterB, onceRewards3));
        ARENA_MASTER_SILVER = addAchievement(createAchievement(Type.ONE_TIME, "arena_offline_slvr", achievementArenaMasterS, onceRewards4));
        ARENA_MASTER_GOLD = addAchievement(createAchievement(Type.ONE_TIME, "arena_offline_gld", achievementArenaMasterG, onceRewards5));


        // Four catch tiers share one icon and one message resource formatted with 250, 1000, 2500
        // and 5000. Only the title resource changes between them.
        Description beginner = new Description.Builder().iconId(R.drawable.mini_game_dragosnake).title(context.getString(R.string.achievement_title_catcher_beginer)).message(context.getString(R.string.achievement_description_catcher, 250)).build();
        Description good = new Description.Builder().iconId(R.drawable.mini_game_dragosnake).title(context.getString(R.string.achievement_title_catcher_good)).message(context.getString(R.string.achievement_description_catcher, 1000)).build();
        Description pro = new Description.Builder().iconId(R.drawable.mini_game_dragosnake).title(context.getString(R.string.achievement_title_catcher_pro)).message(context.getString(R.string.achievement_description_catcher, 2500)).build();
        Description hero = new Description.Builder().iconId(R.drawable.mini_game_dragosnake).title(context.getString(R.string.achievement_title_catcher_hero)).message(context.getString(R.string.achievement_description_catcher, 5000)).build();
        // Rewards climb one rung per tier from 250 to 2000, paired with the 250 to 5000 thresholds
        // above.
        FF_BEGINNER = addAchievement(createAchievement(Type.ONE_TIME, "ff_catch_beginner", beginner, onceRewards1));
        FF_GOOD = addAchievement(createAchievement(Type.ONE_TIME, "ff_catch_good", good, onceRewards2));
        FF_PRO = addAchievement(createAchievement(Type.ONE_TIME, "ff_catch_pro", pro, onceRewards3));
        FF_HERO = addAchievement(createAchievement(Type.ONE_TIME, "ff_catch_hero", hero, onceRewards4));

        // The three collector tiers format one message with 250, 2500 and 25000. The master entry
        // uses a separate message resource formatted with 500 and a separate icon.
        Description oneZero = new Description.Builder().iconId(R.drawable.ic_ach_bubbles_0).title(context.getString(R.string.achievement_title_bubbles_beginner)).message(context.getString(R.string.achievement_description_bubbles_collector, 250)).build();
        Description twoZero = new Description.Builder().iconId(R.drawable.ic_ach_bubbles_1).title(context.getString(R.string.achievement_title_bubbles_advanced)).message(context.getString(R.string.achievement_description_bubbles_collector, 2500)).build();
        Description threeZero = new Description.Builder().iconId(R.drawable.ic_ach_bubbles_2).title(context.getString(R.string.achievement_title_bubbles_expert)).message(context.getString(R.string.achievement_description_bubbles_collector, 25000)).build();
        Description master = new Description.Builder().iconId(R.drawable.ic_ach_bubbles_master).title(context.getString(R.string.achievement_title_bubbles_master)).message(context.getString(R.string.achievement_description_bubbles_master, 500)).build();
        // Rewards here are onceRewards1, onceRewards2, onceRewards4 and onceRewards4. So the
        // expert collector and master entries both pay 2000 points and 2000 coins, and no entry in
        // this series uses the 1000 tier.
        BUBBLES_COLLECTOR_0_ID = addAchievement(createAchievement(Type.ONE_TIME, "bub_coll_bgr", oneZero, onceRewards1));
        BUBBLES_COLLECTOR_1_ID = addAchievement(createAchievement(Type.ONE_TIME, "bub_coll_adv", twoZero, onceRewards2));
        BUBBLES_COLLECTOR_2_ID = addAchievement(createAchievement(Type.ONE_TIME, "bub_coll_exp", threeZero, onceRewards4));
        BUBBLES_MASTER_ID = addAchievement(createAchievement(Type.ONE_TIME, "bub_msrt", master, onceRewards4));

        // Hunter tier descriptions share one icon and one message resource, formatted with 10000,
        // 25000, 50000 and 150000. Only the title changes per tier.
        Description bronzeHunterB = new Description.Builder().iconId(R.drawable.drago_hunter).title(context.getString(R.string.achievement_title_hunter_bronze)).message(context.getString(R.string.achievement_description_hunter, 10000)).build();
        Description bronzeHunterS = new Description.Builder().iconId(R.drawable.drago_hunter).title(context.getString(R.string.achievement_title_hunter_silver)).message(context.getString(R.string.achievement_description_hunter, 25000)).build();
        Description bronzeHunterG = new Description.Builder().iconId(R.drawable.drago_hunter).title(context.getString(R.string.achievement_title_hunter_gold)).message(context.getString(R.string.achievement_description_hunter, 50000)).build();
        Description bronzeHunterD = new Description.Builder().iconId(R.drawable.drago_hunter).title(context.getString(R.string.achievement_title_hunter_diamond)).message(context.getString(R.string.achievement_description_hunter, 150000)).build();
        // bronzeHunterDes carries the collector title and message, and bronzeHunterColl carries
        // the destroyer ones. The registrations below pair them by content, so COLLECTOR and
        // DESTROYER each get their own text.
        Description bronzeHunterDes = new Description.Builder().iconId(R.drawable.drago_hunter).title(context.getString(R.string.achievement_title_hunter_collector)).message(context.getString(R.string.achievement_description_hunter_collector, 500)).build();
        Description bronzeHunterColl = new Description.Builder().iconId(R.drawable.drago_hunter).title(context.getString(R.string.achievement_title_hunter_destroyer)).message(context.getString(R.string.achievement_description_hunter_destroyer, 500)).build();
        // The four tiers take rungs one through four, 250 up to 2000 of each.
        DRAGON_HUNTER_BRONZE = addAchievement(createAchievement(Type.ONE_TIME, "ach_dh_bronze", bronzeHunterB, onceRewards1));
        DRAGON_HUNTER_SILVER = addAchievement(createAchievement(Type.ONE_TIME, "ach_dh_silver", bronzeHunterS, onceRewards2));
        DRAGON_HUNTER_GOLD = addAchievement(createAchievement(Type.ONE_TIME, "ach_dh_gold", bronzeHunterG, onceRewards3));
        DRAGON_HUNTER_DIAMOND = addAchievement(createAchievement(Type.ONE_TIME, "ach_dh_diamond", bronzeHunterD, onceRewards4));
        // Collector and destroyer both pay onceRewards3, 1000 points and 1000 coins.
        DRAGON_HUNTER_COLLECTOR = addAchievement(createAchievement(Type.ONE_TIME, "ach_dh_collector01", bronzeHunterDes, onceRewards3));
        DRAGON_HUNTER_DESTROYER = addAchievement(createAchievement(Type.ONE_TIME, "ach_dh_destroyer01", bronzeHunterColl, onceRewards3));


        // From here on, entries use the literal-text overload with inline point and coin values
        // instead of a Description. Whatever Type is passed, each resolves through the
        // eight-argument override to a DragoAchievement. The smasher thresholds format to 75, 135
        // and 200, paying 400/500, 750/1000 and 1500/2000 points and coins.
        SMASHER_BEGINNER_ID = addAchievement(createAchievement(Type.ONE_TIME, "ach_bsm_bgr01", context.getString(R.string.achievement_title_smasher_beginner), context.getString(R.string.achievement_description_smasher, 75), R.drawable.icon_smasher, 400, 500));
        SMASHER_TALENTED_ID = addAchievement(createAchievement(Type.ONE_TIME, "ach_bsm_tlt01", context.getString(R.string.achievement_title_smasher_talented), context.getString(R.string.achievement_description_smasher, 135), R.drawable.icon_smasher, 750, 1000));
        SMASHER_EXPERT_ID = addAchievement(createAchievement(Type.ONE_TIME, "ach_bsm_exr01", context.getString(R.string.achievement_title_smasher_expert), context.getString(R.string.achievement_description_smasher, 200), R.drawable.icon_smasher, 1500, 2000));
        // The master entry formats a different message resource with 15000. It pays the same 1500
        // points and 2000 coins as the expert tier.
        SMASHER_MASTER_ID = addAchievement(createAchievement(Type.ONE_TIME, "ach_bsm_mst01", context.getString(R.string.achievement_title_smasher_master), context.getString(R.string.achievement_description_smasher_master, 15000), R.drawable.icon_smasher, 1500, 2000));

        // Defender level tiers format one message with levels 5, 10, 50 and 100. Their rewards are
        // 200/250, 300/500, 1500/1500 and 3000/3000 points and coins.
        DRAGON_DEFENDER_BRONZE = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_bronze", context.getString(R.string.achievement_title_defender_bronze), context.getString(R.string.achievement_description_defender_level, 5), R.drawable.drago_defender, 200, 250));
        DRAGON_DEFENDER_SILVER = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_silver", context.getString(R.string.achievement_title_defender_silver), context.getString(R.string.achievement_description_defender_level, 10), R.drawable.drago_defender, 300, 500));
        DRAGON_DEFENDER_GOLD = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_gold", context.getString(R.string.achievement_title_defender_gold), context.getString(R.string.achievement_description_defender_level, 50), R.drawable.drago_defender, 1500, 1500));
        DRAGON_DEFENDER_DIAMOND = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_diamond", context.getString(R.string.achievement_title_defender_diamond), context.getString(R.string.achievement_description_defender_level, 100), R.drawable.drago_defender, 3000, 3000));

        // Blob-killer tiers share one message formatted with 50, 250, 1000 and 10000 kills and
        // reuse the defender icon. Rewards rise from 150/200 to 1000/2000.
        DRAGON_DEFENDER_BLOB_KILLER_BRONZE = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_bk_bronze", context.getString(R.string.achievement_title_defender_killer_bronze), context.getString(R.string.achievement_description_defender_killer, 50), R.drawable.drago_defender, 150, 200));
        DRAGON_DEFENDER_BLOB_KILLER_SILVER = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_bk_silver", context.getString(R.string.achievement_title_defender_killer_silver), context.getString(R.string.achievement_description_defender_killer, 250), R.drawable.drago_defender, 200, 400));
        DRAGON_DEFENDER_BLOB_KILLER_GOLD = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_bk_gold", context.getString(R.string.achievement_title_defender_killer_gold), context.getString(R.string.achievement_description_defender_killer, 1000), R.drawable.drago_defender, 500, 800));
        DRAGON_DEFENDER_BLOB_KILLER_DIAMOND = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_bk_diamond", context.getString(R.string.achievement_title_defender_killer_diamond), context.getString(R.string.achievement_description_defender_killer, 10000), R.drawable.drago_defender, 1000, 2000));

        // Two standalone defender entries, formatted with 250 and 2000. They pay 1500/1500 and
        // 1000/1000.
        DRAGON_DEFENDER_BLOB_BOSS_MASTER = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_boss_master", context.getString(R.string.achievement_title_defender_boss_master), context.getString(R.string.achievement_description_defender_boss_master, 250), R.drawable.drago_defender, 1500, 1500));
        DRAGON_DEFENDER_FIREBAL_MASTER = addAchievement(createAchievement(Type.ONE_TIME, "ach_dd_fireball_master", context.getString(R.string.achievement_title_defender_fireball_master), context.getString(R.string.achievement_description_defender_fireball_master, 2000), R.drawable.drago_defender, 1000, 1000));

        // Wins and loses entries are both formatted with 50 and pay 500/500. The won and lost
        // amount entries are formatted with 10000 and pay 1000/1000.
        PE_WINS = addAchievement(createAchievement(Type.ONE_TIME, "ach_pe_wins", context.getString(R.string.achievement_title_pe_lucky_fellow), context.getString(R.string.achievement_description_pe_lucky_fellow, 50), R.drawable.pet_eggs, 500, 500));
        PE_LOSES = addAchievement(createAchievement(Type.ONE_TIME, "ach_pe_loses", context.getString(R.string.achievement_title_pe_unlucky_fellow), context.getString(R.string.achievement_description_pe_unlucky_fellow, 50), R.drawable.pet_eggs, 500, 500));
        PE_WON_AMOUNT = addAchievement(createAchievement(Type.ONE_TIME, "ach_pe_won_amount", context.getString(R.string.achievement_title_pe_won_amount), context.getString(R.string.achievement_description_pe_won_amount, 10000), R.drawable.pet_eggs, 1000, 1000));
        PE_LOST_AMOUNT = addAchievement(createAchievement(Type.ONE_TIME, "ach_pe_lost_amount", context.getString(R.string.achievement_title_pe_lost_amount), context.getString(R.string.achievement_description_pe_lost_amount, 10000), R.drawable.pet_eggs, 1000, 1000));

        // Win and loss entries both format their message with 100 and pay 500 points and 500
        // coins. Their name strings use different prefixes.
        TTT_WINS = addAchievement(createAchievement(Type.ONE_TIME, "ach_ttt_wins", context.getString(R.string.achievement_title_ttt_lucky), context.getString(R.string.achievement_description_ttt_lucky, 100), R.drawable.tic_tac_toe, 500, 500));
        TTT_LOSES = addAchievement(createAchievement(Type.ONE_TIME, "ach_tt_loses", context.getString(R.string.achievement_title_ttt_unlucky), context.getString(R.string.achievement_description_ttt_unlucky, 100), R.drawable.tic_tac_toe, 500, 500));

        // The Flappy tiers reuse the generic bronze, silver and gold strings as titles. Their
        // message nests a second getString call, so reach_score_in receives the score (25, 100 or
        // 250) and the translated game title as its two format arguments.
        FLAPPY_BRONZE = addAchievement(createAchievement(Type.ONE_TIME, "ach_fd_bronze", context.getString(R.string.bronze), context.getString(R.string.reach_score_in, 25, context.getString(R.string.title_flappy_dragon)), R.drawable.icon_flappy_dragon, 500, 500));
        FLAPPY_SILVER = addAchievement(createAchievement(Type.ONE_TIME, "ach_fd_silver", context.getString(R.string.silver), context.getString(R.string.reach_score_in, 100, context.getString(R.string.title_flappy_dragon)), R.drawable.icon_flappy_dragon, 750, 1000));
        FLAPPY_GOLD = addAchievement(createAchievement(Type.ONE_TIME, "ach_fd_gold", context.getString(R.string.gold), context.getString(R.string.reach_score_in, 250, context.getString(R.string.title_flappy_dragon)), R.drawable.icon_flappy_dragon, 1000, 2000));
        // Rewards run 500/500, 750/1000 and 1000/2000. The traveller entry uses its own title and
        // message, formatted with 50000, and pays the same 1000 points and 2000 coins as the gold
        // tier.
        FLAPPY_TRAVELLER = addAchievement(createAchievement(Type.ONE_TIME, "ach_fd_traveller", context.getString(R.string.achievement_title_flappy_traveller), context.getString(R.string.achievement_description_flappy_traveller, 50000), R.drawable.icon_flappy_dragon, 1000, 2000));

        // The jewels master tiers format one message with 5, 12 and 25. They pay 250/500, 500/1000
        // and 1500/3000, so coins are double the points at every tier.
        JEWELS_MASTER_BRONZE = addAchievement(createAchievement(Type.ONE_TIME, "ach_pj_mst_br", context.getString(R.string.achievement_title_jewels_master_bronze), context.getString(R.string.achievement_description_jewels_master, 5), R.drawable.icon_pet_jewels, 250, 500));
        JEWELS_MASTER_SILVER = addAchievement(createAchievement(Type.ONE_TIME, "ach_pj_mst_slv", context.getString(R.string.achievement_title_jewels_master_silver), context.getString(R.string.achievement_description_jewels_master, 12), R.drawable.icon_pet_jewels, 500, 1000));
        JEWELS_MASTER_GOLD = addAchievement(createAchievement(Type.ONE_TIME, "ach_pj_mst_gld", context.getString(R.string.achievement_title_jewels_master_gold), context.getString(R.string.achievement_description_jewels_master, 25), R.drawable.icon_pet_jewels, 1500, 3000));
        // The collector tiers format their own message with 2500, 25000 and 100000. They pay
        // exactly the same three rewards as the master tiers above.
        JEWELS_COLLECTOR_BRONZE = addAchievement(createAchievement(Type.ONE_TIME, "ach_pj_cll_br", context.getString(R.string.achievement_title_jewels_collector_bronze), context.getString(R.string.achievement_description_jewels_collector, 2500), R.drawable.icon_pet_jewels, 250, 500));
        JEWELS_COLLECTOR_SILVER = addAchievement(createAchievement(Type.ONE_TIME, "ach_pj_cll_slv", context.getString(R.string.achievement_title_jewels_collector_silver), context.getString(R.string.achievement_description_jewels_collector, 25000), R.drawable.icon_pet_jewels, 500, 1000));
        JEWELS_COLLECTOR_GOLD = addAchievement(createAchievement(Type.ONE_TIME, "ach_pj_cll_gld", context.getString(R.string.achievement_title_jewels_collector_gold), context.getString(R.string.achievement_description_jewels_collector, 100000), R.drawable.icon_pet_jewels, 1500, 3000));
    }
}
