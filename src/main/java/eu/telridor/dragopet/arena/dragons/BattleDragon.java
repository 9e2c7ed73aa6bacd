/*
 * Shared base for one arena combatant. It holds a 3D model and three integer pools: atk, def and
 * life. The constructor loads the model through DragonsLoader, using the mesh, frame count and
 * scale from the subclass, and adds it to the scene. During combat, attack or skipBattleAttack
 * takes up to 10 points from this dragon's atk and applies them first to the opponent's def and
 * then to its life. Callers then use isDead, hasAtk and the animation helpers to drive the match.
 * The pools start at zero, so setAtk, setDef and setLife must be called before a fight, or the
 * dragon counts as dead and unable to attack.
 */
package eu.telridor.dragopet.arena.dragons;

import android.app.Activity;
import android.graphics.Bitmap;

import eu.telridor.dragopet.arena.ArenaHelper;
import eu.telridor.dragopet.arena.data.BattleDragonData;
import eu.telridor.dragopet.commons.enums.DragonBattleAnimation;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.components.loaders.DragonsLoader;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.Images;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

public abstract class BattleDragon {

	protected final int id;
	protected int atk;
	protected int def;
	protected int life;
	/**
	 * Pause passed to DPUtil.delayLoop between the attacker's animation and the opponent's
	 * reaction.
	 */
	private final static long ATTACK_DELAY = 250;
	/**
	 * Speeds up the idle, attack, defend and pain rates: 20 × 1.75 = 35 fps for idle and 55 × 1.75
	 * = 96.25 fps for the rest; death uses a flat 35.
	 */
	private final static float framesFactor = 1.75f;
	private final Activity activity;
	private final BattleDragonData dragonData;
	private AnimationObject3d dragonModel;

	private final DragonsLoader dragonsLoader = new DragonsLoader();

	/**
	 * The constructor calls getModelPath, getNumberOfFrames and getScale before any subclass
	 * constructor body runs, so overrides must return constants and must not read subclass
	 * instance fields.
	 */
	BattleDragon(Activity activity, Scene scene, BattleDragonData dragonData,
                 int id) {
		this.activity = activity;
		this.dragonData = dragonData;
		this.id = id;
		initDragon(scene);
	}

	private void initDragon(Scene scene) {
		createDragonModel();
		addModelsToScene(scene);
	}

	private void createDragonModel() {
		final Bitmap tex = Images.prepareArenaTexture(activity, dragonData.getDragonStadium(), dragonData.getSkin());
        this.dragonModel = dragonsLoader.loadArenaDragon(activity.getApplicationContext(),
                dragonData.getDragonStadium(), getModelPath(), tex, getNumberOfFrames(), getScale(), id);
	}

	/**
	 * If the loader returns no model, nothing is added, and the animation calls later become
	 * no-ops through the null check in playByTag.
	 */
	private void addModelsToScene(Scene scene) {
		if (dragonModel != null) {
			scene.addChild(dragonModel);
		}
	}

	public void playAnimation(DragonBattleAnimation animation, boolean loop) {
		switch (animation) {
		case IDLE:
			playByTag("idle", loop, 20f * framesFactor);
			break;
		case ATTACK:
			playByTag("attack", loop, 55f * framesFactor);
			break;
		case DEFFEND:
			playByTag("deffend", loop, 55f * framesFactor);
			break;
		case PAIN:
			playByTag("pain", loop, 55f * framesFactor);
			break;
		case DEATH:
			playByTag("death", loop, 5f * 7f);
			break;
		}
	}

	/**
	 * The fps is set before play so the new clip starts at its own rate. Any exception from the
	 * model is printed and ignored, so a missing tag does not stop the battle.
	 */
	private void playByTag(String tag, boolean loop, float fps) {
		try {
			if (dragonModel != null) {
				dragonModel.setFps(fps);
				dragonModel.play(tag, loop);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: atk 25 against def 4 and life 30. The power is 10 and atk drops to 15. Def falls to
	 * 0 and the 4 it absorbed leaves 6 power, so life becomes 24. With def 15 instead, def becomes
	 * 5, power goes to −5 and life is untouched. Life and def never go below zero.
	 */
	public void attack(BattleDragon opponent) {
		if (atk <= 0) {
			return;
		}

		int attackPower = 10;

		if (atk <= 10) {
			attackPower = atk;
		}

		playAnimation(DragonBattleAnimation.ATTACK, false);
        ArenaHelper.playRandomBattleSound(dragonData.getDragonStadium());
		DPUtil.delayLoop(ATTACK_DELAY);

		// The reaction is chosen from def before any damage, so a hit that breaks the last of the
		// defence still shows the defend animation.
		if (opponent.getDef() > 0) {
			opponent.playAnimation(DragonBattleAnimation.DEFFEND, false);
		} else {
			opponent.playAnimation(DragonBattleAnimation.PAIN, false);
		}

		atk -= attackPower;

		// attackPower drops by the full old def. It only reaches the life step below when def was
		// used up, so at that point it is never negative.
		if (opponent.getDef() > 0) {
			int newVal = 0;

			if (opponent.getDef() > attackPower) {
				newVal = opponent.getDef() - attackPower;
			}

			attackPower -= opponent.getDef();

			opponent.setDef(newVal);
		}

		// This checks the def just updated, so power carries over to life in the same hit once def
		// reaches zero; a dragon at 0 life is left as it is.
		if (opponent.getDef() <= 0 && opponent.getLife() > 0) {
			int newVal = 0;

			if (opponent.getLife() > attackPower) {
				newVal = opponent.getLife() - attackPower;
			}

			opponent.setLife(newVal);
		}
	}

	/**
	 * Applies the same damage rules as attack, but with no animation, sound or delay. The result
	 * for the same pools is identical.
	 */
	public void skipBattleAttack(BattleDragon opponent) {
		if (atk <= 0) {
			return;
		}

		int attackPower = 10;

		if (atk <= 10) {
			attackPower = atk;
		}

		atk -= attackPower;

		if (opponent.getDef() > 0) {
			int newVal = 0;

			if (opponent.getDef() > attackPower) {
				newVal = opponent.getDef() - attackPower;
			}

			attackPower -= opponent.getDef();

			opponent.setDef(newVal);
		}

		if (opponent.getDef() <= 0 && opponent.getLife() > 0) {
			int newVal = 0;

			if (opponent.getLife() > attackPower) {
				newVal = opponent.getLife() - attackPower;
			}

			opponent.setLife(newVal);
		}
	}

	public void playDeathAnimationIfDead() {
		if (!isDead()) {
			return;
		}
		playAnimation(DragonBattleAnimation.DEATH, false);
	}

	/**
	 * Also true before setLife has been called, because life defaults to zero.
	 */
	public boolean isDead() {
		return life <= 0 ? true : false;
	}

	public boolean hasAtk() {
		return atk > 0 ? true : false;
	}

	public void setIdleAnimationIfNotDead() {
		if (isDead()) {
			return;
		}
		playAnimation(DragonBattleAnimation.IDLE, true);
	}

    /**
     * Moves the model along z by a distance looked up with this dragon's stadium as the row and
     * the opponent's as the column. For example, ADULT against BABY with NEGATIVE subtracts 6.5.
     * The table is not symmetric: ELDER to TEEN is 8, but TEEN to ELDER is 8.75.
     */
    public void setDistanceBetweenDragonsFromCenter(DragonStadium dragonStadium, DistanceSign distanceSign) {
        final float resolveDistance = resolveDistance(this.dragonData.getDragonStadium(), dragonStadium);
        dragonModel.position().z += distanceSign == DistanceSign.POSITIVE ? resolveDistance : -resolveDistance;
    }

    /**
     * An unlisted stadium for this dragon gives 0, so the model is not moved.
     */
    private float resolveDistance(DragonStadium dragonStadium, DragonStadium opponentStadium) {
        switch (dragonStadium) {
            case ELDER:
                return getDistanceFromElder(opponentStadium);
            case ADULT:
                return getDistanceFromAdult(opponentStadium);
            case TEEN:
                return getDistanceFromTeen(opponentStadium);
            case BABY:
                return getDistanceFromBaby(opponentStadium);
            default:
                return 0;
        }
    }

    private float getDistanceFromElder(DragonStadium opponentStadium) {
        switch (opponentStadium) {
            case ELDER:
                return 11f;
            case ADULT:
                return 10f;
            case TEEN:
                return 8f;
            // In each lookup, an unlisted opponent stadium falls through to the BABY distance.
            default:
            case BABY:
                return 7f;
        }
    }

    private float getDistanceFromAdult(DragonStadium opponentStadium) {
        switch (opponentStadium) {
            case ELDER:
                return 10f;
            case ADULT:
                return 10f;
            case TEEN:
                return 8.5f;
            default:
            case BABY:
                return 6.5f;
        }
    }

    private float getDistanceFromTeen(DragonStadium opponentStadium) {
        switch (opponentStadium) {
            case ELDER:
                return 8.75f;
            case ADULT:
                return 8.5f;
            case TEEN:
                return 8.15f;
            default:
            case BABY:
                return 6f;
        }
    }

    private float getDistanceFromBaby(DragonStadium opponentStadium) {
        switch (opponentStadium) {
            case ELDER:
                return 7f;
            case ADULT:
                return 6.5f;
            case TEEN:
                return 6f;
            default:
            case BABY:
                return 4.75f;
        }
    }

    public AnimationObject3d getDragonModel() {
        return dragonModel;
    }

    public void setAtk(int atk) {
        this.atk = atk;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public int getAtk() {
        return atk;
    }

    public int getDef() {
        return def;
    }

    public int getLife() {
        return life;
    }

    public abstract String getModelPath();

    public abstract int getNumberOfFrames();

    public abstract float getScale();

    public enum DistanceSign {
        POSITIVE,
        NEGATIVE
    }
}
