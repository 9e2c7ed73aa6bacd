/*
 * Counts down to the dragon's evolution and then opens the evolution screen. DragonThread calls
 * verifyEvolutionProgress every tick, which rescales the dragon to the stored evolve factor and
 * calls start once the factor reaches the current stadium's threshold. start stops the background
 * service and posts a one-second tick. Each tick adds 1000 ms while evolving, and once the counter
 * reaches 5000 the evolution activity is launched. stop cancels a pending tick.
 */
package eu.telridor.dragopet.game.threads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.tools.Common;

public class EvolutionRunnable implements Runnable {
  private static final int DELAY_EVOLVE = 5000;

  private volatile boolean isEvolving = false;
  private final Activity activity;
  private final Handler evolvingHandler = new Handler();

  /**
   * Milliseconds counted so far; stop does not reset it, so a later start continues from the
   * stored count.
   */
  private int timeCounter = 0;

  public EvolutionRunnable(final Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // From zero, ticks run at 1 s through 5 s raising the counter to 5000, and the run at 6 s
    // launches, about six seconds after start.
    if (timeCounter >= DELAY_EVOLVE) {
      isEvolving = false;
      IntentHelper.launchActivityFinish(activity,
              IntentHelper.getDragonEvolutionIntent(activity.getApplicationContext()));
    } else {
      if (isEvolving) {
        timeCounter += 1000;
        evolvingHandler.postDelayed(this, 1000);
      }
    }
  }

  public void start() {
    // The guard means only the first of the repeated start calls made on each verification tick
    // posts anything.
    if (!isEvolving) {
      isEvolving = true;
      try {
        activity.stopService(new Intent(activity.getApplicationContext(),
                DragoPetService.class));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      evolvingHandler.postDelayed(this, 1000);
    }
  }

  public void stop() {
    if (isEvolving) {
      isEvolving = false;
      evolvingHandler.removeCallbacks(this);
    }
  }

  public void verifyEvolutionProgress(Dragon dragon) {
    try {
      final float score = DPSettGameFast.getDragonEvolveFactor(activity);
      verifyDragonScale(score, dragon);
      verifyStadium(score);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void verifyDragonScale(float score, Dragon dragon) {
    // Exact float comparison: the scale is updated whenever the stored factor differs at all, and
    // a null dragon is skipped.
    if (!Common.isNull(dragon) && dragon.getEvolveFactor() != score) {
      dragon.updateScale(score);
    }
  }

  private void verifyStadium(float score) {
    final DragonStadium stadium = DPSettGame.getDragonStadium(activity);
    // ADULT needs a score of 100 or more, while TEEN and BABY start the countdown from 10. Any
    // other stadium never starts it.
    if (stadium == DragonStadium.ADULT && score >= 100.0F) {
      start();
    } else if (stadium == DragonStadium.TEEN
            && score >= 10.0F) {
      start();
    } else if (stadium == DragonStadium.BABY && score >= 10.0F) {
      start();
    }
  }
}
