/*
 * Shows a food item or a book in front of the dragon for a short time and, for food, lowers the
 * stored count of that food by one. init places the item by scaling the dragon's direction vector
 * to the book or food shift and adding it to the model position. executeAction then sets the
 * height for each type, saves the new count and trainer points, and reloads the amounts into the
 * game. It adds the model to the scene and blocks for one or three seconds before removing and
 * hiding it.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.SimpleAction;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;

import min3d.animation.AnimationObject3d;
import min3d.vos.Number3d;

/**
 * 
 * Class used to add food
 * 
 */
public class AddFoodThread extends SimpleAction {

    private Food foodType;
    private Number3d foodCurrPos;
    private Number3d foodVec;
        
	public AddFoodThread(
			DragonPetActivity activity,
			Dragon dragon,
			Food foodType) {
		super(activity, dragon);
		init(foodType);
	}

    private void init(Food foodType) {
    	this.foodType = foodType;
    	
    	// let's set proper vectors to display food correctly
        this.foodVec = dragon.getPetDirectionVec().clone();
        // For example, a direction along x scaled to a shift of 3 and added to a model position of
        // (0,0,5) gives foodCurrPos (3,0,5); only y is changed later.
        float itemShift = foodType == Food.BOOK? dragon.getBookShift() : dragon.getFoodShift();
        foodVec.setLength(itemShift); 
        foodCurrPos = dragon.getDragonModel().position().clone();
        foodCurrPos.add(foodVec);
        DpDebug.printInfo(
        		  "itemShift=" + itemShift 
	        	+ " | foodVec=" + foodVec 
	        	+ " | foodCurrPos=" + foodCurrPos
				);
    }

    /**
     * Feeding changes no stat here.
     */
    protected void updateDragonParameters() {}
    
	protected void executeAction() {
		Game game = activity.getGame();
        // Without a game there is no model and no count to read, so nothing is shown.
        if(Common.isNull(game)) {
            return;
        }
        
		// set proper food model with accordance to food type
        AnimationObject3d foodModel = game.getFoodModel(foodType);
		
		//lower amount of used food type and set its position
        int amount = game.getFoodAmount(foodType) - 1;
		
        // Each food gives a different number of trainer points (5 to 25) and its own display
        // height. BOOK plays a sound instead and changes no count. Other values leave the position
        // as init set it.
        switch(foodType) {
			case STEAK:
				activity.updatePetTrainer(5, false);
				foodCurrPos.y = .5f;
				DPUserAmounts.setFoodSteak(activity, amount);
				break;
			case CARROT:
				activity.updatePetTrainer(10, false);
				foodCurrPos.y = 1;
				DPUserAmounts.setFoodCarrot(activity, amount);
				break;
			case BURGER:
				activity.updatePetTrainer(15, false);
				foodCurrPos.y = 1;
				DPUserAmounts.setFoodBurger(activity, amount);
				break;
			case WATERMELON:
				activity.updatePetTrainer(20, false);
				foodCurrPos.y = 2;
				DPUserAmounts.setFoodWatermellon(activity, amount);
				break;
			case CHICKEN:
				activity.updatePetTrainer(25, false);
				foodCurrPos.y = 1;
				DPUserAmounts.setFoodKfc(activity, amount);
				break;
			case BOOK:
				DUtilsSfx.playSound(DPResources.soundBook, DPResources.volumeSound, DPResources.isSoundEnabled);
				foodCurrPos.y = 1;
				break;
			default:
		}
        
        // Reloading after the store makes the game's counts match the value just saved.
        game.loadFoodAmounts(activity);
		
	    foodModel.position().setAllFrom(foodCurrPos);
        
	    // This stays 0 for non-book items, and the restore step below skips them.
	    float  lastRotationX = 0;
        // rotate food model if book is displayed
	    if(foodType == Food.BOOK){
	        Number3d dragonPos = dragon.getDragonModel().position();
	        Number3d bookPos = foodModel.position();
	        
	        // The tilt sign follows the z order: with the dragon at z=0 and the book at z=3, sign
	        // is -1, so rotation.x drops by 30 degrees.
	        int sign = dragonPos.z <= bookPos.z? -1 : 1;
	        lastRotationX = foodModel.rotation().x;
	        float rotationXAngle = sign * 30f;
	        foodModel.rotation().x += rotationXAngle;
	    }
	    
	    // add food to scene
        activity.scene.addChild(foodModel);
        
        // show this food
        foodModel.isVisible(true);
			
        // The calling thread is blocked while the item is on screen: 3 s for the book, 1 s for
        // food.
        try {
            // eat it
	    	if(foodType != Food.BOOK) {
	    		Thread.sleep(1000);
	    	} else {
	    		Thread.sleep(3000);
	    	}
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
        
        try {
		
        	// remove food from scene
            activity.scene.removeChild(foodModel); 
            
            // hide used food
			foodModel.isVisible(false);
			
			// Puts back the x rotation saved before the book was tilted.
			if(lastRotationX != 0) {
				foodModel.rotation().x = lastRotationX;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
