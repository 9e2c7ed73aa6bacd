package eu.telridor.dragopet.arena.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.ArenaMenu;
import eu.telridor.dragopet.arena.components.BattleTimer;

/** From the arena menu's Start to a battle, each of which costs an action point. */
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
        int points = timer.getActions();

        tapOpponent(menu, 2);

        assertEquals(points - 1, timer.getActions());
        Intent battle = shadowOf(menu).getNextStartedActivity();
        assertEquals(ArenaOffline.class.getName(), battle.getComponent().getClassName());
        assertEquals(2, battle.getIntExtra("opponentNr", -1));

        while (timer.useAction()) {
        }
        tapOpponent(menu, 0);

        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Not enough action points", ShadowToast.getTextOfLatestToast());
    }

    private void tapOpponent(ArenaOfflineMenu menu, int nr) {
        GridView grid = menu.findViewById(R.id.opponents_grid);
        grid.performItemClick(grid.getAdapter().getView(nr, null, grid), nr, nr);
    }
}
