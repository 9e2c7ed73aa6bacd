/*
 * Elder battle dragon: supplies the elder mesh path, a 199-frame count and a 2.25 scale to
 * BattleDragon's model loading; everything else is inherited.
 */
package eu.telridor.dragopet.arena.dragons;

import android.app.Activity;

import eu.telridor.dragopet.arena.data.BattleDragonData;

import min3d.core.Scene;

public class ElderBattleDragon extends BattleDragon {

	public static final String PATH_MODEL = "3d/dragons/elder/mesh_battle_elder.md2";

	public ElderBattleDragon(Activity activity, Scene scene,
                             BattleDragonData dragonData, int id) {
		super(activity, scene, dragonData, id);
	}

	public String getModelPath() {
		return PATH_MODEL;
	}

	public int getNumberOfFrames() {
		return 199;
	}

	public float getScale() {
		return 2.25f;
	}

}
