package eu.telridor.dragopet.arena.jewels.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.arena.activities.ArenaOffline;
import eu.telridor.dragopet.arena.jewels.BattleStats;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.petjewels.system.Gem;

/** A jewels round of an arena battle: matched gems become attack and defence. */
@RunWith(RobolectricTestRunner.class)
public class JewelsViewTest {

    /**
     * No three alike in a row; the one move is (2,0) with (2,1), which lines up three air gems
     * (kind 0) in the top row.
     */
    static int kind(int x, int y) {
        return (x == 1 && y == 0) || (x == 2 && y == 1) ? 0 : (x + 3 * y) % 7;
    }

    /** The board deals its gems through the Mediator; here they come from kind() and a counter. */
    static class DealtJewelsView extends JewelsView {
        private int next;

        DealtJewelsView(Context context) {
            super(context);
        }

        @Override
        public Gem changeToRandom(Gem gem) {
            return gem.setType(kind(gem.getX(), gem.getY()));
        }

        @Override
        public int generateRandomGemNr(int gemNrs, int x, int y) {
            return next++ % gemNrs;
        }
    }

    @Test
    public void aMatchingSwapScoresAndAnotherIsUndone() {
        ArenaOffline arena = Robolectric.buildActivity(ArenaOffline.class,
                new Intent().putExtra("opponentNr", 0)).setup().get();
        JewelsView view = new DealtJewelsView(arena);
        view.setBitmapManager(DPBitmaps.bitmapManager);
        view.startRound(1);
        // The frames are drawn here instead of by the round's thread.
        view.stopThread();
        BattleStats stats = view.getBattleStats();

        swap(view, 2, 1, 3, 1);
        assertEquals(0, stats.getAtk() + stats.getDef());

        swap(view, 2, 0, 2, 1);
        // Air gems defend, and count twice for an air dragon.
        int perGem = new DragonStatsData(arena).getElement() == Elements.AIR ? 2 : 1;
        assertEquals(0, stats.getAtk());
        assertEquals(3 * perGem, stats.getDef());
    }

    private void swap(JewelsView view, int ax, int ay, int bx, int by) {
        tap(view, ax, ay);
        tap(view, bx, by);
        for (int frame = 0; frame < 100; frame++) {
            view.draw(new Canvas(Bitmap.createBitmap(ArenaOffline.screenWidth, ArenaOffline.screenWidth, Bitmap.Config.ARGB_8888)));
        }
    }

    private void tap(JewelsView view, int x, int y) {
        float cell = JewelsView.gemSize + JewelsView.gemGapMultiplier;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                JewelsView.margin + x * cell + 1, (y + .5f) * cell, 0));
    }
}
