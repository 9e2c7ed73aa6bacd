/*
 * Builds dragon color pairs, a body (base) color and a parts color, as Android color ints.
 * getDragonSkin is the hub: named skins read two color resources through parseColor, RANDOM uses
 * generateColor, and HATCH_COLOR or any unhandled skin copies the colors stored through DragonMem.
 * The value 666 acts as a failure marker: parseColor returns it, restoreColors may store it, and
 * validateDragonSkin rejects any skin that carries it. restoreColors is a one-shot repair guarded
 * by a MultiPref flag, and generateDragonSkin picks a skin at random.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.graphics.Color;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dutils.pref.MultiPref;

@SuppressWarnings("deprecation")
public class Colors {
	
	/**
	 * MultiPref location of the flag that lets restoreColors run its repair only once.
	 */
	private static final String PATH = "dpColorsRestorexx02";
	private static final String KEY = "dpColorsKeyxx02";

	/*** Colors ***/
	
	public static boolean validateDragonSkin(DragonSkin skin){
		// A skin is valid only when neither color equals the 666 failure marker; a null skin is
		// invalid.
		if(skin == null) return false;
		if(skin.getBase() == 666 || skin.getParts() == 666){
			return false;
		} else {
			return true;
		}
	}
	
	public static int parseColor(Context context, int resId){
		try {
			// Color.parseColor parses the resource string, e.g. "#FF0000"; a missing resource or a
			// bad format throws, and the method then returns 666.
			return Color.parseColor(context.getString(resId));
		} catch (Exception e){
			e.printStackTrace();
		}
		return 666;
	}
	
	/**
	 * Color.rgb sets full alpha, so the result is always opaque.
	 */
	public static int generateColor(){
		// round(random*255) covers 0 to 255, with 0 and 255 each half as likely as the inner
		// values, so the clamp in validateColor never changes them.
		int valueR = (int) Math.round(Math.random()*255);
		int valueG = (int) Math.round(Math.random()*255);
		int valueB = (int) Math.round(Math.random()*255);
		return Color.rgb(validateColor(valueR), validateColor(valueG), validateColor(valueB));
	}
	
	@SuppressWarnings("deprecation")
	public static void restoreColors(Context context, boolean startedToHatch){
		// The flag is saved before the hatch check, so a first call made before hatching still
		// uses up the one-time repair.
		boolean colors_restored = MultiPref.readBoolean(context, PATH, KEY, false);
		if(colors_restored){
			return;
		} else {
			MultiPref.saveBoolean(context, PATH, KEY, true);
		}
		if(!startedToHatch){
			return;
		}
        DragonStatsData dwd = DragonMem.loadDragonStats(context);
        int colorBase = dwd.getColorBase();
        int colorParts = dwd.getColorParts();
        // Only colors that still hold the 666 marker are rebuilt, from the original skin chosen in
        // the game settings.
        if(colorBase == 666 || colorParts == 666){
        	DragonSkin skin = null;
        	// The stored setting is compared with five resource ids, each mapped to one original
        	// skin; any other value leaves skin null.
        	switch(DPSettGame.getDragonSkinColor(context)){
	        	case R.attr.cameraTargetLat : skin = getDragonSkin(context, Skins.ORIG_BLACK); break;
	    		case R.attr.cameraTargetLng : skin = getDragonSkin(context, Skins.ORIG_BLUE); break;
	    		case R.attr.cameraTilt : skin = getDragonSkin(context, Skins.ORIG_GREEN); break;
	    		case R.attr.cameraZoom : skin = getDragonSkin(context, Skins.ORIG_PURPLE); break;
	    		case R.attr.checkboxStyle : skin = getDragonSkin(context, Skins.ORIG_RED); break;
	        	
        	}
        	if(skin != null){
        		// A matching skin's colors replace the stored ones and are saved at once.
        		dwd.updateColors(skin.getBase(), skin.getParts());
                DragonMem.saveDragonStats(context, dwd);
        	} else {
        		// With no matching setting, the marker is written back, so validateDragonSkin
        		// keeps rejecting these colors.
        		dwd.updateColors(666, 666);
                DragonMem.saveDragonStats(context, dwd);
        	}
        }
	}
	
	public static DragonSkin generateDragonSkin(Context context){
		// value is 0 to 9 with equal odds: cases 1 and 4 both give ORIG_BLUE, so blue has two
		// chances in ten, 9 gives RANDOM, and ORIG_BLACK is never drawn.
		int value = (int)(Math.random() * 10);
		DragonSkin skin;
		switch (value){
			case 0 : skin = getDragonSkin(context, Skins.ORIG_RED); break;
			case 1 : skin = getDragonSkin(context, Skins.ORIG_BLUE); break;
			case 2 : skin = getDragonSkin(context, Skins.ORIG_PURPLE); break;
			case 3 : skin = getDragonSkin(context, Skins.ORIG_GREEN); break;
			case 4 : skin = getDragonSkin(context, Skins.ORIG_BLUE); break;
			case 5 : skin = getDragonSkin(context, Skins.ORIG_SILVER); break;
			case 6 : skin = getDragonSkin(context, Skins.ORIG_GOLDEN); break;
			case 7 : skin = getDragonSkin(context, Skins.ORIG_PINK); break;
			case 8 : skin = getDragonSkin(context, Skins.ORIG_GRAY); break;
			default : skin = getDragonSkin(context, Skins.RANDOM); break;
		}
		return skin;
	}
	
	/**
	 * Null maps to an empty string instead of throwing.
	 */
	public static String transform(Skins skin){
		if(skin != null){
			return skin.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Resolves a skin to its base and parts colors; every named skin reads two color resources
	 * through parseColor, so either color may come back as 666.
	 */
	public static DragonSkin getDragonSkin(Context context, Skins skin){
		boolean partsFound = true;
		int colorBase = 0, colorParts = 0;
		// A null skin makes this enum switch throw NullPointerException.
		switch(skin){
		///original
		case ORIG_PINK : 
			colorBase = parseColor(context, R.color.pink_body);
			colorParts = parseColor(context, R.color.pink_parts); 
			break; 
		case ORIG_RED : 
			colorBase = parseColor(context, R.color.red_body); 
			colorParts = parseColor(context, R.color.red_parts); 
			break; 
		case ORIG_GREEN : 
			colorBase = parseColor(context, R.color.green_body); 
			colorParts = parseColor(context, R.color.green_parts); 
			break; 
		case ORIG_BLUE : 
			colorBase = parseColor(context, R.color.blue_body); 
			colorParts = parseColor(context, R.color.blue_parts); 
			break; 
		case ORIG_BLACK : 
			colorBase = parseColor(context, R.color.black_body); 
			colorParts = parseColor(context, R.color.black_parts); 
			break; 
		case ORIG_GRAY : 
			colorBase = parseColor(context, R.color.gray_body); 
			colorParts = parseColor(context, R.color.gray_parts); 
			break; 
		case ORIG_SILVER : 
			colorBase = parseColor(context, R.color.silver_body); 
			colorParts = parseColor(context, R.color.silver_parts); 
			break; 
		case ORIG_GOLDEN : 
			colorBase = parseColor(context, R.color.golden_body); 
			colorParts = parseColor(context, R.color.golden_parts); 
			break; 
		case ORIG_PURPLE : 
			colorBase = parseColor(context, R.color.purple_body); 
			colorParts = parseColor(context, R.color.purple_parts); 
			break;
		///basic skins
		case BLACK_PINK :
			colorBase = parseColor(context, R.color.skin_black);
			colorParts = parseColor(context, R.color.skin_pink);
			break;
		case BLACK_WHITE :
			colorBase = parseColor(context, R.color.skin_black);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case BLACK_PEACH :
			colorBase = parseColor(context, R.color.skin_black);
			colorParts = parseColor(context, R.color.skin_peach);
			break;
		case BLACK_TURKUS :
			colorBase = parseColor(context, R.color.skin_black);
			colorParts = parseColor(context, R.color.skin_turkus);
			break;
		case PINK_BLUE :
			colorBase = parseColor(context, R.color.skin_pink);
			colorParts = parseColor(context, R.color.skin_blue);
			break;
		case PINK_BLACK :
			colorBase = parseColor(context, R.color.skin_pink);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case PINK_GOLDEN :
			colorBase = parseColor(context, R.color.skin_pink);
			colorParts = parseColor(context, R.color.skin_golden);
			break;
		case PINK_WHITE :
			colorBase = parseColor(context, R.color.skin_pink);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case PURPLE_BLACK :
			colorBase = parseColor(context, R.color.skin_purple_body);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case PURPLE_BLUE :
			colorBase = parseColor(context, R.color.skin_purple_body);
			colorParts = parseColor(context, R.color.skin_blue);
			break;
		case PURPLE_GOLDEN :
			colorBase = parseColor(context, R.color.skin_purple_body);
			colorParts = parseColor(context, R.color.skin_golden);
			break;
		case PURPLE_PEACH :
			colorBase = parseColor(context, R.color.skin_purple_body);
			colorParts = parseColor(context, R.color.skin_peach);
			break;
		case PURPLE_PURPLE :
			colorBase = parseColor(context, R.color.skin_purple_body);
			colorParts = parseColor(context, R.color.skin_purple_part);
			break;
		case PURPLE_WHITE :
			colorBase = parseColor(context, R.color.skin_purple_body);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case GREEN_BLACK :
			colorBase = parseColor(context, R.color.skin_green);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case GREEN_WHITE :
			colorBase = parseColor(context, R.color.skin_green);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case RED_TURKUS :
			colorBase = parseColor(context, R.color.skin_red);
			colorParts = parseColor(context, R.color.skin_turkus);
			break;
		case RED_BLACK :
			colorBase = parseColor(context, R.color.skin_red);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case RED_WHITE :
			colorBase = parseColor(context, R.color.skin_red);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case DGREEN_WHITE :
			colorBase = parseColor(context, R.color.skin_green_dark);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case DGREEN_BLACK :
			colorBase = parseColor(context, R.color.skin_green_dark);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case DGREEN_PEACH :
			colorBase = parseColor(context, R.color.skin_green_dark);
			colorParts = parseColor(context, R.color.skin_peach);
			break;
		case DBLUE_WHITE :
			colorBase = parseColor(context, R.color.skin_blue_dark);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case DBLUE_BLACK :
			colorBase = parseColor(context, R.color.skin_blue_dark);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case DBLUE_PEACH :
			colorBase = parseColor(context, R.color.skin_blue_dark);
			colorParts = parseColor(context, R.color.skin_peach);
			break;
		case DBLUE_TURKUS :
			colorBase = parseColor(context, R.color.skin_blue_dark);
			colorParts = parseColor(context, R.color.skin_turkus);
			break;
		case WHITE_WHITE :
			colorBase = parseColor(context, R.color.skin_white);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case WHITE_BLACK :
			colorBase = parseColor(context, R.color.skin_white);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case WHITE_PEACH :
			colorBase = parseColor(context, R.color.skin_white);
			colorParts = parseColor(context, R.color.skin_peach);
			break;
		case KHAKI_WHITE :
			colorBase = parseColor(context, R.color.skin_khaki);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case KHAKI_BLACK :
			colorBase = parseColor(context, R.color.skin_khaki);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case KHAKI_PEACH :
			colorBase = parseColor(context, R.color.skin_khaki);
			colorParts = parseColor(context, R.color.skin_peach);
			break;
		case BROWN_WHITE :
			colorBase = parseColor(context, R.color.skin_brown);
			colorParts = parseColor(context, R.color.skin_white);
			break;
		case BROWN_BLACK :
			colorBase = parseColor(context, R.color.skin_brown);
			colorParts = parseColor(context, R.color.skin_black);
			break;
		case BROWN_PEACH :
			colorBase = parseColor(context, R.color.skin_brown);
			colorParts = parseColor(context, R.color.skin_peach);
			break;
		///special
		case RANDOM :
			// Base and parts are drawn independently of each other.
			colorBase = generateColor();
			colorParts = generateColor();
			break; 
		case HATCH_COLOR : 
	        // HATCH_COLOR copies the colors already stored for the dragon, including a 666 marker
	        // if one is stored.
	        DragonStatsData dwd = DragonMem.loadDragonStats(context);
	        colorBase = dwd.getColorBase(); 
	        colorParts = dwd.getColorParts(); 
	        break;
		// Other Skins values set partsFound to false and take the fallback below, which reads the
		// same stored colors as HATCH_COLOR.
		default : partsFound = false; break;
		}
		// Named, RANDOM and HATCH_COLOR skins all return here.
		if(partsFound){
			return new DragonSkin(colorBase, colorParts);
		}
		// unknown skin: fall back to the stored dragon colors
		DragonStatsData dwd = DragonMem.loadDragonStats(context);
        colorBase = dwd.getColorBase(); 
        colorParts = dwd.getColorParts(); 
        return new DragonSkin(colorBase, colorParts);
	}
	
	private static int validateColor(int colorValue){
		// Clamps one channel to 0 to 255, e.g. 300 becomes 255 and -5 becomes 0.
		if(colorValue > 255){
			colorValue = 255;
		}	
		if(colorValue < 0){
			colorValue = 0;
		}
		return colorValue;
	}
	
}
