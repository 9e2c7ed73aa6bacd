/*
 * Adult battle dragon: gives BattleDragon the adult mesh path, a 198-frame count and a scale of 2
 * for loading its model. All the battle logic is inherited.
 */
package eu.telridor.dragopet.arena.dragons;

import android.app.Activity;

import eu.telridor.dragopet.arena.data.BattleDragonData;

import min3d.core.Scene;

public class AdultBattleDragon extends BattleDragon {

   private static final String PATH_MODEL = "3d/dragons/adult/mesh_battle_adult.md2";

   public AdultBattleDragon(Activity activity, Scene scene,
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
      return 2f;
   }

}
