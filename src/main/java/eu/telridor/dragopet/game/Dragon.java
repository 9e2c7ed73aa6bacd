/*
 * Builds and drives the pet's animated 3D model from its saved state. The constructor reads the
 * stage, skin, scale, name and evolve factor from GameMemory and GameSettings, picks a random skin
 * if none is stored, and loads the mesh and texture for the current stage. It then writes the
 * stage, skin and scale back. Every animation method shares the one dragonModel field and catches
 * NullPointerException, so calls made after cleanUp() do nothing. The update() method restarts the
 * looping stand clip at set frames, and putSleep() and awake() switch the sleep flag and store it
 * as a boolean preference.
 */
package eu.telridor.dragopet.game;

import android.content.Context;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.utilities.SleepTime;

import java.util.Random;

import min3d.animation.AnimationObject3d;

/**
 * Creates mascot instance.
 * 
 */
public class Dragon extends Model3D {

	public static final String TAG                             = "Dragon";
	public static final int ATTRIBUTE_WARNING_LEVEL            = 70;
	public static final int ATTRIBUTE_DANGER_LEVEL             = 21;

	public static final int DRAGON_ATTRIBUTE_LIMIT 	   		   = 120;
	public static final int DRAGON_SICK_VALUE          		   = 1;
	public static final int DRAGON_ATTRIBUTE_WEAK      		   = 2;
	public static final int DRAGON_ATTRIBUTE_NORMAL            = 3;
	public static final int DRAGON_ATTRIBUTE_STRONG    		   = 4;
	public static final int DRAGON_ATTRIBUTE_MIN               = 1;
	public static final int DRAGON_ATTRIBUTE_MAX               = 6;
	public static final int DRAGON_ATTRIBUTE_INCREASE          = 10;
	public static final int DANGER_TRESHOLD 				   = 24;
	public static final int DANGER_EVOLVE_TRESHOLD             = 28;

	public static final float DISEASE_TRESHOLD                 = 55F;
	public static final float DRAGON_EVOLUTION_DIVISOR 		   = 4F;
	public static final int DRAGON_EVOLVE_FACTOR_MAX           = 100;
	public static final int DRAGON_ADULT_EVOLVE_FACTOR_MAX     = 1000;

	public static final float DRAGON_BABY_POSITION_Y           = -8.25F;
	public static final float DRAGON_TEEN_POSITION_Y           = -6.25F;
	public static final float DRAGON_ADULT_POSITION_Y          = -8.25F;

	public static final float DRAGON_BABY_SHIFT        		   = 2.0F;
	public static final float DRAGON_TEEN_SHIFT        		   = 3.2F;
	public static final float DRAGON_ADULT_SHIFT        	   = 0.55F;

	public static final float DRAGON_BABY_SCALE_STEP       	   = 0.0135F;
	public static final float DRAGON_TEEN_SCALE_STEP       	   = 0.019F;
	public static final float DRAGON_ADULT_SCALE_STEP      	   = 0.0055F;

	public static final float DRAGON_BABY_SCALE_MAX           = 1.35F;
	public static final float DRAGON_TEEN_SCALE_MAX           = 1.9F;
	public static final float DRAGON_ADULT_SCALE_MAX          = 5.5F;

	public static final float DRAGON_BABY_SCALE_MIN           = 0.6F;
	public static final float DRAGON_TEEN_SCALE_MIN           = 1F;
	public static final float DRAGON_ADULT_SCALE_MIN          = 3.5F;

	public static final int DRAGON_FPS                        = 56;

	private AnimationObject3d dragonModel                      = null;
	private Random random                                      = new Random();
	private float dragonEvolveFactor;

	private Context context                                    = null;

	private int dragonStadium;
	private int dragonSkinId;
	private float dragonScale;
	private float dragonWeight;

	private String dragonName                                  = null;

	private boolean isSleeping                                 = false;


	/**
	 * Initialize dragon.
	 * 
	 * @param context
	 */
	public Dragon(Context context) {
		this.context = context;
		// Reads, builds, then saves, in that order: the model needs the values that were read, and
		// the save must come after createDragonModel has worked out the scale.
		initDragon();
	}

	private void initDragon() {
		readDragonValues();
		// 666 marks a skin that has not been chosen yet
		if (dragonSkinId == 666) {
			dragonSkinId = getProperSkin();
		}
		// This may already put the dragon to sleep if it is night, which plays the lie-down clip
		// and writes the sleep preference during construction.
		createDragonModel();
		// Persists a skin that was just chosen at random, so the same skin is read back on the
		// next start; also stores the scale computed by createDragonModel.
		saveDragonSettings();
	}

	private void createDragonModel() {
		float countedFactor;
		int textureResourceId;
		// Loads the mesh for the current stage and sets its scale and height from the evolve
		// factor, clamped to that stage's minimum and maximum.
		float evolveFactor = GameMemory.getDragonEvolveFactor(context);
		// baby stadium
		if (dragonStadium == 666090001) {
			// Skin ids are drawable resource ids used as keys; each one maps to a stage-specific
			// texture, and in this branch an unknown id falls back to red.
			switch (dragonSkinId) {
			case R.drawable.cane_bg:
				textureResourceId = R.drawable.dragon_baby_green;
				break;
			case R.drawable.button_washing_normal_disabled:
				textureResourceId = R.drawable.dragon_baby_black;
				break;
			case R.drawable.button_washing_selected:
				textureResourceId = R.drawable.dragon_baby_blue;
				break;
			case R.drawable.cane_long:
				textureResourceId = R.drawable.dragon_baby_red;
				break;
			case R.drawable.cane_fragment:
				textureResourceId = R.drawable.dragon_baby_purple;
				break;
			default:
				textureResourceId = R.drawable.dragon_baby_red;
			}
			// Example: an evolve factor of 40 gives 0.75*40/100 = 0.3, so the scale is 0.6+0.3 =
			// 0.9; at 100 it reaches the 1.35 cap exactly.
			countedFactor = 0.75f * evolveFactor / 100f;
			dragonScale = DRAGON_BABY_SCALE_MIN + countedFactor;
			if (dragonScale < DRAGON_BABY_SCALE_MIN) dragonScale = DRAGON_BABY_SCALE_MIN;
			else if (dragonScale > DRAGON_BABY_SCALE_MAX) dragonScale = DRAGON_BABY_SCALE_MAX;
			dragonModel = loadModel(context, "mesh_dragon_baby", 100, textureResourceId, dragonScale);
			// The model is raised as it grows: with a factor of 0.3 the height is -8.25 + 2.0*0.3
			// = -7.65.
			dragonModel.position().y = DRAGON_BABY_POSITION_Y + DRAGON_BABY_SHIFT * countedFactor;
		// teenager stadium
		} else if (dragonStadium == 666090002) {
			textureResourceId = 0;
			switch (dragonSkinId) {
			case R.drawable.cane_bg:
				textureResourceId = R.drawable.dragon_teen_green;
				break;
			case R.drawable.button_washing_normal_disabled:
				textureResourceId = R.drawable.dragon_teen_black;
				break;
			case R.drawable.button_washing_selected:
				textureResourceId = R.drawable.dragon_teen_blue;
				break;
			case R.drawable.cane_long:
				textureResourceId = R.drawable.dragon_teen_red;
				break;
			case R.drawable.cane_fragment:
				textureResourceId = R.drawable.dragon_teen_purple;
				break;
			}
			// Example: an evolve factor of 50 gives 0.45, a scale of 1.45 and a height of -6.25 +
			// 3.2*0.45 = -4.81; at 100 the scale reaches 1.9.
			countedFactor = 0.9f * evolveFactor / 100f;
			dragonScale = DRAGON_TEEN_SCALE_MIN + countedFactor;
			if (dragonScale < DRAGON_TEEN_SCALE_MIN) dragonScale = DRAGON_TEEN_SCALE_MIN;
			else if (dragonScale > DRAGON_TEEN_SCALE_MAX) dragonScale = DRAGON_TEEN_SCALE_MAX;
			dragonModel = loadModel(context, "mesh_dragon_medium", 100, textureResourceId, dragonScale);
			dragonModel.position().y = DRAGON_TEEN_POSITION_Y + DRAGON_TEEN_SHIFT * countedFactor;
		// adult stadium
		} else if (dragonStadium == 666090003) {
			textureResourceId = 0;
			switch (dragonSkinId) {
			case R.drawable.cane_bg:
				textureResourceId = R.drawable.dragon_adult_green;
				break;
			case R.drawable.button_washing_normal_disabled:
				textureResourceId = R.drawable.dragon_adult_black;
				break;
			case R.drawable.button_washing_selected:
				textureResourceId = R.drawable.dragon_adult_blue;
				break;
			case R.drawable.cane_long:
				textureResourceId = R.drawable.dragon_adult_red;
				break;
			case R.drawable.cane_fragment:
				textureResourceId = R.drawable.dragon_adult_purple;
				break;
			}
			// The adult stage divides by 1000, not 100: a factor of 500 gives 1.0, a scale of 4.5
			// and a height of -7.7; at 1000 the scale reaches 5.5.
			countedFactor = 2f * evolveFactor / 1000f;
			dragonScale = DRAGON_ADULT_SCALE_MIN + countedFactor;
			if (dragonScale < DRAGON_ADULT_SCALE_MIN) dragonScale = DRAGON_ADULT_SCALE_MIN;
			else if (dragonScale > DRAGON_ADULT_SCALE_MAX) dragonScale = DRAGON_ADULT_SCALE_MAX;
			dragonModel = loadModel(context, "mesh_dragon_adult", 100, textureResourceId, dragonScale);
			dragonModel.position().y = DRAGON_ADULT_POSITION_Y + DRAGON_ADULT_SHIFT * countedFactor;
		}
		// Starts the stand clip looping, turns lighting off and turns the model -90 degrees about
		// z for every stage.
		dragonModel.setFps(DRAGON_FPS);
		dragonModel.play("stand", true);
		dragonModel.lightingEnabled(false);
		dragonModel.rotation().z = -90F;

		// If the current time falls within the night set in GameSettings, the dragon starts out
		// asleep instead of standing.
		SleepTime sleepTime = new SleepTime(GameSettings.getNightTime(context));
		boolean night = SleepTime.isNight(sleepTime);
		if (night) {
			putSleep();
		}
	}

	/**
	 * The scale read here is replaced when createDragonModel recomputes it from the evolve factor.
	 */
	private void readDragonValues() {
		dragonStadium = GameMemory.getCurrentStadium(context);
		dragonSkinId = GameMemory.getDragonSkinColor(context);
		dragonScale = GameMemory.getDragonScaleSize(context);
		dragonName = GameSettings.getDragonName(context);
		dragonEvolveFactor = GameMemory.getDragonEvolveFactor(context);
	}

	public void saveDragonSettings() {
		GameMemory.saveCurrentStadium(context, dragonStadium);
		// Skin and scale are saved under raw preference keys; updateScale writes the scale under
		// the same key.
		GameMemory.saveIntPreference(context, "71d80s04", dragonSkinId);
		GameMemory.saveFloatValue(context, "71d80s05", dragonScale);
	}

	/**
	 * After this, dragonModel is null, so the play methods catch the resulting
	 * NullPointerException and do nothing.
	 */
	public void cleanUp() {
		if (dragonModel != null) {
			dragonModel.clear();
			dragonModel = null;
		}
	}

	private int getProperSkin() {
		// nextInt(5) returns 0 to 4 with equal chance, so each of the five skins is equally
		// likely.
		int selector = random.nextInt(5);
		int skinId;
		switch (selector) {
		case 0:
			skinId = R.drawable.cane_long;
			break;
		case 1:
			skinId = R.drawable.button_washing_normal_disabled;
			break;
		case 2:
			skinId = R.drawable.button_washing_selected;
			break;
		case 3:
			skinId = R.drawable.cane_bg;
			break;
		case 4:
			skinId = R.drawable.cane_fragment;
			break;
		default:
			skinId = R.drawable.cane_long;
		}
		return skinId;
	}

	/**
	 * Called repeatedly while awake; when the current frame is one of the listed frame numbers,
	 * idle() starts the looping stand clip again.
	 */
	public void update() {
		if (!isSleeping) {
			int frameNr = dragonModel.getCurrentFrame();
			if (frameNr == 52 || frameNr == 65 || frameNr == 71 || frameNr == 83 || frameNr == 94 || frameNr == 99) {
				idle();
			}
		}
	}

	/**
	 * Recomputes the scale with the same formula per stage as createDragonModel, stores it, and
	 * applies it to all three axes and to the height. Example (baby): a factor of 20 gives 0.15, a
	 * scale of 0.75 and a height of -7.95.
	 */
	public void updateScale(float evolveFactor) {
		float countedFactor;
		if (dragonStadium == 666090001) {
			countedFactor = 0.75f * evolveFactor / 100f;
			dragonScale = DRAGON_BABY_SCALE_MIN + countedFactor;
			GameMemory.saveFloatValue(context, "71d80s05", dragonScale);
			dragonModel.scale().x = dragonModel.scale().y = dragonModel.scale().z = dragonScale;
			dragonModel.position().y = DRAGON_BABY_POSITION_Y + DRAGON_BABY_SHIFT * countedFactor;
		} else if (dragonStadium == 666090002) {
			countedFactor = 0.9f * evolveFactor / 100f;
			dragonScale = DRAGON_TEEN_SCALE_MIN + countedFactor;
			GameMemory.saveFloatValue(context, "71d80s05", dragonScale);
			dragonModel.scale().x = dragonModel.scale().y = dragonModel.scale().z = dragonScale;
			dragonModel.position().y = DRAGON_TEEN_POSITION_Y + DRAGON_TEEN_SHIFT * countedFactor;
		} else if (dragonStadium == 666090003) {
			countedFactor = 2f * evolveFactor / 1000f;
			dragonScale = DRAGON_ADULT_SCALE_MIN + countedFactor;
			GameMemory.saveFloatValue(context, "71d80s05", dragonScale);
			dragonModel.scale().x = dragonModel.scale().y = dragonModel.scale().z = dragonScale;
			dragonModel.position().y = DRAGON_ADULT_POSITION_Y + DRAGON_ADULT_SHIFT * countedFactor;
		}
	}

	/**
	 * The flag check makes repeated calls harmless: the lie-down clip plays and false is stored
	 * only on the change from awake to asleep.
	 */
	public void putSleep() {
		try {
			if (!isSleeping) {
				isSleeping = true;
				playLieDown();
				GameMemory.saveBooleanValue(context, "1274sd757t3", false);
			}
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	/**
	 * The reverse of putSleep: only on the change from asleep to awake does it play the stand-up
	 * clip and store true under the same key.
	 */
	public void awake() {
		try {
			if (isSleeping) {
				isSleeping = false;
				playStandUp();
				GameMemory.saveBooleanValue(context, "1274sd757t3", true);
			}
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	public boolean isSleeping() {
		return isSleeping;
	}

	/**
	 * Loops the stand clip; update() and createDragonModel use this as the resting animation.
	 */
	public void idle() {
		try {
			dragonModel.play("stand", true);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	/**
	 * Plays the clip named "attack" once; awake() uses it as the stand-up motion.
	 */
	public void playStandUp() {
		try {
			dragonModel.play("attack", false);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	/**
	 * Plays the clip named "run" once; putSleep() uses it as the lie-down motion.
	 */
	public void playLieDown() {
		try{
			dragonModel.play("run", false);
		}catch (NullPointerException e) {
			// do nothing
		}
	}

	public void playPain1() {
		try {
			dragonModel.play("pain1", false);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	public void playPain2() {
		try {
			dragonModel.play("pain2", false);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	/**
	 * Each of the following play methods runs one named clip once, and the clip name differs from
	 * the method name.
	 */
	public void playBathAnimation() {
		try {
			dragonModel.play("pain3", false);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	public void playJumpAnimation() {
		try {
			dragonModel.play("flip", false);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	public void playEatAnimation() {
		try {
			dragonModel.play("salute", false);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	public void playPunishmentAnimation() {
		try {
			dragonModel.play("taunt", false);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	public void playRefuseAnimation() {
		try {
			dragonModel.play("jump", false);
		} catch (NullPointerException e) {
			// do nothing
		}
	}

	/**
	 * Returns null after cleanUp().
	 */
	public AnimationObject3d getModel() {
		return dragonModel;
	}

	public String getDragonName() {
		return dragonName;
	}

	public float getDragonScale() {
		return dragonScale;
	}

	public float getDragonWeight() {
		return dragonWeight;
	}

	public int getDragonStadium() {
		return dragonStadium;
	}

	public int getDragonSkinId() {
		return dragonSkinId;
	}

	public float getEvolveFactor() {
		return dragonEvolveFactor;
	}

}
