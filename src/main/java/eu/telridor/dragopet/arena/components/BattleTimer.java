package eu.telridor.dragopet.arena.components;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.DpDebug;

/**
 * Action points for arena battles, stored in shared preferences. One point refills every seven
 * minutes, up to five.
 */
public class BattleTimer
{
	public static final long REFILL_DELAY = 7 * 60 * 1000; // seven minutes
	public static final int DEFAULT_ACTIONS = 5;
	
	private static final String PATH = "anaXXpathXX01";
	private static final String KEY_TIME = "anaXXtmeXX01";
	private static final String KEY_ACTIONS = "anaXXactXX01";
	private static final long DEFAULT_TIME = 0;
	
	private static BattleTimer timer;
	
	private final SharedPreferences preferences;
	private long lastFullBarTime;
	private int actions;
	
	/**
	 * Lazily created single instance. The first caller's context is used for the preferences.
	 */
	public static BattleTimer getBattleTimer(Context context)
	{
		if (timer == null)
		{
			synchronized (BattleTimer.class)
			{
				if (timer == null)
				{
					timer = new BattleTimer(context);
				}
			}
		}
		
		return timer;
	}
	
	private BattleTimer(Context context)
	{
		// The preferences mode depends on the SDK version.
		int mode = DpDebug.SDK_VERSION >= 11 ? 4 : Context.MODE_PRIVATE;
		preferences = context.getSharedPreferences(PATH, mode);
		refresh();
	}
	
	/**
	 * Refill action bar in function of how much
	 * time have been passed since last full level and
	 * update current stats
	 */
	public void validateStats()
	{
		long now = System.currentTimeMillis();
		// Whole seven-minute periods since lastFullBarTime become points. With 2 points and 22
		// minutes passed, 22/7 = 3 gives 5, the cap.
		long diff = now - lastFullBarTime;
		
		if (diff < REFILL_DELAY)
		{
			return;
		}
		
		// The clock advances by the whole periods passed whenever at least one period has passed, even
		// when the bar is already full. It is only saved when points were added.
		lastFullBarTime = now - (diff % REFILL_DELAY);
		if (actions < DEFAULT_ACTIONS)
		{
			int tmpActions = actions + (int)(diff / REFILL_DELAY);
			actions = tmpActions > DEFAULT_ACTIONS ? DEFAULT_ACTIONS : tmpActions;
			updateParameters();
		}
	}
	
	public void saveStats()
	{
		updateParameters();
	}
	
	public void refreshStats()
	{
		refresh();
	}
	
	public boolean useAction()
	{
		if (actions > 0)
		{
			// Spending from a full bar starts the refill clock.
			if (actions == DEFAULT_ACTIONS)
			{
				lastFullBarTime = System.currentTimeMillis();
			}
			
			actions--;
			updateParameters();
			return true;
		}
		
		return false;
	}
	
	public int getActions()
	{
		return actions;
	}
	
	public long getLastFullBarTime()
	{
		return lastFullBarTime;
	}
	
	/**
	 * Overwrites in-memory values with the stored ones; the defaults are 5 actions and time 0.
	 */
	private void refresh()
	{
		lastFullBarTime = preferences.getLong(KEY_TIME, DEFAULT_TIME);
		actions = preferences.getInt(KEY_ACTIONS, DEFAULT_ACTIONS);
	}
	
	private void updateParameters()
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_ACTIONS, actions);
		editor.putLong(KEY_TIME, lastFullBarTime);
		editor.commit();
	}
}
