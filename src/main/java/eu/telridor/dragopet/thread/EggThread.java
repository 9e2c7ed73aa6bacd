/*
 * Runs the egg stage as a repeating Handler task: start stores the context, world and egg, builds
 * the night schedule and vibrator, and posts this runnable, which must happen before the first
 * run. Each run reads the remaining hatch time and temperature from GameMemory, shows them, scales
 * and animates the egg, sets day or night, and reacts with vibration, sound or a morph that grow
 * stronger as hatching nears. The delay between runs shrinks with the hatch time. Once hatch time
 * reaches 1 or less, the loop ends and HatchRunnable opens DragonPetLoaderActivity 7.5 seconds
 * later.
 */
package eu.telridor.dragopet.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import eu.telridor.dragopet.activity.DragonPetLoaderActivity;
import eu.telridor.dragopet.activity.EggPetActivity;
import eu.telridor.dragopet.game.Egg;
import eu.telridor.dragopet.game.World;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.sfx.Sound;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.utilities.VibratorController;

import java.util.Random;

/**
 * Class for egg actions
 *
 */
public class EggThread implements Runnable
{
	public static final String TAG = "EggThread";
	public static final int EGG_THREAD_DELAY = 20000;
	public static final int EGG_THREAD_DELAY_MIN = 2500;
	public static final int AVAILABLE_HATCHING_ACTIONS = 2;
	
	private volatile boolean isRunning = false;
	private final Handler handler = new Handler();
	private VibratorController vibratorController = null;
	private EggPetActivity petActivity = null;
	private Sound soundHatching = null;
	private Egg egg = null;
	private int hatchTime;
	private int eggTemp;
	private Random random = new Random();
	private SleepTime sleepTime = null;
	private World world = null;
	private Context context = null;
	private HatchRunnable hatchRunnable = null;
	private int delayTime;
	private float soundVolume;

	public EggThread(EggPetActivity petActivity, Sound soundHatching, float soundVolume)
	{		
		this.soundHatching = soundHatching;
		this.soundVolume = soundVolume;
			
		this.petActivity = petActivity;
	}

	public void start(Context context, World world, Egg egg, int startTime)
	{
		if(!isRunning)
		{
			this.context = context;
			this.egg = egg;
			this.world = world;
			String nightTimeString = GameSettings.getNightTime(context);
			sleepTime = new SleepTime(nightTimeString);
			vibratorController = new VibratorController(context);
			
			isRunning = true;
			handler.postDelayed(this, startTime);
		}
	}

	/**
	 * Calculate the delay between the play's cycles relative to the time to
	 * hatch
	 *
	 * @return the delay in milliseconds, at least EGG_THREAD_DELAY_MIN
	 */
	public int calculateDelayTime(int hatchTime)
	{
		// Scales the base delay by hatchTime over 60: 60 gives 20000 ms, 30 gives 10000 ms, and 6
		// would give 2000 ms, which is raised to 2500.
		float hatchFactor = (float) hatchTime / 60;
		int calculatedDelayTime = Math.round(EGG_THREAD_DELAY * hatchFactor);
		if (calculatedDelayTime < EGG_THREAD_DELAY_MIN)
			calculatedDelayTime = EGG_THREAD_DELAY_MIN;

		return calculatedDelayTime;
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

	public void checkMemory(String txt)
	{
	}

	public void checkMemory()
	{
	}

	@Override
	public void run()
	{
		try
		{
			hatchTime = GameMemory.getHatchTimeAttribute(petActivity.getApplicationContext());
			eggTemp = GameMemory.getTemperatureAttribute(petActivity.getApplicationContext());
			petActivity.updateHatchTimeView(hatchTime);
			petActivity.updateTemperatureView(eggTemp);
			execute();
		}
		catch (NullPointerException e) {}
		if (isRunning)
		{
			// The delay is recomputed on every cycle from the hatch time just read.
			delayTime = calculateDelayTime(hatchTime);

			handler.postDelayed(this, delayTime);

			if (hatchTime <= 1)
			{
				// Cancels the cycle just posted; the null check schedules the hatch only once.
				handler.removeCallbacks(this);				
				if(hatchRunnable == null)
				{
					hatchRunnable = new HatchRunnable();				
					handler.postDelayed(hatchRunnable, 7500);
				}
			}
		}
	}

	private class HatchRunnable implements Runnable
	{				
		public static final String TAG = "HatchRunnable";

		public HatchRunnable()
		{
		}
	
		public void run()
		{
			// Runs only while the activity's static isAlive flag is set. The cast needs start to
			// have been given the EggPetActivity itself as its context. The saved time is stored
			// under the key from which DragonThread's timed achievements measure.
			if(EggPetActivity.isAlive)
			{
				EggPetActivity activity = (EggPetActivity)context;			
				GameMemory.saveLongValue(context, "3020acsct00", System.currentTimeMillis());
				Intent intent = new Intent(context, DragonPetLoaderActivity.class);
				activity.launchActivity(intent);
			}
		}
	}
	
	protected void execute()
	{
		egg.updateScale(hatchTime);
		egg.getEggModel().play("stand", false);
		checkNightTime();
		// Below 10, every cycle vibrates pattern3. At exactly 9 the egg morphs to 66603 with a
		// sound unless it is already at that stage; otherwise getRandom(4) returns 0 to 3, so the
		// sound plays on about one cycle in four.
		if (hatchTime < 10)
		{
			vibratePattern(VibratorController.pattern3, -1);
			if (hatchTime == 9 && egg.getStadium() != 66603)
			{
				soundHatching.play(soundVolume);
				egg.morph(66603);
			}
			else
			{
				int randomValue = getRandom(4);
				if (randomValue == 1)
				{
					soundHatching.play(soundVolume);
				}
			}
		}
		else if (hatchTime < 30)
		{
			// From 10 to 29, the egg morphs to 66602 at 29, and every cycle then picks one of the
			// two vibration actions.
			if (hatchTime == 29 && egg.getStadium() != 66602)
			{
				soundHatching.play(soundVolume);
				egg.morph(66602);
			}
			int randomValue = getRandom(AVAILABLE_HATCHING_ACTIONS);
			makeRandomAction(randomValue);
		}
		else
		{
			// At 30 and above, only a short 75 ms vibration is made.
			vibrate(75);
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

	public void makeRandomAction(int actionNumber)
	{
		// Values other than 0 and 1 do nothing.
		switch (actionNumber)
		{
			case 0:
				vibrate(50);
				break;
			case 1:
				vibratePattern(VibratorController.pattern2, -1);
				break;
			default:
				break;
		}
	}

	public int getRandom(int limit)
	{
		// Returns a value from 0 up to limit minus one; Random.nextInt throws
		// IllegalArgumentException when limit is not positive.
		return random.nextInt(limit);
	}

	public void vibrate(int vibrateTime)
	{
		vibratorController.vibrate(vibrateTime);
	}

	public void vibratePattern(long[] pattern, int repeat)
	{
		vibratorController.startVibrating(pattern, repeat);
	}
	
	public int getHatchTime()
	{
		return hatchTime;
	}
}
