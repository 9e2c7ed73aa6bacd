/*
 * Runs the food-catching game loop. Each frame, draw checks catches at the bag, spawns and moves
 * falling items, and posts the score and missed counters, while touch moves the bag. A State field
 * gates drawing, and start, pause, resume and end each start or stop an FFThread on the surface
 * along with the music. Catching food raises the score and, every few catches, the level, which
 * shortens the spawn interval, speeds items up and later adds random speed offsets. Catching an
 * uneatable or missing six foods ends the game and opens FFActivity's end dialog.
 */
package eu.telridor.foodfall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.lib.Game;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;
import eu.telridor.dutils.tools.Formats;
import eu.telridor.foodfall.components.BitmapManager;
import eu.telridor.foodfall.components.EndType;
import eu.telridor.foodfall.items.Bag;
import eu.telridor.foodfall.items.Food;
import eu.telridor.foodfall.items.Item;
import eu.telridor.foodfall.items.Uneatable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class FFGame implements Game {
    /**
     * These are public and static, so every instance shares them; reset puts FPS back to 60.
     */
    public static long FPS = 60;
    public static long TIME_GEN = 1500;
    private final int missedLimit = 6;
    private ArrayList<Item> items = new ArrayList<>();
    private Bag bag;
    private final Random random = new Random();
    private FFThread thread;
    private FFActivity activity;
    private FFSurface surface;
    /**
     * Zero means nothing has spawned since reset; updateItems then schedules the first spawn
     * early.
     */
    private long timeLastGenerate = 0;
    private final BitmapManager bitmapManager;
    private State state = State.NOT_STARTED;
    private final int screenWidth;
    private final int screenHeight;
    private final float screenDensity;
    private final int screenDpi;

    private int missed;
    private int score;
    private long timePause;
    private int foodWidth = 0;
    private int foodSpeed = 0;
    private int foodsLenght = 0;
    private int uneatablesLenght = 0;

    private int level;
    private int levelCounter;

    public FFGame(FFActivity activity, FFSurface surface, BitmapManager bitmapManager) {
        this.activity = activity;
        this.surface = surface;
        surface.setGame(this);
        this.bitmapManager = bitmapManager;
        DisplayMetrics metrics = Common.loadScreenMetrics(activity);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
        screenDpi = metrics.densityDpi;
    }

    @Override
    public void start() {
        state = State.STARTED;
        // init already calls reset, and start calls it again. init must run first so that
        // initCoords has read the item width and bitmap counts that spawning uses.
        init();
        reset();
        startThread();
        DUtilsSfx.playMusic(activity.getMusic(), DPResources.volumeMusic, DPResources.isMusicEnabled);
    }

    @Override
    public void resume() {
        state = State.STARTED;
        // Shifts the spawn clock by the paused span: a 5000 ms pause moves timeLastGenerate 5000
        // ms later, so the pause doesn't count toward the next spawn.
        timeLastGenerate += System.currentTimeMillis() - timePause;
        startThread();
        DUtilsSfx.playMusic(activity.getMusic(), DPResources.volumeMusic, DPResources.isMusicEnabled);
    }

    @Override
    public void pause() {
        state = State.PAUSED;
        timePause = System.currentTimeMillis();
        stopThread();
        DUtilsSfx.pauseMusic(activity.getMusic());
    }

    @Override
    public void end(EndType type) {
        // One frame can catch two uneatables, or catch one and miss the last food: end only once.
        if (state == State.END) return;
        state = State.END;
        activity.openEndDialog(type);
        stopThread();
        DUtilsSfx.pauseMusic(activity.getMusic());
        DUtilsSfx.playSound(activity.getLaugh(), 1f, DPResources.isSoundEnabled);
    }

    /**
     * A new thread is created each time, since a Java thread that has finished can't be started
     * again.
     */
    private void startThread() {
        thread = new FFThread(surface);
        thread.setRunning(true);
        thread.start();
    }

    private void stopThread() {
        try {
            thread.setRunning(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void reset() {
        items.clear();
        bag = null;
        FPS = 60;
        // The base fall speed scales with screen height: 1920 px gives 20.
        foodSpeed = screenHeight / 96;
        score = 0;
        missed = 0;
        level = 1;
        levelCounter = 0;
        timeLastGenerate = 0;
    }

    public void init() {
        initCoords();
        reset();
    }

    public void initCoords() {
        foodWidth = bitmapManager.getItemWidth();
        foodsLenght = bitmapManager.getFoodsSize();
        uneatablesLenght = bitmapManager.getUneatablesSize();
    }

    @Override
    public void touch(int action, float x, float y) {
        // Touches before the first frame are ignored because updateBag creates the bag lazily.
        if(bag != null) bag.update(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmapManager == null) return;
        if (state != State.STARTED) return;
        // Each stage has its own try block, so a failure in catching, moving or counter updating
        // still lets the other stages run this frame.
        try {
            updateBag(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        try {
            updateItems(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        try {
            updateCounters();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private void updateItems(Canvas canvas) {
        if(timeLastGenerate == 0) {
            // Backdates the clock so the first spawn comes before a full interval has passed. At
            // level 1, timeGen is 1465 and elapsed starts near 1250, so the first item appears
            // about 215 ms later.
            timeLastGenerate = System.currentTimeMillis() - TIME_GEN + 250;
        }
        long elapsed = System.currentTimeMillis() - timeLastGenerate;
        // The interval shrinks by 35 ms per level down to a 350 ms floor: level 10 gives 1150 ms,
        // and from level 33 on (1500 - 1155 = 345) it stays at 350.
        long timeGen = TIME_GEN - level * 35;
        if(timeGen <= 350) {
            timeGen = 350;
        }
        generateFood(elapsed, timeGen);
        //going missed
        LinkedList<Item> missedItems = new LinkedList<>();
        LinkedList<Item> fallenItems = new LinkedList<>();
        // Items are only collected during the loop and removed afterwards, since removing from the
        // list inside a for-each would throw ConcurrentModificationException.
        for (Item i : items) {
            boolean missed = i.move(screenDensity, screenHeight);
            try {
                i.draw(canvas);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A draw failure triggers a bitmap re-check, and then the loop goes on with the
                // next item.
                try {
                    bitmapManager.validateBitmaps();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only Food counts as missed; other items past the edge are removed without counting.
            if(missed && i instanceof Food) {
                missedItems.add(i);
            } else if(missed) {
                fallenItems.add(i);
            }
        }
        int missedSize = missedItems.size();
        if(missedSize > 0) {
            missed += missedSize;
            // Several foods can be missed in one frame, so the limit check is >= rather than ==.
            if(missed >= missedLimit) {
                end(EndType.MISSED);
            }
            while(true) {
                Item el = missedItems.poll();
                if(el == null) break;
                items.remove(el);
            }
        }
        items.removeAll(fallenItems);
    }

    private void generateFood(long elapsed, long timeGen) {
        if(elapsed < timeGen) return;
        timeLastGenerate = System.currentTimeMillis();
        // Keeps the item horizontally on screen: with width 1080 and item width 120, x ranges from
        // 60 to 959, so its right edge reaches at most 1079.
        int x = (int) (foodWidth / 2f) + random.nextInt((int)(screenWidth - foodWidth * 1.5f));
        // Values 0 to 3 give food and 4 gives an uneatable, so about one spawn in five must be
        // avoided.
        Item item = getItem(random.nextInt(5), x, 0, foodSpeed);
        if(level > 15) {
            // Above level 15, each item gets a speed offset in [-s, s - 1], where s = level / 8
            // capped at 10: level 16 gives -2 to 1, and level 80 and above gives -10 to 9.
            int s = level / 8;
            if(s > 10) s = 10;
            item.setSpeedRand(-s + random.nextInt(s * 2));
        }
        items.add(item);
    }

    private Item getItem(int i, float x, float y, float speed) {
        if(i == 4) {
            return new Uneatable(bitmapManager.getUneatableBitmap(random.nextInt(uneatablesLenght)),
                    x, y, speed, screenDpi);
        } else {
            return new Food(bitmapManager.getFoodBitmap(random.nextInt(foodsLenght)),
                    x, y, speed, screenDpi);
        }
    }

    private void updateBag(Canvas canvas) {
        // Built on the first frame, centred horizontally and resting on the bottom edge, using the
        // scaled bitmap size.
        if(bag == null) {
            Bitmap bitmap = bitmapManager.getBagBitmap();
            float x = screenWidth / 2f - bitmap.getScaledWidth(screenDpi) / 2;
            float y = screenHeight - bitmap.getScaledHeight(screenDpi);
            bag = new Bag(bitmap, x, y, 0, screenDpi);
        }
        try {
            bag.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinkedList<Item> eFood = null;
        int caughtFood = 0;
        for (Item i : items) {
            // An item is caught when the bag's validateTouch accepts the item's centre point.
            if(!bag.validateTouch(i.getX() + i.getWidth() / 2f, i.getY() + i.getHeight() / 2f)) {
                continue;
            }
            if(Common.isNull(eFood)) eFood = new LinkedList<>();
            if(i instanceof Uneatable) {
                DUtilsSfx.playSound(activity.getCatchTrash(), 1f, DPResources.isSoundEnabled);
                eFood.add(i);
                // The loop keeps going after end, so other items touched this frame are still
                // removed.
                end(EndType.UNEATABLE);
            } else {
                DUtilsSfx.playSound(activity.getCatchFood(), 1f, DPResources.isSoundEnabled);
                eFood.add(i);
                caughtFood++;
            }
        }
        if(Common.isNull(eFood)) return;
        int eFoodSize = eFood.size();
        if(eFoodSize > 0) {
            // Also runs when only an uneatable was caught, in which case it adds zero.
            updateScore(caughtFood);
            while(true) {
                Item el = eFood.poll();
                if(el == null) break;
                items.remove(el);
            }
        }
    }

    private void updateScore(int increment) {
        score += increment;
        levelCounter += increment;
        updateLevel();
    }

    private void updateLevel() {
        // Levels up when the counter reaches 3 and then resets it to 0, so normally every 3
        // catches. If a two-food catch jumps the counter from 2 to 4, the next level waits until
        // it reaches 7.
        if((levelCounter + 1) % 4 == 0) {
            level += 1;
            levelCounter = 0;
            // On every seventh level (7, 14, 21 and so on) the base speed rises by one.
            if(level % 7 == 0) {
                foodSpeed += 1;
            }
        }
    }

    private void updateCounters() {
        if(activity == null) return;
        updateCounter(activity.getTextScoreValue(), score);
        updateCounter(activity.getTextMissedValue(), missed);
    }

    private void updateCounter(final TextView view, final int value) {
        // Text changes are posted to the UI thread whichever thread draw runs on, with the view
        // and value captured as finals for the Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(view == null) return;
                view.setText(Formats.formatNumber(value));
            }
        });
    }

    @Override
    public State getState() {
        return state;
    }

    public int getMissed() {
        return missed;
    }

    public int getScore() {
        return score;
    }
}
