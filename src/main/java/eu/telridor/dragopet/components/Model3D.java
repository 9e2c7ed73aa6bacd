/*
 * Loads MD2 meshes from the app's raw resources by name with the min3d parser and returns an
 * AnimationObject3d with the shared white default colour, vertex colours off and a -90 rotation on
 * x. The instance loader also attaches a texture that is cached in the shared texture manager
 * under a key built from the model name and texture id. The static loader disables lighting, adds
 * a 90 rotation on y and attaches no texture. createClone copies an already loaded model to a new
 * position and scale.
 */
package eu.telridor.dragopet.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.parser.IParser;
import min3d.parser.Parser;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

public class Model3D 
{
    /**
     * These are the raw resource names passed as modelName; MESH_BOOK_NAME alone lacks the mesh_
     * prefix.
     */
    public static final String MESH_SPRUCE_NAME = "mesh_spruce";
    public static final String MESH_BURGER_NAME = "mesh_burger";
    public static final String MESH_STEAK_NAME = "mesh_steak";
    public static final String MESH_ARBUZ_NAME = "mesh_arbuz";
    public static final String MESH_CARROT_NAME = "mesh_carrot";
    public static final String MESH_BALL_NAME = "mesh_ball";
    public static final String MESH_KFC_NAME = "mesh_kfc";
    public static final String MESH_POOP_NAME = "mesh_poop";
    public static final String MESH_ROCK_NAME = "mesh_rock";
    public static final String MESH_BOOK_NAME = "book";

	/**
	 * The same Color4 instance is passed to each model either loader configures.
	 */
	public static final Color4 defaultColor = new Color4(255, 255, 255, 255);
	
	/**
	 * Returns null only when the parser could not be created. If parsing fails after creation, the
	 * failure is printed and LoadModelException is thrown. A missing parsed object also throws
	 * LoadModelException.
	 */
	public AnimationObject3d loadModel(Context context, String modelName, int parseOption, 
			int textureResId) throws LoadModelException
	{
		Resources res = context.getResources();
		IParser parser = null;
		
		try 
		{
			// Resource identifier of the form package:type/name, for example
			// "eu.telridor.dragopet:raw/mesh_steak".
			String path = "eu.telridor.dragopet:raw/" + modelName;
			// Any failure after the parser exists throws LoadModelException, so a model is never
			// half-parsed when it is returned.
			parser = Parser.createParser(Parser.Type.MD2, res, path, false);
			parser.parse(parseOption);
		}
		catch(Exception e){ e.printStackTrace(); if (parser != null) throw new LoadModelException(); }
		
		// parser could not be created
		if (parser == null) return null;
		
		// get animation object
		AnimationObject3d aob = parser.getParsedAnimationObject();
		if (aob == null) throw new LoadModelException();
		
		// check if texture manager contains the texture already
		if (!Shared.textureManager().contains(modelName + textureResId))
		{
			// The bitmap is decoded with the 565 options only when the key is absent. Loading the
			// same model and texture pair again reuses the texture: with a model of mesh_steak and
			// a texture id of 7, both calls use the key mesh_steak7.
			Bitmap b = Utils.makeBitmapFromResourceId(context, textureResId, 
					DPBitmaps.getBitmapOptions565());
			Shared.textureManager().addTextureId(b, modelName + textureResId, false);
            b.recycle();
		}
		
		// The TextureVo refers to the texture by the same key given to addTextureId, so the two
		// expressions must stay identical.
		TextureVo texTerrain = new TextureVo(modelName + textureResId);
	    aob.textures().add(texTerrain);
	    
	    aob.vertexColorsEnabled(false);
	    aob.defaultColor(defaultColor);
	    aob.rotation().x = -90;
	    aob.lineSmoothing(true);
	    aob.pointSmoothing(true);
	    
		return aob;
	}

    /**
     * Unlike the instance loader, this one attaches no texture, turns lighting off and adds a 90
     * rotation on y. It returns null when the parser could not be created, and throws
     * LoadModelException when parsing fails or no object is parsed.
     */
    public static AnimationObject3d loadModel(Context context, String modelName, int parseOption)
           throws LoadModelException
   {
        Resources res = context.getResources();
        IParser parser = null;

        try
        {
            String path = "eu.telridor.dragopet:raw/" + modelName;
            parser = Parser.createParser(Parser.Type.MD2, res, path, false);
            parser.parse(parseOption);
        }
        catch(Exception e){ e.printStackTrace(); if (parser != null) throw new LoadModelException(); }

        // parser could not be created
        if (parser == null) return null;

        // get animation object
        AnimationObject3d aob = parser.getParsedAnimationObject();
        if (aob == null) throw new LoadModelException();

        aob.lightingEnabled(false);

        aob.vertexColorsEnabled(false);
        aob.defaultColor(defaultColor);
        aob.rotation().x = -90;
        aob.rotation().y = 90;
        aob.lineSmoothing(true);
        aob.pointSmoothing(true);

        return aob;
   }
	
	/**
	 * Position and scale are set to the given absolute values rather than added to the source's
	 * values, and vertex colours are switched off on the clone.
	 */
	public static AnimationObject3d createClone(Context context, AnimationObject3d clear,
			float posX, float posY, float posZ, float scalX, float scalY, float scalZ)
	{        
        // create clone and assign to new position and scale
		AnimationObject3d clone = (AnimationObject3d) clear.clone(false);
		clone.position().x = posX;
		clone.position().y = posY;
		clone.position().z = posZ;
		clone.scale().x = scalX;
		clone.scale().y = scalY;
		clone.scale().z = scalZ;
		clone.vertexColorsEnabled(false);
		return clone;
	}
}
