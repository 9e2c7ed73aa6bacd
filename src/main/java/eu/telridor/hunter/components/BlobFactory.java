/*
 * Fills a level's blob list by level type: boss levels rebuild it with bosses plus, from level 20,
 * extra regular blobs, and collect levels top it up until a value target is reached. Each blob
 * gets a random stage position kept away from the cell's rect centre and a colour from a
 * level-dependent roll. Bosses raise the shared DSGame.BOSS_ON_SCREEN counter, and no new boss
 * wave spawns while it is non-zero.
 */
package eu.telridor.hunter.components;

import android.graphics.RectF;

import eu.telridor.dragopet.commons.enums.LevelTypes;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.blobs.Blob;
import eu.telridor.hunter.components.items.blobs.Blobs;
import eu.telridor.hunter.components.items.blobs.BossBlob;
import eu.telridor.hunter.components.items.blobs.GreenBlob;
import eu.telridor.hunter.components.items.blobs.PurpleBlob;
import eu.telridor.hunter.components.items.blobs.YellowBlob;
import eu.telridor.hunter.components.old.Cell;

import java.util.ArrayList;

public class BlobFactory {
    private static final int RANDOM_MIN = 5;
    private static final int RANDOM_MAX = 22;
    private static final int RANDOM_GREEN = 5;
    private static final int RANDOM_YELLOW = 12;
    private static final float RANDOM_FACTOR = .75f;
    private static final int VALUE_CONSTANT = 12;
    private static final float VALUE_FACTOR = .75f;
    private static final int NUMBER_CONSTANT = 5;
    private static final int NUMBER_LIMIT = 15;

    public static void generate(HBitmapManager bitmapManager, ArrayList<Blob> blobs, LevelTypes levelType, Cell cell, int curLevel) {
        // Other level types add nothing.
        switch (levelType) {
            case BOSS:
                generateBoss(bitmapManager, blobs, cell, curLevel);
                break;
            case COLLECT:
                generateRegular(bitmapManager, blobs, cell, curLevel);
                break;
        }
    }

    // Spawns the bosses plus, from level 20 on, extra regular blobs; only when no boss is on screen.
    private static void generateBoss(HBitmapManager bitmapManager, ArrayList<Blob> blobs, Cell cell, int curLevel) {
        if (DSGame.BOSS_ON_SCREEN != 0)
            return;

        // Leftovers are dropped so the size checks below count only this call's blobs.
        blobs.clear();
        // Level 25: 25 / 5 = 5, times 0.4 = 2, plus 1 gives 3 bosses; level 10 truncates 0.8 to 0,
        // giving 1.
        int boss = (int) ((curLevel / NUMBER_CONSTANT) * .4f) + 1;
        // Regular blobs in boss waves roll colours as if at this level, e.g. 25 / 3 = 8.
        int boxValue = curLevel / boss;
        // This is the final list size, bosses included: level 25 gives 3 + round(3.25) + 2 = 8, so
        // 5 regular blobs; below level 20 no regular blobs are added.
        int regular = boss + ((curLevel >= 20) ? Math.round((curLevel / NUMBER_CONSTANT) * .65f) + 2 : 0);
        RectF rectF = cell.getRect();
        float originX = rectF.centerX();
        float originY = rectF.centerY();

        while (blobs.size() < boss) {
            DSGame.BOSS_ON_SCREEN++;
            blobs.add(getBoss(bitmapManager, originX, originY, curLevel));
        }

        while (blobs.size() < regular) {
            blobs.add(generateBlob(bitmapManager, originX, originY, boxValue));
        }
    }

    // Adds blobs until their total value reaches the level's target or the count limit is hit.
    private static void generateRegular(HBitmapManager bitmapManager, ArrayList<Blob> blobs, Cell cell, int curLevel) {
        // Level 3 allows 8; level 10 and above allow 15.
        int blobNumbers = Math.min(curLevel + NUMBER_CONSTANT, NUMBER_LIMIT);
        // Level 10 targets 7 + 12 = 19; blobs already listed count toward it.
        int totalValue = (int) (curLevel * VALUE_FACTOR) + VALUE_CONSTANT;
        int blobsValue = getBlobsFactorValue(blobs);

        RectF rectF = cell.getRect();
        float originX = rectF.centerX();
        float originY = rectF.centerY();

        while (blobsValue < totalValue && blobs.size() <= blobNumbers) {
            Blob blob = generateBlob(bitmapManager, originX, originY, curLevel);
            blobs.add(blob);
            blobsValue += blob.getValueFactor();
        }
    }

    private static Blob generateBlob(HBitmapManager bitmapManager, float originX, float originY, int curLevel) {
        float x = HunterHelper.getRandomCoord(originX, true);
        float y = HunterHelper.getRandomCoord(originY, true);
        // Truncated roll below min(5 + 0.75 * level, 22): level 1 rolls 0-5, always purple; yellow
        // (13 and up) first becomes possible at level 11, bound 13.25.
        int random = (int) (Math.min((Math.random() * (RANDOM_MIN + curLevel * RANDOM_FACTOR)), RANDOM_MAX));

        if (random > RANDOM_YELLOW) {
            return new YellowBlob(bitmapManager.getBlobYellow(), x, y, curLevel);
        } else if (random > RANDOM_GREEN) {
            return new GreenBlob(bitmapManager.getBlobGreen(), x, y, curLevel);
        } else {
            return new PurpleBlob(bitmapManager.getBlobPurple(), x, y, curLevel);
        }
    }

    private static Blob getBoss(HBitmapManager bitmapManager, float originX, float originY, int curLevel) {
        float x = HunterHelper.getRandomCoord(originX, true);
        float y = HunterHelper.getRandomCoord(originY, true);
        return new BossBlob(bitmapManager.getBlobBoss(), x, y, curLevel);
    }

    public static boolean isBoss(Blobs blobType) {
        return blobType == Blobs.BOSS;
    }

    private static int getBlobsFactorValue(ArrayList<Blob> blobs) {
        int sum = 0;
        for (Blob blob : blobs) {
            sum += blob.getValueFactor();
        }
        return sum;
    }

}
