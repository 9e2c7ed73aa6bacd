/*
 * Binds the main menu buttons from the hosting activity's layout to their actions. Each click
 * vibrates briefly, then opens a screen through launchActivity, closes the menu, or opens an
 * external page. The constructor has to run its steps in order, because the listeners and the
 * visibility switch use the button fields that initializeButtons fills. Saved-game state from
 * GameMemory decides whether Continue or Start is shown, and performContinue reads it again on
 * click to choose the loader screen.
 */
package eu.telridor.dragopet.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.CreditsActivity;
import eu.telridor.dragopet.activity.DragoConfigurationActivity;
import eu.telridor.dragopet.activity.EggLoaderActivity;
import eu.telridor.dragopet.activity.GameLoaderActivity;
import eu.telridor.dragopet.activity.HelpActivity;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.activity.OptionsActivity;
import eu.telridor.dragopet.sfx.ManagerMusic;
import eu.telridor.dragopet.utilities.GameMemory;
import eu.telridor.dragopet.utilities.VibratorController;

public class MainMenuGUI {

    public static final String TAG = "MainMenuGUI";
    /**
     * Used for intents, GameMemory lookups and startActivity in launchActivity; updateContext can
     * replace it, while the activity field keeps the value given at construction.
     */
    private Context context;
    private Activity activity;

    private Button continueButton;
    private Button startButton;
    private Button optionButton;
    private Button creditsButton;
    private Button endButton;
    private Button helpButton;
    private Button twitterButton;
    private Button facebookButton;
    private Button aaWebSiteButton;
    private Typeface dragonFont;
    private VibratorController vibrator;


    // class constructor
    public MainMenuGUI(Context context) {
        this.context = context;
        // The cast requires the constructor argument to be an Activity, or a ClassCastException is
        // thrown; findViewById, finish and the link intents all rely on this activity.
        activity = (Activity) context;
        // initialize my objects
        dragonFont = Typeface.createFromAsset(activity.getAssets(), "fonts/dragon_bones_bold.ttf");
        // Every click handler calls vibrate(40) on this shared controller before doing its action.
        vibrator = VibratorController.getInstance(context);

        // initialize the menu buttons
        initializeButtons(context, activity);
        // set the listeners of each button
        setListeners(context, activity);

        // get the save state from the memory and send a boolean state to the set visibility method
        setVisibility(GameMemory.hasEgg(context) || GameMemory.hasDragon(context));
    }


    /**
     * Only the context is replaced; the activity, the buttons and the listeners stay bound to the
     * activity given to the constructor.
     */
    public void updateContext(Context context) {
        this.context = context;
    }


    /**
     * Looks up each button by id in the activity's current layout, so the content view must
     * already be set; an id not found there leaves a null field, and setListeners then fails with
     * a NullPointerException.
     */
    private void initializeButtons(Context context, Activity activity) {
        continueButton = ((Button) activity.findViewById(R.id.mainMenuContinueButton));
        startButton = ((Button) activity.findViewById(R.id.mainMenuStartGameButton));
        optionButton = ((Button) activity.findViewById(R.id.mainMenuOptionsButton));
        creditsButton = ((Button) activity.findViewById(R.id.mainMenuCreditsButton));
        endButton = ((Button) activity.findViewById(R.id.mainMenuEndButton));
        helpButton = ((Button) activity.findViewById(R.id.mainMenuHelpButton));
        twitterButton = ((Button) activity.findViewById(R.id.mainMenuTwitterLink));
        facebookButton = ((Button) activity.findViewById(R.id.mainMenuFacebookLink));
        aaWebSiteButton = ((Button) activity.findViewById(R.id.mainMenuAALink));
    }


    /**
     * The listeners capture the activity parameter, and the help button also gets the dragon font
     * here rather than in initializeButtons.
     */
    private void setListeners(Context context, Activity activity) {
        // Button for start game
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(40);
                Intent activityIntent;
                activityIntent = new Intent(activity, DragoConfigurationActivity.class);
                // set the intent and launch it
                launchActivity(activityIntent);
            }
        });

        // Button to continue an existing game
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(40);
                // resume the saved dragon or egg
                performContinue();
            }
        });

        // button to launch the options menu
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(40);
                Intent activityIntent;
                activityIntent = new Intent(activity, OptionsActivity.class);
                launchActivity(activityIntent);
            }
        });

        // button to launch the credits activity
        creditsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(40);
                Intent activityIntent;
                activityIntent = new Intent(activity, CreditsActivity.class);
                launchActivity(activityIntent);
            }
        });

        // button to end the game
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(40);
                performEndGame();
            }
        });

        // button for help
        helpButton.setTypeface(dragonFont);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(40);
                launchHelp();
            }
        });

        // site and social network links
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(40);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com/#!/studio_example"));
                // The page opens in whatever app handles ACTION_VIEW, and the menu is not
                // finished, unlike the in-app navigation that goes through launchActivity.
                activity.startActivityForResult(intent, 0);
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(40);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/studioexample"));
                activity.startActivityForResult(intent, 0);
            }
        });
        aaWebSiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(40);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
                activity.startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * A dragon takes precedence: with both a dragon and an egg saved, the game loader opens; with
     * neither saved, nothing is launched and the menu stays open.
     */
    private void performContinue() {
        boolean hasDragon = GameMemory.hasDragon(context);
        boolean hasEgg = GameMemory.hasEgg(context);
        if (hasDragon) {
            Intent activityIntent = new Intent(context, GameLoaderActivity.class);
            launchActivity(activityIntent);
        } else if (hasEgg) {
            Intent activityIntent = new Intent(context, EggLoaderActivity.class);
            launchActivity(activityIntent);
        }
    }

    /**
     * Music is stopped before finishing, so playback ends together with the menu instead of
     * continuing after it closes.
     */
    private void performEndGame() {
        // stop music
        ManagerMusic.stopMusic();
        // finish activities
        activity.finish();
    }

    private void launchHelp() {
        // start the help activity
        Intent intent = new Intent(context, HelpActivity.class);
        launchActivity(intent);
    }


    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space and the visible one
     * takes its place.
     */
    private void setVisibility(boolean state) {
        if (state) {
            // set the visibility of the buttons
            continueButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        } else {
            continueButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Every in-app destination goes through here: the target is started and then the menu is
     * finished, so the menu is no longer on the back stack. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work through context even when it is not an Activity, for example after
     * updateContext.
     */
    private void launchActivity(Intent activityIntent) {
        // start in a new task
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // escape event not prepared
        MainMenuActivity.preparedForEscapeEvent = false;
        // start the activity
        context.startActivity(activityIntent);
        // end the activity
        activity.finish();
    }


    /**
     * The getters return the buttons bound at construction, which are null for any id the layout
     * did not contain.
     */
    public Button getContinueButton() {
        return continueButton;
    }

    public Button getStartButton() {
        return startButton;
    }

    public Button getOptionButton() {
        return optionButton;
    }

    public Button getCreditsButton() {
        return creditsButton;
    }

    public Button getEndButton() {
        return endButton;
    }

    public Button getHelpButton() {
        return helpButton;
    }

    public Button getTwitterButton() {
        return twitterButton;
    }

    public Button getFacebookButton() {
        return facebookButton;
    }

    public Button getAaWebSiteButton() {
        return aaWebSiteButton;
    }
}
