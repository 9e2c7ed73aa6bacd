/*
 * Tracks the pet screen's DelayedButtons and switches them as a group. disable and enable also set
 * the dragon's state, outside observer mode, and revalidate foods through the activity's layout
 * manager. Both do nothing unless the activity, its game and the game's dragon all exist. Only
 * enableAllButtons updates lastActionTimestamp.
 */
package eu.telridor.dragopet.components;

import android.view.View;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.view.DelayedButton;

import java.util.ArrayList;

/** 
 * ButtonsManager
 * Manages the buttons of the pet screen
 * 
 */
public class ButtonsManager {
	/** Flag to turn on /off  the buttons */
	private boolean enabled = true;
	/** Timestamp of the last action of the buttons */
	private long lastActionTimestamp = 0;
	/** List of buttons */
	private ArrayList<DelayedButton> buttonsList;
	private DragonPetActivity activity;
	
	public ButtonsManager(DragonPetActivity activity) {
		buttonsList = new ArrayList<DelayedButton>();
		this.activity = activity;
	}
	
	/**
	 * Only DelayedButton instances are kept; null and other views are ignored, and a button
	 * registered twice is stored twice.
	 */
	public void registerButton(View button){
		if(button == null) return;
        if (button instanceof DelayedButton) {
        	buttonsList.add((DelayedButton)button);
        }
	}
	
	/**
	 * Checks if the buttons are enabled
	 * @return The enable flag
	 */
	public boolean isEnabled(){
		return enabled;
	}
	
	public boolean isDisabled(){
		return !enabled;
	}
	
	public void enableAllButtons()
	{
		enabled = true;
		// A button that throws stops the loop for the remaining buttons, but the timestamp below
		// is still updated.
		try {
			for (DelayedButton button : buttonsList) {
				button.enable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastActionTimestamp = System.currentTimeMillis();
	}
	
    /**
     * Disable buttons.
     */
    public void disable()
    {
    	if(activity == null) return;
    	Game game = activity.getGame();
    	if(game == null) return;
    	Dragon dragon = game.getDragon();
    	if(dragon == null) return;

    	// The flag and the button disabling apply in observer mode too; only the dragon state
    	// change is limited to non-observer mode.
    	enabled = false;
        if (!game.isObserverMode())
        {
        	dragon.setState(PetState.SOMETHING);
        }
        for (DelayedButton item : buttonsList)
        {
            item.disable();
        }
        try {
        	if(activity != null){
				activity.getLayoutManager().validateFoods();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Enables buttons
     */
    public void enable()
    {
    	if(activity == null) return;
    	Game game = activity.getGame();
    	if(game == null) return;
    	Dragon dragon = game.getDragon();
    	if(dragon == null) return;
    	
		// In observer mode the flag becomes true while the buttons stay disabled and the dragon
		// state is left as is.
		enabled = true;
		if(!game.isObserverMode()){
			enableAllButtons();
		}
		if(!game.isObserverMode()){
			dragon.setState(PetState.IDLE);
		}
		try {
        	if(activity != null){
				activity.getLayoutManager().validateFoods();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Gets the last action timestamp of the buttons
     * @return The timestamp
     */
    public long getLastActionTimestamp(){
    	return lastActionTimestamp;
    }
}
