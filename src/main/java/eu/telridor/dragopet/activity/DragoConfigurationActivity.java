package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.sfx.ManagerMusic;
import eu.telridor.dragopet.utilities.GameMemory;
import eu.telridor.dragopet.utilities.GameSettings;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.utilities.VibratorController;

/**
 *	Activity where the player should configure the name and the night time 
 *	of the dragon and thus the game.
 */
public class DragoConfigurationActivity extends Activity {
	/** Constant used to debug the code */
	public static final String TAG = "DragoConfigurationActivity";
	/** This state is used to detect if the activity detects the escape button of the Smartphone */
	public static boolean preparedForEscapeEvent = true;
	/** Font used in this activity in order to display the texts */
	private Typeface dragonFont;
	/** The button leading to the next activity */
	private Button buttonNext;
	/** The main helper to retrieve the night time */
	private SleepTime sleepTime;
	/** The text zone where is displayed the starting night time */
	private TextView timeFrom;
	/** The text zone where is displayed the ending night time */
	private TextView timeTo;
	/** The text zone where is displayed the text zone above the night time fields */
	private TextView timeLabel;
	/** The text zone where is displayed the name of the dragon */
	private EditText nameText;
	/** Vibration controller to make the vibrations work on all the smartphones */
	private VibratorController vibrator;
	/** Used to display and close an help dialog */
	private Dialog dialogHelp;
	/** Layout containing the dragon name field */
	private RelativeLayout nameLayout;
	/** Layout used to display the hour fields */
	private LinearLayout timeButtonLayout;
	
	/** 
	 * 	These animations are played on the layouts when the activity resumes.
	 */
	private Animation animation2, animation1, animation3, animation4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_drago_configuration);
		
		// Loaded before initLayout, which applies this font to every text view.
		dragonFont = Typeface.createFromAsset(getAssets(), "fonts/dragon_bones_bold.ttf");
		sleepTime = new SleepTime(GameSettings.getNightTime(this));
		// initLayout must run before updateTime, because updateTime writes into the views it looks
		// up. sleepTime must also exist by then.
		initLayout( GameSettings.getDragonName(this) );
		updateTime();
		vibrator = VibratorController.getInstance(this);
		
		// Four separate instances so each can have its own duration. The four layouts zoom in one
		// after another, 150 ms apart: 400, 550, 700, 850 ms.
		animation1 = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		animation3 = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		animation4 = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		animation1.setDuration(400);
		animation2.setDuration(550);
		animation3.setDuration(700);
		animation4.setDuration(850);
	}
	
	/**
	 * Initialize all the components used in the current activity.
	 */
	private void initLayout( String dragonName ) {
		buttonNext = (Button)findViewById(R.id.buttonNext);
		timeFrom = (TextView)findViewById(R.id.timeFrom);
		timeTo = (TextView)findViewById(R.id.timeTo);
		timeLabel = (TextView)findViewById(R.id.timeLabel);
		nameLayout = (RelativeLayout)findViewById(R.id.dragoNameLayout);
		nameText = (EditText)findViewById(R.id.dragoNameText);
		timeButtonLayout = (LinearLayout)findViewById(R.id.linearTimeLayout);
		
		buttonNext.setTypeface(dragonFont);
		nameText.setTypeface(dragonFont);
		timeFrom.setTypeface(dragonFont);
		timeTo.setTypeface(dragonFont);
		timeLabel.setTypeface(dragonFont);
		
		nameText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
										int count) {}
			public void beforeTextChanged(CharSequence s, int start,
											int count, int after) {}
			public void afterTextChanged(Editable s) {
				// Empty text disables the button. The first non-empty name enables it and
				// swaps its background.
				if( s.toString().length() > 0 ) {
					buttonNext.setEnabled(true);
					buttonNext.setBackgroundResource(R.drawable.board_normal_2);
				} else {
					buttonNext.setEnabled(false);
				}
			}
		});
		nameText.setText(dragonName);
		
		
		ImageButton buttonHourFromUp = (ImageButton)findViewById(R.id.hourFromUp);
		ImageButton buttonHourFromDown = (ImageButton)findViewById(R.id.hourFromDown);
		ImageButton buttonHourToUp = (ImageButton)findViewById(R.id.hourToUp);
		ImageButton buttonHourToDown = (ImageButton)findViewById(R.id.hourToDown);
		ImageButton buttonMinutesFromUp = (ImageButton)findViewById(R.id.minutesFromUp);
		ImageButton buttonMinutesFromDown = (ImageButton)findViewById(R.id.minutesFromDown);
		ImageButton buttonMinutesToUp = (ImageButton)findViewById(R.id.minutesToUp);
		ImageButton buttonMinutesToDown = (ImageButton)findViewById(R.id.minutesToDown);
		
		buttonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibrator.vibrate(40);
				// Saved before launching, so the next activity starts with the name and night time
				// already stored.
				saveConfigs();
				launchNextActivity();
			}
		});
		
		buttonHourFromUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each arrow moves one step. The labels are refreshed right after, so they always
				// show what sleepTime now holds.
				sleepTime.changeHourFrom(1);
				updateTime();
				vibrator.vibrate(40);
			}
		});
		buttonHourFromDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sleepTime.changeHourFrom(-1);
				updateTime();
				vibrator.vibrate(40);
			}
		});
		buttonHourToUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sleepTime.changeHourTo(1);
				updateTime();
				vibrator.vibrate(40);
			}
		});
		buttonHourToDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sleepTime.changeHourTo(-1);
				updateTime();
				vibrator.vibrate(40);
			}
		});
		buttonMinutesFromUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sleepTime.changeMinutesFrom(1);
				updateTime();
				vibrator.vibrate(40);
			}
		});
		buttonMinutesFromDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sleepTime.changeMinutesFrom(-1);
				updateTime();
				vibrator.vibrate(40);
			}
		});
		buttonMinutesToUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sleepTime.changeMinutesTo(1);
				updateTime();
				vibrator.vibrate(40);
			}
		});
		buttonMinutesToDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sleepTime.changeMinutesTo(-1);
				updateTime();
				vibrator.vibrate(40);
			}
		});
	}
	
	public void updateTime() {
    	timeFrom.setText( sleepTime.generateNightTimeFrom() );
    	timeTo.setText( sleepTime.generateNightTimeTo() );
	}
	
	/**
	 * Save the configurations made by the user
	 */
	private void saveConfigs() {
		// The night time is stored as the text from SleepTime.toString(), and the timestamp goes
		// to GameMemory rather than GameSettings.
		String nightTime = sleepTime.toString();
		String dragonName = nameText.getText().toString();
		GameMemory.saveLongValue(DragoConfigurationActivity.this, 
				"71d80s06", System.currentTimeMillis());
		GameSettings.saveStringValue(DragoConfigurationActivity.this, 
				"71d80s03", dragonName);
		GameSettings.saveStringValue(DragoConfigurationActivity.this, 
				"71d80s01", nightTime);
	}
	
	/**
     * Launch the next activity
     */
    public void launchNextActivity() {
    	Intent activityIntent = new Intent(getBaseContext(), EggLoaderActivity.class);
    	// preparedForEscapeEvent is not cleared here, so the onPause that follows stops the menu
    	// music before the egg loader shows.
    	activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(activityIntent);
        finish();
    }
    
    @Override
    public void onBackPressed() {
    	Intent activityIntent = new Intent(getBaseContext(), MainMenuActivity.class);
        launchActivity(activityIntent);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Reset because launchActivity clears this shared flag before leaving.
    	preparedForEscapeEvent = true;
    	
		if( ManagerMusic.validateAvailability() )
			ManagerMusic.playMusic(this, R.raw.main_menu, true);
		
		// Played on every resume, not only after creation, so the layouts zoom in again when the
		// user returns.
		buttonNext.startAnimation(animation1);
		nameLayout.startAnimation(animation2);
		timeLabel.startAnimation(animation3);
		timeButtonLayout.startAnimation(animation4);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	if( preparedForEscapeEvent )
    		ManagerMusic.stopMusic();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();

		// dialogHelp is set only once the help item has been chosen. Dismissing it here keeps its
		// window from outliving the activity.
		if (dialogHelp != null)
			dialogHelp.dismiss();
    }
    
    /**
	 * Launch an activity
	 * @param activityIntent
	 */
	public void launchActivity(Intent activityIntent) {
		preparedForEscapeEvent = false;
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(activityIntent);
        finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one matched in onOptionsItemSelected.
		menu.add(0, 1, Menu.NONE, "HELP")
				.setIcon(android.R.drawable.ic_media_play);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// Any other item id is reported as not handled.
		case 1:
			createHelpDialog();
			handled = true;
			break;
		}
		return handled;
	}

	/**
	 *  Create the help dialog for 
	 *  the Drago Configuration Activity.
	 */
	public void createHelpDialog() {
		// A new dialog is built on each selection, replacing the previous reference.
		dialogHelp = new Dialog(this);
		dialogHelp.getWindow().setGravity(Gravity.CENTER);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title to take effect.
		dialogHelp.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		dialogHelp.setContentView(R.layout.layout_help_drago_conf);
		dialogHelp.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_help_title);
		TextView title = (TextView) dialogHelp.findViewById(R.id.dialogTitleText);
		title.setTypeface(dragonFont);
		dialogHelp.setCancelable(true);
		dialogHelp.show();
	}
}
