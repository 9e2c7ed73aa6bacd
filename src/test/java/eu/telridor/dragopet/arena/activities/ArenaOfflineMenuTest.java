/*
 * Follows the arena from the main arena menu's Start button into the offline menu, then spends
 * action points by tapping opponents until none are left. A second test seeds the stored points,
 * clears the BattleTimer singleton by reflection so it loads them, and checks the refill
 * arithmetic. A third checks that music loaded by the offline menu stops when that menu is paused.
 */
package eu.telridor.dragopet.arena.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.ArenaMenu;
import eu.telridor.dragopet.arena.components.BattleTimer;

/** From the arena menu's Start to a battle, each of which costs an action point, and the points' refill. */
@RunWith(RobolectricTestRunner.class)
public class ArenaOfflineMenuTest {

    @Test
    public void eachBattleSpendsAnActionPointUntilNoneAreLeft() {
        ArenaMenu arenaMenu = Robolectric.buildActivity(ArenaMenu.class).setup().get();
        arenaMenu.findViewById(R.id.start_button).performClick();
        Intent next = shadowOf(arenaMenu).getNextStartedActivity();
        assertEquals(ArenaOfflineMenu.class.getName(), next.getComponent().getClassName());
        ArenaOfflineMenu menu = Robolectric.buildActivity(ArenaOfflineMenu.class, next).setup().get();
        // The timer is one for the whole process, as in the app.
        BattleTimer timer = BattleTimer.getBattleTimer(menu);
        // The starting count is read rather than assumed, so the test holds whatever the initial
        // points are.
        int points = timer.getActions();

        tapOpponent(menu, 2);

        assertEquals(points - 1, timer.getActions());
        Intent battle = shadowOf(menu).getNextStartedActivity();
        assertEquals(ArenaOffline.class.getName(), battle.getComponent().getClassName());
        // The tapped grid position is passed on as the opponent number.
        assertEquals(2, battle.getIntExtra("opponentNr", -1));

        // useAction is called until it reports false, which empties the same timer the menu spends
        // from.
        while (timer.useAction()) {
        }
        tapOpponent(menu, 0);

        // With no points left, the tap starts nothing and shows a toast instead.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Not enough action points", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMinutesPastARefilledPointCountTowardTheNext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Stores 3 action points and a time ten minutes back, under the names the fresh timer then
        // loads.
        context.getSharedPreferences("anaXXpathXX01", Context.MODE_PRIVATE).edit()
                .putInt("anaXXactXX01", 3).putLong("anaXXtmeXX01", now - 10 * 60 * 1000).commit();
        Field single = BattleTimer.class.getDeclaredField("timer");
        single.setAccessible(true);
        // Nulling the static field makes getBattleTimer build a new timer from the stored values;
        // otherwise a timer already created could be returned.
        single.set(null, null);
        BattleTimer timer = BattleTimer.getBattleTimer(context);

        timer.validateStats();

        // Ten minutes add one point, so 3 becomes 4. The 3 minutes left over are kept: the stored
        // time becomes now minus 3 minutes, so that one point took the other 7.
        assertEquals(4, timer.getActions());
        // The 1000 ms tolerance covers the time between reading now here and the timer reading its
        // own clock.
        assertEquals(now - 3 * 60 * 1000, timer.getLastFullBarTime(), 1000);
    }

    @Test
    public void theMenuMusicLoadedAfterTheArenaMenuWasLetGoStopsWithTheScreen() {
        // Clearing the shared music field stands for the arena menu having let its player go, so
        // the offline menu has to load music itself.
        ArenaMenu.music = null;
        ActivityController<ArenaOfflineMenu> menu = Robolectric.buildActivity(ArenaOfflineMenu.class).setup();
        assertTrue(ArenaMenu.music.isPlaying());

        menu.pause();

        assertFalse(ArenaMenu.music.isPlaying());
    }

    private void tapOpponent(ArenaOfflineMenu menu, int nr) {
        GridView grid = menu.findViewById(R.id.opponents_grid);
        // The item view comes from the grid's adapter and is passed with both position and id set
        // to nr.
        grid.performItemClick(grid.getAdapter().getView(nr, null, grid), nr, nr);
    }
}
