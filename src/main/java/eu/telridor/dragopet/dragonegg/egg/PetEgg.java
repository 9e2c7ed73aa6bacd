package eu.telridor.dragopet.dragonegg.egg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.dragonegg.memory.HatchPhase;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.core.Scene;
import min3d.vos.Number3d;
import min3d.vos.TextureVo;

/**
 * Animated 3D egg. Its texture and the pace of its idle animation follow the tap count and the
 * hatch phase.
 */
public class PetEgg extends Model3D {

	/**
	 * Animation speed
	 */
	private static final int FPS = 42;

	/**
	 * Count of eggs animation frames.
	 */
	private static final int FRAMES_COUNT = 39;

	/**
	 * Taps for egg cracking projection
	 */
	private static final int TAPS_FOR_CRACK = 5;

	/**
	 * Taps for egg hatching
	 */
	public static final int TAPS_FOR_HATCH = 10;

	/**
	 * Model's scale
	 */
	private static final float EGG_SCALE_INITIAL = 0.4f;

	/**
	 * Default position
	 */
	private static final float EGG_POSITION_Y = 1.5f;

	/**
	 * Mesh name
	 */
	private static final String MESH_NAME = "jajkosmoka";

	/**
	 * Texture loaded in constructor and used in egg animation (stadium 1)
	 */
	private static final int STADIUM1_TEXTURE_ID = R.drawable.jajko;

	/**
	 * Texture for egg stadium 2
	 */
	private static final int STADIUM2_TEXTURE_ID = R.drawable.jajko3;

	/**
	 * Texture for egg stadium 3
	 */
	private static final int STADIUM3_TEXTURE_ID = R.drawable.jajko2;

	/**
	 * Time delays between egg animations
	 */
	private static final long DELAY_INITIAL = 20 * 250;

	/**
	 * Idle animation gaps in ms: 5000 by default, 3000 while coloring the belly, 1750 while
	 * tapping before the crack, and 1000 after it.
	 */
	private static final long DELAY_BELLY = 12 * 250;

	private static final long DELAY_TAPS_BEGIN = 7 * 250;

	private static final long DELAY_TAPS_CRACK = 4 * 250;

	/**
	 * Milliseconds slept between jump steps.
	 */
	private static final long JUMP_DELAY = 19;

	/**
	 * Default egg model, used in stage 1
	 */
	private final AnimationObject3d model;

	/**
	 * Texture used in stage 2
	 */
	private final TextureVo textureStadium2;

	/**
	 * Texture used in stage 3
	 */
	private final TextureVo textureStadium3;

	/**
	 * Last animation
	 */
	private long lastEggAnimation = 0;

	public PetEgg(Context context) {

		model = loadEgg(context);
		// Both later textures are registered up front, so changing stadium only swaps the texture
		// on the model.
		textureStadium2 = loadTexture(context, R.drawable.jajko3, "egg2");
		textureStadium3 = loadTexture(context, R.drawable.jajko2, "egg3");
		// loadEgg returns null when loading fails, and decorateModel skips a null model.
		decorateModel(model);
	}

	/**
	 * INITIAL and default leave the current texture in place, so a texture is never switched back.
	 */
	public void setStadium(EggStadium toStadium) {
		switch (toStadium) {
			case HATCHING: {
				changeTexture(textureStadium3);
				break;
			}
			case CRACKED: {
				changeTexture(textureStadium2);
				break;
			}
			case INITIAL: {
				break;
			}
			default: {
				break;
			}
		}
	}

	public void udpate(int tapsCount) {
		// Looks one tap ahead: the HATCHING texture appears from 9 taps, and CRACKED covers 5 to
		// 8.
		if (isHatching(tapsCount + 1)) {
			setStadium(EggStadium.HATCHING);
		} else if (isCracked(tapsCount)) {
			setStadium(EggStadium.CRACKED);
		}
	}

	/**
	 * Animate egg
	 */
	public void animate() {
		try {
			// Plays "stand" once without looping. Failures are printed and ignored.
			model.play("stand", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Jumps egg model.
	 * 
	 * @param handler
	 * @param scene
	 */
	public void jump(Handler handler, Scene scene) {
		// The jump runs on the handler's thread and blocks it with sleeps until the egg lands.
		handler.post(getJumpRunnable(scene));
	}

	/**
	 * get runnable
	 * 
	 * @param scene
	 * @return runnable performing the jump
	 */
	private Runnable getJumpRunnable(Scene scene) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * Moves egg up to the jump top and back down to its start position.
			 */
			private void execute() {
				// The start height is saved so it can be restored exactly after landing.
				float posY = model.position().y;
				int iteration = 0;
				while (model.position().y < 2.5f) {
					sleep(JUMP_DELAY);
					// The step works out to max(0.15 - 0.025, 0.025) = 0.125 per tick. From the
					// default 1.5 to the 2.5 top that is 8 ticks, about 152 ms.
					float inc = Math.max(0.15f - Math.max(iteration * 0.0175f, 0.025f), 0.025f);
					model.position().y = model.position().y + inc;
				}
				// Snaps to the exact top, since the last step may overshoot it.
				model.position().y = 2.5f;
				while (model.position().y > posY) {
					sleep(JUMP_DELAY);
					float inc = Math.max(0.15f - Math.max(iteration * 0.0175f, 0.025f), 0.025f);
					model.position().y = model.position().y - inc;
					iteration--;
				}
				model.position().y = posY;
			}

		};
	}

	/**
	 * Wrapper for Thread.sleep ignoring interruption.
	 * 
	 * @param delay
	 */
	private void sleep(long delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Perform periodic animation for egg jumps.
	 * 
	 * @param tapsCount
	 */
	public void doAnimation(HatchPhase hatchPhase, int tapsCount) {
		// No idle animation once the hatch tap count is reached.
		if (isHatching(tapsCount)) {
			return;
		}
		if (hatchPhase != null) {
			// The first call only starts the clock, so the first animation waits a full delay.
			if (lastEggAnimation == 0) {
				lastEggAnimation = System.currentTimeMillis();
			}
			long currentTime = System.currentTimeMillis();

			switch (hatchPhase) {
				case COLORING_BELLY: {
					if (!validateAnimationDelays(currentTime, DELAY_BELLY)) {
						return;
					}
					animate();
					updateActionTime();
					break;
				}
				case TAPPING: {
					// A cracked egg animates more often, every 1000 ms instead of 1750.
					long delay = isCracked(tapsCount) ? DELAY_TAPS_CRACK : DELAY_TAPS_BEGIN;
					if (!validateAnimationDelays(currentTime, delay)) {
						return;
					}
					animate();
					updateActionTime();
					break;
				}
				default: {
					if (!validateAnimationDelays(currentTime, DELAY_INITIAL)) {
						return;
					}
					animate();
					updateActionTime();
					break;
				}
			}
		}
	}

	public AnimationObject3d getModel() {
		return model;
	}

	public void updateActionTime() {
		lastEggAnimation = System.currentTimeMillis();
	}

	/**
	 * 
	 * @param currentTime
	 * @param delay
	 * @return true if the delay has passed since the last animation
	 */
	private boolean validateAnimationDelays(long currentTime, long delay) {
		// Strictly more than delay ms must have passed. With delay 3000 and the last animation at
		// 10000, it fires from 13001.
		return (currentTime - delay > lastEggAnimation);
	}

	/**
	 * Simply changes egg texture to given
	 * 
	 * @param textureVo
	 */
	private void changeTexture(TextureVo textureVo) {
		try {
			model.textures().addReplace(textureVo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private AnimationObject3d loadEgg(Context context) {
		try {
			return loadModel(context, MESH_NAME, FRAMES_COUNT, STADIUM1_TEXTURE_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Loads texture with given resource ID.
	 * 
	 * @param context
	 * @param resId
	 * @param textureId
	 * @return TextureVO created from resource
	 */
	private TextureVo loadTexture(Context context, int resId, String textureId) {
		// Getting the bitmap
		Bitmap bm = Utils.makeBitmapFromResourceId(context, resId);
		// Adding texture to the texture manager. The textureId will be
		// the ID we will be using when we want to apply that texture on the
		// model.
		Shared.textureManager().addTextureId(bm, textureId, true);
		// The bitmap isn't necessary for our purpose anymore, so we recycle it
		bm.recycle();
		// Final texture
		return new TextureVo(textureId);
	}

	/**
	 * Setup some default methods for model.
	 * 
	 * @param model
	 */
	private void decorateModel(AnimationObject3d model) {
		if (model == null) {
			return;
		}
		model.setFps(FPS);
		model.play("stand", false);
		// Uniform scale of 0.4. The y of 1.5 is the resting height that a jump returns to.
		model.scale().x = model.scale().y = model.scale().z = EGG_SCALE_INITIAL;
		model.position().y = EGG_POSITION_Y;
		model.rotation().y = 90;
		model.vertexColorsEnabled(false);
		model.lightingEnabled(false);
	}

	/**
	 * Static so the screen can size the progress bar without an egg instance.
	 */
	public static int getTapsForHatch() {
		return TAPS_FOR_HATCH;
	}

	public boolean isCracked(int tapsCount) {
		return tapsCount >= TAPS_FOR_CRACK;
	}

	public boolean isHatching(int tapsCount) {
		return tapsCount >= TAPS_FOR_HATCH;
	}

	/**
	 * Run animation for hatching.
	 */
	public void runHatchingAnimation(long counter) {
	}

}
