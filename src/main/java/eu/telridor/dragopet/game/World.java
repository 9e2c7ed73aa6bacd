/*
 * Builds and runs the still 3D backdrop of a min3d scene: a sky box, a textured ground plane,
 * spruce and rock models with clones, and a camera that orbits the origin. The constructor places
 * the camera and then calls draw. draw reads the stored night time through SleepTime to choose day
 * or night, loads that set of textures into the shared texture manager and applies them. Later
 * switches are only recorded: setDayMode updates the mode and raises a request flag, which callers
 * read through the getters and clear with resetRequests. cleanUp frees the models and textures and
 * resets the shared texture manager.
 */
package eu.telridor.dragopet.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.FloatMath;
import android.util.Log;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.Model3D;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.utilities.SleepTime;

import min3d.Shared;
import min3d.Utils;
import min3d.animation.AnimationObject3d;
import min3d.core.Object3dContainer;
import min3d.core.Scene;
import min3d.objectPrimitives.Rectangle;
import min3d.objectPrimitives.SkyBox;
import min3d.vos.Color4;
import min3d.vos.Number3d;
import min3d.vos.TextureVo;

public class World {

	public static final String TAG = "World";

	/**
	 * Starting camera distance, which lies inside the 11 to 55 range that rotateScene enforces.
	 */
	public static final float CAM_RADIUS = 28.0f;

	/**
	 * Factor that turns degrees into radians for FloatMath.sin and cos.
	 */
	public static final float RADIANS = (float) (Math.PI / 180);

	public static final float ROTATION_SPEED = 1.0f;

	public static final int CAMERA_RANGE_MINIMUM = 11;

	public static final int CAMERA_RANGE_MAXIMUM = 55;

	/**
	 * The horizontal angle wraps to 0 once it reaches this value. A negative angle is not wrapped,
	 * but sin and cos still give the same position for it.
	 */
	public static final int DEGREES_HORIZONTAL_MAXIMUM = 360;

	/**
	 * The vertical angle is measured from the y axis, since y = cos(angle) * distance. At 30
	 * degrees the camera is high above the scene, and at 85 it is close to ground level.
	 */
	public static final int DEGREES_VERTICAL_MINIMUM = 30;

	public static final int DEGREES_VERTICAL_MAXIMUM = 85;

	/**
	 * Angles summed from every rotateScene call, kept as degrees.
	 */
	private float degreesHorizontal;

	private float degreesVertical;

	private float cameraDistance;

	public static final int WORLD_INITIAL_CAM_X = 0;

	/**
	 * The constructor passes these as the first rotation deltas, so the camera starts at 0 degrees
	 * horizontal and 60 degrees vertical.
	 */
	public static final int WORLD_INITIAL_CAM_Y = 60;

	private Object3dContainer grassPlane = null;

	private SkyBox skyBox = null;

	private TextureVo grassTexDay = null;

	private TextureVo grassTexNight = null;

	private TextureVo skyDayNorth = null;
	private TextureVo skyDaySouth = null;
	private TextureVo skyDayEast = null;
	private TextureVo skyDayWest = null;

	private TextureVo skyNightNorth = null;
	private TextureVo skyNightSouth = null;
	private TextureVo skyNightEast = null;
	private TextureVo skyNightWest = null;

	private Scene gameScene = null;

	private Context context = null;

	private Item itemSpruce = null;

	private Item itemRock = null;

	/**
	 * UNKNOWN holds only until draw picks DAY or NIGHT.
	 */
	private static enum DayMode {
		DAY, NIGHT, UNKNOWN
	};

	private DayMode mode = DayMode.UNKNOWN;

	/**
	 * Raised by setDayMode when the mode changes and cleared by resetRequests.
	 */
	private boolean requestChangeToDay = false;

	private boolean requestChangeToNight = false;

	public World(Scene scene, Context c) {
		gameScene = scene;
		context = c;
		// This must be set before rotateScene, which adds camValue 0 to it. Left at 0, the
		// distance would be clamped up to 11.
		cameraDistance = CAM_RADIUS;
		rotateScene(WORLD_INITIAL_CAM_X, WORLD_INITIAL_CAM_Y, 0);
		draw();
	}

	/**
	 * The sky box and grass plane are created first, because makeDay and makeNight write textures
	 * onto them.
	 */
	public void draw() {
		createSkyBox();
		createGrassPlane();

		SleepTime st = new SleepTime(GameSettings.getNightTime(context));

		boolean dark = SleepTime.isNight(st);

		Log.d("DragoPet", "night: " + dark);

		// The mode is set directly here, not through setDayMode, so no request is raised. The
		// textures are loaded before make* because the TextureVo fields are null until then, and
		// resetRequests drops any request that was pending.
		if (dark) {
			mode = DayMode.NIGHT;
			loadNightTextures();
			makeNight();
			resetRequests();
		} else {
			mode = DayMode.DAY;
			loadDayTextures();
			makeDay();
			resetRequests();
		}

		itemSpruce = new Item(context, "mesh_spruce", 1, R.drawable.spruce, new Vector3(
				-8, -10.5f, -1.5f), new Vector3(2, 2, 2));

		itemSpruce.getModel().rotation().y = 90.0f;
		itemSpruce.getModel().lightingEnabled(false);

		gameScene.addChild(itemSpruce.getModel());

		itemRock = new Item(context, "mesh_rock", 1, R.drawable.rock_texture, new Vector3(9,
				-7.5f, 6), new Vector3(1, 1, 0.75f));

		itemRock.getModel().rotation().y = 90.0f;
		itemRock.getModel().lightingEnabled(false);

		gameScene.addChild(itemRock.getModel());

		// The casts assume Item models are AnimationObject3d. Each clone is positioned and scaled
		// on its own and added to the scene.
		AnimationObject3d spruce = (AnimationObject3d) itemSpruce.getModel().clone(false);

		gameScene.addChild(spruce);
		spruce.lightingEnabled(false);
		spruce.position().x = 5.0f;
		spruce.position().z = 1.0f;
		spruce.scale().x = 2.25f;
		spruce.scale().y = 1.75f;
		spruce.scale().z = 1.75f;
		spruce.setUpdateVertices(false);
		spruce.vertexColorsEnabled(false);
		spruce.defaultColor(Model3D.defaultColor);

		spruce.lineSmoothing(true);
		spruce.pointSmoothing(true);

		AnimationObject3d spruce0 = (AnimationObject3d) itemSpruce.getModel().clone(false);

		gameScene.addChild(spruce0);
		spruce0.position().x = -10.0f;
		spruce0.position().z = 3.0f;
		spruce0.scale().x = 1.25f;
		spruce0.scale().y = 1.25f;
		spruce0.scale().z = 1.25f;
		spruce0.setUpdateVertices(false);
		spruce0.vertexColorsEnabled(false);
		spruce0.defaultColor(Model3D.defaultColor);

		spruce0.lineSmoothing(true);
		spruce0.pointSmoothing(true);

		AnimationObject3d rock = (AnimationObject3d) itemRock.getModel().clone(false);

		gameScene.addChild(rock);
		rock.lightingEnabled(false);
		rock.position().x = -14.0f;
		rock.position().z = 13.0f;
		rock.scale().x = 3.25f;
		// The y scale is not set, so the rock keeps the value it had when cloned.
		rock.scale().z = 1.1f;
		rock.setUpdateVertices(false);
		rock.vertexColorsEnabled(false);
		rock.defaultColor(Model3D.defaultColor);
		rock.lineSmoothing(true);
		rock.pointSmoothing(true);
	}

	/**
	 * The null checks let this run before draw or more than once. Once the texture manager is
	 * reset, its contains checks fail, so the next load*Textures call decodes and uploads the
	 * bitmaps again.
	 */
	public void cleanUp() {

		if (itemSpruce != null)
			itemSpruce.cleanUp();

		if (itemRock != null)
			itemRock.cleanUp();

		if (grassPlane != null) {
			grassPlane.clear();
			grassPlane = null;
		}

		if (skyBox != null) {
			skyBox.clear();
			skyBox = null;
		}

		grassTexDay = null;
		grassTexNight = null;
		skyDayNorth = null;
		skyDaySouth = null;
		skyDayEast = null;
		skyDayWest = null;
		skyNightNorth = null;
		skyNightSouth = null;
		skyNightEast = null;
		skyNightWest = null;

		Shared.textureManager().reset();
	}

	public void resetRequests() {
		requestChangeToDay = false;
		requestChangeToNight = false;
	}

	public boolean requestChangeToDay() {
		return requestChangeToDay;
	}

	public boolean requestChangeToNight() {
		return requestChangeToNight;
	}

	public void setRequestChangeToDay(boolean request) {
		requestChangeToDay = request;
	}

	public void setRequestChangeToNight(boolean request) {
		requestChangeToNight = request;
	}

	/**
	 * The mode is updated at once, so a repeated call with the same value does nothing. For
	 * example, from DAY, setDayMode(true) sets NIGHT and raises requestChangeToNight, and a second
	 * setDayMode(true) changes nothing. Textures are not touched here. The opposite flag is not
	 * cleared, so DAY to NIGHT to DAY with no resetRequests in between leaves both flags true.
	 */
	public void setDayMode(boolean night) {

		DayMode temp = DayMode.UNKNOWN;

		if (night) {
			temp = DayMode.NIGHT;
		} else {
			temp = DayMode.DAY;
		}

		// only request a change when the mode actually differs
		if (temp != mode) {
			switch (temp) {
			case DAY:
				mode = DayMode.DAY;
				requestChangeToDay = true;
				break;
			case NIGHT:
				mode = DayMode.NIGHT;
				requestChangeToNight = true;
				break;
			}
		}
	}

	/**
	 * Returns true for night and false for day. It also returns false while the mode is still
	 * UNKNOWN.
	 */
	public boolean getDayMode() {
		return (mode == DayMode.NIGHT);
	}

	public void createSkyBox() {
		skyBox = new SkyBox(100, 2);
		// With lighting off, the faces show their texture colors unshaded. The textures are set
		// later by createDaySkyBox or createNightSkyBox.
		skyBox.lightingEnabled(false);
		skyBox.normalsEnabled(false);

		gameScene.addChild(skyBox);
	}

	public void createGrassPlane() {
		// A unit rectangle made of 10 by 10 segments is scaled by 100 and turned 90 degrees about
		// x. This gives a flat 100 by 100 ground at y = -9.5.
		grassPlane = new Rectangle(1, 1, 10, 10, new Color4());
		grassPlane.position().y = -9.5f;
		grassPlane.scale().x = grassPlane.scale().y = grassPlane.scale().z = 100;
		grassPlane.rotation().x = 90;
		grassPlane.normalsEnabled(false);
		grassPlane.lightingEnabled(false);

		gameScene.addChild(grassPlane);
	}

	public void makeDay() {
		createDayGrassPlane();
		createDaySkyBox();
	}

	public void makeNight() {
		createNightGrassPlane();
		createNightSkyBox();
	}

	public void createDayGrassPlane() {
		grassPlane.textures().addReplace(grassTexDay);
		// Repeat on both axes makes the first texture in the list tile across the plane.
		grassPlane.textures().get(0).repeatU = grassPlane.textures().get(0).repeatV = true;
	}

	public void createNightGrassPlane() {
		grassPlane.textures().addReplace(grassTexNight);
		grassPlane.textures().get(0).repeatU = grassPlane.textures().get(0).repeatV = true;
	}

	public void createDaySkyBox() {
		// The North face gets the south texture and the South face gets the north one. East and
		// West are matched directly.
		skyBox.replaceTexture(SkyBox.Face.North, skyDaySouth);
		skyBox.replaceTexture(SkyBox.Face.South, skyDayNorth);
		skyBox.replaceTexture(SkyBox.Face.East, skyDayEast);
		skyBox.replaceTexture(SkyBox.Face.West, skyDayWest);
	}

	public void createNightSkyBox() {
		skyBox.replaceTexture(SkyBox.Face.North, skyNightSouth);
		skyBox.replaceTexture(SkyBox.Face.South, skyNightNorth);
		skyBox.replaceTexture(SkyBox.Face.East, skyNightEast);
		skyBox.replaceTexture(SkyBox.Face.West, skyNightWest);
	}

	/**
	 * Each texture key is uploaded only if the shared manager lacks it, and the bitmap is recycled
	 * right after upload. The TextureVo fields are created outside the checks, so they are set
	 * even when the textures were already present. The ground plane uses the sky_down image.
	 */
	public void loadDayTextures() {

		Log.d("DragoPet", "loadDayTextures");

		Bitmap b;

		final String sky_down = "sky_down";
		final String sky_north = "sky_north";
		final String sky_south = "sky_south";
		final String sky_east = "sky_east";
		final String sky_west = "sky_west";

		if (!Shared.textureManager().contains(sky_down)) {
			// ...check if bitmap has already been uploaded to GPU.
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_down);
			Shared.textureManager().addTextureId(b, sky_down, false);
			b.recycle();
		}

		if (!Shared.textureManager().contains(sky_north)) {
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_north);
			Shared.textureManager().addTextureId(b, sky_north, false);
			b.recycle();
		}

		if (!Shared.textureManager().contains(sky_south)) {
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_south);
			Shared.textureManager().addTextureId(b, sky_south, false);
			b.recycle();
		}

		if (!Shared.textureManager().contains(sky_east)) {
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_east);
			Shared.textureManager().addTextureId(b, sky_east, false);
			b.recycle();
		}

		if (!Shared.textureManager().contains(sky_west)) {
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_west);
			Shared.textureManager().addTextureId(b, sky_west, false);
			b.recycle();
		}

		grassTexDay = new TextureVo(sky_down);
		skyDayNorth = new TextureVo(sky_north);
		skyDaySouth = new TextureVo(sky_south);
		skyDayEast = new TextureVo(sky_east);
		skyDayWest = new TextureVo(sky_west);

	}

	/**
	 * The night keys differ from the day keys, so both sets can sit in the texture manager at
	 * once.
	 */
	public void loadNightTextures() {

		Log.d("DragoPet", "loadNightTextures");

		Bitmap b;

		final String sky_down = "sky_night_down";
		final String sky_north = "sky_night_north";
		final String sky_south = "sky_night_south";
		final String sky_east = "sky_night_east";
		final String sky_west = "sky_night_west";

		if (!Shared.textureManager().contains(sky_down)) {
			// ...check if bitmap has already been uploaded to GPU.
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_night_down);
			Shared.textureManager().addTextureId(b, sky_down, false);
			b.recycle();
		}

		if (!Shared.textureManager().contains(sky_north)) {
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_night_north);
			Shared.textureManager().addTextureId(b, sky_north, false);
			b.recycle();
		}

		if (!Shared.textureManager().contains(sky_south)) {
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_night_south);
			Shared.textureManager().addTextureId(b, sky_south, false);
			b.recycle();
		}

		if (!Shared.textureManager().contains(sky_east)) {
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_night_east);
			Shared.textureManager().addTextureId(b, sky_east, false);
			b.recycle();
		}

		if (!Shared.textureManager().contains(sky_west)) {
			b = Utils.makeBitmapFromResourceId(context, R.drawable.sky_night_west);
			Shared.textureManager().addTextureId(b, sky_west, false);
			b.recycle();
		}

		grassTexNight = new TextureVo(sky_down);
		skyNightNorth = new TextureVo(sky_north);
		skyNightSouth = new TextureVo(sky_south);
		skyNightEast = new TextureVo(sky_east);
		skyNightWest = new TextureVo(sky_west);
	}

	public float getCamRange() {
		return cameraDistance;
	}

	/**
	 * Each argument is a delta added to the stored state before clamping. For example, a distance
	 * of 28 with camValue 30 gives 58, which is clamped to 55.
	 */
	public void rotateScene(int horizontalRot, int vertRot, int camValue) {

		degreesHorizontal += horizontalRot;
		degreesVertical += vertRot;

		cameraDistance += camValue;

		if (cameraDistance < CAMERA_RANGE_MINIMUM) {
			cameraDistance = CAMERA_RANGE_MINIMUM;
		} else if (cameraDistance > CAMERA_RANGE_MAXIMUM) {
			cameraDistance = CAMERA_RANGE_MAXIMUM;
		}

		// Only an angle of 360 or more is reset, straight to 0 and not by subtracting 360. For
		// example, 350 plus 15 gives 0, not 5.
		if (degreesHorizontal >= DEGREES_HORIZONTAL_MAXIMUM)
			degreesHorizontal = 0;

		if (degreesVertical <= DEGREES_VERTICAL_MINIMUM) {
			degreesVertical = DEGREES_VERTICAL_MINIMUM;
		} else if (degreesVertical >= DEGREES_VERTICAL_MAXIMUM) {
			degreesVertical = DEGREES_VERTICAL_MAXIMUM;
		}

		float rH = degreesHorizontal * (RADIANS);
		float rY = degreesVertical * (RADIANS);

		// These are spherical coordinates around the origin. For the constructor's call (0, 60, 0)
		// at distance 28: x = 0, y = cos60 * 28 = 14, and z = sin60 * 28 ≈ 24.25.
		gameScene.camera().position.x = FloatMath.sin(rH) * FloatMath.sin(rY) * cameraDistance;
		gameScene.camera().position.y = FloatMath.cos(rY) * cameraDistance;
		gameScene.camera().position.z = FloatMath.cos(rH) * FloatMath.sin(rY) * cameraDistance;
	}

	public Scene getScene() {
		return gameScene;
	}

	public SkyBox getSkyBox() {
		return skyBox;
	}
}
