/*
 * Plays ambient sound effects on a fixed schedule. start posts the runnable after 15 seconds, and
 * each run reposts it 15 seconds later while the running flag is set. Each tick reads the stored
 * poop count and whether it is night from the user's night time setting. It then picks at random
 * between a flies sound, a night or day sound, or silence. addComponents only stores references,
 * and of these only the dragon is read, for the debug log.
 */
package eu.telridor.dragopet.game.threads;

import android.content.Context;
import android.os.Handler;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dutils.tools.Common;

import java.util.Random;

public class EnvironmentThread implements Runnable {
  private static final int THREAD_UPDATE_DELAY = 15000;
  private static final int THREAD_START_DELAY = 15000;

  private final Context appContext;
  private final DragonPetActivity activity;

  /**
   * volatile so that stop's change is seen before updateThread reposts.
   */
  private volatile boolean isRunning = false;

  private final Handler handler = new Handler();

  private final Random random = new Random();

  private Dragon dragon = null;
  private World world = null;
  private Game game = null;
  private ButtonsManager buttonsManager;

  private SleepTime sleepTime = null;

  private int poopsCounter;
  private boolean isNight;

  public EnvironmentThread(final DragonPetActivity activity) {
    this.activity = activity;
    this.appContext = activity.getApplicationContext();
    final String nightTime = DPSettUser.getNightTime(appContext);
    // The night window is fixed at construction, as in DragonThread.
    this.sleepTime = new SleepTime(nightTime);
  }

  public void start() {
    if (!isRunning) {
      isRunning = true;
      handler.postDelayed(this, THREAD_START_DELAY);
    }
  }

  public void stop() {
    isRunning = false;
    handler.removeCallbacks(this);
  }

  public void addComponents(final Game game, final World world, final Dragon dragon,
                            final ButtonsManager buttonsManager) {
    this.game = game;
    this.world = world;
    this.dragon = dragon;
    this.buttonsManager = buttonsManager;
  }

  @Override
  public void run() {
    // Errors are caught too, so a failing tick never stops the rescheduling below.
    try {
      execute();
    } catch (Exception ex) {
      ex.printStackTrace();
    } catch (Error ex) {
      ex.printStackTrace();
    }
    updateThread();
  }

  private void updateThread() {
    try {
      if (isRunning) {
        handler.postDelayed(this, THREAD_UPDATE_DELAY);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } catch (Error ex) {
      ex.printStackTrace();
    }
  }

  private void execute() {
    readStatesAndCounters();
    updateUI();
    makeEffects();
  }

  private void readStatesAndCounters() {
    // The same stored batons amount DragonThread reads; any value above zero makes the flies sound
    // possible.
    poopsCounter = DPSettDragon.getBatonsAmount(appContext);
    isNight = SleepTime.isNight(sleepTime);
  }

  private void updateUI() {
    // Nothing
  }

  private void makeEffects() {
    DpDebug.printInfo("Environment Thread | updateGame | petState=" + getDragonState()
            + " isNight: " + isNight);

    // With poops present: flies half the time, an ambient sound a quarter of the time, nothing a
    // quarter. Without poops: an ambient sound half the time, nothing otherwise.
    if (poopsCounter > 0 && random.nextBoolean()) {
      DPResources.playFliesSound();
    } else if (random.nextBoolean()) {
      if (isNight) { // NIGHT
        makeNightEffects();
      } else { // DAY
        makeDayEffects();
      }
    }

  }

  private void makeNightEffects() {
    DpDebug.printInfo("Environment Thread | makeNightEffects");
    DPResources.playNightSound();
  }

  private void makeDayEffects() {
    DpDebug.printInfo("Environment Thread | makeDayEffects");
    DPResources.playDaySound();
  }

  private PetState getDragonState() {
    return !Common.isNull(dragon) ? dragon.getState() : PetState.SOMETHING;
  }
}
