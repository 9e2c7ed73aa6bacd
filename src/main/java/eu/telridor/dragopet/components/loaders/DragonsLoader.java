/*
 * Builds textured, animated 3D objects from MD2 files using the min3d library. The objects are
 * dragons for the pet screen, the arena and the preview, plus clothing items. Each loader follows
 * the same steps: it parses the mesh, sets the animation intervals for the growth stage, registers
 * the texture bitmap under an id, and applies the shared scale, colour and rotation settings in
 * decorateModel. Texture ids are shared through min3d's global texture manager, so loaders that
 * use the same id reuse the first texture registered under it.
 */
package eu.telridor.dragopet.components.loaders;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Images;

import min3d.Shared;
import min3d.animation.AnimationObject3d;
import min3d.parser.IParser;
import min3d.parser.Parser;
import min3d.vos.Color4;
import min3d.vos.TextureVo;

public class DragonsLoader {

    /**
     * Clothing is parsed from a single raw resource name rather than a base path plus model path.
     * It gets the same stage intervals as the pet dragon, so its frames can run alongside the
     * dragon's. The texture id appends the index to the file name, so each index gets its own
     * texture entry.
     */
    public AnimationObject3d loadClothesModel(Context context, String itemFileName, int framesCount,
                                              Bitmap texture, float scale, DragonStadium stadium, int index) {
        IParser clothesParser = Parser.createParser(Parser.Type.MD2, context.getResources(),
                "eu.telridor.dragopet:raw/" + itemFileName, false);
        clothesParser.parse(framesCount);
        AnimationObject3d clothesModel = clothesParser.getParsedAnimationObject();
        setAnimationFramesNames(clothesModel, stadium);
        TextureVo textureVo = buildTextureVo(texture, itemFileName + index);
        decorateModel(clothesModel, textureVo, scale);
        return clothesModel;
    }

    /**
     * Uses the battle animation intervals. The texture id includes both the stage and the index,
     * for example "dragon_texture_ADULT_2", so several arena dragons of one stage can carry
     * different skins. The z rotation is set after decorateModel, which sets only x, so it is
     * kept.
     */
    public AnimationObject3d loadArenaDragon(Context context, DragonStadium stadium, String modelPath, Bitmap texture, int framesCount, float scale, int index) {
        AnimationObject3d model = buildModel(context, modelPath, framesCount);
        setAnimationFramesNamesForArenaDragons(model, stadium);
        TextureVo textureVo = buildTextureVo(texture, "dragon_texture_" + stadium.toString() + "_" + index);
        decorateModel(model, textureVo, scale);
        model.rotation().z = -90;
        return model;
    }

    /**
     * The texture id depends only on the stage, so a second dragon of the same stage reuses the
     * texture already registered under that id rather than uploading this bitmap.
     */
    public AnimationObject3d loadDragonModel(Context context, DragonStadium stadium, String modelPath, Bitmap texture, int framesCount, float scale) {
        AnimationObject3d model = buildModel(context, modelPath, framesCount);
        setAnimationFramesNames(model, stadium);
        TextureVo textureVo = buildTextureVo(texture, "dragon_texture_" + stadium.toString());
        decorateModel(model, textureVo, scale);
        return model;
    }

    /**
     * The texture is built from the skin colours. The id is the same one loadDragonModel uses for
     * that stage, so whichever of the two registers first supplies the texture for both.
     */
    public AnimationObject3d loadPreviewDragonModel(Context context, DragonStadium stadium, DragonSkin dragonSkinCapsule, float scale) {
        Bitmap texture = Images.prepareTexture(context, stadium, dragonSkinCapsule);
        String modelPath = getModelPath(stadium);
        // A preview uses one frame and sets no animation intervals.
        AnimationObject3d model = buildModel(context, modelPath, 1);
        TextureVo textureVo = buildTextureVo(texture, "dragon_texture_" + stadium.toString());
        decorateModel(model, textureVo, scale);
        return model;
    }

    /**
     * BABY and any stage not listed fall through to the baby mesh.
     */
    public String getModelPath(DragonStadium stadium) {
        String modelPath;
        switch (stadium) {
            case ELDER:
                modelPath = "3d/dragons/elder/mesh_dragon_elder.md2";
                break;
            case ADULT:
                modelPath = "3d/dragons/adult/mesh_dragon_adult.md2";
                break;
            case TEEN:
                modelPath = "3d/dragons/teen/mesh_dragon_teen.md2";
                break;
            default:
                modelPath = "3d/dragons/baby/mesh_dragon_baby.md2";
        }
        return modelPath;
    }

    /**
     * The parser is given the raw resource prefix and then the model path. If the first fetch
     * returns null, it is asked once more. The result can still be null, and the interval setters
     * below return early in that case.
     */
    public AnimationObject3d buildModel(Context context, String modelPath, int framesCount) {
        IParser parser = Parser.createParser(Parser.Type.MD2, context.getResources(),
                "eu.telridor.dragopet:raw/");
        parser.parse(framesCount, modelPath);
        AnimationObject3d model = parser.getParsedAnimationObject();
        if (model == null) {
            model = parser.getParsedAnimationObject();
        }
        return model;
    }

    /**
     * Adds the texture, turns off vertex colours in favour of a white default colour, and scales
     * all three axes by the same factor. It also sets the x rotation to -90 and enables line and
     * point smoothing. This runs after the intervals are set and before any caller-specific
     * rotation.
     */
    public void decorateModel(AnimationObject3d model, TextureVo textureVo, float scale) {
        model.textures().add(textureVo);
        model.vertexColorsEnabled(false);
        model.defaultColor(new Color4(255, 255, 255, 255));
        model.scale().setAll(scale, scale, scale);
        model.rotation().x = -90;
        model.lineSmoothing(true);
        model.pointSmoothing(true);
    }

    /**
     * The bitmap is registered only when the id is new, but it is recycled in every case. Callers
     * must not use the bitmap after this call, and a repeated id keeps the texture first stored
     * under it.
     */
    public TextureVo buildTextureVo(Bitmap texture, String textureId) {
        if (!Shared.textureManager().contains(textureId)) {
            Shared.textureManager().addTextureId(texture, textureId, false);
        }
        texture.recycle();
        return new TextureVo(textureId);
    }

    /**
     * Picks the idle animation intervals for the stage. A null model is skipped, and a stage with
     * no case gets no intervals.
     */
    private void setAnimationFramesNames(AnimationObject3d model, DragonStadium dragonStadium) {
        if (model == null) {
            return;
        }
        switch (dragonStadium) {
            case ELDER:
                model.setIntervalsAnimationElder();
                break;
            case ADULT:
                model.setIntervalsAnimationAdult();
                break;
            case TEEN:
                model.setIntervalsAnimationTeen();
                break;
            case BABY:
                model.setIntervalsAnimationBaby();
                break;
        }
    }

    /**
     * Same stage mapping as above, but it sets the battle intervals used by arena dragons.
     */
    private void setAnimationFramesNamesForArenaDragons(AnimationObject3d model, DragonStadium dragonStadium) {
        if (model == null) {
            return;
        }
        switch (dragonStadium) {
            case ELDER:
                model.setIntervalsAnimationBattleElder();
                break;
            case ADULT:
                model.setIntervalsAnimationBattleAdult();
                break;
            case TEEN:
                model.setIntervalsAnimationBattleTeen();
                break;
            case BABY:
                model.setIntervalsAnimationBattleBaby();
                break;
        }
    }
}
