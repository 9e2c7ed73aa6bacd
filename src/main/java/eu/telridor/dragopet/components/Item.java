/*
 * Wraps a min3d AnimationObject3d with the position and scale vectors it was placed with. One
 * constructor loads a mesh from a file, trying twice. Another takes an existing model and binds a
 * texture built from a resource id. The static prepareItem binds a texture from a bitmap or an
 * asset. Textures are cached in Shared.textureManager under the prefix followed by the id, so
 * items using the same name share one texture.
 */
package eu.telridor.dragopet.components;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.game.world.exceptions.LoadModelException;
import eu.telridor.dragopet.game.world.exceptions.ModelException;

import java.io.IOException;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.vos.TextureVo;

public class Item extends Model3D
{
    /**
     * Stays null if both load attempts fail; the constructor then returns with the vectors stored
     * but not applied.
     */
    protected AnimationObject3d model;
    private Vector3 positionVector;
    private Vector3 scaleVector;
    
    public Item(Context context, String modelFileName, int n_frames,
                    int defaultTextureId,Vector3 positionVector,Vector3 scaleVector)
   {
    	this.positionVector = positionVector;
    	this.scaleVector = scaleVector;
    	try {
    		 // loadModel is tried a second time after a LoadModelException; if that also fails,
    		 // the model stays null.
    		 this.model = loadModel(context, modelFileName, n_frames, defaultTextureId);
		} catch (LoadModelException e) {
			e.printStackTrace();
			try {
				this.model = loadModel(context, modelFileName, n_frames, defaultTextureId);
			} catch (LoadModelException e1) {
				e1.printStackTrace();
			}
		}
    	if(model == null) return;
    	
        this.model.position().x = positionVector.x;
        this.model.position().y = positionVector.y;
        this.model.position().z = positionVector.z;
        
        this.model.scale().x = scaleVector.x;
        this.model.scale().y = scaleVector.y;
        this.model.scale().z = scaleVector.z;
    }
    
    public static void prepareItem(Context context, AnimationObject3d model,Bitmap bitmap,
    		String texturePrefix,int texId,
    		Vector3 positionVector,Vector3 scaleVector,String assetsImageName)
			throws ModelException
    {
    	if(model == null) throw new ModelException();
    	
		if (model.textures() != null
				&& model.textures().size() > 0) {
			// Existing textures are dropped so the model ends with at most the single texture
			// added below.
			model.textures().clear();
		}
    	String textureName = texturePrefix + texId;
        // A prefix "tex_" with id 5 gives the name "tex_5". The bitmap is needed only if that name
        // is not cached yet; a null or recycled bitmap falls back to the asset.
        if (!Shared.textureManager().contains(textureName)) {
        	// Load stream
        	if (bitmap == null || bitmap.isRecycled()) {
        		try {
					bitmap = DPBitmaps.loadBitmap(context, assetsImageName);
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        	// Load default texture
        	if (bitmap != null) {
        		Shared.textureManager().addTextureId(bitmap, textureName, false);
			}
        }
		
		// Checked again because a failed asset load leaves the name uncached, and the model then
		// ends up with no texture.
		if (Shared.textureManager().contains(textureName)) {
			TextureVo mTextureVo = new TextureVo(textureName);
			model.textures().add(mTextureVo);
		}

        model.position().x = positionVector.x;
        model.position().y = positionVector.y;
        model.position().z = positionVector.z;
        
        model.scale().x = scaleVector.x;
        model.scale().y = scaleVector.y;
        model.scale().z = scaleVector.z;
    }
    
    public Item(Context context, AnimationObject3d model,
    		String texturePrefix,int texId,
    		Vector3 positionVector,Vector3 scaleVector){
		this.model = model;
		this.positionVector = positionVector;
		this.scaleVector = scaleVector;
		if (model != null && model.textures() != null
				&& model.textures().size() > 0) {
			model.textures().clear();
		}

		String textureName = texturePrefix + texId;
		if (!Shared.textureManager().contains(textureName))
        {
        	// The bitmap is recycled once registered, so it must not be used after this.
        	Bitmap bitmap = Utils.makeBitmapFromResourceId(context, texId);
        	Shared.textureManager().addTextureId(bitmap, texturePrefix
                    + texId, false);
            bitmap.recycle();
        }
        TextureVo mTextureVo = new TextureVo(texturePrefix + texId);
        model.textures().add(mTextureVo);
        model.position().x = positionVector.x;
        model.position().y = positionVector.y;
        model.position().z = positionVector.z;
        
        model.scale().x = scaleVector.x;
        model.scale().y = scaleVector.y;
        model.scale().z = scaleVector.z;
    }

    /**
     * Replaces the model without applying the stored position or scale to it.
     */
    public void setModel(AnimationObject3d model)
    {
        this.model = model;
    }

    public AnimationObject3d getModel()
    {
        return model;
    }

    public void show()
    {
    	model.isVisible(true);
    }

    public void hide()
    {
    	model.isVisible(false);
    }

	public Vector3 getPositionVector() {
		return positionVector;
	}

	/**
	 * Moves the model as well, so a model must be present; setScaleVector below only stores the
	 * vector and leaves the model's scale unchanged.
	 */
	public void setPositionVector(Vector3 positionVector) {
		this.positionVector = positionVector;
        this.model.position().x = positionVector.x;
        this.model.position().y = positionVector.y;
        this.model.position().z = positionVector.z;
	}

	public Vector3 getScaleVector() {
		return scaleVector;
	}

	public void setScaleVector(Vector3 scaleVector) {
		this.scaleVector = scaleVector;
	}
	
	public void cleanUp(){
		if(model != null){
			// After cleanup the model is null, so show, hide and setPositionVector need setModel
			// first.
			model.clear();
			model = null;
		}
	}
}
