/*
 * Each update asks the game view to redraw through postInvalidate, which works off the UI thread;
 * getFps reports 40.
 */
package eu.telridor.defender.game;

import eu.telridor.game.ThreadBase;

public class DefenderThread extends ThreadBase {
  private static final int FPS = 40;
  private final DefenderView view;

  public DefenderThread(DefenderView view) {
    this.view = view;
  }

  @Override
  public void update() {
    if (view == null) return;
    view.postInvalidate();
  }

  @Override
  public int getFps() {
    return FPS;
  }

}
