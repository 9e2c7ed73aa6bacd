/*
 * Decides, each time the game loop asks, whether to spawn a batch of enemy blobs or a single
 * Disturber item, using wall-clock timers whose delays shrink as the round grows. Both generate
 * methods return null until their delay has passed since the last batch. Once it has, they restart
 * their timestamp and return a fresh list. The two timestamps are the shared state: they are zero
 * until first use, cleared by reset, and shifted forward by updateTimestamps after a pause.
 * setBitmapManager must be called before a Disturber is built, because that path reads garbage
 * bitmaps from the manager.
 */
package eu.telridor.smasher.components;

import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.game.items.Disturber;
import eu.telridor.smasher.game.items.SmasherItem;
import eu.telridor.smasher.game.items.enemies.BlobBoss;
import eu.telridor.smasher.game.items.enemies.BlobFast;
import eu.telridor.smasher.game.items.enemies.BlobRegular;
import eu.telridor.smasher.game.items.enemies.BlobResistant;

import java.util.ArrayList;
import java.util.Random;

public class ItemsGenerator {
    /**
     * Base spawn interval in milliseconds; getDelayDecrementer subtracts from it, so blobs come
     * every 2000 minus the decrement ms.
     */
    private static final long DEFAULT_DELAY_BETWEEN_OBSTACLES = 2000;

    private SmasherBitmapManager bitmaps;

    private final Random random = new Random();
    /**
     * Zero means nothing has been timed yet; the first call stores the current time, so the first
     * batch waits a full interval instead of spawning at once.
     */
    private long blobsGenerationTimestamp = 0;
    private long goodItemsGenerationTimestamp = 0;

    public ItemsGenerator() {
        reset();
    }

    public ArrayList<SmasherItem> generateBlobs(int gameRound, int roundWave) {
        return createBlobs(gameRound, roundWave);
    }

    public ArrayList<Disturber> generateGoodItems(int gameRound, int roundWave) {
        return createGoodItems(gameRound, roundWave);
    }

    private ArrayList<SmasherItem> createBlobs(int gameRound, int roundWave) {
        final long currentTime = System.currentTimeMillis();
        if (blobsGenerationTimestamp == 0) {
            blobsGenerationTimestamp = currentTime;
        }

        long delayDecrementer = getDelayDecrementer(gameRound, roundWave);

        // Example: round 2, wave 3 gives decrement 1100, so a batch spawns once 900 ms have
        // passed; wave 1 of any round gets decrement 0 and waits the full 2000 ms.
        if (currentTime - blobsGenerationTimestamp < DEFAULT_DELAY_BETWEEN_OBSTACLES - delayDecrementer) {
            return null;
        }

        // Only a successful batch restarts the timer; calls inside the interval leave it alone so
        // elapsed time keeps building.
        blobsGenerationTimestamp = currentTime;

        ArrayList<SmasherItem> items = new ArrayList<>();
        final int blobs = getBlobsAmountToCreate(gameRound, roundWave);
        for (int i = 0; i < blobs; i++) {
            items.add(
                    createBlob(
                            getHorizontalPosition(),
                            getVerticalPosition(blobs, i)
                    )
            );
        }
        return items;
    }

    private SmasherItem createBlob(float x, float y) {
        // Each of the four enemy kinds is equally likely in every round; the round only changes
        // how many spawn and how often.
        final int level = random.nextInt(4);
        switch (level) {
            case 0:
                return new BlobRegular(bitmaps, x, y);
            case 1:
                return new BlobResistant(bitmaps, x, y);
            case 2:
                return new BlobFast(bitmaps, x, y);
            case 3:
                return new BlobBoss(bitmaps, x, y);
        }

        return null;
    }

    private float getHorizontalPosition() {
        return random.nextFloat() * Smasher.getScreenWidth();
    }

    /**
     * Batches of one or two all start at y 0. In larger batches the first blob starts at 0 and the
     * rest start at a random negative y of up to a tenth of the screen width, above the top edge,
     * so they arrive staggered.
     */
    private float getVerticalPosition(int blobs, int index) {
        if (blobs < 3) {
            return 0;
        }

        if (index == 0) {
            return 0;
        }

        return -random.nextFloat() * Smasher.getScreenWidth() * 0.1f;
    }

    private ArrayList<Disturber> createGoodItems(int gameRound, int roundWave) {
        final long currentTime = System.currentTimeMillis();
        if (goodItemsGenerationTimestamp == 0) {
            goodItemsGenerationTimestamp = currentTime;
        }

        // No items appear before round 3 or in the first wave of a round; the timestamp is kept
        // current here so the delay counts only from when items become allowed.
        if (gameRound < 3 || roundWave == 1) {
            goodItemsGenerationTimestamp = currentTime;
            return null;
        }

        long timePassed = currentTime - goodItemsGenerationTimestamp;
        long delayTimeMax = 2000;
        // Example: rounds 3 and 4 give 200, a delay of 1800 ms; round 6 gives 600, a delay of 1400
        // ms; from round 10 on, the cap of 1400 holds the delay at 600 ms.
        long delayDecrementer = Math.max(1, (gameRound - 3)) * 200;
        if (delayDecrementer > 1400) {
            delayDecrementer = 1400;
        }
        if (delayDecrementer < 0) {
            delayDecrementer = 0;
        }

        long finalDelayTime = delayTimeMax - delayDecrementer;

        if (timePassed < finalDelayTime) {
            return null;
        }

        goodItemsGenerationTimestamp = currentTime;

        ArrayList<Disturber> items = new ArrayList<>();

        // Picks one of the first three garbage bitmaps, so the manager must supply at least three.
        final int randomItem = random.nextInt(3);
        items.add(new Disturber(
                bitmaps.getGarbages()[randomItem],
                getHorizontalPosition(),
                0,
                100,
                Smasher.getScreenDensity() * 1.75f
        ));

        return items;
    }

    /**
     * Expects the time recorded at pause; adding the paused span to both timestamps keeps paused
     * time from counting toward the next spawn.
     */
    public void updateTimestamps(long timePause) {
        blobsGenerationTimestamp += System.currentTimeMillis() - timePause;
        goodItemsGenerationTimestamp += System.currentTimeMillis() - timePause;
    }

    public void reset() {
        blobsGenerationTimestamp = 0;
        goodItemsGenerationTimestamp = 0;
    }

    public void setBitmapManager(SmasherBitmapManager bitmaps) {
        this.bitmaps = bitmaps;
    }

    /**
     * Batch size steps up with the round: 1 below round 4, 2 up to round 9, 3 up to 14, 4 up to
     * 21, then 5; the wave is ignored.
     */
    private int getBlobsAmountToCreate(int gameRound, int roundWave) {
        if (gameRound < 4) {
            return 1;
        }

        if (gameRound < 10) {
            return 2;
        }

        if (gameRound < 15) {
            return 3;
        }

        if (gameRound < 22) {
            return 4;
        }

        return 5;
    }

    private long getDelayDecrementer(int gameRound, int roundWave) {
        if (roundWave == 1) {
            return 0;
        }

        switch (gameRound) {
            case 1:
                return 1000;
            case 2:
                return 1100;
            case 3:
                return 1200;
        }

        // Example: round 4 gives 400 and round 5 gives 500 (5 / 4 * 400), a delay of 1600 and 1500
        // ms against round 3's 800 ms; the cap of 1600 is reached at round 16, leaving 400 ms.
        long dec = (long) (gameRound / 4f * 400);
        if (dec > 1600) {
            dec = 1600;
        }

        if (dec < 0) {
            dec = 0;
        }

        return dec;
    }

}
