/*
 * Drives the setup screen where the player names the dragon and picks a nightly sleep window, then
 * moves on to the egg loader. The constructor reads the stored night time into a SleepTime and the
 * stored name into the text field, then wires the listeners. The eight arrow buttons edit the
 * SleepTime in memory and redraw the two time labels. Only the Next button saves anything: it
 * capitalises the name, stores it with the sleep time and a timestamp, then starts
 * EggLoaderActivity and finishes the host activity. resume() replays the entry animations and
 * reloads the stored sleep time.
 */
package eu.telridor.dragopet.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.EggLoaderActivity;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.utilities.SleepTime;

public class ConfigScreenView {
    public static final String TAG = "ConfigScreen";

    private MainMenuActivity activity = null;
    private TextView timeFrom = null;
    private TextView timeTo = null;
    private TextView timeLabel = null;
    private EditText nameText = null;
    private Button buttonNext = null;
    private RelativeLayout nameLayout = null;
    private LinearLayout timeButtonLayout = null;
    /**
     * Holds the unsaved sleep window that the arrow buttons edit; it is rebuilt from settings in
     * the constructor and on every resume().
     */
    private SleepTime sleepTime = null;

    public ConfigScreenView(MainMenuActivity activity) {
        this.activity = activity;
        sleepTime = new SleepTime(GameSettings.getNightTime(activity.getApplicationContext()));
        // Views must be bound before updateTime(), which writes into timeFrom and timeTo.
        initLayout(GameSettings.getDragonName(activity.getApplicationContext()));
        updateTime();
    }

    /**
     * Drops the SleepTime; resume() creates a new one before updateTime() reads it again.
     */
    public void cleanUp() {
        sleepTime = null;
    }

    private void initLayout(String currentDragonName) {
        buttonNext = (Button)activity.findViewById(R.id.buttonNext);
        timeFrom = (TextView)activity.findViewById(R.id.timeFrom);
        timeTo = (TextView)activity.findViewById(R.id.timeTo);
        timeLabel = (TextView)activity.findViewById(R.id.timeLabel);
        nameLayout = (RelativeLayout)activity.findViewById(R.id.dragoNameLayout);
        nameText = (EditText)activity.findViewById(R.id.dragoNameText);
        timeButtonLayout = (LinearLayout)activity.findViewById(R.id.linearTimeLayout);
        activity.formatText(buttonNext);
        activity.formatText(nameText);
        activity.formatText(timeFrom);
        activity.formatText(timeTo);
        activity.formatText(timeLabel);
        // Next gets enabled, with its normal background, as soon as the field holds at least one
        // character; only resetName() disables it.
        nameText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
						buttonNext.setEnabled(true);
						buttonNext.setBackgroundResource(R.drawable.board_normal_2);
				}
			}
		});
        // The watcher is attached before this call, so setting the stored name fires
        // afterTextChanged and a saved non-empty name enables Next right away.
        nameText.setText(currentDragonName);
        ImageButton hourFromUp = (ImageButton)activity.findViewById(R.id.hourFromUp);
        ImageButton hourFromDown = (ImageButton)activity.findViewById(R.id.hourFromDown);
        ImageButton hourToUp = (ImageButton)activity.findViewById(R.id.hourToUp);
        ImageButton hourToDown = (ImageButton)activity.findViewById(R.id.hourToDown);
        ImageButton minutesFromUp = (ImageButton)activity.findViewById(R.id.minutesFromUp);
        ImageButton minutesFromDown = (ImageButton)activity.findViewById(R.id.minutesFromDown);
        ImageButton minutesToUp = (ImageButton)activity.findViewById(R.id.minutesToUp);
        ImageButton minutesToDown = (ImageButton)activity.findViewById(R.id.minutesToDown);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.vibrate();
                // An empty name makes saveConfigs() throw before anything is stored; the catch
                // clears the field, disables Next and shows a hint instead of leaving the screen.
                boolean isSuccessful = true;
                try {
                    saveConfigs();
                } catch (IndexOutOfBoundsException ex) {
                    isSuccessful = false;
                    resetName();
                }
                if (isSuccessful) {
                    launchNextActivity();
                }
            }
            
        });
        // Each arrow button shifts one part of the window up or down by one unit, then refreshes
        // both labels; the change lives only in sleepTime until Next saves it.
        hourFromUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sleepTime.changeHourFrom(1);
                    updateTime();
                    activity.vibrate();
            }
        });
        hourFromDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sleepTime.changeHourFrom(-1);
                    updateTime();
                    activity.vibrate();
            }
        });
        hourToUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sleepTime.changeHourTo(1);
                    updateTime();
                    activity.vibrate();
            }
        });
        hourToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sleepTime.changeHourTo(-1);
                    updateTime();
                    activity.vibrate();
            }
        });
        minutesFromUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sleepTime.changeMinutesFrom(1);
                    updateTime();
                    activity.vibrate();
            }
        });
        minutesFromDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sleepTime.changeMinutesFrom(-1);
                    updateTime();
                    activity.vibrate();
            }
        });
        minutesToUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sleepTime.changeMinutesTo(1);
                    updateTime();
                    activity.vibrate();
            }
        });
        minutesToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sleepTime.changeMinutesTo(-1);
                    updateTime();
                    activity.vibrate();
            }
        });
    }

    /**
     * Rewrites both labels from sleepTime, so initLayout() must already have run and sleepTime
     * must not be null.
     */
    public void updateTime() {
        timeFrom.setText(sleepTime.generateNightTimeFrom());
        timeTo.setText(sleepTime.generateNightTimeTo());
    }

    /**
     * Returns Next to its disabled look and empties the field before asking the user for a name
     * again.
     */
    private void resetName() {
        buttonNext.setEnabled(false);
        buttonNext.setBackgroundResource(R.drawable.board_disabled_normal_2);
        nameText.setText("");
        String info = activity.getString(R.string.drago_configuration_name_again);
        Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
    }
    
    /**
     * On an empty name, substring(0, 1) throws StringIndexOutOfBoundsException, a subclass of the
     * declared exception, before any value is written.
     */
    private void saveConfigs() throws IndexOutOfBoundsException {
        String sleepTimeString = sleepTime.toString();
        String typedDragoName = nameText.getText().toString();
        // Only the first character is upper-cased and the rest is kept as typed, so "spark"
        // becomes "Spark" and "eMBER" becomes "EMBER".
        String firstLetter = (typedDragoName.substring(0, 1)).toUpperCase();
        String restOfTheLetters = typedDragoName.substring(1);
        typedDragoName = firstLetter + restOfTheLetters;
        // The current time goes to GameMemory, while the name and the sleep window go to
        // GameSettings, each under its own fixed key.
        GameMemory.saveLongValue(activity, "71d80s06", System.currentTimeMillis());
        GameSettings.saveStringValue(activity, "71d80s03", typedDragoName);
        GameSettings.saveStringValue(activity, "71d80s01", sleepTimeString);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added and the host activity is finished, so Back does not return
     * to this setup screen.
     */
    public void launchNextActivity() {
        Intent activityIntent = new Intent(activity, EggLoaderActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(activityIntent);
        activity.finish();
    }

    /**
     * Zooms the four sections in one after another by giving the same animation durations of 400,
     * 550, 700 and 850 ms. It then discards any unsaved arrow edits by reloading the stored sleep
     * time.
     */
    public void resume() {
        Animation main = AnimationUtils.loadAnimation(activity, R.anim.zoom_enter);
        Animation nextLevel = AnimationUtils.loadAnimation(activity, R.anim.zoom_enter);
        Animation veryBest = AnimationUtils.loadAnimation(activity, R.anim.zoom_enter);
        Animation retry = AnimationUtils.loadAnimation(activity, R.anim.zoom_enter);
        main.setDuration(400);
        nextLevel.setDuration(550);
        veryBest.setDuration(700);
        retry.setDuration(850);
        buttonNext.startAnimation(main);
        nameLayout.startAnimation(nextLevel);
        timeLabel.startAnimation(veryBest);
        timeButtonLayout.startAnimation(retry);
        sleepTime = new SleepTime(GameSettings.getNightTime(activity));
        updateTime();
    }

    /**
     * Starts any given intent and finishes the host activity, without the flag that
     * launchNextActivity() adds.
     */
    public void launchActivity(Intent activityIntent) {
        activity.startActivity(activityIntent);
        activity.finish();
    }

}
