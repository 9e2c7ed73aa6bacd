/*
 * A 3D ball the dragon plays with. playShotAnimation starts a ShotRunnable that ticks every 25 ms
 * through the given Handler, moving and spinning the ball toward the dragon, playing sounds,
 * animating the dragon and showing toasts for a randomly chosen outcome. At the end it puts the
 * ball back at its stored home position. The isAlive flag, shared by the outer class and the
 * runnable, blocks a second shot while one runs and keeps the runnable rescheduling.
 * stopShotAnimation clears that flag, and the loop ends on its next tick.
 */
package eu.telridor.dragopet.components;

import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.utilities.PetMath;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.util.Random;

import min3d.animation.AnimationObject3d;
import min3d.vos.Number3d;

/** 
 * BallItem
 * Implements the ball item
 * 
 */
public class BallItem extends Item
{
    private static final String FILE_NAME = "mesh_ball";
    private static final int FRAMES = 1;
    private static final int TEX_ID = R.drawable.texture_ball;
    
    private Random random = new Random();
    /**
     * Created on the first shot and reused, with the handler it was given, until a finished shot
     * sets it back to null.
     */
    private ShotRunnable shot = null;
    private boolean isAlive = false;
    /**
     * Set by startAnimation to 1 or -1; while it is 0 the rotate and move methods apply the amount
     * unscaled.
     */
    private float direction;
    /**
     * Home position that resetPosition returns the ball to after each shot.
     */
    private float positionX;
    private float positionY;
    private float positionZ;
    private DragonPetActivity activity;
    
	public BallItem(DragonPetActivity activity,Vector3 positionVector,Vector3 scaleVector) {
		super(activity.getApplicationContext(), FILE_NAME, FRAMES, TEX_ID, positionVector, scaleVector);
		model.rotation().x = 0;
		this.positionX = positionVector.x;
		this.positionY = positionVector.y;
		this.positionZ = positionVector.z;
		this.activity = activity;
	}
	
	/**
	 * Also moves the home position, so later resets return the ball here.
	 */
	public void setPosition(Number3d position){
		this.positionX = position.x;
		this.positionY = position.y;
		this.positionZ = position.z;
		model.position().x = position.x;
		model.position().y = position.y;
		model.position().z = position.z;
	}
	
	public void resetRotation(){
		model.rotation().setAll(0,0,0);
	}
	
	public void resetPosition(){
		model.position().setAll(positionX,positionY,positionZ);
	}
	
    public void rotateBallHorizontal(float amount)
    {
        // With direction -1 and amount 2, rotation z grows by 2; with direction 0 it shrinks by 2.
        model.rotation().z -= ( (direction != 0)?amount * direction:amount );
    }
    
    public void rotateBallStraight(float amount)
    {
        model.rotation().x -= ( (direction != 0)?amount * direction:amount );
    }
    
    public void setDirection(int direction)
    {
        this.direction = direction;
    }
    
	public void setHorizontalPosition(float amount)
	{
		// The x position is clamped to the range -6 to 6, so 5.5 plus 1 gives 6.
		model.position().x += ( (direction != 0)?amount * direction:amount );
		if (model.position().x >= 6.0f)
		{
			model.position().x = 6.0f;
		}
		else if (model.position().x <= -6.0f)
		{
			model.position().x = -6.0f;
		}
	}
	
    @Override
    public AnimationObject3d getModel()
    {
        return model;
    }
    
    public void playShotAnimation(Game game,Handler handler)
    {
    	if(game == null) return;
    	Dragon dragon = game.getDragon();
    	if(dragon == null) return;
    		
		if(shot == null){
			shot = new ShotRunnable(dragon,handler);
		}
		// Happiness and vibration are given only when a shot starts; a call during a running shot
		// does nothing.
		if(!isAlive){
			shot.startAnimation(dragon);
			game.increaseHappiness(
				(int)PetMath.getPercentValue(200,4));
			activity.getVibrator().vibrate(55);
		}
    }
    
    public void stopShotAnimation()
    {
        DpDebug.printInfo("---> stop Shot Animation");
    	// Only clears the flag. The runnable sees it on its next tick and then returns the dragon
    	// to SOMETHING with the idle animation.
    	isAlive = false;
    }
	
	enum GameResult{
		GOAL,
		DEFENDED,
		MISSED
	};
	
    /**
     * Shot Runnable 
     */
	class ShotRunnable implements Runnable
	{
        /**
         * Per-frame shifts are the ball-to-dragon distance divided by 30. For example, ball x 3
         * and dragon x 0 give a shiftX of -0.1 per frame.
         */
        private float divider = 30;
        private float ballX, ballZ;
        private float dragonX, dragonY, dragonZ;
        private float shiftX, shiftY, shiftZ;
        private static final int FRAMES_GOAL = 30;
        private static final int FRAMES_DEFENDED = 50;
        private static final int FRAMES_MISSED = 30;
        /**
         * Frames left in the shot; it counts down in playFrame and drives the outcome events.
         */
        private int counter = FRAMES_GOAL;
        private GameResult gameResult;
        private Handler handler;
        private Dragon dragon;

		public ShotRunnable(Dragon dragon, Handler handler){
			this.dragon = dragon;
			this.handler = handler;
		}
		
		public void startAnimation(Dragon dragon)
		{
		    try
		    {
		    	this.dragon = dragon;
		    	if(dragon == null) return;
		        // define dragon
                isAlive = true;
		        float size = this.dragon.getDragonScale();
		        Number3d dragonPosition = this.dragon.getDragonModel().position();
                dragonX = dragonPosition.x;
                // The target height is lowered by the dragon's scale.
                dragonY = dragonPosition.y - size;
                dragonZ = dragonPosition.z;
                // define ball
                ballX = model.position().x; ballZ = model.position().z;
                // define direction
                direction = ((ballZ > dragonZ) ? 1 : -1);
                // define game
                int dice = random.nextInt(4);
                // The dice is 0 to 3: 0 or 1 gives defended, 2 gives goal and 3 gives missed, so a
                // defended shot comes up half the time.
                switch (dice)
                {
                case 0:case 1: // defended
                    shiftX =  - ( (ballX - dragonX) / (divider) );
                    gameResult = GameResult.DEFENDED;
                    break;
                case 2: // goal
                    shiftX =  - ( (ballX - dragonX) / (divider) );
                    gameResult = GameResult.GOAL;
                    break;
                case 3: // missed
                    // For a miss the sign is reversed, so the ball drifts away from the dragon on
                    // x. If ball and dragon are level on x, a fixed 0.1 is used so the miss still
                    // drifts sideways.
                    shiftX = (ballX - dragonX) / (divider);
                    if(shiftX == 0){
                    	if((dice % 2) == 1){
                    		shiftX = (float)0.1;
                    	}else{
                    		shiftX = (float)-0.1;
                    	}
                    }
                    gameResult = GameResult.MISSED;
                    break;
                }
                shiftY = (float)Math.max(0.08,Math.random() * 0.01 * 0.3); // position
                // moveBall multiplies by direction again, so z moves by -(ballZ - dragonZ)/30 per
                // frame. For example, ball z 5 and dragon z -1 give direction 1 and a shiftZ of
                // -0.2, which covers the distance of 6 in 30 frames.
                shiftZ =  - direction * (ballZ - dragonZ) / (divider);
                DUtilsSfx.playSound(DPResources.soundBall,
                    DPResources.volumeSound,
                    DPResources.isSoundEnabled);
                switch (gameResult)
                {
                case GOAL:
                    counter = FRAMES_GOAL;
                    break;
                case DEFENDED:
                    counter = FRAMES_DEFENDED;
                    break;
                case MISSED:
                    counter = FRAMES_MISSED;
                    break;
                }
                // Removing first means a pending tick from an earlier post is not left running
                // alongside the new one.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 25L);
		     } catch (Exception e) {
		        e.printStackTrace();
		    }
		}
		
		@Override
		public void run()
		{
		    try
		    {
		        // When this frame ends the shot, isAlive is already false, so the check below runs
		        // in the same tick and idles the dragon without reposting.
		        if(isAlive){
                    playFrame();
                    handler.postDelayed(this, 25L);
		        }
                if (!isAlive)
                {
                	dragon.setState(PetState.SOMETHING);
                	dragon.playAnimation(
                        DragonAnimation.IDLE, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

        private void playFrame() throws InterruptedException
        {
            // Order per frame: move, then fire the outcome events keyed on the counter's value
            // before it drops, then spin.
            moveBall();
            switch (gameResult)
            {
            case GOAL:
                processGoal();
                break;
            case DEFENDED:
                processDefended();
                break;
            case MISSED:
                processMissed();
                break;
            }
        	// The spin follows the z speed: a shiftZ of -0.2 gives rotateBallStraight(12), which
        	// with direction 1 lowers rotation x by 12.
        	BallItem.this.rotateBallStraight(
        			-60.0f * shiftZ);
            // Post-decrement: the check sees the old value, so a goal starting at 30 runs 31
            // frames (30 down to 0) before the reset.
            if (counter-- <= 0)
            {
                BallItem.this.resetPosition();
                BallItem.this.resetRotation();
                DUtilsSfx.playSound(DPResources.soundWhistle,
                    DPResources.volumeSound,
                    DPResources.isSoundEnabled);
                // Blocks the handler's thread for 300 ms after the whistle, before the flag is
                // cleared.
                Thread.sleep(300);
                isAlive = false;
                // Clearing the runnable makes the next playShotAnimation build a fresh one.
                shot = null;
            }
        }
        
        private void processGoal()
        {
            // With 30 frames for a goal, the whistle and message come 10 frames in.
            if (counter == 20)
            {
                DUtilsSfx.playSound(DPResources.soundWhistle,
                    DPResources.volumeSound,
                    DPResources.isSoundEnabled);
                sendMessage(handler, activity.getString(R.string.interaction_play_goal));
            }
        }
        
        private void processDefended()
        {
            // The counter starts at 50, so the fly-up plays on the first frame. At 35 the z shift
            // reverses and doubles, so -0.2 becomes 0.4 and the ball bounces back twice as fast.
            // At 10 the fly-down plays.
            switch (counter)
            {
            case 10:
                dragon.playAnimation(
                     DragonAnimation.FLY_DOWN, false);
                break;
            case 35:
                shiftZ = -2 * shiftZ;
                sendMessage(handler, activity.getString(R.string.interaction_play_defended));
                break;
            case 50:
                dragon.playAnimation(
                     DragonAnimation.FLY_UP, false);
                break;
            }
        }
        
        private void processMissed()
        {
            // The whoosh plays at 24 frames left and the missed message at 20, both before the
            // 30-frame miss ends.
            if (counter == 20)
            {
            	sendMessage(handler, activity.getString(R.string.interaction_play_missed));
            }
            else if (counter == 24)
            {
                DUtilsSfx.playSound(DPResources.soundWhoosh,
                    DPResources.volumeSound,
                    DPResources.isSoundEnabled);
            }
        }
        
        private void moveBall()
        {
            model.position().x += shiftX;
            model.position().y += shiftY;
            // Multiplying by direction cancels the sign built into shiftZ, so the ball always
            // heads toward the dragon's z first.
            model.position().z += shiftZ * direction;
        }
    }
	
	private void sendMessage(Handler handler,final String message){
		// Posted to the handler so the toast is built on that handler's thread. It is placed
		// centred horizontally and shifted up by a quarter of the screen height.
		handler.post(new Runnable(){
			@Override
			public void run() {
				try{
	                Toast toast = Toast.makeText(activity,
	                        message,
	                		Toast.LENGTH_SHORT);
	                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 
	                		-(int)(DPResources.screenHeight / 4.0f));
	                toast.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
