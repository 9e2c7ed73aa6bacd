/*
 * Holds asset path constants and static helpers that decode, slice, rescale and recycle bitmaps.
 * loadBitmap resolves an id against PATH and decodes it with the shared RGB_565 options.
 * loadProperDragonColor builds the dragon texture from saved stats and falls back to a bundled
 * drawable when that gives null. The Options objects and Bitmap fields are static, so every caller
 * in the process shares them.
 */
package eu.telridor.dragopet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;

import eu.telridor.dragopet.arena.jewels.core.ArenaJewelsBitmapManager;
import eu.telridor.dragopet.commons.enums.Trees;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.Images;
import eu.telridor.petjewels.base.interfaces.BitmapManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DPBitmaps {

	/**
	 * Asset folder prefix. The TEX_ and TEXTURE_ path constants already include it, and loadBitmap
	 * adds it to the id it receives.
	 */
	private static final String PATH = "gfx/";
	
	public static final String TEXTURE_SPRUCE_SUMMER = PATH + "textures/summer/spruce.png";
	public static final String TEXTURE_SPRUCE_WINTER = PATH + "textures/winter/spruce.png";
	public static final String TEXTURE_SPRUCE_XMASS = PATH + "textures/xmass/spruce.png";
	
	/**
	 * These paths are relative to PATH, so they suit loadBitmap, which adds the prefix itself:
	 * PATH_TEX_WELL opens gfx/textures/well_tex.png.
	 */
	public static final String PATH_TEX_MUSHROOM = "textures/mushroom_tex.jpg";
	public static final String PATH_TEX_TREASURE = "textures/treasure_tex.png";
	public static final String PATH_TEX_PUMPKIN = "textures/halloween/pumpkin.jpg";
	public static final String PATH_TEX_WELL = "textures/well_tex.png";
	public static final String PATH_TEX_CANDLE = "textures/halloween/candle.jpg";
	public static final String PATH_TEX_GRAVESTONE = "textures/halloween/gravestone.jpg";
	public static final String PATH_TEX_GHOST = "textures/halloween/ghost.jpg";
	public static final String PATH_TEX_SNOWMAN = "textures/winter/snowman.jpg";
	
    public static final String TEXTURE_ROCK = PATH + "textures/rock.png";
    
    /* Glasses */
    public static final String TEX_GLASSES_BLUE = PATH + "textures/items/glasses/te_glasses_blue.png";
    public static final String TEX_GLASSES_PINK = PATH + "textures/items/glasses/tex_glasses_pink.png";
    public static final String TEX_GLASSES_GREEN = PATH + "textures/items/glasses/tex_glasses_green.png";
    public static final String TEX_GLASSES_VIOLET = PATH + "textures/items/glasses/tex_glasses_violet.png";
    public static final String TEX_GLASSES_FIRE = PATH + "textures/items/glasses/tex_glasses_fire.png";
    public static final String TEX_GLASSES_MODERN = PATH + "textures/items/glasses/tex_glasses_modern.png";
    public static final String TEX_GLASSES_STEEL = PATH + "textures/items/glasses/tex_glasses_steel.png";
    
	/* Scarf */
	public static final String TEX_SCARF_PINK = PATH + "textures/items/scarf/tex_scarf_pink.png";
	public static final String TEX_SCARF_VIOLET = PATH + "textures/items/scarf/tex_scarf_violet.png";
	public static final String TEX_SCARF_FIRE = PATH + "textures/items/scarf/tex_scarf_fire.png";
	public static final String TEX_SCARF_NATURE = PATH + "textures/items/scarf/tex_scarf_nature.png";
	public static final String TEX_SCARF_ASTRO = PATH + "textures/items/scarf/tex_scarf_astro.png";
	public static final String TEX_SCARF_SOLAR = PATH + "textures/items/scarf/tex_scarf_solar.png";
	
	/* Hats */
	public static final String TEX_HAT_TOP_ASTRO = PATH + "textures/items/hat/tex_hat_top_astro.png";
	public static final String TEX_HAT_TOP_CLASSIC = PATH + "textures/items/hat/tex_hat_top_classic.png";
	public static final String TEX_HAT_TOP_FIRE = PATH + "textures/items/hat/tex_hat_top_fire.png";
	public static final String TEX_HAT_TOP_IRISH = PATH + "textures/items/hat/tex_hat_top_irish.png";
	public static final String TEX_HAT_TOP_STEEL = PATH + "textures/items/hat/tex_hat_top_steel.png";
	public static final String TEX_HAT_TOP_SWEET = PATH + "textures/items/hat/tex_hat_top_sweet.png";
	public static final String TEX_HAT_TOP_WONDERLAND = PATH + "textures/items/hat/tex_hat_top_wonderland.png";
	public static final String TEX_HAT_BASEBALL_CLASSIC = PATH + "textures/items/hat/tex_hat_baseball_classic.png";
	public static final String TEX_HAT_BASEBALL_FIRE = PATH + "textures/items/hat/tex_hat_baseball_fire.png";
	public static final String TEX_HAT_BASEBALL_PINK = PATH + "textures/items/hat/tex_hat_baseball_pink.png";
	public static final String TEX_HAT_BASEBALL_SEA = PATH + "textures/items/hat/tex_hat_baseball_sea.png";
	public static final String TEX_HAT_BASEBALL_DRAGON = PATH + "textures/items/hat/tex_hat_baseball_dragon.png";
	public static final String TEX_HAT_BASEBALL_STAR = PATH + "textures/items/hat/tex_hat_baseball_star.png";
	
	public static final String TEX_HAT_WIZARD_FIRE = PATH + "textures/items/hat/tex_hat_wizard_fire.png";
	public static final String TEX_HAT_WIZARD_VIOLET = PATH + "textures/items/hat/tex_hat_wizard_violet.png";
	public static final String TEX_HAT_WIZARD_NATURE = PATH + "textures/items/hat/tex_hat_wizard_green.png";
	public static final String TEX_HAT_WIZARD_ASTRO = PATH + "textures/items/hat/tex_hat_wizard_astro.png";
	public static final String TEX_HAT_WIZARD_SOLAR = PATH + "textures/items/hat/tex_hat_wizard_solar.png";
	public static final String TEX_HAT_WIZARD_SWEET = PATH + "textures/items/hat/tex_hat_wizard_sweet.png";

	/* Helms */
	public static final String TEX_HELM_ROMA = PATH + "textures/items/arena/roma_UV.png";
    public static final String TEX_HELM_SS = PATH + "textures/items/arena/ss_UV.png";
    public static final String TEX_HELM_MEDIEVAL = PATH + "textures/items/arena/medieval_UV.png";
    public static final String TEX_HELM_KOOPA = PATH + "textures/items/arena/koopa_UV.png";
    public static final String TEX_HELM_VIKING = PATH + "textures/items/arena/viking_UV.png";
    public static final String TEX_HELM_FUS_RO_DAH = PATH + "textures/items/arena/fusrodah_UV.png";
	
	/**
	 * Each is created on first request by its getter and then reused, so a caller that changes a
	 * field on a returned object changes it for every later decode.
	 */
	private static BitmapFactory.Options options565;
	private static BitmapFactory.Options options8888;
	private static BitmapFactory.Options optionsScaled;
	
	/* Food textures */
	public static final String TEXTURE_CARROT_ID = "food_carrot_id";
	public static final String TEXTURE_CHICKEN_ID = "food_chicken_id";
	public static final String TEXTURE_STEAK_ID = "food_steak_id";
	public static final String TEXTURE_BURGER_ID = "food_burger_id";
	public static final String TEXTURE_WATERMELON_ID = "food_watermelon_id";

	/**
	 * loadSpruce registers into DragoApp.bitmapManager, not into this field.
	 */
	public static final BitmapManager bitmapManager = new ArenaJewelsBitmapManager();

	/**
	 * There is no default branch, so any Trees value other than these three registers nothing.
	 */
	public static void loadSpruce(Context context, Trees tree) {
		switch(tree) {
			case SUMMER:
				DragoApp.bitmapManager.add(DPBitmaps.TEXTURE_SPRUCE_SUMMER, context);
				break;
			case WINTER:
				DragoApp.bitmapManager.add(DPBitmaps.TEXTURE_SPRUCE_WINTER, context);
				break;
			case XMASS:
				DragoApp.bitmapManager.add(DPBitmaps.TEXTURE_SPRUCE_XMASS, context);
		}
	}
	
	/**
	 * Returns the same path that loadSpruce registers for the variant, so the id matches what was
	 * added. Any other value gets the summer texture.
	 */
	public static String getSpruceTextureId(Context context, Trees tree) {
		switch(tree) {
			case SUMMER:
				return DPBitmaps.TEXTURE_SPRUCE_SUMMER;
			case WINTER:
				return DPBitmaps.TEXTURE_SPRUCE_WINTER;
			case XMASS:
				return DPBitmaps.TEXTURE_SPRUCE_XMASS;
			default:
				return DPBitmaps.TEXTURE_SPRUCE_SUMMER;
		}
	}
	
	/* Shared object textures */
	public static Bitmap dpPumpkinBitmap = null;
	public static Bitmap dpCandleBitmap = null;
	public static Bitmap dpGravestoneBitmap = null;
	public static Bitmap dpGhostBitmap = null;
	public static Bitmap dpSnowmanBitmap = null;
	public static Bitmap dpWellBitmap = null;
	public static Bitmap dpTreasureBitmap = null;
	public static Bitmap dpMushroomBitmap = null;
	
	/**
	 * RGB_565 uses 2 bytes per pixel and has no alpha, so a 512x512 texture takes 512 KB instead
	 * of 1 MB in ARGB_8888. inScaled false stops decodeResource from resizing by screen density.
	 */
	public static BitmapFactory.Options getBitmapOptions565() {
		if (options565 == null ) {
			options565 = new BitmapFactory.Options();
			
			options565.inDither = false; // Not use dither color
			
			/* Disable scale */
			options565.inScaled = false;
			
			// Together these flags let older Android versions drop the decoded pixels under memory
			// pressure and decode them again from the kept input. Newer versions ignore both
			// flags.
			options565.inPurgeable = true;
			options565.inInputShareable = true;
			options565.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		
		return options565;
	}
	
	/**
	 * Same settings as the 565 options but keeps the alpha channel, at 4 bytes per pixel.
	 */
	public static BitmapFactory.Options getBitmapOptions8888() {
		if ( options8888 == null ) {
			options8888 = new BitmapFactory.Options();
			
			options8888.inDither = false; // Not use dither color
			
			/* Disable scale */
			options8888.inScaled = false;
			
			options8888.inPurgeable = true;
			options8888.inInputShareable = true;
			options8888.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		
		return options8888;
	}
	
	/**
	 * Scaled ARGB_8888 decode options, kept in their own field so getBitmapOptions8888 keeps its
	 * unscaled options.
	 */
	public static BitmapFactory.Options getBitmapOptions() {
		// inScaled true makes decodeResource resize by screen density over resource density, so a
		// 100 px mdpi image decodes to 200 px on an xhdpi screen.
		if ( optionsScaled == null ) {
			optionsScaled = new BitmapFactory.Options();
			
			optionsScaled.inDither = false; // Not use dither color
			
			/* Enable scale */
			optionsScaled.inScaled = true;
			
			optionsScaled.inPurgeable = true;
			optionsScaled.inInputShareable = true;
			optionsScaled.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		
		return optionsScaled;
	}
	
	/**
	 * A missing asset throws IOException from open. Data that BitmapFactory cannot decode returns
	 * null instead.
	 */
	public static Bitmap loadBitmap(Context context, String bitmapId) throws IOException {
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = assetManager.open( DPBitmaps.PATH + bitmapId );
		try {
			return BitmapFactory.decodeStream( inputStream , null, getBitmapOptions565());
		} finally {
			// Runs whether the decode returns or throws, so the stream is always closed.
			inputStream.close();
		}
	}
	
	/**
	 * Cuts nFrames frames of w x h from one horizontal strip at y = offset, with frame idx at x =
	 * start + idx * w. For start 10, w 32 and 3 frames the frames start at x 10, 42 and 74.
	 * nFrames 0 gives an empty array.
	 */
	public static Bitmap[] loadTextures(Bitmap texture, int nFrames, int start, int offset, int w, int h) {
		Bitmap textures[] = new Bitmap[nFrames];
		
		for (int idx=0; idx < nFrames; ++idx)
			textures[idx] = Bitmap.createBitmap(texture, start + idx * w, offset, w, h);
		
		return textures;
	}
	
	/**
	 * Replaces each element in place with a filtered w x h copy and returns the same array. The
	 * unscaled bitmaps are not recycled here.
	 */
	public static Bitmap[] scaleTextures(Bitmap[] textures, int w, int h) throws Exception {
		if ( textures == null )
			throw new Exception("textures to scale are null");
		
		int nTextures = textures.length;
		for(int idx = 0; idx < nTextures; idx ++)
			textures[idx] = Bitmap.createScaledBitmap(textures[idx], w, h, true);
		
		return textures;
	}
	
	/**
	 * Returns the decode unchanged when its width already equals maxSize, whatever its height,
	 * e.g. 512x256 with maxSize 512. Otherwise, e.g. 256x256 with maxSize 512, it builds a 512x512
	 * copy and recycles the decoded bitmap so only the copy stays in memory.
	 */
	public static Bitmap loadScaledBitmap(Resources res, int bitmapResourceId, Options options, int maxSize) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, bitmapResourceId, options);
		if ( bitmap != null && bitmap.getWidth() == maxSize ) {
			return bitmap;
		}
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxSize, maxSize, true);
		bitmap.recycle();
		return scaledBitmap;
	}
	
	/**
	 * Null counts as not recycled, so callers test isNull separately, as recycleBitmap does.
	 */
	public static boolean isRecycled(Bitmap bitmap) {
		if ( bitmap == null )
			return false;
		
		return bitmap.isRecycled();
	}
	
	public static boolean isNull(Bitmap bitmap) {
		return bitmap == null;
	}
	
	/**
	 * True for a null array, an empty array or any null element, e.g. {a, null}. Only a non-empty
	 * array with every slot set gives false.
	 */
	public static boolean isNull(Bitmap bitmap[]) {
		if ( bitmap == null || bitmap.length == 0 )
			return true;

		for (Bitmap bmp : bitmap) {
			if ( isNull(bmp) ) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Posts the increment to the handler's thread, so a loader on a worker thread can advance the
	 * dialog. Each call adds 1, and the null check runs when the task runs.
	 */
	public static void updateProgress(Handler progressHandler, final ProgressDialog progressDialog) {
		progressHandler.post(new Runnable() {
	       public void run() {
	          if ( progressDialog != null )
	             progressDialog.incrementProgressBy(1);
	       }
		});
	}
	
	/**
	 * options is used only by the fallback decode, which runs when the texture built from the
	 * saved base and part colors is null.
	 */
	public static Bitmap loadProperDragonColor(Context context, final Options options) {
		DragonStatsData dragoStats = DragonMem.loadDragonStats(context);
		Bitmap bmpDragonColor = Images.prepareDragoHunterTexture(context, dragoStats.getColorBase(), dragoStats.getColorParts());
        if ( isNull(bmpDragonColor) )
        	bmpDragonColor = loadEmergencyColor(context, options);
        return bmpDragonColor;
	}
	
	/**
	 * Picks a bundled drawable from the stored skin color value. Values that match no case get the
	 * same green drawable as the first case.
	 */
	private static Bitmap loadEmergencyColor(Context context, final Options optionsBitmap) {
		switch(DPSettGame.getDragonSkinColor(context)) {
			case R.attr.cameraTilt:
	        	return BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_green, optionsBitmap);
			case R.attr.cameraTargetLng:
	        	return BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_blue, optionsBitmap);
			case R.attr.cameraZoom:
	        	return BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_purple, optionsBitmap);
			case R.attr.checkboxStyle:
	        	return BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_red, optionsBitmap);
			case R.attr.cameraTargetLat:
	        	return BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_black, optionsBitmap);
			default:
	        	return BitmapFactory.decodeResource(context.getResources(), R.drawable.dragosnake_green, optionsBitmap);
		}

	}
	
	/**
	 * Skips null and already recycled bitmaps, so calling it twice on the same bitmap is harmless.
	 * Any exception is printed, not thrown.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		try {
			if (!isNull(bitmap) && !isRecycled(bitmap)){
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * recycleBitmap catches its own exceptions, so one bad element does not stop the rest. A null
	 * array fails at the loop and is printed here.
	 */
	public static void recycleBitmaps(Bitmap[] bitmaps) {
		try {
			for (Bitmap bitmap : bitmaps) {
				recycleBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the array form, for a list.
	 */
	public static void recycleBitmaps(ArrayList<Bitmap> bitmaps) {
		try {
			for (Bitmap bitmap : bitmaps) {
				recycleBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
