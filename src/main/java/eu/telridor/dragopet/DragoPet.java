package eu.telridor.dragopet;

/**
 * Class containing some properties specific for the app
 *
 */
public class DragoPet {
	/** Constant used to be displayed into the Android LogCat */
	public static final String TAG = "DragoPet";
	/** 
	 * 	Property used to enable or disable the output from the LogCat 
	 * 	- may be useful to increment the performances
	 */
	public static final boolean DEBUG = false;
}
