/*
 * Runs the live dragon screen as a repeating task on a main-thread Handler: start posts this
 * runnable after startTime, and each run reads saved state from GameMemory, refreshes the four
 * stat bars, checks the timed achievements, switches the world between day and night, and steps a
 * seven-step action cycle that plays sounds and puts the dragon to sleep. The night check and
 * action cycle are skipped until setDragon, setWorld and setGame have all been called. When a
 * saved evolution flag is found, the repeating cycle is cancelled and EvolutionActivity is opened
 * ten seconds later.
 */
package eu.telridor.dragopet.thread;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.activity.EvolutionActivity;
import eu.telridor.dragopet.game.Dragon;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.World;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.memory.capsules.DragonAttributes;
import eu.telridor.dragopet.papayas.Achievement;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.view.DelayedButton;

public class DragonThread implements Runnable
{
	public static final String TAG = "DragonThread";
	public static final int DRAGON_THREAD_DELAY = 5000;
	
	private volatile boolean isRunning = false;
	private final Handler handler = new Handler();
	private DragonPetActivity activity = null;
	private Dragon dragon = null;
	private World world = null;
	private Game game = null;
	private SleepTime sleepTime = null;
	/**
	 * Position in the seven-step action cycle, kept between 0 and 6 by makeAction.
	 */
	private int iterationAction = 0;
	private int delayTime;
	private int batons;
	private boolean isSick;
	private float soundVolume;
	private boolean evolution = false;
	private EvolutionRunnable evolutionRunnable = null;

	public DragonThread(DragonPetActivity activity)
	{
		this.activity = activity;
		String nightTimeString = GameSettings.getNightTime(activity.getApplicationContext());
		sleepTime = new SleepTime(nightTimeString);
	}
	
	public DragonThread(DragonPetActivity activity, World world)
	{
		this.activity = activity;
		this.world = world;
		String nightTimeString = GameSettings.getNightTime(activity.getApplicationContext());
		sleepTime = new SleepTime(nightTimeString);
	}

	public void start(int startTime, int cycleTime)
	{
		if(!isRunning)
		{
			isRunning = true;
			delayTime = cycleTime;
			handler.postDelayed(this, startTime);
			soundVolume = GameSettings.getSoundValue(activity.getApplicationContext());
			// A negative saved volume falls back to 0.75.
			if(soundVolume < 0)
				soundVolume = 0.75f;
		}
	}

	public void stop()
	{
		isRunning = false;
		handler.removeCallbacks(this);
	}

	public boolean isRunning()
	{
		return isRunning;
	}

	@Override
	public void run()
	{
		// A NullPointerException from one cycle is swallowed so the cycle below is still
		// rescheduled.
		try
		{
			execute();
		}
		catch (NullPointerException e) {}
		
		if(isRunning)
		{
			handler.postDelayed(this, delayTime);
		}
		if(evolution)
		{
			// Cancels the cycle just posted above, ending the loop; the null check keeps the
			// evolution screen from being scheduled twice.
			handler.removeCallbacks(this);
			if(evolutionRunnable == null)
			{
				evolutionRunnable = new EvolutionRunnable();
				handler.postDelayed(evolutionRunnable, 10000);
			}
			evolution = false;
		}
	}

	protected void execute()
	{
		DragonAttributes dat = GameMemory.getDragonAttributes(activity.getApplicationContext());
		
		updateAttributes();
		updateProgressBars(dat);
		validateStatsAchievements(dat);
		if(isSick)
			checkSyringeButton();
		if(dragon != null && world != null && game != null)
		{
			checkNightTime();
			// Only when the saved count is greater than the game's count is a dropping added; an
			// equal or smaller count changes nothing.
			if(batons != game.getBatonCounter())
			{
				if(batons > game.getBatonCounter())
				{
					game.addShit();
				}
			}
			makeAction();
		}
		// The model is rescaled only when the saved evolve factor differs from the dragon's
		// current one.
		float evolveFactor = GameMemory.getDragonEvolveFactor(activity.getApplicationContext());
		
		if(dragon.getEvolveFactor() != evolveFactor)
		{			
			dragon.updateScale(evolveFactor);
		}
	}

	private void updateProgressBars(DragonAttributes dat)
	{
		activity.updateFeedingView(dat.feeding);
		activity.updateDisciplineView(dat.discipline);		
		activity.updateHappinessView(dat.happiness);		
		activity.updateHygieneView(dat.hygiene);
	}
	
	private void updateAttributes()
	{
		batons = GameMemory.getIntValue(activity.getApplicationContext(), "6fg9bf7b58nm");
		isSick = GameMemory.getBooleanValue(activity.getApplicationContext(), "7s6fg7sgbfn8f");
		evolution = GameMemory.getBooleanValue(activity.getApplicationContext(), "561313t020");
		
		// Evolution is flagged if either of the two saved booleans is true.
		if(!evolution)
			evolution = GameMemory.getBooleanValue(activity.getApplicationContext(), "561313ev021");
	}
	
	private void validateStatsAchievements(DragonAttributes dat)
	{
		boolean ac1Day = GameMemory.getOneTimeBoolean(activity.getApplicationContext(), "302055acs01");
		boolean ac3Day = GameMemory.getOneTimeBoolean(activity.getApplicationContext(), "302055acs02");		
		boolean ac7Day = GameMemory.getOneTimeBoolean(activity.getApplicationContext(), "302055acs03");
		long timeAc;
		
		// Only the longest threshold not yet awarded is tried in a cycle, checked from seven days
		// down to one. If all four stats are 60 or above, the saved start time is left alone, so
		// after 25 hours diff exceeds 86400000 and unlockAchievement is called with 541. Any stat
		// below 60 resets the start time to now, so diff measures how long every stat has stayed
		// at 60 or above.
		if(!ac1Day || !ac3Day || !ac7Day)
		{
			timeAc = GameMemory.getLongValue(activity.getApplicationContext(), "3020acsct00");
			long time = System.currentTimeMillis(), diff = time - timeAc;
		
			if (diff > 604800000 && !ac7Day)
			{	//  weekly			
				Achievement.unlockAchievement(activity.getApplicationContext(), 543);  
			}
			else if (diff > 259200000 && !ac3Day)
			{	//  3 days
				Achievement.unlockAchievement(activity.getApplicationContext(), 542);
			}
			else if (diff > 86400000 && !ac1Day)
			{	// daily
				Achievement.unlockAchievement(activity.getApplicationContext(), 541);  
			}
			else if(dat.feeding < 60 || dat.discipline < 60 || dat.happiness < 60 || dat.hygiene < 60)
			{
				GameMemory.saveLongValue(activity.getApplicationContext(), "3020acsct00", time);
			}
		}
	}
	
	// Enables the syringe button once an hour has passed since the last injection
	private void checkSyringeButton()
	{	
		long lastInjectionTime = GameMemory.getInjectionTime(activity.getApplicationContext());
		long now = System.currentTimeMillis();
		
		// Also needs the buttons manager to be enabled; otherwise the check is repeated on the
		// next cycle while the dragon is sick.
		if(now - lastInjectionTime >= 3600000L && activity.getButtonsManager().enabled())
		{
			activity.getSyringeButton().enable();
		}
	}
	
	public void checkNightTime()
	{
		boolean night = SleepTime.isNight(sleepTime);
		if(night)
		{
			makeNightMode();
		}
    	else
    	{
    		makeDayMode();
    	}
		    	
	}
	
	 private void makeNightMode() 
	 {
		 world.setDayMode(true);
	 }
	 
	 private void makeDayMode()
	 {
		 world.setDayMode(false);
	 }
	
	
	private void makeAction() throws NullPointerException
	{				
		// makeNightMode stores true through setDayMode, so a true value here means night.
		boolean night = world.getDayMode();
		
		if (!night)
		{	
			if(dragon.isSleeping())
			{
    			dragon.awake();				
			}
		}
		else if(dragon.isSleeping())
		{
    		// Asleep at night: steps 0 and 3 play the night sound, and steps 2 and 5 play snoring.
    		if((iterationAction == 0) || (iterationAction == 3))
			{
				activity.getSoundNight().play(soundVolume);
			}
    		
			else if((iterationAction == 2) || (iterationAction == 5))
	    	{
				activity.getSoundSnoring().play(soundVolume);
	    	}
			

		}
    	else
    	{
    		// Awake at night: steps 2 and 5 yawn and step 6 puts the dragon to sleep. If the
    		// buttons are disabled, the counter is stepped back, so the increment below lands on 6
    		// again and sleep is retried next cycle.
    		if((iterationAction != 0) && (iterationAction != 3))
    		{
    			if((iterationAction == 2) || (iterationAction == 5))
    	    	{
    				activity.getSoundYawning().play(soundVolume);
    	    	}
    			else if(iterationAction == 6)
				{					
					if(activity.getButtonsManager().enabled())
						dragon.putSleep();
					else
						iterationAction--;
				}
    		}
			else
			{
				activity.getSoundNight().play(soundVolume);
			}
    	}
    	// While sick, steps 1 and 4 make an awake dragon sneeze and always reveal the syringe
    	// button.
    	if(isSick && ((iterationAction == 1) || (iterationAction == 4)))
    	{
    		if(!dragon.isSleeping())
    		{
    			activity.getSoundSneezing().play(soundVolume);
				dragon.playPunishmentAnimation();
    		}
    		DelayedButton syringeButton = activity.getSyringeButton();
    		if(syringeButton.getVisibility() != View.VISIBLE)
    			syringeButton.setVisibility(View.VISIBLE);
    	}
		
		// Wraps after step 6, so each full cycle spans seven runs.
		iterationAction++;
		if (iterationAction == 7)
			iterationAction = 0;
    
	}
	
	public void setDragon(Dragon dragon)
	{
		this.dragon = dragon;
	}
	
	public void setWorld(World world)
	{
		this.world = world;
	}
	
	public void setGame(Game game)
	{
		this.game = game;
	}
	
	/**
	 * Opens EvolutionActivity through the activity, doing nothing if no activity is held.
	 */
	class EvolutionRunnable implements Runnable
	{				
		public void run()
		{
			if(activity != null)
			{
				Intent intent = new Intent(activity.getApplicationContext(), EvolutionActivity.class); 					
				activity.launchActivity(intent);
			}
		}
	}
}
