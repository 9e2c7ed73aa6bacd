/*
 * Switches the pet screen into and out of a soccer mode on click, and the constructor's flag fixes
 * which way a given instance goes. Starting hides the interaction and zoom buttons, shows the
 * soccer buttons and touch surface, and wires a BallInteractionListener to that surface. It then
 * wakes the dragon if it sleeps, places the ball in front of it and swings the camera toward it.
 * Stopping reverses the views, hides the ball and sends the camera back to the position that the
 * start path stored in the static oldPosition, which start and stop instances share.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.BallItem;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.core.camera.CameraWrapper;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dutils.tools.Threads;

import min3d.vos.Number3d;

public class SoccerListener implements View.OnClickListener {
  private static final int ANIM_INTERVAL = 500;
  /**
   * Static so that the start instance and the separate stop instance see the same camera position;
   * it stays null until a start has got as far as reading the camera.
   */
  private static Number3d oldPosition;
  private final DragonPetActivity activity;
  /**
   * True for the listener that starts soccer, false for the one that stops it; it never changes
   * after construction.
   */
  private final boolean startSoccer;
  private ViewGroup soccerSurface;
  private ViewGroup viewSoccer;
  private ViewGroup viewParent;
  private Animation animHide;
  private Animation animShow;
  private View buttonPlus;
  private View buttonMinus;

  public SoccerListener(DragonPetActivity activity, int resHideId, int resShowId, boolean startSoccer) {
    this.activity = activity;
    this.startSoccer = startSoccer;

    soccerSurface = (ViewGroup) activity.findViewById(R.id.dragon_pet_soccer_surface);

    viewSoccer = (ViewGroup) activity.findViewById(R.id.buttons_actions_soccer_layout);
    viewParent = (ViewGroup) activity.findViewById(R.id.buttons_actions_interaction_layout);

    this.animHide = AnimationUtils.loadAnimation(activity, resHideId);
    this.animShow = AnimationUtils.loadAnimation(activity, resShowId);

    // Both animations run for 500 ms whatever duration the animation resources set.
    animHide.setDuration(ANIM_INTERVAL);
    animShow.setDuration(ANIM_INTERVAL);

    buttonPlus = activity.findViewById(R.id.button_zoom_plus);
    buttonMinus = activity.findViewById(R.id.button_zoom_minus);
  }

  @Override
  public void onClick(View v) {
    Helper.playButtonFeedback();
    if (startSoccer) {
      startSoccerGame();
    } else {
      stopSoccerGame();
    }
  }

  private void startSoccerGame() {
    // onClick arrives on the UI thread, so runOnUiThread runs this at once and the views change
    // before the game setup below.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        viewParent.setVisibility(View.GONE);
        viewSoccer.setVisibility(View.VISIBLE);
        soccerSurface.setVisibility(View.VISIBLE);
        buttonPlus.setVisibility(View.GONE);
        buttonMinus.setVisibility(View.GONE);

        viewParent.startAnimation(animHide);
        viewSoccer.startAnimation(animShow);
      }

    });

    // A failure in wiring the touch listener or preparing the game is only printed, so the soccer
    // views stay shown even when setup fails.
    try {
      BallInteractionListener listener = new BallInteractionListener(activity);
      listener.setBallItem(activity.getGame().getBallItem());

      soccerSurface.setOnTouchListener(listener);
      try {
        prepareSoccerGame();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each missing piece (game, dragon, ball, world, camera) ends setup early, so later steps such
   * as the camera move and ballItem.show() are skipped.
   */
  private void prepareSoccerGame() {
    if (activity == null) {
      return;
    }

    Game theGame = activity.getGame();
    if (theGame == null) {
      return;
    }

    Dragon dragon = theGame.getDragon();
    if (dragon == null) {
      return;
    }

    // The thread is built every time but is only started when the dragon is sleeping.
    Thread awakeRunnable = new Thread(dragon.getAwakeRunnable(PetState.SOMETHING));
    if (dragon.isSleeping()) {
      Threads.start(awakeRunnable);
    }

    BallItem ballItem = theGame.getBallItem();
    if (ballItem == null) {
      return;
    }

    Number3d dragonPos = dragon.getDragonModel().position();

    // Place the ball in front of the dragon, on the z side it is facing
    final Number3d ballPos = dragon.getDragonModel().position().clone();
    final Number3d dirVec = dragon.getPetDirectionVec().clone();
    dirVec.setLength(10);
    ballPos.add(dirVec);

    // dir records whether the ball landed on the +z or -z side of the dragon. Example: a dragon at
    // z 0 facing (0,0,1) gives a ball z of 10, so dir is 1; with a shift of 2, offsetZ is 12 and
    // the ball goes to (0, 1, 12), with x and y reset rather than taken from the dragon.
    final int dir = ballPos.z > dragonPos.z ? 1 : -1;
    float shift = dragon.getSoccerBallShift();
    final float offsetZ = (shift * dir) + ballPos.z;
    ballItem.setPosition(new Number3d(0, 1, offsetZ));
    ballItem.setDirection(dir);

    World world = theGame.getWorld();
    if (world == null) {
      return;
    }

    CameraWrapper camera = world.getCameraWrapper();
    if (camera == null) {
      return;
    }

    // Remembered so the camera can return here when soccer stops
    oldPosition = camera.getPosition();
    setSoccerPosition(camera, dragon, offsetZ, dir);

    ballItem.show();
  }

  private void setSoccerPosition(final CameraWrapper world, final Dragon dragon, final float offsetZ,
      final float dir) {
    // The camera turns to angle 0 when the ball is on the +z side and to 180 otherwise.
    float targetAngle = dir > 0 ? 0 : 180;

    float dragonDistance = 10.0f;
    // Multiplying by dir keeps zoom positive on either side: with dir -1, offsetZ -12 and a ball
    // zoom of 5, zoom is (-12 - 5) * -1 = 17.
    float zoom = (offsetZ + (dragon.getSoccerBallZoom() * dir)) * dir;

    world.runRotationThread(dragon, targetAngle, dragonDistance, zoom);
  }

  /**
   * Undoes startSoccerGame step by step; each null check stops the rest, so a missing world also
   * leaves the dragon's state unchanged.
   */
  private void stopSoccerGame() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        viewParent.setVisibility(View.VISIBLE);
        viewSoccer.setVisibility(View.GONE);
        soccerSurface.setVisibility(View.GONE);
        buttonPlus.setVisibility(View.VISIBLE);
        buttonMinus.setVisibility(View.VISIBLE);

        viewParent.startAnimation(animShow);
        viewSoccer.startAnimation(animHide);
      }
    });

    Game theGame = activity.getGame();
    if (theGame == null) {
      return;
    }

    BallItem ballItem = theGame.getBallItem();
    if (ballItem == null) {
      return;
    }

    ballItem.hide();
    ballItem.stopShotAnimation();

    World world = theGame.getWorld();
    if (world == null) {
      return;
    }
    // Uses the position stored by the last start; if no start has reached the camera step,
    // oldPosition is still null here.
    world.getCameraWrapper().runRotationThread(oldPosition);

    Dragon dragon = theGame.getDragon();
    if (dragon == null) {
      return;
    }
    dragon.setState(PetState.IDLE);
  }
}
