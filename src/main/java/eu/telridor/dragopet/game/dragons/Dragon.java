/*
 * Models a pet dragon in a 3D scene. On construction it reads the stored name, stadium, skin and
 * growth values, recomputes its scale from the stored evolve factor, and loads a dragon mesh plus
 * optional hat, glasses and scarf meshes. It then picks an idle or sleeping pose from the
 * configured night time and adds the meshes to the scene. Scale, position, direction, animation
 * tag and frame rate are applied to the dragon model and to each clothes model that is not null,
 * so the meshes move together. Size is a two-step linear interpolation: the evolve factor maps to
 * a scale within the stadium's scale bounds, and that scale's percentage within the bounds maps to
 * a height or weight within the stadium's limits. Action methods run timed animation sequences
 * with sleeps and so block their caller, while sleep, awake and walk hand their work to runnables
 * started on new threads.
 */
package eu.telridor.dragopet.game.dragons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.loaders.ClothesModel;
import eu.telridor.dragopet.components.loaders.ClothesType;
import eu.telridor.dragopet.components.loaders.ClothesUtil;
import eu.telridor.dragopet.components.loaders.DragonsLoader;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.StateManager;
import eu.telridor.dragopet.game.dragons.runnables.AwakeRunnable;
import eu.telridor.dragopet.game.dragons.runnables.PutSleepRunnable;
import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.LocationManager;
import eu.telridor.dragopet.game.locations.Locations;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.threads.WalkRunnable;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;
import eu.telridor.dutils.tools.Threads;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;
import min3d.vos.CameraVo;
import min3d.vos.Number3d;

public abstract class Dragon {

    public static final float DISEASE_THRESHOLD = 100f;
    public static final int ATTRIBUTE_WARNING_LEVEL = 110;
    public static final int ATTRIBUTE_DANGER_LEVEL = 42;
    /**
     * Evaluates to 48, six above ATTRIBUTE_DANGER_LEVEL; the next constant evaluates to 46.
     */
    public static final int DANGER_THRESHOLD = ATTRIBUTE_DANGER_LEVEL + 6;
    public static final int DANGER_EVOLVE_THRESHOLD = ATTRIBUTE_DANGER_LEVEL + 4;
    /**
     * Scale bounds for each stadium. The baby, teen and adult ranges meet end to end (0.9 to 1.15
     * to 1.4 to 1.65), while the elder range starts higher at 1.9. countDragonScale clamps a
     * dragon's scale into its own stadium's pair.
     */
    public static final float DRAGON_BABY_SCALE_MIN = 0.9f;
    public static final float DRAGON_BABY_SCALE_MAX = 1.15f;
    public static final float DRAGON_TEEN_SCALE_MIN = 1.15f;
    public static final float DRAGON_TEEN_SCALE_MAX = 1.4f;
    public static final float DRAGON_ADULT_SCALE_MIN = 1.4f;
    public static final float DRAGON_ADULT_SCALE_MAX = 1.65f;
    public static final float DRAGON_ELDER_SCALE_MIN = 1.9f;
    public static final float DRAGON_ELDER_SCALE_MAX = 4.7f;
    public static final float DRAGON_EVOLUTION_DIVISOR = 4.0f;

    /**
     * Divisors used by the static getWeight. A baby or teen reaches its maximum scale at evolve
     * factor 10, and an adult or elder at 100. Larger factors are clamped to the maximum scale.
     */
    public static final int MAX_EVOLVE_FACTOR_FOR_DRAGON_BABY = 10;
    public static final int MAX_EVOLVE_FACTOR_FOR_DRAGON_TEEN = 10;
    public static final int MAX_EVOLVE_FACTOR_FOR_DRAGON_ADULT = 100;
    public static final int MAX_EVOLVE_FACTOR_FOR_DRAGON_ELDER = 100;
    public static final int DRAGON_ATTRIBUTE_LIMIT = 200;
    public static final int DRAGON_ATTRIBUTE_NORMAL = 6;
    public static final int DRAGON_ATTRIBUTE_INCREASE = 50;
    public static final int DRAGON_ATTRIBUTE_MAX_LOSS = 3;
    public static final int DRAGON_SICK_VALUE = 3;

    public static final int DRAGON_ATTR_INC_HUNGER_KFC = 150;
    public static final int DRAGON_ATTR_INC_HUNGER_BURGER = 60;
    public static final int DRAGON_ATTR_INC_HUNGER_WATERMELLON = 100;
    public static final int DRAGON_ATTR_INC_HUNGER_STEAK = 25;
    public static final int DRAGON_ATTR_INC_HUNGER_CARROT = 35;

    /**
     * Frame rate that decorateModel sets on every loaded model. playAnimation later replaces it
     * with 12 for IDLE and 24 for WALK.
     */
    public static final int DRAGON_FPS = 18;

    protected float dragonWeight;
    /**
     * Uniform scale applied to the dragon and all clothes models. It is kept inside the stadium's
     * scale bounds by countDragonScale and persisted through DPSettGameFast.
     */
    protected float dragonScale;
    /**
     * Growth progress within the current stadium. It drives dragonScale, and changeDragonStadium
     * resets the stored value to 0.
     */
    protected float dragonEvolveFactor;
    protected DragonStadium dragonStadium;
    /**
     * Stays CENTER until setLocation or setCurrentLocationName replaces it.
     */
    private Locations currentLocationName = Locations.CENTER;
    protected Number3d petDirectionVec;
    /**
     * A clothes field is null when createClothesModel finds no configured item or hits an
     * IOException. playAnimation, playByTag and setModelScale check for null before use, but
     * setLocation reads dragonModel's position directly.
     */
    protected AnimationObject3d dragonModel = null;
    protected AnimationObject3d hatModel = null;
    protected AnimationObject3d glassesModel = null;
    protected AnimationObject3d scarfModel = null;
    /**
     * Written only through setSleepingValue. sleep and awake read it to decide whether to start
     * their thread.
     */
    protected boolean isSleeping = false;
    private final Random random = new Random();
    /**
     * Colour ids taken from the saved DragonSkin. Together with the stadium they form the texture
     * cache key in getDragonTextureBitmap.
     */
    protected int colorBase;
    protected int colorParts;
    protected  String dragonName = null;
    /**
     * context and activity refer to the same object, assigned from the single constructor
     * argument.
     */
    protected final DragonPetActivity context;
    protected final DragonPetActivity activity;
    private final ClothesUtil clothesUtil = new ClothesUtil();
    private final DragonsLoader dragonsLoader = new DragonsLoader();
    protected final LocationManager locationManager;
    protected PetState petState;
    protected int dragonSkinId;

    public abstract void setCameraPosition(CameraVo cameraPosition);

    public Dragon(DragonPetActivity context, Scene scene, LocationManager locationManager)
    {
        this.locationManager = locationManager;
        this.context = context;
        this.activity = context;
        // initDragon calls the abstract size, path and frame-count getters from here. Those
        // overrides therefore run before the subclass's own field initializers and constructor
        // body, while subclass instance fields still hold their default values.
        initDragon(scene);
    }

    /**
     * Load a complete dragon's model via app environment. The model is loading
     * by dragon's Loader.
     *
     * @param ctx a context
     * @param modelPath the model's path
     * @param bitmap the model's texture
     * @param fps the animation frames count
     * @param scaleValue the scale value.
     * @return complete Dragon.
     */
    private AnimationObject3d loadDragonModel(Context ctx, DragonStadium stadium, String modelPath, Bitmap bitmap, int fps, float scaleValue)
    {
        return dragonsLoader.loadDragonModel(ctx, stadium, modelPath, bitmap, fps, scaleValue);
    }

    /**
     * Load mesh and bind it with dragon's mesh.
     *
     * @param ctx a context.
     * @param modelPath a model path to load. Use for clothes.
     * @param fps the animation frames count.
     * @param texture a texture for clothes.
     * @param scaleValue a scale for clothes.
     * @param stadium dragon's stadium
     * @param direction passed on to the loader
     * @return a clothes model.
     */
    private AnimationObject3d loadClothesModel(Context ctx, String modelPath, int fps,
                                                        Bitmap texture, float scaleValue, DragonStadium stadium, int direction)
    {
        // The direction argument is passed through unchanged; the only caller, createClothesModel,
        // passes 2.
        return dragonsLoader.loadClothesModel(ctx, modelPath, fps, texture, scaleValue, stadium, direction);
    }

    public float getHeight() {
        // Height and weight share one interpolation. The scale's percentage within the stadium's
        // scale bounds picks the same relative point between the given minimum and maximum.
        return countDragonSize(getMinHeight(), getMaxHeight());
    }

    public float getWeight() {
        return countDragonSize(getMinWeight(), getMaxWeight());
    }

    /**
     * The method count weight or height of dragon.
     * @param minValue min value
     * @param maxValue max value
     * @return dragon's value. Never exceed min and max values.
     */
    protected float countDragonSize(float minValue, float maxValue) {
        // Worked example for a teen (scale bounds 1.15 to 1.4) with dragonScale 1.275: scaleFactor
        // = 0.125 * 100 / 0.25 = 50, so the result is the midpoint, minValue + (maxValue -
        // minValue) * 50 / 100.
        float scaleFactor = getScaleFactor(dragonScale, getDragonScaleMin(), getDragonScaleMax());
        DpDebug.printError("dragonScale=" + dragonScale + " scaleFactor=" + scaleFactor + " min=" + minValue + " max=" + maxValue);
        // A scale at or below the minimum yields minValue. There is no upper cap here, so the
        // result exceeds maxValue only if dragonScale is above getDragonScaleMax.
        if (scaleFactor <= 0f) {
            return minValue;
        }
        float a = (maxValue - minValue) * scaleFactor;
        float b = a / 100f;
        return minValue + b;
    }

    public static float countDragonScale(float dragonEvolveFactor, float maxEvolveFactorForDragonStadium,
                                         float dragonScaleMin, float dragonScaleMax)
    {
        // Worked example for a baby at evolve factor 5: (1.15 - 0.9) * 5 = 1.25, then 1.25 / 10 =
        // 0.125, then 0.125 + 0.9 = 1.025.
        float evolveFactor = (dragonScaleMax - dragonScaleMin) * dragonEvolveFactor;
        float rate = evolveFactor / maxEvolveFactorForDragonStadium;
        float countedDragoRate = rate + dragonScaleMin;
        // Clamping keeps factors past the stadium maximum at the top bound. For a baby at factor
        // 20 the raw value is 1.4, which becomes 1.15.
        countedDragoRate = verifyMinMax(countedDragoRate, dragonScaleMin, dragonScaleMax);

        return countedDragoRate;
    }

    public static float getWeight(DragonStadium dragonStadium, float dragonEvolveFactor)
    {
        // These values are replaced in each case of the switch. A null stadium throws
        // NullPointerException at the switch.
        float dragonScale = DRAGON_BABY_SCALE_MIN;
        float min = DRAGON_BABY_SCALE_MIN;
        float max = DRAGON_BABY_SCALE_MAX;
        float minWeight = DRAGON_BABY_SCALE_MIN;
        float maxWeight = DRAGON_BABY_SCALE_MAX;
        switch (dragonStadium)
        {
            case BABY:
                dragonScale = countDragonScale(dragonEvolveFactor, MAX_EVOLVE_FACTOR_FOR_DRAGON_BABY,
                        DRAGON_BABY_SCALE_MIN, DRAGON_BABY_SCALE_MAX);
                min = DRAGON_BABY_SCALE_MIN;
                max = DRAGON_BABY_SCALE_MAX;
                minWeight = BabyDragon.MIN_WEIGHT;
                maxWeight = BabyDragon.MAX_WEIGHT;
                break;
            case TEEN:
                dragonScale = countDragonScale(dragonEvolveFactor, MAX_EVOLVE_FACTOR_FOR_DRAGON_TEEN,
                        DRAGON_TEEN_SCALE_MIN, DRAGON_TEEN_SCALE_MAX);
                min = DRAGON_TEEN_SCALE_MIN;
                max = DRAGON_TEEN_SCALE_MAX;
                minWeight = TeenDragon.MIN_WEIGHT;
                maxWeight = TeenDragon.MAX_WEIGHT;
                break;
            case ADULT:
                dragonScale = countDragonScale(dragonEvolveFactor, MAX_EVOLVE_FACTOR_FOR_DRAGON_ADULT,
                        DRAGON_ADULT_SCALE_MIN, DRAGON_ADULT_SCALE_MAX);
                min = DRAGON_ADULT_SCALE_MIN;
                max = DRAGON_ADULT_SCALE_MAX;
                minWeight = AdultDragon.MIN_WEIGHT;
                maxWeight = AdultDragon.MAX_WEIGHT;
                break;
            case ELDER:
                dragonScale = countDragonScale(dragonEvolveFactor, MAX_EVOLVE_FACTOR_FOR_DRAGON_ELDER,
                        DRAGON_ELDER_SCALE_MIN, DRAGON_ELDER_SCALE_MAX);
                min = DRAGON_ELDER_SCALE_MIN;
                max = DRAGON_ELDER_SCALE_MAX;
                minWeight = ElderDragon.MIN_WEIGHT;
                maxWeight = ElderDragon.MAX_WEIGHT;
                break;
        }
        // Continuing the baby example: scale 1.025 gives scaleFactor 50, so the weight lands
        // halfway between BabyDragon.MIN_WEIGHT and MAX_WEIGHT. At evolve factor 0 the scale
        // equals the minimum, and the early return yields MIN_WEIGHT.
        float scaleFactor = getScaleFactor(dragonScale, min, max);
        DpDebug.printError("dragonScale=" + dragonScale + " scaleFactor=" + scaleFactor + " min=" + minWeight + " max=" + maxWeight);
        if (scaleFactor <= 0f) {
            return minWeight; // if scale factor <= 0 then return min weight
        }
        float a = (maxWeight - minWeight) * scaleFactor;
        float b = a / 100f;
        return minWeight + b;
    }

    /**
     * Return scale factor as percentage value.
     * i.e. scaleFactor = 45 means that the value is at 45% of the difference between min and max.
     * @param value the scale
     * @param min min value.
     * @param max max value.
     * @return the percentage value in range of min and max.
     */
    protected static float getScaleFactor(float value, float min, float max) {
        // Worked example: value 1.025, min 0.9 and max 1.15 give 0.125 * 100 / 0.25 = 50. Values
        // at or below min return 0, and values above max give more than 100 because nothing caps
        // the result.
        float minScaleValue = value - min;
        if (minScaleValue <= 0f) {
            return 0f;
        }
        float maxScaleValue = max - min;

        float scaleFactor = (minScaleValue * 100f) / maxScaleValue;
        return scaleFactor;
    }

    /**
     * If value exceed the min,max values then return min or max values.
     * otherwise return value.
     * @param value the value to verify
     * @param min min value
     * @param max max value
     * @return min, max, or value
     */
    private static float verifyMinMax(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Calculate and return a new dragon scale according to $dragonEvolveFactor
     * and a bottom and top range of it scale.
     *
     * @return a dragon's new scale.
     */
    private float countDragonScale(float dragonEvolveFactor) {
        // Uses the same formula as the static countDragonScale, but with the subclass's stadium
        // bounds and divisor.
        float maxEvolveFactorForDragonStadium = getMaxEvolveFactor();
        float dragonScaleMin = getDragonScaleMin();
        float dragonScaleMax = getDragonScaleMax();

        float height = dragonScaleMax - dragonScaleMin;
        float a = height * dragonEvolveFactor;
        float b = a / maxEvolveFactorForDragonStadium;
        // Worked example for an adult (1.4 to 1.65, divisor 100) at evolve factor 50: 0.25 * 50 /
        // 100 = 0.125, so the scale is 1.525. At factor 150 the raw value is 1.775, which the next
        // step clamps to 1.65.
        float countedDragoRate = dragonScaleMin + b;

        countedDragoRate = verifyMinMax(countedDragoRate, dragonScaleMin, dragonScaleMax);

        return countedDragoRate;
    }

    public void updateScale(float evolveFactor)
    {
        // The new scale is persisted and applied to all four models before the evolve factor field
        // is updated. Only the scale is saved here; the evolve factor is kept in the field alone.
        dragonScale = countDragonScale(evolveFactor);

        DPSettGameFast.setDragonScale(context, dragonScale);

        setModelScale(dragonModel, dragonScale);
        setModelScale(hatModel, dragonScale);
        setModelScale(glassesModel, dragonScale);
        setModelScale(scarfModel, dragonScale);

        dragonEvolveFactor = evolveFactor;
    }

    /**
     * Load the dragon model and its clothes and add them to the scene.
     *
     * @param scene
     */
    private void initDragon(Scene scene) {

        // Runs first because the skin id, stadium and evolve factor read here feed every later
        // step.
        readDragonValues();
        // A stored skin id equal to 666 is replaced with a randomly chosen one. The new id is
        // saved, so the choice persists across launches.
        if (dragonSkinId == 666) {
            dragonSkinId = getProperSkin();
            DPSettGame.saveDragonSkinColor(context, dragonSkinId);
        }
        // This overwrites the scale loaded by readDragonValues with one recomputed from the stored
        // evolve factor and the subclass bounds. The scale therefore always lies inside the
        // current stadium's range.
        dragonScale = countDragonScale(DPSettGameFast.getDragonEvolveFactor(context));

        // Must run before createDragonModel, which builds the texture from colorBase and
        // colorParts.
        loadDragonSkinColours();

        dragonModel = createDragonModel();
        // Only IOException is caught inside createClothesModel. Any other exception during clothes
        // loading propagates out of the constructor.
        glassesModel = createClothesModel(ClothesType.GLASSES, dragonStadium, dragonScale);
        hatModel = createClothesModel(ClothesType.HAT, dragonStadium, dragonScale);
        scarfModel = createClothesModel(ClothesType.SCARF, dragonStadium, dragonScale);
        // Runs after the models exist because it starts animations on them. Failures are printed
        // so construction continues.
        try {
            validateInitialState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Persists the scale recomputed above.
        saveDragonSettings();

        // Models that failed to load or have no configured item are left out of the scene.
        if (dragonModel != null) {
            scene.addChild(dragonModel);
        }
        if (hatModel != null) {
            scene.addChild(hatModel);
        }
        if (glassesModel != null) {
            scene.addChild(glassesModel);
        }
        if (scarfModel != null) {
            scene.addChild(scarfModel);
        }
    }

    /**
     * Set the current position and direction of clothes and dragon.
     *
     * @param location the target location
     */
    public void setLocation(Location location)
    {
        // The direction is computed toward the CENTER location's position and applied to the
        // dragon and all three clothes models.
        petDirectionVec = DragonUtils.setDirection(locationManager.getLocation(Locations.CENTER).getPosition(),
                dragonModel, hatModel, scarfModel, glassesModel);

        // fix the place of path
        location.getPosition().y = dragonModel.position().y - 0;
        DragonUtils.setPositions(location.getPosition(), dragonModel, hatModel, glassesModel, scarfModel);

        // Records the target's name so getLocation reports it afterwards.
        currentLocationName = location.getName();

    }

    /**
     * Load the resource saved resource from shared preferences.
     */
    private void readDragonValues() {
        // These values come from the DPSettGame and DPSettGameFast stores. The stored scale read
        // here is replaced in initDragon.
        dragonName = DPSettGame.getDragonName(context);
        dragonStadium = DPSettGame.getDragonStadium(context);
        dragonSkinId = DPSettGame.getDragonSkinColor(context);
        dragonScale = DPSettGameFast.getDragonScale(context);
        dragonEvolveFactor = DPSettGameFast.getDragonEvolveFactor(context);
    }

    /**
     * Method save the current 'dragon's status' to the shared preferences.
     */
    public void saveDragonSettings() {

        // Only the scale is written; the stadium, skin and evolve factor are saved elsewhere.
        DPSettGameFast.setDragonScale(context, dragonScale);
    }

    /**
     * The method validate the initial state of the Dragon.
     */
    private void validateInitialState() {

        // If reading or parsing the night time fails, isNight stays false and the dragon starts
        // idle.
        boolean isNight = false;
        try {
            SleepTime sleepTime = new SleepTime(DPSettUser.getNightTime(context));
            isNight = SleepTime.isNight(sleepTime);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (isNight)
        {
            // The sleeping branch sets both the pet state and the sleeping flag, so sleep and
            // awake see a consistent state.
            setState(PetState.SLEEPING);
            setSleepingValue(true);
            playAnimation(DragonAnimation.SLEEP_IDLE, true);
        }
        else {
            playAnimation(DragonAnimation.IDLE, true);
            // Assigns the field directly, which has the same effect as setState.
            petState = PetState.IDLE;
            setSleepingValue(false);
        }
    }


    /**
     * Load the dragon mesh via app environment.
     *
     * @return complete Dragon.
     */
    private AnimationObject3d createDragonModel() {
        // The frame count comes from the subclass. decorateModel tolerates a null result from the
        // loader.
        Bitmap textureBitmap = getDragonTextureBitmap(colorBase, colorParts, dragonStadium);
        AnimationObject3d finalDragon = loadDragonModel(context, dragonStadium, getModelPath(), textureBitmap,
                getStadiumAnimationFramesCount(), dragonScale);
        decorateModel(finalDragon);

        DpDebug.printInfo("dragonStadium=" + dragonStadium);
        return finalDragon;
    }

    /**
     * Returns the dragon texture from {@link DragoApp#bitmapManager}.
     * @param base dragon's base color id
     * @param parts dragon's parts color id
     * @param dragonStadium dragon's stadium
     * @return a texture
     */
    protected Bitmap getDragonTextureBitmap(int base, int parts, DragonStadium dragonStadium)
    {
        // The cache key joins the colour ids with the lower-cased stadium name, so base 3, parts 5
        // and BABY give "DragonTextureId_3_5_baby".
        return DragoApp.bitmapManager.getDragonTexture("DragonTextureId_" + base + "_" + parts + "_" + dragonStadium.name().toLowerCase(), context,
                dragonStadium, base, parts);
    }

    /**
     * Load the skin colours of the dragon.
     */
    private void loadDragonSkinColours() {
        // Colours come from DragonUtils, not from the dragonSkinId field.
        DragonSkin dSkin = DragonUtils.loadDragonSkinColours(context);
        colorBase = dSkin.getBase();
        colorParts = dSkin.getParts();
    }

    /**
     * Apply the basic model settings: fps, rotation and disabled lighting.
     */
    private void decorateModel(AnimationObject3d model)
    {
        if (Common.isNull(model)) {
            return;
        }
        model.setFps(DRAGON_FPS);
        // The same rotation and lighting are applied to the dragon and its clothes, so their
        // meshes stay aligned.
        model.rotation().z = -90;
        model.lightingEnabled(false);
    }

    /**
     * Load a clothes's model via app environment. The model is loading
     * by dragon's Loader.
     *
     * @param clothesType the clothes type to load. It depends what should be loaded: hat, glasses or scarf.
     * @param stadium the dragon's stadium
     * @param scaleValue dragon's scale. The clothes will be scaling.
     * @return the clothes model, or null if there is none or it could not be loaded.
     */
    private AnimationObject3d createClothesModel(ClothesType clothesType, DragonStadium stadium, float scaleValue) {
        try
        {
            // Model info is looked up with the dragonStadium field, while the loader gets the
            // stadium parameter. initDragon passes that same field, so the two agree.
            ClothesModel clothesModel = clothesUtil.loadModelInfo(clothesType, context, dragonStadium);
            if (clothesModel == null) {
                return null;
            }
            String texturePath = clothesModel.getTexturePath();
            String meshPath = clothesModel.getMeshName();
            final Bitmap itemBitmap = getItemBitmap(texturePath);
            AnimationObject3d loadClothesModel = loadClothesModel(context,
                    meshPath, getStadiumAnimationFramesCount(), itemBitmap, scaleValue, stadium, 2);
            decorateModel(loadClothesModel);
            return loadClothesModel;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param path
     * @return Bitmap of path
     * @throws IOException
     */
    private Bitmap getItemBitmap(String path) throws IOException {
        // The stream is closed in finally even if decoding throws. BitmapFactory returns null for
        // data it cannot decode.
        InputStream stream = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(stream, null,
                    DPBitmaps.getBitmapOptions8888());
        } finally {
            stream.close();
        }
    }

    /**
     * Setting the scale for model will be calling after 'scale' changed
     *
     * @param model
     * @param scaleValue
     */
    private void setModelScale(AnimationObject3d model, float scaleValue) {

        if (Common.isNull(model)) {
            return;
        }

        // Applies the same scale to all three axes, so proportions are kept.
        model.scale().z = scaleValue;
        model.scale().y = scaleValue;
        model.scale().x = scaleValue;
    }

    /// DRAGON ANIMATION METHODS
    //==============================================================

    /**
     * Play single animation on the dragon and all its clothes.
     *
     * @param dragonAnimation the Animation to play.
     * @param loop true will play animation on loop.
     */
    public void playAnimation(DragonAnimation dragonAnimation, boolean loop)
    {
        // With no dragon model nothing is played, including on the clothes.
        if (dragonModel == null) {
            return; // if model was disposed and will be the call from timer task
        }

        // speed up or slow down animation
        if (dragonAnimation == DragonAnimation.IDLE)
        {
            // The frame rate set here is not restored afterwards. It stays at 12 for later
            // animations until a walk changes it.
            float fadeOutSpeed =  12;
            dragonModel.setFps(fadeOutSpeed); // slow down animation
            if (hatModel != null) {
                hatModel.setFps(fadeOutSpeed);
            }
            if (glassesModel != null) {
                glassesModel.setFps(fadeOutSpeed);
            }
            if (scarfModel != null) {
                scarfModel.setFps(fadeOutSpeed);
            }

            playByTag("idle", loop);
        }
        else if (dragonAnimation == DragonAnimation.AWAKE)
        {
            // Branches other than IDLE and WALK leave the frame rate untouched. They play at
            // whatever rate was set last: 18 after loading, 12 after an idle, 24 after a walk. An
            // animation value with no branch plays nothing.
            playByTag("wake_up", loop);
        }
        else if (dragonAnimation == DragonAnimation.EAT_CHEW)
        {
            playByTag("eat_chew", loop);
        }
        else if (dragonAnimation == DragonAnimation.EAT_HEAD_DOWN)
        {
            playByTag("eat_head_down", loop);
        }
        else if (dragonAnimation == DragonAnimation.EAT_HEAD_UP)
        {
            playByTag("eat_head_up", loop);
        }
        else if (dragonAnimation == DragonAnimation.FLY_DOWN)
        {
            playByTag("fly_down", loop);
        }
        else if (dragonAnimation == DragonAnimation.FLY_IDLE)
        {
            playByTag("fly_idle", loop);
        }
        else if (dragonAnimation == DragonAnimation.FLY_UP)
        {
            playByTag("fly_up", loop);
        }
        else if (dragonAnimation == DragonAnimation.HAPPY)
        {
            playByTag("happy", loop);
        }
        else if (dragonAnimation == DragonAnimation.NEGATION)
        {
            playByTag("negation", loop);
        }
        else if (dragonAnimation == DragonAnimation.PUT_SLEEP)
        {
            playByTag("put_sleep", loop);
        }
        else if (dragonAnimation == DragonAnimation.SLEEP_IDLE)
        {
            playByTag("sleep_idle", loop);
        }
        else if (dragonAnimation == DragonAnimation.WALK)
        {
            // The frame rate stays at 24 until the next IDLE sets 12.
            int walkSpeed = 24;
            dragonModel.setFps(walkSpeed);

            if (hatModel != null) {
                hatModel.setFps(walkSpeed);
            }
            if (glassesModel != null) {
                glassesModel.setFps(walkSpeed);
            }
            if (scarfModel != null) {
                scarfModel.setFps(walkSpeed);
            }
            playByTag("walk", loop);
        }
    }

    /**
     * Call the animation's method from dragon's model and all it's items.
     * @param tag the animation's tag.
     * @param repeatAnimation true will play animation on loop.
     */
    private void playByTag(String tag, boolean repeatAnimation) {
        try {

            // If one model's play throws, the exception is printed and the models after it in this
            // sequence are not started.
            if (dragonModel != null) {
                dragonModel.play(tag, repeatAnimation);
            }

            if (hatModel != null) {
                hatModel.play(tag, repeatAnimation);
            }

            if (glassesModel != null) {
                glassesModel.play(tag, repeatAnimation);
            }

            if (scarfModel != null) {
                scarfModel.play(tag, repeatAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return a random skin.
     *
     * @return
     */
    private int getProperSkin() {

        // nextInt(5) yields 0 to 4. Zero falls to the default branch, so each of the five ids has
        // an equal chance.
        int skinId = random.nextInt(5);
        switch (skinId) {
            case 1:
                skinId = R.attr.cameraTargetLat;
                break;
            case 2:
                skinId = R.attr.cameraTargetLng;
                break;
            case 3:
                skinId = R.attr.cameraTilt;
                break;
            case 4:
                skinId = R.attr.cameraZoom;
                break;
            default:
                skinId = R.attr.checkboxStyle;
                break;
        }

        return skinId;
    }

    /**
     * Put the pet to sleep on a new thread, unless it is sleeping already.
     */
    public void sleep() {
        // The flag is not changed here; setSleepingValue updates it. Until then, a second call can
        // start another thread.
        if (isSleeping()) {
            return; // is sleeping actually
        }
        Thread sleepThread = new Thread(getSleepRunnable());
        sleepThread.start();
    }

    public void awake() {
        // Like sleep, this only starts a thread, using the no-argument AwakeRunnable.
        if (!isSleeping()) {
            return; // is awake actually
        }
        Thread awakeThread = new Thread(getAwakeRunnable());
        awakeThread.start();
    }

    // ========== Dragon Actions ================
    public void flyShortAction(boolean playIdleAfter) {
        // Blocks the caller for getFlyUpDelay + 3000 ms + getFlyDownDelay. The fly sound is
        // stopped before the landing delay. An interruption or other exception ends the sequence
        // early and is printed.
        try {

            playAnimation(DragonAnimation.FLY_UP, false);
            DUtilsSfx.playSound(DPResources.soundFly, DPResources.volumeSound + 0.75f, DPResources.isSoundEnabled);

            Threads.sleep(getFlyUpDelay());

            playAnimation(DragonAnimation.FLY_IDLE, true);

            Threads.sleep(3000L);

            playAnimation(DragonAnimation.FLY_DOWN, false);

            DUtilsSfx.stopSound(DPResources.soundFly);

            Threads.sleep(getFlyDownDelay());

            // IDLE is replayed only when playIdleAfter is false; otherwise the last animation is
            // left in place.
            if (!playIdleAfter) {
                playAnimation(DragonAnimation.IDLE, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void negationAction(boolean playIdleAfter) {
        try {
            // The refusal animation plays twice, 800 ms each, so the caller is blocked for about
            // 1600 ms.
            DUtilsSfx.playSound(DPResources.soundRefusing, DPResources.volumeSound, DPResources.isSoundEnabled);
            playAnimation(DragonAnimation.NEGATION, false);

            Threads.sleep(800L);
            playAnimation(DragonAnimation.NEGATION, false);
            Threads.sleep(800L);

            if (!playIdleAfter) {
                playAnimation(DragonAnimation.IDLE, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void lieDownStandUpAction(boolean playIdleAfter) {
        try {
            // Blocks for 2100 + 2400 = 4500 ms while lying down and standing up again.
            playAnimation(DragonAnimation.PUT_SLEEP, false);
            Threads.sleep(2100L);

            playAnimation(DragonAnimation.AWAKE, false);
            Threads.sleep(2400L);

            if (!playIdleAfter) {
                playAnimation(DragonAnimation.IDLE, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void eatAction(boolean playIdleAfter, Food food) {
        try {
            playAnimation(DragonAnimation.EAT_HEAD_DOWN, false);

            // For BOOK the chew animation and feeding sound are skipped, and the head stays down
            // for 3000 ms. Other food chews after 800 ms and waits 1000 ms more. The totals,
            // including the final 850 ms, are 2650 ms for food and 3850 ms for a book.
            if (food != Food.BOOK) {
                Thread.sleep(800L);
                playAnimation(DragonAnimation.EAT_CHEW, false);
                DUtilsSfx.playSound(DPResources.soundFeeding, DPResources.volumeSound, DPResources.isSoundEnabled);
            }

            if (food != Food.BOOK) {
                Thread.sleep(1000L);
            } else {
                Thread.sleep(3000L);
            }

            playAnimation(DragonAnimation.EAT_HEAD_UP, false);

            Thread.sleep(850L);

            if (!playIdleAfter) {
                playAnimation(DragonAnimation.IDLE, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void happyAction(boolean playIdleAfter) {
        try {
            // Plays HAPPY twice, each followed by getHappyDelay, so the caller is blocked for
            // twice that delay.
            playAnimation(DragonAnimation.HAPPY, false);
            DUtilsSfx.playSound(DPResources.soundPurr, DPResources.volumeSound, DPResources.isSoundEnabled);

            Threads.sleep(getHappyDelay());
            playAnimation(DragonAnimation.HAPPY, false);
            Threads.sleep(getHappyDelay());

            if (!playIdleAfter) {
                playAnimation(DragonAnimation.IDLE, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doSomethingAction(boolean playIdleAfter) {
        try {
            playAnimation(DragonAnimation.HAPPY, false);
            // Uses the same sequence as happyAction, but with DPResources.playFunSound in place of
            // the purr sound.
            DPResources.playFunSound();

            Threads.sleep(getHappyDelay());
            playAnimation(DragonAnimation.HAPPY, false);
            Threads.sleep(getHappyDelay());

            if (!playIdleAfter) {
                playAnimation(DragonAnimation.IDLE, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Runnable getAwakeRunnable() {
        return new AwakeRunnable(context, this);
    }

    public Runnable getAwakeRunnable(PetState state) {
        // This variant passes a target state to AwakeRunnable; awake uses the version without one.
        return new AwakeRunnable(context, this, state);
    }

    public Runnable getSleepRunnable() {
        return new PutSleepRunnable(context, this);
    }

    public void performRandomBehavior(Game game) {
        // StateManager decides whether a random action is allowed for this dragon in the current
        // game.
        if (!StateManager.canPerformRandomBehavior(this, game)) {
            return;
        }
        game.performRandomAction(activity.getButtonsManager());
    }

    public void performWalkToTargetAction(Location targetLocation, boolean isCommand) {
        // Starts a new thread on each call. getWalkRunnable builds the same runnable without
        // starting it, so the caller can schedule it.
        new Thread(new WalkRunnable(this, activity.getButtonsManager(),
                activity.getCameraVo(), targetLocation, isCommand, activity)).start();
    }

    public Runnable getWalkRunnable(Location targetLocation, boolean isCommand) {
        return new WalkRunnable(this, activity.getButtonsManager(),
                activity.getCameraVo(), targetLocation, isCommand, activity);
    }

    public void cleanUp() {
        // The fields keep their references after cleaning, so the null checks in playAnimation do
        // not detect cleaned models.
        DPUtil.cleanModel(dragonModel);
        DPUtil.cleanModel(glassesModel);
        DPUtil.cleanModel(scarfModel);
        DPUtil.cleanModel(hatModel);
    }

    /**
     * @return the sleepingValue
     */
    public boolean isSleeping() {
        return isSleeping;
    }

    /**
     * @return the dragonName
     */
    public String getDragonName() {
        return dragonName;
    }

    /**
     * @return the dragonScale
     */
    public float getDragonScale() {
        return dragonScale;
    }

    /**
     * @return the dragonStadium
     */
    public DragonStadium getDragonStadium() {
        return dragonStadium;
    }

    /**
     * @return the dragonEvolveFactor
     */
    public float getEvolveFactor() {
        return dragonEvolveFactor;
    }

    /**
     * @return the state
     */
    public PetState getState() {
        return petState;
    }

    /**
     * Does not change isSleeping; callers that move into or out of sleep also call
     * setSleepingValue, as validateInitialState does.
     */
    public void setState(PetState state) {
        this.petState = state;
    }

    /**
     * @return the current location name
     */
    public Locations getLocation() {
        return currentLocationName;
    }

    /**
     * @return the directionVec
     */
    public Number3d getPetDirectionVec() {
        return petDirectionVec;
    }

    /**
     * @param directionVec the directionVec to set
     */
    public void setPetDirectionVec(Number3d directionVec) {
        this.petDirectionVec = directionVec;
    }

    public static void changeDragonStadium(Context ctx, DragonStadium newStadium) {
        // Only persists the values; a live Dragon keeps its current stadium and scale fields. The
        // next construction reads the new stadium, and the evolve factor of 0 puts the scale at
        // that stadium's minimum.
        DPSettGame.saveDragonStadium(ctx, newStadium);
        DPSettGameFast.setDragonEvolveFactor(ctx, 0f); // back to zero...
    }

    // ============= Dragon Sizes Values =======================
    public abstract int getMaxEvolveFactor();

    /**
     * These bounds give the clamp range and interpolation base for dragonScale, and the
     * denominator in getScaleFactor.
     */
    public abstract float getDragonScaleMin();

    public abstract float getDragonScaleMax();

    /**
     * These pairs are the output ranges that countDragonSize interpolates for getHeight and
     * getWeight.
     */
    public abstract float getMinHeight();

    public abstract float getMaxHeight();

    public abstract float getMinWeight();

    public abstract float getMaxWeight();

    public abstract float getFoodShift();

    public abstract float getBookShift();

    public abstract float getSoccerBallShift();

    public abstract float getSoccerBallZoom();

    public abstract float getWashingZoom();

    public abstract float getPoopShift();

    /**
     * The model path and frame count are used when loading the dragon. The frame count is also
     * used for each clothes item.
     */
    public abstract String getModelPath();

    public abstract int getStadiumAnimationFramesCount();

    /**
     * These delays set how long flyShortAction, happyAction and doSomethingAction wait between
     * their animation steps.
     */
    public abstract long getFlyUpDelay();

    public abstract long getFlyDownDelay();

    public abstract long getHappyDelay();

    // ==============================================================
    public AnimationObject3d getDragonModel() {
        return dragonModel;
    }

    public AnimationObject3d getHatModel() {
        return hatModel;
    }

    public AnimationObject3d getScarfModel() {
        return scarfModel;
    }

    public AnimationObject3d getGlassesModel() {
        return glassesModel;
    }

    public abstract float getWalkSoundSpeedFactor();

    public abstract float getWalkSoundStepCounterFactor();

    public abstract float getWalkScaleFactor();

    /**
     * @param currentLocationName the current dragon location to set
     */
    public void setCurrentLocationName(Locations currentLocationName) {
        this.currentLocationName = currentLocationName;
    }

    /**
     * @param isSleeping the sleeping value to set
     */
    public void setSleepingValue(boolean isSleeping) {
        // This is the only writer of the sleeping flag in this class.
        this.isSleeping = isSleeping;
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

}
