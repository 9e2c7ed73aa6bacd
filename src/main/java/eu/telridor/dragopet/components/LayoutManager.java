/*
 * Builds and controls the action-button bar of the dragon pet screen: it looks up every panel and
 * button in the activity's view tree, attaches click listeners, registers the buttons with the
 * ButtonsManager, and gives each DelayedButton its normal and disabled drawables. The constructor
 * must run its steps in the shown order, because the lookup steps fill the fields that every later
 * step dereferences. The Game arrives later through setGame, so each game-dependent handler and
 * validateFoods does nothing while it is null. Background and visibility changes made after
 * construction are posted through the supplied Handler rather than applied directly.
 */
package eu.telridor.dragopet.components;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.dialog.DialogDragonInfo;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.listeners.DragonCleaningListener;
import eu.telridor.dragopet.listeners.FoodStateListener;
import eu.telridor.dragopet.listeners.SoccerListener;
import eu.telridor.dragopet.listeners.StartInteractionListener;
import eu.telridor.dragopet.listeners.StartObserverModeListener;
import eu.telridor.dragopet.listeners.StopInteractionListener;
import eu.telridor.dragopet.listeners.StopObserverModeListener;
import eu.telridor.dragopet.listeners.ThrowFoodListener;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.threads.BackgroundChanger;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.view.DelayedButton;

public class LayoutManager
{
	
	/**
	 * Receives the BackgroundChanger and visibility runnables posted by changeViewBackground,
	 * setDayModeButtonVisibility and setBroomButtonVisibility.
	 */
	private final Handler handler;
	private final ButtonsManager buttonsManager;
	
	private final DragonPetActivity activity;
	/**
	 * Stays null until setGame is called; the book, fly, clean, daymode and injection handlers
	 * then only play feedback, and validateFoods returns at once.
	 */
	private Game game;
	
	private ViewGroup viewMain;
	private ViewGroup viewFoods;
	private ViewGroup viewParams;
	private ViewGroup viewInteraction;
	private ViewGroup viewFreeMode;
	private ViewGroup viewDragonCleaning;
	private ViewGroup viewSoccer;
	
	private View buttonShowFoods;
	private View buttonShowInteraction;
	private View buttonShowObserverMode;
	private View buttonShowSoccer;

	private View buttonHideInteraction;
	private View buttonHideSoccer;
	
	private View buttonHideObserverMode;
	private View buttonStartDragonCleaning;
	private View buttonInjection;
	
	private View buttonFoodSteak;
	private View buttonFoodCarrot;
	private View buttonFoodBurger;
	private View buttonFoodChicken;
	private View buttonFoodWatermelon;
	
	private View buttonBook;
	private View buttonFly;
	private View buttonClean;
	private View containerDaymode;
	private View buttonDaymode;

	private View buttonScreenshot;
	private View buttonMenu;
	private View buttonGames;

	private View containerBroom;
	/**
	 * Stays null when reading or parsing the night-time setting throws; initLayouts then calls
	 * SleepTime.isNight with null inside its own try block.
	 */
	private SleepTime sleepTime;
	
	/**
	 * Slide left and right animate the foods panel; slide down and up (slide_out and slide_in) are
	 * handed to the mode-switching listeners.
	 */
	private static final int resAnimSlideLeft = R.anim.slide_left;
	private static final int resAnimSlideRight = R.anim.slide_right;
	private static final int resAnimSlideDown = R.anim.slide_out;
	private static final int resAnimSlideUp = R.anim.slide_in;
	/**
	 * Loaded last in the constructor, with its duration forced to 500 ms whatever the resource
	 * declares.
	 */
	private Animation animHideFoods;
	
	public LayoutManager(DragonPetActivity activity, ButtonsManager butMan, Handler handler)
	{
		this.buttonsManager = butMan;
		this.activity = activity;
		this.handler = handler;
		
		// A bad or unreadable night-time setting is only printed, so construction always
		// continues.
		try {
			
			String st = DPSettUser.getNightTime(activity);
			sleepTime = new SleepTime(st);
		}
		catch(Exception e) { 
			e.printStackTrace(); 
		}
		
		// initLayouts and initButtons must come first, because initInjectionButton, initListeners,
		// setInitialState and the registration steps read the fields they fill and would find them
		// null.
		initLayouts();
		initButtons();
		initInjectionButton(buttonInjection);
		initListeners();
		setInitialState();
		
		registerButtons();
		addButtonsResources();
		
		animHideFoods = AnimationUtils.loadAnimation(activity, resAnimSlideLeft);
		animHideFoods.setDuration(500L);
	}
	
	public void setGame(Game game) {
		
		this.game = game;
	}
	
	/**
	 * Leaves only the main row visible and hides every sub-panel, including the soccer and
	 * interaction surfaces, which are looked up by id on each call.
	 */
	public void setInitialState()
	{
		viewMain.setVisibility(View.VISIBLE);
		viewFoods.setVisibility(View.GONE);
		viewInteraction.setVisibility(View.GONE);
		viewFreeMode.setVisibility(View.GONE);
		viewDragonCleaning.setVisibility(View.GONE);
		viewSoccer.setVisibility(View.GONE);
		
		ViewGroup vsg = (ViewGroup) activity.findViewById(R.id.buttons_actions_soccer_layout);
		vsg.setVisibility(View.GONE);
		
		vsg = (ViewGroup) activity.findViewById(R.id.dragon_pet_soccer_surface);
		vsg.setVisibility(View.GONE);
		
		vsg = (ViewGroup) activity.findViewById(R.id.buttons_actions_interaction_layout);
		vsg.setVisibility(View.GONE);
		
		vsg = (ViewGroup) activity.findViewById(R.id.dragon_pet_interaction_surface);
		vsg.setVisibility(View.GONE);

	}
	
	/**
	 * The day-mode container is visible only when SleepTime reports night; any exception there is
	 * printed and leaves the container's layout-default visibility.
	 */
	private void initLayouts()
	{
		try {
			
			containerDaymode = activity.findViewById(R.id.button_daymode_container);
			int dayModeVisibility = SleepTime.isNight(sleepTime) ? View.VISIBLE : View.GONE;
			containerDaymode.setVisibility(dayModeVisibility);
		}
		catch(Exception e) { e.printStackTrace(); }
		
		containerBroom = activity.findViewById(R.id.buttons_actions_clean_container);
		// The broom container is shown only while poops are stored for the dragon, for example
		// VISIBLE when hasPoops is true.
		int broomVisibility = !DPSettDragon.hasPoops(activity) ? View.GONE : View.VISIBLE;
		containerBroom.setVisibility(broomVisibility);
		
		viewMain = (ViewGroup) activity.findViewById(R.id.buttons_actions_main_layout);
		viewFoods = (ViewGroup) activity.findViewById(R.id.buttons_actions_foods_layout);
		viewInteraction = (ViewGroup) activity.findViewById(R.id.buttons_actions_interaction_layout);
		viewFreeMode = (ViewGroup) activity.findViewById(R.id.buttons_actions_free_mode_layout);
		viewDragonCleaning = (ViewGroup) activity.findViewById(R.id.buttons_actions_dragon_cleaning_layout);
		viewSoccer = (ViewGroup) activity.findViewById(R.id.buttons_actions_soccer_layout);
		viewParams = (ViewGroup) activity.findViewById(R.id.dragon_pet_params_layout);
	}
	
	/**
	 * Stores the raw views; they are cast to DelayedButton later only where addButtonResources and
	 * initInjectionButton check the type.
	 */
	private void initButtons()
	{
		buttonMenu = activity.findViewById(R.id.buttons_actions_game_menu);
		buttonGames = activity.findViewById(R.id.buttons_actions_games);
		buttonShowFoods = activity.findViewById(R.id.buttons_actions_foods);
		buttonShowInteraction = activity.findViewById(R.id.buttons_actions_interaction_show);
		buttonShowObserverMode = activity.findViewById(R.id.buttons_actions_free_mode_show);
		buttonShowSoccer = activity.findViewById(R.id.buttons_actions_soccer_show);
		
		buttonHideInteraction = activity.findViewById(R.id.buttons_actions_interaction_hide);
		buttonHideObserverMode = activity.findViewById(R.id.buttons_actions_free_mode_hide);
		buttonHideSoccer = activity.findViewById(R.id.buttons_actions_soccer_hide);
		
		
		buttonFoodSteak = activity.findViewById(R.id.buttons_actions_foods_steak);
		buttonFoodCarrot = activity.findViewById(R.id.buttons_actions_foods_carrot);
		buttonFoodBurger = activity.findViewById(R.id.buttons_actions_foods_burger);
		buttonFoodChicken = activity.findViewById(R.id.buttons_actions_foods_chicken);
		buttonFoodWatermelon = activity.findViewById(R.id.buttons_actions_foods_watermelon);

		buttonInjection = activity.findViewById(R.id.buttons_actions_injection);
		buttonBook = activity.findViewById(R.id.buttons_actions_book);
		buttonStartDragonCleaning = activity.findViewById(R.id.buttons_actions_wash);
		buttonFly = activity.findViewById(R.id.buttons_actions_fly);
		buttonClean = activity.findViewById(R.id.buttons_actions_clean);
		buttonDaymode = activity.findViewById(R.id.buttons_actions_daymode);
		
		buttonScreenshot = activity.findViewById(R.id.button_screenshot);
	}
	
	/**
	 * Every handler plays the button feedback before it does its own work.
	 */
	private void initListeners()
	{
		buttonMenu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Helper.playButtonFeedback();
				// The foods panel is closed first, so it is not left open behind the dialog.
				hideFoods();
				DialogHelper.openDragonBackButtonDialog(activity);
			}
		});
		
		buttonGames.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Helper.playButtonFeedback();
				activity.openGamesBook();
			}
		});
		
		// FOODS //
		buttonShowFoods.setOnClickListener(new FoodStateListener(activity,
				this,
				viewFoods, 
				resAnimSlideLeft, 
				resAnimSlideRight));
		
		// STARTING INTERACTION MODE //
		buttonShowInteraction.setOnClickListener(new StartInteractionListener(activity,
				viewMain, 
				viewInteraction,
				resAnimSlideDown, 
				resAnimSlideUp));
		
		// STOPING INTERACTION MODE //
		buttonHideInteraction.setOnClickListener(new StopInteractionListener(activity,
				viewInteraction, 
				viewMain,
				resAnimSlideDown, 
				resAnimSlideUp));
		
		// STARTING OBSERVER MODE //
		buttonShowObserverMode.setOnClickListener(new StartObserverModeListener(activity,
				viewMain, 
				viewFreeMode,
				resAnimSlideDown, 
				resAnimSlideUp));
		
		// STOPING OBSERVER MODE //
		buttonHideObserverMode.setOnClickListener(new StopObserverModeListener(activity,
				viewFreeMode, 
				viewMain,
				resAnimSlideDown, 
				resAnimSlideUp));
		
		// STARTING SOCCER MODE //
		buttonShowSoccer.setOnClickListener(new SoccerListener(activity,
				resAnimSlideDown, 
				resAnimSlideUp,
				true));
		
		// HIDING SOCCER MODE //
		buttonHideSoccer.setOnClickListener(new SoccerListener(activity,
				resAnimSlideDown, 
				resAnimSlideUp,
				false));
		
		// THROWING STEAK //
		buttonFoodSteak.setOnClickListener(new ThrowFoodListener(activity, 
				buttonsManager,
				this,
				Food.STEAK));
		
		// THROWING CARROT //
		buttonFoodCarrot.setOnClickListener(new ThrowFoodListener(activity, 
				buttonsManager,
				this,
				Food.CARROT));
		
		// THROWING BURGER //
		buttonFoodBurger.setOnClickListener(new ThrowFoodListener(activity, 
				buttonsManager,
				this,
				Food.BURGER));

		// THROWING CHICKEN //
		buttonFoodChicken.setOnClickListener(new ThrowFoodListener(activity, 
				buttonsManager,
				this,
				Food.CHICKEN));
		
		// THROWING WATERMELON //
		buttonFoodWatermelon.setOnClickListener(new ThrowFoodListener(activity, 
				buttonsManager,
				this,
				Food.WATERMELON));

		// Cleaning starts from the interaction panel: it leaves viewInteraction for
		// viewDragonCleaning, while the other mode switches leave from viewMain.
		buttonStartDragonCleaning.setOnClickListener(new DragonCleaningListener(activity,
				viewInteraction, 
				viewDragonCleaning,
				resAnimSlideDown, 
				resAnimSlideUp));
		
		buttonBook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				Helper.playButtonFeedback();
				// The game is null until setGame, so an early tap only plays the feedback.
				if (game != null)
					game.performReadingAction();
			}
			
		});
		
		buttonFly.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Helper.playButtonFeedback();
				if (game != null)
					game.performFlyingAction();
			}
		});
		
		buttonClean.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				Helper.playButtonFeedback();
				if (game != null)
					game.performCleaningAction();
			}
		});
		
		buttonDaymode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				Helper.playButtonFeedback();
				if (game != null)
					game.performSleepingAction();
			}
		});
		
		buttonInjection.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				Helper.playButtonFeedback();
				if (game != null)
					game.performInjectionAction();
			}
		});
		
		// The whole parameter panel acts as a button, and each tap constructs a new
		// DialogDragonInfo.
		viewParams.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				new DialogDragonInfo(activity);
			}
			
		});
		
		buttonScreenshot.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				activity.makePhoto();
			}
		});
	}
	
	/**
	 * Registers 17 buttons; the menu, games, observer-mode hide and screenshot buttons are left
	 * out, so the ButtonsManager does not handle them.
	 */
	private void registerButtons()
	{
		if (buttonsManager == null)
			return;
		
		buttonsManager.registerButton(buttonFoodSteak);
		buttonsManager.registerButton(buttonFoodCarrot);
		buttonsManager.registerButton(buttonFoodBurger);
		buttonsManager.registerButton(buttonFoodChicken);
		buttonsManager.registerButton(buttonFoodWatermelon);
		buttonsManager.registerButton(buttonShowFoods);
		buttonsManager.registerButton(buttonShowObserverMode);
		buttonsManager.registerButton(buttonShowInteraction);
		buttonsManager.registerButton(buttonShowSoccer);
		buttonsManager.registerButton(buttonHideInteraction);
		buttonsManager.registerButton(buttonHideSoccer);
		buttonsManager.registerButton(buttonInjection);
		buttonsManager.registerButton(buttonBook);
		buttonsManager.registerButton(buttonStartDragonCleaning);
		buttonsManager.registerButton(buttonFly);
		buttonsManager.registerButton(buttonClean);
		buttonsManager.registerButton(buttonDaymode);
	}
	
	/**
	 * The interaction and soccer hide buttons reuse the same drawable pairs as their show buttons.
	 */
	private void addButtonsResources()
	{
		addButtonResources(buttonShowFoods, R.drawable.button_feeding_normal, 
				R.drawable.button_feeding_disabled);
		addButtonResources(buttonShowObserverMode, R.drawable.button_freemode_normal,
				R.drawable.button_freemode_disabled);
		addButtonResources(buttonShowInteraction, R.drawable.button_finger_normal,
				R.drawable.button_finger_disabled);
		addButtonResources(buttonShowSoccer, R.drawable.button_soccer_normal,
				R.drawable.button_soccer_disabled);
		addButtonResources(buttonHideInteraction, R.drawable.button_finger_normal,
				R.drawable.button_finger_disabled);
		addButtonResources(buttonHideSoccer, R.drawable.button_soccer_normal,
				R.drawable.button_soccer_disabled);
		
		addButtonResources(buttonFoodSteak, R.drawable.button_steak_normal,
				R.drawable.button_steak_disabled);
		addButtonResources(buttonFoodBurger, R.drawable.button_burger_normal,
				R.drawable.button_burger_disabled);
		addButtonResources(buttonFoodCarrot, R.drawable.button_carrot_normal,
				R.drawable.button_carrot_disabled);
		addButtonResources(buttonFoodChicken, R.drawable.button_chicken_normal,
				R.drawable.button_chicken_disabled);
		addButtonResources(buttonFoodWatermelon, R.drawable.button_watermelon_normal,
				R.drawable.button_watermelon_disabled);
		
		addButtonResources(buttonInjection, R.drawable.button_syringe_normal,
				R.drawable.button_syringe_disabled);
		addButtonResources(buttonBook, R.drawable.button_book_normal,
				R.drawable.button_book_disabled);
		addButtonResources(buttonStartDragonCleaning, R.drawable.button_washing_normal,
				R.drawable.button_washing_disabled);
		addButtonResources(buttonFly, R.drawable.button_fly_normal,
				R.drawable.button_fly_disabled);
		addButtonResources(buttonClean, R.drawable.button_cleaning_normal,
				R.drawable.button_cleaning_disabled);
		addButtonResources(buttonDaymode, R.drawable.button_daymode_normal,
				R.drawable.button_daymode_disabled);
	}
	
	/**
	 * Any view that is not a DelayedButton is skipped without error, so plain views keep their
	 * layout drawables.
	 */
	private void addButtonResources(View src, int recId0, int resId1)
	{
		if (src == null || !isDelayedButton(src)) return;
		
		DelayedButton btn = (DelayedButton) src;
		btn.setResources(recId0, resId1);
	}
	
	private boolean isDelayedButton(View src)
	{
		return (src instanceof DelayedButton);
	}
	
	/**
	 * The button is shown only when the dragon is sick; when it is not, enable and disable are
	 * never called. With the last injection at time t, a check at t+3,599,999 ms disables it and a
	 * check at t+3,600,000 ms enables it.
	 */
	private void initInjectionButton(View src)
	{
		if (!isDelayedButton(buttonInjection)) return;
		
		DelayedButton btIj = (DelayedButton) buttonInjection;
		
		btIj.setSyringeMode();
		
		boolean isDragonSick = DPSettDragon.isDragonSick(activity);
		
		if (isDragonSick)
			btIj.setVisibility(View.VISIBLE);
		else
			btIj.setVisibility(View.GONE);
		
		if (isDragonSick)
		{
			long lastTime = DPSettDragon.getDragonInjectionTime(activity);
			
			// an injection is available again one hour after the previous one
			if (System.currentTimeMillis() - lastTime >= 3600000L)
				btIj.enable();
			else
				btIj.disable();
		}
	}
	
	/**
	 * The background is set by a BackgroundChanger posted to the handler, not on the calling
	 * thread.
	 */
	private void changeViewBackground(View view, int drawableResId)
	{
		handler.post(new BackgroundChanger(view, drawableResId));
	}
	
	// PUBLIC INTERFACE //
	
	public void hideFoods()
	{
		try
		{
			// Acts only while the panel is visible, so repeated calls do not replay the slide-left
			// animation; the view is set GONE before the animation starts on it.
			if (viewFoods != null && viewFoods.getVisibility() == View.VISIBLE)
			{
				viewFoods.setVisibility(View.GONE);
				viewFoods.startAnimation(animHideFoods);
			}			
		}
		catch (Exception e){e.printStackTrace();}
	}
	
	/**
	 * Each of the five food buttons gets its normal drawable when the game holds at least one of
	 * that food, and its disabled drawable otherwise. For example, a burger amount of 0 selects
	 * button_burger_disabled. The chicken button is driven by getKfcAmount. Only backgrounds
	 * change, and each change is posted through the handler.
	 */
	public void validateFoods()
	{
		try
		{
			if(game == null) return;
			
			if (game.getWatermellonAmount() > 0) {
				changeViewBackground(buttonFoodWatermelon, R.drawable.button_watermelon_normal);
			}
			else {
				changeViewBackground(buttonFoodWatermelon, R.drawable.button_watermelon_disabled);
			}
			
			if (game.getBurgerAmount() > 0) {
				changeViewBackground(buttonFoodBurger, R.drawable.button_burger_normal);
			}
			else {
				changeViewBackground(buttonFoodBurger, R.drawable.button_burger_disabled);
			}
			
			if (game.getCarrotAmount() > 0) {
				changeViewBackground(buttonFoodCarrot, R.drawable.button_carrot_normal);
			}
			else {
				changeViewBackground(buttonFoodCarrot, R.drawable.button_carrot_disabled);
			}
			
			if (game.getSteakAmount() > 0) {
				changeViewBackground(buttonFoodSteak, R.drawable.button_steak_normal);
			}
			else {
				changeViewBackground(buttonFoodSteak, R.drawable.button_steak_disabled);
			}
			
			if (game.getKfcAmount() > 0) {
				changeViewBackground(buttonFoodChicken, R.drawable.button_chicken_normal);
			}
			else {
				changeViewBackground(buttonFoodChicken, R.drawable.button_chicken_disabled);
			}
		}
		catch(Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * The change runs later on the handler; an exception, such as a null container after a failed
	 * lookup in initLayouts, is printed.
	 */
	public void setDayModeButtonVisibility(final boolean value)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run() 
			{
				try {
					
					containerDaymode.setVisibility(value ? View.VISIBLE : View.GONE);
				}
				catch(Exception e) { e.printStackTrace(); }
			}
		});
	}
	
	/**
	 * Posted like setDayModeButtonVisibility, so visibility changes from either method are applied
	 * in the order they are posted.
	 */
	public void setBroomButtonVisibility(final boolean visible)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run() 
			{
				try {
					
					containerBroom.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
				catch(Exception e) { e.printStackTrace(); }
			}
		});
	}
	
	public View getInjectionButton()
	{
		return buttonInjection;
	}
	
	public View getDayModeContainer()
	{
		return containerDaymode;
	}
}
