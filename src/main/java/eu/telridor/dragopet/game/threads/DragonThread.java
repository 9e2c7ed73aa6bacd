/*
 * Runs the pet's periodic behaviour on the Handler's looper. start posts the runnable after 2
 * seconds, and each run reposts it 8 seconds later until stop clears the flag and removes pending
 * posts. Each tick reads the dragon's stored attributes, poop count and sickness, refreshes the
 * activity's bars and syringe button, and lets EvolutionRunnable check the evolve score. It then
 * updates the world and the dragon, where night or day (from the user's stored night time) decides
 * whether the dragon snores, yawns, is put to sleep, is woken or acts randomly. Game, world,
 * dragon and buttons manager come from addComponents, and null-checked steps log and skip until it
 * is called.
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
import eu.telridor.dragopet.game.StateManager;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;

import java.util.Random;

public class DragonThread implements Runnable {
  private static final int DRAGON_THREAD_DELAY = 8000;
  private static final int DELAY_THREAD_START = 2000;
  /**
   * Quiet time in milliseconds (60 seconds) that must pass after the last button action before the
   * dragon may fall asleep at night.
   */
  private static final long SLEEP_DELAY = 60000L;

  private final Context appContext;
  private final DragonPetActivity activity;

  private final EvolutionRunnable evolutionRunnable;

  /**
   * volatile so that a stop is seen by the next updateThread check; it also keeps start from
   * posting a second loop.
   */
  private volatile boolean isRunning = false;

  /**
   * Built without a looper argument, so it posts to the looper of the thread that constructs this
   * object, and every tick runs there.
   */
  private final Handler handler = new Handler();
  private final Random random = new Random();

  private Dragon dragon = null;
  private World world = null;
  private Game game = null;
  private ButtonsManager buttonsManager;
  private DragonParams attributes;

  private SleepTime sleepTime = null;
  /**
   * Snapshot values refilled by readStatesAndCounters at the start of each tick and read by the
   * later steps of the same tick.
   */
  private boolean isSick;
  private int batons;
  private boolean isNight;
  private boolean isSleeping;

  public DragonThread(final DragonPetActivity activity) {
    this.activity = activity;
    this.appContext = activity.getApplicationContext();
    this.evolutionRunnable = new EvolutionRunnable(activity);
    final String nightTime = DPSettUser.getNightTime(appContext);
    // The night window is read once here, so a changed setting only takes effect in a newly built
    // thread object.
    this.sleepTime = new SleepTime(nightTime);
  }

  public void start() {
    if (!isRunning) {
      isRunning = true;
      // Cancels any evolution countdown still pending; it restarts only if a later tick's
      // verification again finds the score over its threshold.
      evolutionRunnable.stop();
      handler.postDelayed(this, DELAY_THREAD_START);
    }
  }

  public void stop() {
    isRunning = false;
    handler.removeCallbacks(this);
    evolutionRunnable.stop();
  }

  @Override
  public void run() {
    // Both Exception and Error are caught so that one failing tick never ends the loop;
    // updateThread still reposts afterwards.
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
        handler.postDelayed(this, DRAGON_THREAD_DELAY);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } catch (Error ex) {
      ex.printStackTrace();
    }
  }

  private void execute() {
    // The reads must come first, because the UI, evolution and game steps all use the fields they
    // fill.
    readStatesAndCounters();
    updateUI();
    updateEvolution();
    updateGame();
  }

  private void readStatesAndCounters() {
    attributes = DPSettDragon.getDragonAttributes(appContext);
    batons = DPSettDragon.getBatonsAmount(appContext);
    isSick = DPSettDragon.isDragonSick(appContext);
    // Sleeping status comes from the live dragon, not from settings, and is false while no dragon
    // has been added.
    isSleeping = isDragonSleeping();
  }

  private boolean isDragonSleeping() {
    if (Common.isNull(dragon)) {
      DpDebug.printInfo("Dragon Thread | isDragonSleeping | dragon is null");
      return false;
    }
    return dragon.isSleeping();
  }

  private void updateEvolution() {
    evolutionRunnable.verifyEvolutionProgress(dragon);
  }

  // UI //////////////////////////////////////////////////////////////////////////////////////////

  private void updateUI() {
    updateDragonAttributesProgressBars();
    updateSyringeButton();
  }

  private void updateDragonAttributesProgressBars() {
    try {
      if (Common.isNull(activity)) {
        return;
      }
      activity.updateHungerView(attributes.hunger);
      activity.updateDisciplineView(attributes.discipline);
      activity.updateHappinessView(attributes.happiness);
      activity.updateHygieneView(attributes.hygiene);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void updateSyringeButton() {
    if (!isSick) {
      return;
    }
    final long injectionTimestamp = DPSettDragon.getDragonInjectionTime(appContext);
    final long currentTimestamp = System.currentTimeMillis();
    final long diff = currentTimestamp - injectionTimestamp;
    // Acts only when at least 3,600,000 ms have passed since the stored injection time. With an
    // injection at 10:00, nothing happens at 10:59, and the button is enabled on the first tick
    // from 11:00 on if buttons are enabled. This method never disables it.
    if (diff >= 1 * 60 * 60 * 1000) {
      // 1 hour in millis
      try {
        if (buttonsManager.isEnabled()) {
          activity.getButtonSyringe().enable();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  // GAME /////////////////////////////////////////////////////////////////////////////////////////

  private void updateGame() {
    updateWorld();
    updateDragon();
  }

  /**
   * Updates internal state of game world.
   */
  private void updateWorld() {
    updateNightTime();
    verifyTimeOfDay();
    updatePoops();
  }

  private void updateNightTime() {
    // Recomputed every tick from the night window fixed at construction.
    isNight = SleepTime.isNight(sleepTime);
  }

  private void verifyTimeOfDay() {
    if (Common.isNull(world)) {
      DpDebug.printInfo("Dragon Thread | verifyTimeOfDay | world is null");
      return;
    }
    world.setDayMode(isNight);
  }

  private void updatePoops() {
    if (Common.isNull(game)) {
      DpDebug.printInfo("Dragon Thread | updatePoops | game is null");
      return;
    }
    // One makePoop call at most per tick, made whenever the stored amount exceeds the game's own
    // counter.
    if (batons > game.getBatonCounter()) {
      game.makePoop(true);
    }
  }

  private void updateDragon() {
    // Sneezing is checked on every tick, night or day, before the sleep and random-behaviour
    // branch.
    sneezeAction();

    DpDebug.printInfo("Dragon Thread | updateDragon() | petState=" + getDragonState()
            + " isSleeping: " + isSleeping + " isSick: " + isSick + " isNight: " + isNight);

    if (isNight) { // NIGHT
      makeNightAction();
    } else { // DAY
      makeDayAction();
    }
  }

  private void makeNightAction() {
    // A sleeping dragon only snores. An awake one may yawn and then either falls asleep or, if
    // sleep is not yet allowed, may act randomly.
    if (isSleeping) {
      makeSnoringSound();
    } else {
      makeRandomNightDragonSounds();
      if (canDragonGoSleep()) {
        putDragonSleep();
      } else if (canMakeRandomActions()) {
        makeRandomActions();
      }
    }
  }

  private boolean canDragonGoSleep() {
    boolean result = false;
    try {
      DpDebug.printError("canDragonGoSleep | PetState: " + getDragonState());
      // With SLEEP_DELAY at 60000, a last action at 100,000 ms blocks sleep at 150,000 ms (90,000
      // is not greater) and allows it after 160,000 ms. Any exception here yields false.
      if (!isSleeping && !game.isObserverMode() && getDragonState() == PetState.IDLE
              && buttonsManager.isEnabled()
              && ((System.currentTimeMillis() - SLEEP_DELAY) > buttonsManager.
              getLastActionTimestamp())) {
        result = true;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }

  private void makeDayAction() {
    // By day a sleeping dragon is woken first; random behaviour waits for a later tick.
    if (isSleeping) {
      wakeDragon();
    } else if (canMakeRandomActions()) {
      makeRandomActions();
    }
  }

  private boolean canMakeRandomActions() {
    if (Common.isNull(dragon) || Common.isNull(game)) {
      DpDebug.printInfo("Dragon Thread | canMakeRandomActions() | dragon or game is null");
      return false;
    }
    return StateManager.canPerformRandomBehavior(dragon, game);
  }

  private void makeRandomActions() {
    try {
      dragon.performRandomBehavior(game);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void sneezeAction() {
    // nextInt(3) returns 0, 1 or 2, so a sick dragon sneezes on about one tick in three.
    if (isSick && random.nextInt(3) == 1) {
      game.performSneezeAction();
    }
  }

  private void putDragonSleep() {
    try {
      // The dragon's sleep runnable runs on a new thread instead of the handler's thread.
      final Thread takeSleepThread = new Thread(dragon.getSleepRunnable());
      try {
        takeSleepThread.join();
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
      takeSleepThread.start();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void wakeDragon() {
    try {
      final Thread awakeThread = new Thread(dragon.getAwakeRunnable());
      try {
        awakeThread.join();
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
      awakeThread.start();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void makeRandomNightDragonSounds() {
    makeYawningSound();
  }

  private void makeSnoringSound() {
    // About one snore every two ticks while asleep.
    if (random.nextInt(2) == 1) {
      DPResources.playSnoring();
    }
  }

  private void makeYawningSound() {
    // One chance in three, and only while the dragon is IDLE.
    if (random.nextInt(3) == 1 && getDragonState() == PetState.IDLE) {
      DUtilsSfx.playSound(DPResources.soundYawning,
              DPResources.volumeSound, DPResources.isSoundEnabled);
    }
  }

  private PetState getDragonState() {
    // PetState.SOMETHING is returned when no dragon is set, so the IDLE checks fail then.
    return !Common.isNull(dragon) ? dragon.getState() : PetState.SOMETHING;
  }

  /**
   * Must be called before ticks can do any game work; the references are stored as given.
   */
  public void addComponents(final Game game, final World world, final Dragon dragon,
                            final ButtonsManager buttonsManager) {
    this.game = game;
    this.world = world;
    this.dragon = dragon;
    this.buttonsManager = buttonsManager;
  }
}
