/*
 * Turns game progress into unlocked achievements. Each public method reads one source of progress,
 * such as a mini-game memory object, the stored dragon attributes or the dragon's growth stage. It
 * compares that value with the threshold constants below and calls AchievementManager.unlock for
 * every tier reached. Tiers are tested with independent if statements, so one call can unlock
 * several of them, while the good-keep check unlocks at most one per call. Some methods ask
 * isCompleted first and others call unlock whenever a threshold is met. Most validation methods
 * catch and print exceptions instead of passing them to the caller.
 */
package eu.telridor.dragopet.achievements;

import android.app.Activity;
import android.content.Context;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.bubbles.memory.BubblesMem;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.peteggs.PEMemory;
import eu.telridor.dragopet.tictactoe.TTTMem;
import eu.telridor.dragopet.utilities.stats.PetStats;
import eu.telridor.dutils.tools.Common;
import eu.telridor.flappydragon.memory.FlappyMem;
import eu.telridor.foodfall.FFMem;
import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.smasher.memory.SmasherMem;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.PromoInstallationEvent;

public class Unlocker {

    /**
     * Returned unchanged by getPath; no other method in this class reads it.
     */
    private static final String PATH = "dp13xx27un33locker";

    /**
     * The thresholds below are compared with >= against the value each validate method reads, so
     * reaching a threshold exactly is enough; for example, an overall count of exactly 250
     * collected bubbles unlocks the first collector tier.
     */
    public static final int BUBBLES_COLLECTOR_0 = 250;
    public static final int BUBBLES_COLLECTOR_1 = 2_500;
    public static final int BUBBLES_COLLECTOR_2 = 25_000;
    public static final int BUBBLES_MASTER = 500;

    /**
     * Pet eggs thresholds, each checked against its own PEMemory counter in
     * validatePetEggsAchievements.
     */
    public static final int PE_WINS = 50;
    public static final int PE_LOSES = 50;
    public static final int PE_WON_AMOUNT = 10_000;
    public static final int PE_LOST_AMOUNT = 10_000;

    public static final int TTT_WINS = 100;
    public static final int TTT_LOSES = 100;

    /**
     * Dragon level tiers for validateDragonStats. The DRAGON_DEFENDER_* level tiers that follow
     * share some of these numbers but are compared with the defender level passed to
     * validateDragoDefenderLevelAchievements.
     */
    public static final int DRAGON_BEGINNER = 5;
    public static final int DRAGON_TRAINER = 15;
    public static final int DRAGON_EXPERT = 30;
    public static final int DRAGON_MASTER = 50;
    public static final int DRAGON_DEFENDER_BRONZE = 5;
    public static final int DRAGON_DEFENDER_SILVER = 10;
    public static final int DRAGON_DEFENDER_GOLD = 50;
    public static final int DRAGON_DEFENDER_DIAMOND = 100;
    /**
     * Blob killer, boss and fireball thresholds are compared with the kills, bosses and balls
     * arguments respectively.
     */
    public static final int DRAGON_DEFENDER_BLOB_KILLER_BRONZE = 50;
    public static final int DRAGON_DEFENDER_BLOB_KILLER_SILVER = 250;
    public static final int DRAGON_DEFENDER_BLOB_KILLER_GOLD = 1_000;
    public static final int DRAGON_DEFENDER_BLOB_KILLER_DIAMOND = 10_000;
    public static final int DRAGON_DEFENDER_BLOB_BOSS_MASTER = 250;
    public static final int DRAGON_DEFENDER_FIREBALL_MASTER = 2_000;
    /**
     * Hunter score tiers are compared with the score argument of a single call, while the two
     * badge values are compared with the destroyed and collected counts passed to their own
     * methods.
     */
    public static final int DRAGON_HUNTER_BRONZE = 10_000;
    public static final int DRAGON_HUNTER_SILVER = 25_000;
    public static final int DRAGON_HUNTER_GOLD = 50_000;
    public static final int DRAGON_HUNTER_DIAMOND = 150_000;
    public static final int DRAGON_HUNTER_DESTROYER_BADGE = 500;
    public static final int DRAGON_HUNTER_COLLECTOR_BADGE = 500;
    /**
     * Trainer level tiers for validatePetTrainerLevel; the level comes from the caller.
     */
    public static final int TRAINER_LEVEL_BRONZE = 4;
    public static final int TRAINER_LEVEL_SILVER = 7;
    public static final int TRAINER_LEVEL_GOLD = 10;
    public static final int TRAINER_LEVEL_DIAMOND = 15;
    public static final int ARENA_BEGINNER = 15;
    public static final int ARENA_MASTER_BRONZE = 25;
    public static final int ARENA_MASTER_SILVER = 50;
    public static final int ARENA_MASTER_GOLD = 150;
    public static final int SMASHER_BEGINNER = 75;
    public static final int SMASHER_TALENTED = 135;
    public static final int SMASHER_EXPERT = 200;
    public static final int SMASHER_MASTER = 15_000;
    public static final int FLAPPY_BRONZE = 25;
    public static final int FLAPPY_SILVER = 100;
    public static final int FLAPPY_GOLD = 250;
    /**
     * Compared with the float max distance, so this int is widened to float before the comparison.
     */
    public static final int FLAPPY_TRAVELLER = 50000;
    /**
     * Food fall tiers, compared with the stored overall score plus the current round's score.
     */
    public static final int FF_REWARD_BEGINNER = 250;
    public static final int FF_REWARD_GOOD = 1000;
    public static final int FF_REWARD_PRO = 2500;
    public static final int FF_REWARD_HERO = 5000;
    public static final int JEWELS_MASTER_BRONZE = 5;
    public static final int JEWELS_MASTER_SILVER = 12;
    public static final int JEWELS_MASTER_GOLD = 25;
    public static final int JEWELS_COLLECTOR_BRONZE = 2_500;
    public static final int JEWELS_COLLECTOR_SILVER = 25_000;
    public static final int JEWELS_COLLECTOR_GOLD = 100_000;
    

    /**
     * Unlocks GOOD_START once; after that, the isCompleted check makes later calls skip the
     * unlock.
     */
    public static void validateGoodStart(Activity context) {
        final boolean isCompleted = AchievementManager.isCompleted(context, Achievements.GOOD_START);
        if (!isCompleted) {
            AchievementManager.unlock(context, Achievements.GOOD_START);
        }
    }

    /**
     * Unlocks a promotion achievement only when it is not yet completed and the given package is
     * installed, and only in that case records a PromoInstallationEvent, so the analytics event
     * follows the first unlock. Both Exception and Error are caught and printed, so a failure for
     * one package does not stop the caller from checking the next one.
     */
    private static void unlockPromotion(Activity context, int achId, String packageName) {
        try {
            final boolean isCompleted = AchievementManager.isCompleted(context, achId);
            if (!isCompleted
                && Common.isApplicationInstalled(context, packageName)) {
                AchievementManager.unlock(context, achId);
                
                final PromoInstallationEvent promoInstallationEvent = new PromoInstallationEvent(context, packageName);
                Analytics.registerEvent(context, promoInstallationEvent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }
    
    public static void validatePromotions(Activity context) {
        // Promotions are only checked once the player has a pet; without one, nothing is unlocked
        // or recorded.
        final boolean hasPet = DPSettGame.hasPet(context);
        if (!hasPet) {
            return;
        }
        // Five independent checks; each one handles its own failures inside unlockPromotion.
        unlockPromotion(context, Achievements.PROMOTION_LJ, "eu.telridor.laboratory.jewels");
        unlockPromotion(context, Achievements.PROMOTION_BATTERY, "eu.telridor.widget.battery.beautiful");
        unlockPromotion(context, Achievements.PROMOTION_RDP, "eu.telridor.real.dragon.pet");
        unlockPromotion(context, Achievements.PROMOTION_UP, "eu.telridor.unicornpet");
        unlockPromotion(context, Achievements.PROMOTION_DP2, "pl.ntwins.dragon.pet2");
    }
    
    public static void validateGoodKeep(Activity context) {
        try {
            // Stored attributes and the keep timestamp are accessed through the application
            // context, while AchievementManager still receives the activity.
            final Context ctx = context.getApplicationContext();
            final DragonParams dragonParams = DPSettDragon.getDragonAttributes(ctx);
            // Each attribute is a float compared with 80f. The first one found below it resets the
            // timestamp, and the later branches are skipped.
            final float hunger = dragonParams.hunger;
            final float discipline = dragonParams.discipline;
            final float happiness = dragonParams.happiness;
            final float hygiene = dragonParams.hygiene;
            // Any attribute below 80 restarts the good keep period
            if (hunger < 80f) {
                DPUserScores.setAchievementsStatsCurrentTime(ctx);
            } else if (discipline < 80f) {
                DPUserScores.setAchievementsStatsCurrentTime(ctx);
            } else if (happiness < 80f) {
                DPUserScores.setAchievementsStatsCurrentTime(ctx);
            } else if (hygiene < 80f) {
                DPUserScores.setAchievementsStatsCurrentTime(ctx);
            } else {
                // All four attributes are at least 80 here, so the time since the last reset
                // decides which achievement is due.
                final boolean succ1d = AchievementManager.isCompleted(context, Achievements.DRAGON_GOOD_KEEP_1D);
                final boolean succ3d = AchievementManager.isCompleted(context, Achievements.DRAGON_GOOD_KEEP_3D);
                final boolean succ7d = AchievementManager.isCompleted(context, Achievements.DRAGON_GOOD_KEEP_7D);
                // Skips reading the timestamp once all three achievements are done.
                if (!(succ1d && succ3d && succ7d)) {
                    final long time = DPUserScores.getAchievementsStatsCurrentTime(ctx);
                    final long diff = System.currentTimeMillis() - time;
                    // 7 days, 3 days and 1 day in milliseconds
                    if (diff > 604800000L && !succ7d) {
                        AchievementManager.unlock(context, Achievements.DRAGON_GOOD_KEEP_7D);
                    } else if (diff > 259200000L && !succ3d) {
                        AchievementManager.unlock(context, Achievements.DRAGON_GOOD_KEEP_3D);
                    } else if (diff > 86400000L && !succ1d) {
                        AchievementManager.unlock(context, Achievements.DRAGON_GOOD_KEEP_1D);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * There is no isCompleted check here; on each call, every tier whose threshold the sum reaches
     * is passed to unlock.
     */
    public static void validateFFCatchAchievements(Activity context, int score) {
        try {
            // Get user overall score
            final int overall = FFMem.getOverall(context);
            // Sum overall and round score
            final int total = overall + score;
            // Validate overall score to unlock achievement
            if (total >= FF_REWARD_BEGINNER) {
                // Example: an overall of 900 and a round score of 150 give 1,050, which unlocks
                // FF_BEGINNER and FF_GOOD but not FF_PRO at 2,500.
                AchievementManager.unlock(context, Achievements.FF_BEGINNER);
            }
            // Validate overall score to unlock achievement
            if (total >= FF_REWARD_GOOD) {
                AchievementManager.unlock(context, Achievements.FF_GOOD);
            }
            // Validate overall score to unlock achievement
            if (total >= FF_REWARD_PRO) {
                AchievementManager.unlock(context, Achievements.FF_PRO);
            }
            // Validate overall score to unlock achievement
            if (total >= FF_REWARD_HERO) {
                AchievementManager.unlock(context, Achievements.FF_HERO);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Tiers are tested from diamond down, but each if is independent, so the order has no effect.
     * A score of 60,000 unlocks gold, silver and bronze in one call. Only the passed score is
     * judged, not a stored total.
     */
    public static void validateDragoHunterScoreAchievements(Activity context, int score) {
        try {
            // Validate score to unlock diamond achievement
            if (score >= DRAGON_HUNTER_DIAMOND) {
                AchievementManager.unlock(context, Achievements.DRAGON_HUNTER_DIAMOND);
            }
            // Validate score to unlock gold achievement
            if (score >= DRAGON_HUNTER_GOLD) {
                AchievementManager.unlock(context, Achievements.DRAGON_HUNTER_GOLD);
            }
            // Validate score to unlock silver achievement
            if (score >= DRAGON_HUNTER_SILVER) {
                AchievementManager.unlock(context, Achievements.DRAGON_HUNTER_SILVER);
            }
            // Validate score to unlock bronze achievement
            if (score >= DRAGON_HUNTER_BRONZE) {
                AchievementManager.unlock(context, Achievements.DRAGON_HUNTER_BRONZE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Single-tier check; the try only wraps the unlock, because the int comparison cannot throw.
     */
    public static void validateDragoHunterDestroyerAchievements(Activity context, int destroyed) {
        if (destroyed >= DRAGON_HUNTER_DESTROYER_BADGE) {
            try {
                AchievementManager.unlock(context, Achievements.DRAGON_HUNTER_DESTROYER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Same shape as the destroyer check, using the DRAGON_HUNTER_COLLECTOR_BADGE threshold.
     */
    public static void validateDragoHunterCollectorAchievements(Activity context, int collected) {
        if (collected >= DRAGON_HUNTER_COLLECTOR_BADGE) {
            try {
                AchievementManager.unlock(context, Achievements.DRAGON_HUNTER_COLLECTOR);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Stages are cumulative: a TEEN stage unlocks only the teen achievement, while an ELDER dragon
     * seen with none completed unlocks teen, adult and elder in one call. There is no try block
     * here, so exceptions reach the caller.
     */
    public static void validateDragonStadium(Activity context) {
        final DragonStadium stadium = DPSettGame.getDragonStadium(context);
        if (!AchievementManager.isCompleted(context, Achievements.FIRST_DRAGON_TEEN)
                && (stadium == DragonStadium.TEEN
                || stadium == DragonStadium.ADULT
                || stadium == DragonStadium.ELDER)) {
            AchievementManager.unlock(context, Achievements.FIRST_DRAGON_TEEN);
        }
        if (!AchievementManager.isCompleted(context, Achievements.FIRST_DRAGON_ADULT)
                && (stadium == DragonStadium.ADULT
                || stadium == DragonStadium.ELDER)) {
            AchievementManager.unlock(context, Achievements.FIRST_DRAGON_ADULT);
        }
        if (!AchievementManager.isCompleted(context, Achievements.FIRST_DRAGON_ELDER)
                && stadium == DragonStadium.ELDER) {
            AchievementManager.unlock(context, Achievements.FIRST_DRAGON_ELDER);
        }
    }
    
    /**
     * Unlocks FIND_BLACK_MARKET on the first call only; it reads no progress value.
     */
    public static void unlockExplorerAchievement(Activity context) {
        if (!AchievementManager.isCompleted(context, Achievements.FIND_BLACK_MARKET)) {
            AchievementManager.unlock(context, Achievements.FIND_BLACK_MARKET);
        }
    }
    
    /**
     * Example: level 8 passes the silver (7) and bronze (4) tests, so both are unlocked, while
     * gold needs 10.
     */
    public static void validatePetTrainerLevel(Activity context, int level) {
        try {
            if (level >= TRAINER_LEVEL_DIAMOND) {
                AchievementManager.unlock(context, Achievements.PET_TRAINER_LEVEL_DIAMOND);
            }
            if (level >= TRAINER_LEVEL_GOLD) {
                AchievementManager.unlock(context, Achievements.PET_TRAINER_LEVEL_GOLD);
            }
            if (level >= TRAINER_LEVEL_SILVER) {
                AchievementManager.unlock(context, Achievements.PET_TRAINER_LEVEL_SILVER);
            }
            if (level >= TRAINER_LEVEL_BRONZE) {
                AchievementManager.unlock(context, Achievements.PET_TRAINER_LEVEL_BRONZE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Four counters are judged separately: level, blob kills, boss kills and fireballs. All
     * unlocks share one try block, so an exception from one unlock skips the checks after it.
     * Example: level 12 with 300 kills unlocks the bronze and silver level tiers and the bronze
     * and silver blob killer tiers.
     */
    public static void validateDragoDefenderLevelAchievements(Activity context,
            int level, int kills, int bosses, int balls) {
        try {
            if (level >= DRAGON_DEFENDER_BRONZE) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_BRONZE);
            }
            if (level >= DRAGON_DEFENDER_SILVER) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_SILVER);
            }
            if (level >= DRAGON_DEFENDER_GOLD) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_GOLD);
            }
            if (level >= DRAGON_DEFENDER_DIAMOND) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_DIAMOND);
            }
            if (kills >= DRAGON_DEFENDER_BLOB_KILLER_BRONZE) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_BLOB_KILLER_BRONZE);
            }
            if (kills >= DRAGON_DEFENDER_BLOB_KILLER_SILVER) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_BLOB_KILLER_SILVER);
            }
            if (kills >= DRAGON_DEFENDER_BLOB_KILLER_GOLD) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_BLOB_KILLER_GOLD);
            }
            if (kills >= DRAGON_DEFENDER_BLOB_KILLER_DIAMOND) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_BLOB_KILLER_DIAMOND);
            }
            if (bosses >= DRAGON_DEFENDER_BLOB_BOSS_MASTER) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_BLOB_BOSS_MASTER);
            }
            if (balls >= DRAGON_DEFENDER_FIREBALL_MASTER) {
                AchievementManager.unlock(context, Achievements.DRAGON_DEFENDER_FIREBAL_MASTER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A null mem shows up as a NullPointerException, which the catch prints. The four counters are
     * independent, so wins and losses can both unlock in the same call.
     */
    public static void validatePetEggsAchievements(Activity context, PEMemory mem) {
        try {
            if (mem.getWins() >= PE_WINS) {
                AchievementManager.unlock(context, Achievements.PE_WINS);
            }
            if (mem.getLoses() >= PE_LOSES) {
                AchievementManager.unlock(context, Achievements.PE_LOSES);
            }
            if (mem.getWonAmount() >= PE_WON_AMOUNT) {
                AchievementManager.unlock(context, Achievements.PE_WON_AMOUNT);
            }
            if (mem.getLostAmount() >= PE_LOST_AMOUNT) {
                AchievementManager.unlock(context, Achievements.PE_LOST_AMOUNT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Same pattern as the pet eggs check, using the tic-tac-toe win and loss counters.
     */
    public static void validateTicTacToeAchievements(Activity context, TTTMem mem) {
        try {
            if (mem.getWins() >= TTT_WINS) {
                AchievementManager.unlock(context, Achievements.TTT_WINS);
            }
            if (mem.getLoses() >= TTT_LOSES) {
                AchievementManager.unlock(context, Achievements.TTT_LOSES);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Score tiers use the best score, and the traveller tier uses the float max distance. Errors
     * are caught and printed as well as exceptions.
     */
    public static void validateFlappyAchievements(Activity context, FlappyMem mem) {
        try {
            final int bestScore = mem.getBestScore();
            if (bestScore >= FLAPPY_BRONZE) {
                AchievementManager.unlock(context, Achievements.FLAPPY_BRONZE);
            }
            if (bestScore >= FLAPPY_SILVER) {
                AchievementManager.unlock(context, Achievements.FLAPPY_SILVER);
            }
            if (bestScore >= FLAPPY_GOLD) {
                AchievementManager.unlock(context, Achievements.FLAPPY_GOLD);
            }
            final float distance = mem.getMaxDistance();
            if (distance >= FLAPPY_TRAVELLER) {
                AchievementManager.unlock(context, Achievements.FLAPPY_TRAVELLER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
    
    /**
     * Level tiers and collected-jewel tiers are independent. Example: level 13 with 30,000
     * collected unlocks master bronze and silver plus collector bronze and silver.
     */
    public static void validateJewelsAchievements(Activity context, Stats mem) {
        try {
            final int lvl = mem.getLevel();
            if (lvl >= JEWELS_MASTER_BRONZE) {
                AchievementManager.unlock(context, Achievements.JEWELS_MASTER_BRONZE);
            }
            if (lvl >= JEWELS_MASTER_SILVER) {
                AchievementManager.unlock(context, Achievements.JEWELS_MASTER_SILVER);
            }
            if (lvl >= JEWELS_MASTER_GOLD) {
                AchievementManager.unlock(context, Achievements.JEWELS_MASTER_GOLD);
            }
            final int collected = mem.getCollected();
            if (collected >= JEWELS_COLLECTOR_BRONZE) {
                AchievementManager.unlock(context, Achievements.JEWELS_COLLECTOR_BRONZE);
            }
            if (collected >= JEWELS_COLLECTOR_SILVER) {
                AchievementManager.unlock(context, Achievements.JEWELS_COLLECTOR_SILVER);
            }
            if (collected >= JEWELS_COLLECTOR_GOLD) {
                AchievementManager.unlock(context, Achievements.JEWELS_COLLECTOR_GOLD);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
    
    /**
     * A null stats object returns without unlocking anything. refresh runs before getLevel, so the
     * tiers are judged on the refreshed level.
     */
    public static void validateDragonStats(Activity context, PetStats mem) {
        try {
            if (mem == null) {
                return;
            }
            mem.refresh();
            final int lvl = mem.getLevel();
            if (lvl >= DRAGON_BEGINNER) {
                AchievementManager.unlock(context, Achievements.DRAGON_BEGINNER);
            }
            if (lvl >= DRAGON_TRAINER) {
                AchievementManager.unlock(context, Achievements.DRAGON_TRAINER);
            }
            if (lvl >= DRAGON_EXPERT) {
                AchievementManager.unlock(context, Achievements.DRAGON_EXPERT);
            }
            if (lvl >= DRAGON_MASTER) {
                AchievementManager.unlock(context, Achievements.DRAGON_MASTER);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
    
    /**
     * ARENA_BEGINNER is judged on the number of lost fights, not victories. Example: 15 losses and
     * 30 wins unlock ARENA_BEGINNER and ARENA_MASTER_BRONZE.
     */
    public static void validateArenaAchievements(Activity context, ArenaCounters mem) {
        try {
            if (mem == null) {
                return;
            }
            // Runs before the counters are read, so the tiers use the refreshed values.
            mem.refresh(context);
            final int lost = mem.getLost();
            final int win = mem.getVictories();
            if (lost >= ARENA_BEGINNER) {
                AchievementManager.unlock(context, Achievements.ARENA_BEGINNER);
            }
            if (win >= ARENA_MASTER_BRONZE) {
                AchievementManager.unlock(context, Achievements.ARENA_MASTER_BRONZE);
            }
            if (win >= ARENA_MASTER_SILVER) {
                AchievementManager.unlock(context, Achievements.ARENA_MASTER_SILVER);
            }
            if (win >= ARENA_MASTER_GOLD) {
                AchievementManager.unlock(context, Achievements.ARENA_MASTER_GOLD);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
    
    /**
     * The first three tiers use the best single count from getMostSmashedBlobs, and SMASHER_MASTER
     * uses the overall total. Example: a best of 140 and an overall of 16,000 unlock beginner,
     * talented and master, but not expert.
     */
    public static void validateBlobSmasherAchievements(Activity context, SmasherMem memory) {
        try {
            final int highScore = memory.getMostSmashedBlobs();
            final int overall = memory.getOverallSmashedBlobs();
            if (highScore >= SMASHER_BEGINNER) {
                AchievementManager.unlock(context, Achievements.SMASHER_BEGINNER_ID);
            }
            if (highScore >= SMASHER_TALENTED) {
                AchievementManager.unlock(context, Achievements.SMASHER_TALENTED_ID);
            }
            if (highScore >= SMASHER_EXPERT) {
                AchievementManager.unlock(context, Achievements.SMASHER_EXPERT_ID);
            }
            if (overall >= SMASHER_MASTER) {
                AchievementManager.unlock(context, Achievements.SMASHER_MASTER_ID);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Collector tiers use the overall collected count, and BUBBLES_MASTER uses the
     * getCollectedMost value. Example: overall 3,000 and most 400 unlock collector tiers 0 and 1
     * only.
     */
    public static void validateBubbleShooterAchievements(Activity context, BubblesMem mem) {
        try {
            final int collectedOverall = mem.getCollectedOverall();
            final int mostCollected = mem.getCollectedMost();
            if (collectedOverall >= BUBBLES_COLLECTOR_0) {
                AchievementManager.unlock(context, Achievements.BUBBLES_COLLECTOR_0_ID);
            }
            if (collectedOverall >= BUBBLES_COLLECTOR_1) {
                AchievementManager.unlock(context, Achievements.BUBBLES_COLLECTOR_1_ID);
            }
            if (collectedOverall >= BUBBLES_COLLECTOR_2) {
                AchievementManager.unlock(context, Achievements.BUBBLES_COLLECTOR_2_ID);
            }
            if (mostCollected >= BUBBLES_MASTER) {
                AchievementManager.unlock(context, Achievements.BUBBLES_MASTER_ID);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the PATH constant as is.
     */
    public static String getPath() {
        return PATH;
    }

}
