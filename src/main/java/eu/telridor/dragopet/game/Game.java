/*
 * Builds and runs one pet scene. The constructor picks a location manager from the stored dragon
 * stage. Then init creates the seasonal world, the dragon, the food, book and ball models and the
 * five poop slots, sending a handler message between steps. Player actions come in through the
 * perform* and increase* methods, which start action threads, change the four attributes (each
 * held at most 200) stored in DPSettDragon, and award trainer points through the activity, with
 * some prizes at most once per 23 hours. Poop slots work as a stack indexed by batonCounter, and
 * cleanUp releases the models and drops the dragon and world references.
 */
package eu.telridor.dragopet.game;

import android.content.Context;
import android.os.Handler;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.BallItem;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.components.Item;
import eu.telridor.dragopet.components.LayoutManager;
import eu.telridor.dragopet.components.Vector3;
import eu.telridor.dragopet.game.dragons.AdultDragon;
import eu.telridor.dragopet.game.dragons.BabyDragon;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.DragonUtils;
import eu.telridor.dragopet.game.dragons.ElderDragon;
import eu.telridor.dragopet.game.dragons.TeenDragon;
import eu.telridor.dragopet.game.dragons.actions.BroomCleanThread;
import eu.telridor.dragopet.game.dragons.actions.FeedThread;
import eu.telridor.dragopet.game.dragons.actions.FlyThread;
import eu.telridor.dragopet.game.dragons.actions.GoToSleepThread;
import eu.telridor.dragopet.game.dragons.actions.InjectionThread;
import eu.telridor.dragopet.game.dragons.actions.NegationThread;
import eu.telridor.dragopet.game.dragons.actions.PurrrThread;
import eu.telridor.dragopet.game.dragons.actions.SmileThread;
import eu.telridor.dragopet.game.dragons.actions.SneezeThread;
import eu.telridor.dragopet.game.locations.LocationManager;
import eu.telridor.dragopet.game.locations.Locations;
import eu.telridor.dragopet.game.runnable.RandomActionThread;
import eu.telridor.dragopet.game.world.SummerWorld;
import eu.telridor.dragopet.game.world.WinterWorld;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.loaders.SummerBitmaps;
import eu.telridor.dragopet.game.world.loaders.WinterBitmaps;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;
import eu.telridor.dutils.tools.Threads;

import java.util.ArrayList;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;

/**
 * Class manages all elements in the game.
 * 
 */

public class Game {

	// CONSTANTS
	// --------------------------------------------------------
	private static float[] shitShift = new float[] { -5.0f, -3.0f, -6.0f,
			-4.5f, -7.0f };

	/**
	 * Number of poop slots, matching the five items createShitModel builds and the five offsets in
	 * shitShift.
	 */
	public static final int BATON_MAX = 5;

	private static final float BATON_SCALE = 0.6f;

	/**
	 * One scale vector shared by all five poop items: x and y shrink to 0.6 while z grows to 1.2.
	 */
	private static Vector3 batonScaleVector = new Vector3(BATON_SCALE,
			BATON_SCALE, 1.2f);

	/**
	 * Trainer points for one attribute raise below the 200 limit, sent to updatePetTrainer with
	 * false as the second argument.
	 */
	private static final int PET_POINT_SINGLE_ACTION = 25;
	/**
	 * Trainer points for a daily prize, given on feeding or when an attribute is already at 200,
	 * sent with true.
	 */
	private static final int PET_POINT_DAILY_ACTION = 50;

	/**
	 * Trainer points for removing one poop in removePoop.
	 */
	private static final int PET_POINT_SHIT_REMOVE = 25;

	// FIELDS
	// --------------------------------------------------------

	private DragonPetActivity activity = null;

	/**
	 * Five poop items kept for the whole session; only the first batonCounter of them are added to
	 * the scene.
	 */
	private ArrayList<Item> shitList = new ArrayList<Item>();

	private Dragon dragon = null;

	private Scene gameScene = null;

	private World world = null;

	/**
	 * Read by StateManager.canPerformRandomBehavior, so random behaviour happens only while this
	 * is true.
	 */
	private boolean observerMode = false;

	// Food items and a book
	private Item itemFoodSteak = null;
	private Item itemFoodCarrot = null;
	private Item itemFoodArbuz = null;
	private Item itemFoodKfc = null;

	private Item itemFoodBurger = null;

	private Item itemBook = null;

	/**
	 * Description read from DecoratorMem; its season decides which World subclass createWorld
	 * builds.
	 */
	private WorldDesc worldDesc = null;

	private BallItem ballItem = null;

	// ---------------------------------------------------------

	private int batonCounter = 0;

	// Locations manager
	private LocationManager locationMgr = null;

	/**
	 * Application context, used for every stored-settings read and write and every model load in
	 * this class.
	 */
	private final Context appContext;
	/**
	 * Cached food counts, filled from DPUserAmounts by loadFoodAmounts and set to 2 each by
	 * refillFood; getFoodAmount maps Food values onto them.
	 */
	private int foodSteakAmount;
	private int foodCarrotAmount;
	private int foodBurgerAmount;
	private int foodWatermellonAmount;
	private int foodKfcAmount;
	/**
	 * Receives six empty messages during init: one before the world is built and one after each
	 * later loading stage.
	 */
	private Handler handler;

	public Game(DragonPetActivity activity, Scene gameScene, Handler handler) {
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.gameScene = gameScene;
		this.handler = handler;

		// Built from the stored dragon stage before init runs, because createDragon and the facing
		// setup both read locations from it.
		this.locationMgr = new LocationManager(
				DPSettGame.getDragonStadium(appContext));

		init();
	}

	/**
	 * Order matters here. The dragon must exist before initPoops, since makePoop adds
	 * dragon.getPoopShift() to each slot depth, and createShitModel must fill shitList before
	 * initPoops indexes into it. Failures in the food and ball models are caught and printed so
	 * that loading continues without them.
	 */
	public void init() {
		// Each message advances the loading progress
		handler.sendEmptyMessage(666);

		world = createWorld();

		handler.sendEmptyMessage(666);

		dragon = createDragon(activity, gameScene, locationMgr);

		if (dragon != null) {
			dragon.setCameraPosition(gameScene.camera());
		}

		// The dragon starts at the centre location and then faces the south location's position;
		// the direction is applied together to the dragon model and its hat, scarf and glasses
		// models.
		dragon.setLocation(locationMgr.getLocation(Locations.CENTER));

		dragon.setPetDirectionVec(DragonUtils.setDirection(
				locationMgr.getLocation(Locations.SOUTH).getPosition(),
				dragon.getDragonModel(), dragon.getHatModel(),
				dragon.getScarfModel(), dragon.getGlassesModel()));

		handler.sendEmptyMessage(666);

		loadFoodAmounts(appContext);

		handler.sendEmptyMessage(666);

		try {
			createFoodModel(appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			createSoccerItems();
		} catch (Exception e) {
			e.printStackTrace();
		}

		handler.sendEmptyMessage(666);

		createShitModel(appContext);

		handler.sendEmptyMessage(666);

		initPoops();
	}

	/**
	 * Builds the World that matches the stored season, passing that season's bitmap loader first
	 * and the other season's loader second. Any season other than SUMMER or WINTER gets a summer
	 * world. init and getWorld store the result.
	 */
	public World createWorld() {
		worldDesc = new WorldDesc(new DecoratorMem(appContext,
				"decoratorXdragoPetX01Xpath"));

		World result = null;

		switch (worldDesc.getSeason()) {

		case SUMMER:
			result = new SummerWorld(gameScene, activity, worldDesc,
					new SummerBitmaps(appContext), new WinterBitmaps(appContext));
			break;

		case WINTER:
			result = new WinterWorld(gameScene, activity, worldDesc,
					new WinterBitmaps(appContext), new SummerBitmaps(
							appContext));
			break;

		default:
			result = new SummerWorld(gameScene, activity, worldDesc,
					new SummerBitmaps(appContext), new WinterBitmaps(
							appContext));
			break;
		}

		return result;
	}

	/**
	 * Picks the Dragon subclass from the stored stage: BABY, TEEN and ELDER get their own classes,
	 * and every other stage value gets AdultDragon.
	 */
	public Dragon createDragon(DragonPetActivity activity, Scene scene,
			LocationManager locationMgr) {

		DragonStadium dragonStadium = DPSettGame.getDragonStadium(activity);

		switch (dragonStadium) {
		case BABY:
			return new BabyDragon(activity, scene, locationMgr);
		case TEEN:
			return new TeenDragon(activity, scene, locationMgr);
		case ELDER:
			return new ElderDragon(activity, scene, locationMgr);

		default:
			return new AdultDragon(activity, scene, locationMgr);
		}
	}

	/**
	 * The ball is added to the scene hidden at (0, 1, 0) with scale 0.9; callers reach it through
	 * getBallItem.
	 */
	public void createSoccerItems() {
		final Vector3 position = new Vector3(0.0f, 1.0f, 0.0f);
		final Vector3 scale = new Vector3(0.9f, 0.9f, 0.9f);

		ballItem = new BallItem(activity, position, scale);

		ballItem.hide();
		gameScene.addChild(ballItem.getModel());
	}

	/**
	 * Builds the book and the five food items, each at z = 5 and with lighting turned off. They
	 * are not added to the scene here; getFoodModel hands out their models by Food type.
	 */
	public void createFoodModel(final Context appContext) {

		Vector3 position = null;
		Vector3 scale = null;

		// BOOK
		position = new Vector3(-0.5f, 1.5f, 5f);
		scale = new Vector3(0.15f, 0.15f, 0.15f);

		itemBook = new Item(appContext, "book", 1, R.drawable.book_tex,
				position, scale);

		itemBook.getModel().lightingEnabled(false);

		// STEAK
		position = new Vector3(-0.5f, -0.5f, 5f);
		scale = new Vector3(1.8f, 1.8f, 1.8f);

		itemFoodSteak = new Item(appContext, "mesh_steak", 1,
				R.drawable.texture_steak, position, scale);
		itemFoodSteak.getModel().lightingEnabled(false);

		// CARROT
		position = new Vector3(0f, 1.5f, 5f);
		scale = new Vector3(1.5f, 1.5f, 1.5f);

		itemFoodCarrot = new Item(appContext, "mesh_carrot", 1,
				R.drawable.texture_carrot, position, scale);
		itemFoodCarrot.getModel().lightingEnabled(false);

		// BURGER
		position = new Vector3(0.0f, 2.5f, 5f);
		scale = new Vector3(1.2f, 1.2f, 0.8f);

		itemFoodBurger = new Item(appContext, "mesh_burger", 1,
				R.drawable.texture_burger, position, scale);
		itemFoodBurger.getModel().lightingEnabled(false);

		// ARBUZ
		position = new Vector3(0.0f, 3.0f, 5f);
		scale = new Vector3(1.5f, 1.5f, 1.5f);

		itemFoodArbuz = new Item(appContext, "mesh_arbuz", 1,
				R.drawable.texture_arbuz, position, scale);
		itemFoodArbuz.getModel().lightingEnabled(false);

		// KFC
		position = new Vector3(0.0f, 1.5f, 5f);
		scale = new Vector3(0.9f, 0.9f, 0.9f);

		itemFoodKfc = new Item(appContext, "mesh_kfc", 1,
				R.drawable.texture_kfc, position, scale);

		// The chicken model may be null, so its 30 degree turn about y and its lighting are set
		// only when it exists.
		AnimationObject3d model = itemFoodKfc.getModel();

		if (model != null) {
			model.rotation().x = 0.0f;
			model.rotation().y = 30.0f;
			model.lightingEnabled(false);
		}
	}

	/**
	 * Creates one poop item per slot at fixed x positions; makePoop later overwrites their z
	 * values and adds them to the scene. If one load throws, the later slots are skipped and the
	 * list holds fewer than five items.
	 */
	public void createShitModel(Context appContext) {

		if (shitList == null) {
			shitList = new ArrayList<Item>();
		}

		try {
			shitList.add(new Item(appContext, "mesh_poop", 1,
					R.drawable.texture_poop, new Vector3(-0.5f, 0.0f, -5.0f),
					batonScaleVector // scale

			));

			shitList.add(new Item(appContext, "mesh_poop", 1,
					R.drawable.texture_poop, new Vector3(3.0f, 0.0f, -3.0f),
					batonScaleVector // scale

			));

			shitList.add(new Item(appContext, "mesh_poop", 1,
					R.drawable.texture_poop, new Vector3(-3.0f, 0.0f, -6.0f),
					batonScaleVector // scale

			));

			shitList.add(new Item(appContext, "mesh_poop", 1,
					R.drawable.texture_poop, new Vector3(-4.0f, 0.0f, -4.5f),
					batonScaleVector // scale

			));

			shitList.add(new Item(appContext, "mesh_poop", 1,
					R.drawable.texture_poop, new Vector3(4.3f, 0.0f, -7.0f),
					batonScaleVector // scale

			));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the stored poop count without sound. A stored count above five still shows only
	 * five slots, because makePoop stops adding at the cap.
	 */
	private void initPoops() {
		try {
			int batonsAmount = DPSettDragon.getBatonsAmount(appContext);

			for (int i = 0; i < batonsAmount; i++) {
				makePoop(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * TRUE - play fart sound, FALSE - don't play fart sound.
	 * 
	 */
	public void makePoop(boolean displayFart) {
		try {
			// The cap of five keeps the index inside shitList and shitShift. At the cap, a call
			// adds nothing and plays no sound, but the broom button is still shown below.
			if (batonCounter < 5) {

				AnimationObject3d model = shitList.get(batonCounter)
						.getModel();

				// Depth is the slot's fixed offset plus the dragon's shift. Example: with
				// batonCounter 0 the depth is -5.0f + shift, then batonCounter becomes 1 and the
				// next call uses -3.0f + shift.
				model.position().z = shitShift[batonCounter]
						+ dragon.getPoopShift();

				model.lightingEnabled(true);

				batonCounter++;

				gameScene.addChild(model);

				if (displayFart) {
					DUtilsSfx.playSound(DPResources.soundFart,
							DPResources.volumeSound, DPResources.isSoundEnabled);
				}

			}

			if (batonCounter > 0) {
				activity.getLayoutManager().setBroomButtonVisibility(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The pre-decrement removes the most recently added slot and awards PET_POINT_SHIT_REMOVE
	 * points. The new count is not stored here; performCleaningAction stores it.
	 */
	public void removePoop() {
		if (batonCounter > 0) {

			activity.updatePetTrainer(PET_POINT_SHIT_REMOVE, true);

			AnimationObject3d model = shitList.get(--batonCounter).getModel();
			gameScene.removeChild(model);
		}

	}

	public void loadFoodAmounts(Context appContext) {
		foodSteakAmount = DPUserAmounts.getFoodSteak(appContext);
		foodBurgerAmount = DPUserAmounts.getFoodBurger(appContext);
		foodCarrotAmount = DPUserAmounts.getFoodCarrot(appContext);
		foodWatermellonAmount = DPUserAmounts.getFoodWatermellon(appContext);
		foodKfcAmount = DPUserAmounts.getFoodKfc(appContext);
	}

	/**
	 * Sets every food count to 2 in memory only; nothing is written to DPUserAmounts here.
	 */
	public void refillFood() {
		foodSteakAmount = 2;
		foodBurgerAmount = 2;
		foodCarrotAmount = 2;
		foodWatermellonAmount = 2;
		foodKfcAmount = 2;
	}

	/**
	 * Starts a random action thread only while the dragon is idle; with a null dragon nothing
	 * starts.
	 */
	public void performRandomAction(ButtonsManager actionsMgr) {
		if (StateManager.canDoSomething(dragon)) {
			RandomActionThread thread = new RandomActionThread(activity,
					dragon.getLocation());
			thread.setActionManager(actionsMgr);
			thread.start();
		}
	}

	/**
	 * Each call starts the broom animation, removes at most one poop and writes the remaining
	 * count to storage. When none are left, the broom button is hidden, and a null layout manager
	 * is skipped.
	 */
	public void performCleaningAction() {
		try {

			Threads.start(new BroomCleanThread(activity));

			if (getBatonCounter() > 0) {
				try {
					removePoop();
				} catch (Exception e) {
					e.printStackTrace();
				}

				DPSettDragon.setBatonsAmount(appContext, getBatonCounter());
			}

			if (getBatonCounter() <= 0) {
				final LayoutManager layoutManager = activity.getLayoutManager();

				if (!Common.isNull(layoutManager)) {
					layoutManager.setBroomButtonVisibility(false);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void performPurrAction() {
		Threads.start(new PurrrThread(activity, dragon));
	}

	public void performSmileAction() {
		Threads.start(new SmileThread(activity, dragon));
	}

	public void performFlyingAction() {
		Threads.start(new FlyThread(activity, dragon));
	}

	public void performSneezeAction() {
		Threads.start(new SneezeThread(activity, dragon));
	}

	public void performInjectionAction() {
		Threads.start(new InjectionThread(activity, dragon));
	}

	public void performSleepingAction() {
		Threads.start(new GoToSleepThread(activity, dragon));
	}

	/**
	 * Reading is the BOOK case of performFeedingAction, so it uses the same thread, attribute
	 * saving and feed prize.
	 */
	public void performReadingAction() {
		try {
			performFeedingAction(Food.BOOK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the four attributes, changes them by food type, caps each at 200 and saves all four
	 * back. Example: CHICKEN with hunger 120, happiness 50 and discipline 180 gives hunger 270,
	 * capped to 200, happiness 110, and discipline 240, capped to 200. A BOOK is accepted even at
	 * full hunger.
	 */
	public void performFeedingAction(final Food foodType) {

		final DragonParams params = DPSettDragon.getDragonAttributes(appContext);

		int hunger = params.hunger;
		int discipline = params.discipline;
		int happiness = params.happiness;
		int hygiene = params.hygiene;

		// Full case: a non-book food at hunger 200 or more changes and saves nothing. An awake
		// dragon plays the refusal, and startAndJoin makes the caller wait until it finishes.
		if (hunger >= 200 && foodType != Food.BOOK) {
			// Animal is full
			Helper.playButtonFeedback();

			if (!getDragon().isSleeping() && foodType != Food.BOOK) {
				NegationThread negationThread = new NegationThread(activity,
						dragon);

				Threads.startAndJoin(negationThread);
			}
		} else {
			// Animal can eat or read

			if (hunger < 200 && foodType != Food.BOOK || foodType == Food.BOOK) {
				// In this branch either hunger is below 200 or the item is the book, so every call
				// that reaches here starts the feeding animation.
				FeedThread feedingThread = new FeedThread(activity, dragon,
						foodType);

				Threads.start(feedingThread);
			}

			// The book adds 30 happiness and 60 discipline only while discipline is below 200;
			// above that it still plays the feeding thread but changes nothing.
			if (foodType == Food.BOOK && discipline < 200) {
				happiness += 30;
				happiness = validateAttributeLimit(happiness);

				discipline += 60;
				discipline = validateAttributeLimit(discipline);

				activity.updateHappinessView(happiness);
				activity.updateDisciplineView(discipline);
			}

			// Dragon eats
			if (hunger < 200 && foodType != Food.BOOK) {
				// Hunger gain per food: steak 25, carrot 35, burger 60, watermelon 100, chicken
				// 150. Some foods also raise a second attribute and refresh that attribute's view.
				DUtilsSfx.playSound(DPResources.soundDoubleWhoosh, 1.0f,
						DPResources.isSoundEnabled);

				switch (foodType) {

				case STEAK:
					hunger += 25;
					hunger = validateAttributeLimit(hunger);
					break;

				case WATERMELON:
					hunger += 100;
					hunger = validateAttributeLimit(hunger);

					happiness += 35;
					happiness = validateAttributeLimit(happiness);
					activity.updateHappinessView(happiness);
					break;

				case BURGER:
					hunger += 60;
					hunger = validateAttributeLimit(hunger);

					discipline += 30;
					discipline = validateAttributeLimit(discipline);
					activity.updateDisciplineView(discipline);

					break;

				case CHICKEN:
					hunger = hunger + 150;
					hunger = validateAttributeLimit(hunger);

					happiness += 60;
					happiness = validateAttributeLimit(happiness);

					discipline += 60;
					discipline = validateAttributeLimit(discipline);

					activity.updateHappinessView(happiness);
					activity.updateDisciplineView(discipline);
					break;

				case CARROT:
					hunger = hunger + 35;
					hunger = validateAttributeLimit(hunger);

					hygiene += 20;
					hygiene = validateAttributeLimit(hygiene);
					activity.updateHygieneView(hygiene);

					break;

				default:
					break;
				}

			}

			// Save updated attributes
			activity.updateHungerView(hunger);

			// All four values are written back even when only hunger changed, so the stored record
			// stays whole.
			params.hunger = hunger;
			params.discipline = discipline;
			params.happiness = happiness;
			params.hygiene = hygiene;

			DPSettDragon.saveDragonAttributes(appContext, params);

			// Prize for dragon feeding
			final long lastVisitPrize = DPUserScores
					.getPrizeDayFeed(appContext);

			// The feed prize is checked on every accepted call, book included, and its time is
			// stored only when the prize is given, so the next prize comes 23 hours later at the
			// earliest.
			if (checkDayVisitPrize(lastVisitPrize)) {
				activity.updatePetTrainer(PET_POINT_DAILY_ACTION, true);
				DPUserScores.setPrizeDayFeed(appContext);
			}
		}
	}

	/**
	 * Below 200, adds incAmount, caps the result at 200, refreshes the view, awards single-action
	 * points and stores the value; for example 190 plus 25 is stored as 200. At 200 or above
	 * nothing is added, and only the daily discipline prize can be given.
	 */
	public void increaseDiscipline(int incAmount) {
		int discipline = DPSettDragon.getDisciplineLevel(appContext);

		if (discipline < 200) {
			discipline += incAmount;

			discipline = validateAttributeLimit(discipline);

			activity.updateDisciplineView(discipline);
			activity.updatePetTrainer(PET_POINT_SINGLE_ACTION, false);
			DPSettDragon.setDisciplineLevel(appContext, discipline);
		} else {
			// Prize for friendly dragon
			final long lastVisitPrize = DPUserScores
					.getPrizeDayDiscipline(appContext);

			if (checkDayVisitPrize(lastVisitPrize)) {
				activity.updatePetTrainer(PET_POINT_DAILY_ACTION, true);
				DPUserScores.setPrizeDayDiscipline(appContext);
			}
		}
	}

	/**
	 * Same pattern for happiness, with its own daily prize time, so prizes for the three
	 * attributes are tracked separately.
	 */
	public void increaseHappiness(int incAmount) {
		int happiness = DPSettDragon.getHappinessLevel(appContext);

		if (happiness < 200) {
			happiness += incAmount;

			happiness = validateAttributeLimit(happiness);

			activity.updateHappinessView(happiness);
			activity.updatePetTrainer(PET_POINT_SINGLE_ACTION, false);

			DPSettDragon.setHappinessLevel(appContext, happiness);
		} else {

			// Prize for friendly dragon (once a day)
			final long lastVisitPrize = DPUserScores
					.getPrizeDayHappiness(appContext);

			if (checkDayVisitPrize(lastVisitPrize)) {
				activity.updatePetTrainer(PET_POINT_DAILY_ACTION, true);
				DPUserScores.setPrizeDayHappiness(appContext);
			}
		}
	}

	/**
	 * Same pattern for hygiene; the level is stored through setHygieneLevel and the prize time
	 * through setPrizeDayHygiene.
	 */
	public void increaseHygiene(int incAmount) {
		int hygiene = DPSettDragon.getHygieneLevel(appContext);

		if (hygiene < 200) {
			hygiene += incAmount;

			hygiene = validateAttributeLimit(hygiene);

			activity.updateHygieneView(hygiene);
			activity.updatePetTrainer(PET_POINT_SINGLE_ACTION, false);

			DPSettDragon.setHygieneLevel(appContext, hygiene);
		} else {
			// Prize for friendly dragon (once a day)
			final long lastVisitPrize = DPUserScores
					.getPrizeDayHygiene(appContext);

			if (checkDayVisitPrize(lastVisitPrize)) {
				activity.updatePetTrainer(PET_POINT_DAILY_ACTION, true);
				DPUserScores.setPrizeDayHygiene(appContext);
			}
		}
	}

	/**
	 * True when at least 23 hours in milliseconds have passed since lastVisit; a lastVisit in the
	 * future gives a negative span and returns false.
	 */
	public boolean checkDayVisitPrize(long lastVisit) {
		long currentTime = System.currentTimeMillis();
		final long spanOfTime = currentTime - lastVisit;

		// 23 hr * 60 * 60 * 1000 = 82800000l
		return spanOfTime >= 82800000L;
	}

	/**
	 * Releases the dragon, world, ball, food and book models and nulls their fields, so a later
	 * getWorld builds a new world. The poop items are released and the list is emptied but kept,
	 * so createShitModel can fill it again.
	 */
	public void cleanUp() {
		if (dragon != null) {
			dragon.cleanUp();
			dragon = null;
		}

		if (world != null) {
			world.cleanUp();
			world = null;
		}

		if (ballItem != null) {
			ballItem.cleanUp();
			ballItem = null;
		}

		if (itemFoodArbuz != null) {
			itemFoodArbuz.cleanUp();
			itemFoodArbuz = null;
		}

		if (itemFoodBurger != null) {
			itemFoodBurger.cleanUp();
			itemFoodBurger = null;
		}

		if (itemFoodCarrot != null) {
			itemFoodCarrot.cleanUp();
			itemFoodCarrot = null;
		}

		if (itemFoodSteak != null) {
			itemFoodSteak.cleanUp();
			itemFoodSteak = null;
		}

		if (itemFoodKfc != null) {
			itemFoodKfc.cleanUp();
			itemFoodKfc = null;
		}

		if (itemBook != null) {
			itemBook.cleanUp();
			itemBook = null;
		}

		if (shitList != null) {
			for (Item shit : shitList) {
				if (shit != null) {
					shit.cleanUp();
				}
			}
			shitList.clear();
		}
	}

	/**
	 * Rebuilds the world when the field has been cleared, and stores the new one.
	 */
	public World getWorld() {
		return world != null ? world : (world = createWorld());
	}

	public Dragon getDragon() {
		return dragon;
	}

	public int getCarrotAmount() {
		return foodCarrotAmount;
	}

	public int getSteakAmount() {
		return foodSteakAmount;
	}

	public int getKfcAmount() {
		return foodKfcAmount;
	}

	public int getWatermellonAmount() {
		return foodWatermellonAmount;
	}

	public int getBurgerAmount() {
		return foodBurgerAmount;
	}

	/**
	 * CHICKEN maps to the kfc count and WATERMELON to the watermellon count; BOOK and any unlisted
	 * type report 0.
	 */
	public int getFoodAmount(Food foodType) {
		switch (foodType) {
		case STEAK:
			return foodSteakAmount;

		case CARROT:
			return foodCarrotAmount;

		case BURGER:
			return foodBurgerAmount;

		case WATERMELON:
			return foodWatermellonAmount;

		case CHICKEN:
			return foodKfcAmount;

		case BOOK:
		default:
			return 0;
		}
	}

	/**
	 * WATERMELON returns the arbuz model and CHICKEN the kfc model. The item fields must have been
	 * built by createFoodModel, because a null field makes this call throw.
	 */
	public AnimationObject3d getFoodModel(Food foodType) {
		switch (foodType) {
		case STEAK:
			return itemFoodSteak.getModel();

		case CARROT:
			return itemFoodCarrot.getModel();

		case BURGER:
			return itemFoodBurger.getModel();

		case BOOK:
			return itemBook.getModel();

		case WATERMELON:
			return itemFoodArbuz.getModel();

		case CHICKEN:

			return itemFoodKfc.getModel();

		default:
			return null;
		}
	}

	public int getBatonCounter() {
		return batonCounter;
	}

	public BallItem getBallItem() {
		return ballItem;
	}

	// Observer mode -----------------------------------------------------------
	// ------------------------------------------------------------------------

	public boolean isObserverMode() {
		return observerMode;
	}

	public void enableObserverMode() {
		observerMode = true;
	}

	public LocationManager getLocationMgr() {
		return locationMgr;
	}

	/**
	 * On leaving observer mode, an idle dragon away from the centre walks back to it, and an idle
	 * dragon already at the centre gets the action buttons enabled again. A busy dragon, a null
	 * dragon or a dragon with no location is left alone.
	 */
	public void disableObserverMode() {
		try {
			observerMode = false;

			if (dragon == null) {
				return;
			}

			final Locations petLocation = dragon.getLocation();

			if (petLocation == null) {
				return;
			}

			final boolean isIdle = dragon.getState() == PetState.IDLE;

			if (isIdle && petLocation != Locations.CENTER) {
				dragon.performWalkToTargetAction(
						locationMgr.getLocation(Locations.CENTER), true);

			} else if (isIdle) {
				activity.getButtonsManager().enable();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caps only the upper end at 200; values below 0 pass through unchanged.
	 */
	private int validateAttributeLimit(int attrVal) {
		return attrVal > 200 ? 200 : attrVal;
	}

}
