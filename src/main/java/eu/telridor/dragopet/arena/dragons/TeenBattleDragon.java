/*
 * Teen battle dragon: gives BattleDragon the teen mesh path, 198 frames and a 1.8 scale to load
 * its arena model. Combat and animation come from the base class.
 */
package eu.telridor.dragopet.arena.dragons;

import android.app.Activity;

import eu.telridor.dragopet.arena.data.BattleDragonData;

import min3d.core.Scene;

public class TeenBattleDragon extends BattleDragon {

	public static final String PATH_MODEL = "3d/dragons/teen/mesh_battle_teen.md2";

	public TeenBattleDragon(Activity activity, Scene scene,
            BattleDragonData dragonData, int id) {
		super(activity, scene, dragonData, id);
	}

	public String getModelPath() {
		return PATH_MODEL;
	}

	public int getNumberOfFrames() {
		return 198;
	}

	public float getScale() {
		return 1.8f;
	}

}
