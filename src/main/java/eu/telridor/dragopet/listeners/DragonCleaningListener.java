/*
 * Runs the dragon-washing mode. When its panel is shown, it takes the world, camera and dragon
 * from the activity's current Game. A background thread then wakes the dragon if it is asleep,
 * shows the cleaning view and stop button, sets the WASHING state, saves the camera position,
 * rotates the camera to the dragon and starts a BrushGame tied to the hygiene bar. The stop
 * button, or any exception during setup, calls resetState. That ends the game, hides the views,
 * rotates the camera back, idles the dragon, rewards training when hygiene is full and swaps the
 * panels back with animations. The fields are written on the worker thread and read by resetState.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.core.camera.CameraWrapper;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.brush.BrushGame;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dutils.tools.Threads;
import eu.telridor.game.ViewBase;

import min3d.vos.Number3d;

public class DragonCleaningListener extends NormalViewSwitchListener {

    /**
     * Drawable ids for bubbles and sponge, handed to each new BrushGame.
     */
    private final int resBubbles = R.drawable.img_bubble;
    private final int resSponge = R.drawable.brush;

    private View viewButton;
    private ViewBase gameView;
    private DragonPetActivity activity;
    private BrushGame game;
    private CameraWrapper camera;
    private Dragon dragon;
    /**
     * Camera position saved just before the washing rotation, so resetState can rotate back. It
     * stays null if a reset comes before the worker thread stores it.
     */
    private Number3d oldPosition;
    private World world;

    public DragonCleaningListener(DragonPetActivity activity, ViewGroup viewToHide,
            ViewGroup viewToShow, int resHideId, int resShowId) {
        super(activity, viewToHide, viewToShow, resHideId, resShowId);
        this.activity = activity;
        // Both views are looked up once here. If the layout lacks the stop button id, viewButton
        // is null and setOnClickListener throws at construction.
        gameView = (ViewBase) activity.findViewById(R.id.dragon_cleaning_view);
        viewButton = activity.findViewById(R.id.stop_dragon_cleaning_button);
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the base-class panels. In resetState the first argument is the panel
                    // hidden and the second the panel shown again.
                    resetState(DragonCleaningListener.this.viewToShow, DragonCleaningListener.this.viewToHide);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null game returns early and leaves world, camera and dragon from any earlier show in
     * place.
     */
    private void addGame(Game g) {
        if (g == null) return;
        world = g.getWorld();
        camera = world.getCameraWrapper();
        dragon = g.getDragon();
    }

    @Override
    protected void additionalSerivcesOnShow() {
        // The superclass call hides the food views before washing begins.
        super.additionalSerivcesOnShow();
        if (activity == null) return;
        addGame(activity.getGame());
        // Without both a dragon and a camera there is nothing to wash or aim at, so nothing is
        // shown.
        if (dragon == null || camera == null) return;
        // Setup runs off the UI thread because waking the dragon goes through
        // Threads.startAndJoin. Every view change inside is posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A sleeping dragon is woken through startAndJoin before the views appear and
                    // before its state becomes WASHING.
                    if (dragon.isSleeping()) Threads.startAndJoin(new Thread(dragon.getAwakeRunnable()));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gameView.setVisibility(View.VISIBLE);
                            viewButton.setVisibility(View.VISIBLE);
                        }
                    });
                    dragon.setState(PetState.WASHING);
                    // Captured before runRotationThread moves the camera, so it holds the
                    // pre-washing position.
                    oldPosition = camera.getPosition();
                    camera.runRotationThread(dragon, 340.0f, 5.0f, dragon.getWashingZoom());
                    // A new BrushGame is built on every show; resetState ends only the one
                    // currently held in the field.
                    game = new BrushGame(gameView, activity, resBubbles, resSponge,
                            activity.getHygieneBar());
                    game.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in setup posts resetState to the UI thread, which undoes the
                    // parts that already ran and restores the panels.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetState(viewToShow, viewToHide);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Can be called from the stop button or from the worker's failure path. View visibility
     * changes are posted to the UI thread, but the camera, dragon and reward steps run on the
     * calling thread.
     */
    public void resetState(ViewGroup viewToShow, ViewGroup viewToHide) {
        if (game != null) game.end();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameView.setVisibility(View.GONE);
                viewButton.setVisibility(View.GONE);
            }
        });
        // Rotates back to oldPosition, which is null if washing never reached the point of saving
        // it.
        if (camera != null) camera.runRotationThread(oldPosition);
        if (dragon != null) dragon.setState(PetState.IDLE);
        if (dragon != null) dragon.playAnimation(DragonAnimation.IDLE, true);
        // The reward of 10 is granted on every reset that finds the bar at or above its max. For
        // example, a bar at 100 of 100 pays out each time washing is stopped.
        if (activity.getHygieneBar().getProgress() >= activity.getHygieneBar().getMax()) {
            PetTrainer.update(activity, 10l);
        }
        Helper.playButtonFeedback();
        // The washing panel, passed as viewToShow, is the one hidden here with animHide. The panel
        // passed as viewToHide is brought back with animShow.
        if (viewToShow != null) {
            viewToShow.setVisibility(View.GONE);
            viewToShow.clearAnimation();
            viewToShow.startAnimation(animHide);
        }
        if (viewToHide != null) {
            viewToHide.setVisibility(View.VISIBLE);
            viewToHide.clearAnimation();
            viewToHide.startAnimation(animShow);
        }
    }
}
