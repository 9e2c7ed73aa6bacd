/*
 * Wires up the main menu of a MainMenuActivity: it looks up the buttons and icons, styles their
 * labels, attaches click handlers and plays entry animations. The constructor must run after the
 * activity's layout is set, and its steps run in a fixed order: find views, load fonts, format
 * labels, attach listeners, then show either Continue or New Game. Which of those two appears, and
 * where Continue leads, is read again from DPSettGame and the hatch state on each call rather than
 * cached, so resume() can refresh it. Options and Help switch screens inside the activity, while
 * the other buttons start separate activities.
 */
package eu.telridor.dragopet.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.EggLoaderActivity;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.activity.OtherProductsActivity;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.activity.account.GoogleAccountActivity;
import eu.telridor.dragopet.activity.pet.DragonPetLoaderActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.dragonegg.DragonPreviewActivity;
import eu.telridor.dragopet.dragonegg.components.DragonPreviewData;
import eu.telridor.dragopet.dragonegg.memory.HatchPhase;
import eu.telridor.dragopet.dragonegg.memory.HatchState;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dutils.tools.Common;

public class MenuScreenView {

    /**
     * Owning activity, used for view lookups, starting activities, screen switches and ending the
     * game.
     */
    private final MainMenuActivity activity;
    /**
     * Hatch progress; the Continue path reads it to choose between the dragon preview and the egg
     * screen.
     */
    private final HatchState hatchState;
    /**
     * Application context used for the stored-state checks, font loading, animations and intent
     * targets.
     */
    private final Context appContext;

    private LinearLayout continueButton;
    private LinearLayout startButton;
    private LinearLayout optionButton;
    private LinearLayout endButton;
    private Button helpButton;
    private LinearLayout accountButton;
    private LinearLayout resultsButton;
    private TextView continueButtonTextPart1;
    private TextView continueButtonTextPart2;
    private TextView startButtonTextPart1;
    private TextView startButtonTextPart2;
    private TextView optionButtonTextPart1 = null;
    private TextView optionButtonTextPart2 = null;
    private TextView accountButtonTextPart1 = null;
    private TextView accountButtonTextPart2 = null;
    private TextView resultsButtonTextPart1 = null;
    private TextView resultsButtonTextPart2 = null;
    private TextView endButtonTextPart1 = null;
    private TextView endButtonTextPart2 = null;

    private ImageView menuOtherProductsImageView = null, menuFacebookFanpageImageView = null;

    /**
     * Font for whole labels or for the part after the first letter; null when loading failed, and
     * the two-view formatText then replaces it with bold.
     */
    private Typeface fontForAllLetters = null;
    /**
     * Font for the single leading letter of a split label; the same null-to-bold rule applies.
     */
    private Typeface fontForOneLetter = null;

    public MenuScreenView(MainMenuActivity activity) {
        this.activity = activity;
        hatchState = new HatchStateImpl(activity);
        appContext = activity.getApplicationContext();
        // Order matters: formatting needs both the views and the fonts, and setListeners and
        // setVisibility call methods on the views, so they would throw if a lookup returned null.
        initializeButtons(activity);
        initFonts();
        formatMainMenu(activity);
        setListeners();
        setVisibility(isContinueButtonVisible());
    }

    /**
     * Reads the stored state again, so a game started or ended elsewhere shows the right button
     * the next time this is called.
     */
    public void resume() {
        setVisibility(isContinueButtonVisible());
    }

    /**
     * Any one of the three stored conditions is enough to offer Continue; performContinue checks
     * the same three to pick its target.
     */
    private boolean isContinueButtonVisible() {
        return DPSettGame.hasEgg(appContext) || DPSettGame.hasDragon(appContext) || DPSettGame.emergencyValidation(appContext);
    }

    /**
     * Launch the proper activity.
     */
    private void performContinue() {
        // Stays null if none of the conditions holds any more, for example when the state changed
        // after visibility was set; nothing is launched then.
        Intent activityIntent = null;
        // A dragon or a passing emergency validation wins over an egg, so the pet loader opens
        // even when an egg is also stored.
        if (DPSettGame.hasDragon(appContext) || DPSettGame.emergencyValidation(appContext)) {
            activityIntent = new Intent(appContext, DragonPetLoaderActivity.class);
        } else {
            if (DPSettGame.hasEgg(appContext)) {
                // With an egg in the tapping phase and at least 10 taps the preview opens;
                // otherwise, for example at 9 taps, the egg loader opens.
                if (isPreview()) {
                    try {
                        activityIntent = new Intent(appContext, DragonPreviewActivity.class);
                        DragonSkin skin = hatchState.getDragonSkin();
                        // The preview is always built at the baby stage, using the base and parts
                        // of the skin saved in the hatch state.
                        DragonPreviewData previewData = new DragonPreviewData(DragonStadium.BABY,
                                skin.getBase(), skin.getParts());
                        activityIntent.putExtras(previewData.buildBundle());
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        activityIntent = new Intent(appContext, EggLoaderActivity.class);
                    }
                } else {
                    activityIntent = new Intent(appContext, EggLoaderActivity.class);
                }
            }
        }
        if (activityIntent != null)
            IntentHelper.launchActivity(activity, activityIntent);
    }

    /**
     * Should launch the dragon preview activity instead of the egg tapping activity?
     */
    private boolean isPreview() {
        boolean result = false;
        try {
            // Example: phase TAPPING with 12 taps gives true; TAPPING with 9 taps, or any other
            // phase, gives false.
            if (hatchState.getHatchPhase() == HatchPhase.TAPPING && hatchState.getTapsCount() >= 10) {
                result = true;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return result;
    }

    /**
     * Continue and New Game swap places: exactly one is visible, and GONE frees the hidden one's
     * space in the layout.
     */
    private void setVisibility(boolean state) {
        if (state) {
            continueButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        } else {
            continueButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Init the custom fonts.
     */
    private void initFonts() {
        // Each font has its own try, so a failure on one font leaves the other usable; a null is
        // handled later in formatText.
        try {
            fontForAllLetters = LanguageManager.getBonesFont(appContext);
        } catch (Exception exc) {
            fontForAllLetters = null;
        }
        try {
            fontForOneLetter = LanguageManager.getAbbadonFont(appContext);
        } catch (Exception exc) {
            fontForOneLetter = null;
        }
    }

    /**
     * Initializes the gui/buttons.
     */
    private void initializeButtons(MainMenuActivity activity) {
        // Each lookup needs the activity's content view to be set already, or findViewById returns
        // null.
        continueButton = (LinearLayout) activity.findViewById(R.id.mainMenuContinueButton);
        startButton = (LinearLayout) activity.findViewById(R.id.mainMenuStartGameButton);
        optionButton = (LinearLayout) activity.findViewById(R.id.mainMenuOptionsButton);
        accountButton = (LinearLayout) activity.findViewById(R.id.mainMenuAccountButton);
        helpButton = (Button) activity.findViewById(R.id.help_button);
        resultsButton = (LinearLayout) activity.findViewById(R.id.mainMenuResultsButton);
        endButton = (LinearLayout) activity.findViewById(R.id.mainMenuEndButton);
        continueButtonTextPart1 = (TextView) activity
                .findViewById(R.id.mainMenuContinueButtonPart1);
        continueButtonTextPart2 = (TextView) activity
                .findViewById(R.id.mainMenuContinueButtonPart2);
        accountButtonTextPart1 = (TextView) activity.findViewById(R.id.mainMenuAccountButtonPart1);
        accountButtonTextPart2 = (TextView) activity.findViewById(R.id.mainMenuAccountButtonPart2);
        startButtonTextPart1 = (TextView) activity.findViewById(R.id.mainMenuStartGameButtonPart1);
        startButtonTextPart2 = (TextView) activity.findViewById(R.id.mainMenuStartGameButtonPart2);
        optionButtonTextPart1 = (TextView) activity.findViewById(R.id.mainMenuOptionsButtonPart1);
        optionButtonTextPart2 = (TextView) activity.findViewById(R.id.mainMenuOptionsButtonPart2);
        resultsButtonTextPart1 = (TextView) activity
                .findViewById(R.id.mainMenuResultsButtonPart1);
        resultsButtonTextPart2 = (TextView) activity
                .findViewById(R.id.mainMenuResultsButtonPart2);
        endButtonTextPart1 = (TextView) activity.findViewById(R.id.mainMenuEndButtonPart1);
        endButtonTextPart2 = (TextView) activity.findViewById(R.id.mainMenuEndButtonPart2);
        menuFacebookFanpageImageView = (ImageView) activity
                .findViewById(R.id.main_menu_facebook_fanpage_image);
        menuOtherProductsImageView = (ImageView) activity
                .findViewById(R.id.main_menu_other_products_image);

        // Picasso loads both icons resized to the icon_big dimension for width and height.
        Picasso.with(activity).load(R.drawable.icon_other_products)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big).into(menuOtherProductsImageView);
        Picasso.with(activity).load(R.drawable.icon_facebook_fanpage)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big).into(menuFacebookFanpageImageView);
    }

    /**
     * Formats the texts of the main menu buttons.
     */
    private void formatMainMenu(Activity activity) {
        try {
            // A failure while formatting only leaves labels unstyled and skips the rest of the
            // formatting, instead of stopping construction.
            formatTextViews(activity);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void formatTextViews(Activity activity) {
        // When splitting is supported, each label's first letter goes into its own view in the
        // decorative font and the rest into the second view.
        if (LanguageManager.supportSplitting(appContext)) {
            formatText(endButtonTextPart1, endButtonTextPart2,
                    activity.getString(R.string.text_end));
            formatText(accountButtonTextPart1, accountButtonTextPart2,
                    activity.getString(R.string.account));
            formatText(resultsButtonTextPart1, resultsButtonTextPart2,
                    activity.getString(R.string.text_achievements));
            formatText(optionButtonTextPart1, optionButtonTextPart2,
                    activity.getString(R.string.text_options));
            formatText(startButtonTextPart1, startButtonTextPart2,
                    activity.getString(R.string.text_new_game));
            formatText(continueButtonTextPart1, continueButtonTextPart2,
                    activity.getString(R.string.text_continue));
        } else {
            // Without splitting, only the second view of each pair gets the full-label font, and
            // no text is assigned here.
            formatText(endButtonTextPart2);
            formatText(accountButtonTextPart2);
            formatText(resultsButtonTextPart2);
            formatText(optionButtonTextPart2);
            formatText(startButtonTextPart2);
            formatText(continueButtonTextPart2);
        }
    }

    private void formatText(TextView textViewFirstPart, TextView textViewSecondPart, String text) {
        // The bold fallback is written back into the fields, so later calls, including the
        // one-view overload, see bold instead of null.
        if (Common.isNull(fontForOneLetter)) {
            fontForOneLetter = Typeface.DEFAULT_BOLD;
        }
        if (Common.isNull(fontForAllLetters)) {
            fontForAllLetters = Typeface.DEFAULT_BOLD;
        }
        LanguageManager.setTypeface(textViewFirstPart, fontForOneLetter);
        LanguageManager.setTypeface(textViewSecondPart, fontForAllLetters);

        // Assign the first letter to the first textview and the rest of the
        // text to the second one.
        if (!TextUtils.isEmpty(text)) {
            // Example: "Options" becomes "O" and "ptions"; a one-letter text "X" gives "X" and an
            // empty second part. An empty or null text leaves both views' text unchanged, though
            // their typefaces are already set.
            String part1 = text.substring(0, 1);
            String part2 = text.length() > 1 ? text.substring(1) : "";
            if (!Common.isNull(textViewFirstPart)) {
                textViewFirstPart.setText(part1);
            }
            if (!Common.isNull(textViewSecondPart)) {
                textViewSecondPart.setText(part2);
            }
        }
    }

    /**
     * Unlike the two-view overload, this one applies no bold fallback, so a font that failed to
     * load is passed as null unless an earlier two-view call replaced it.
     */
    private void formatText(TextView textViewSecondPart) {
        LanguageManager.setTypeface(textViewSecondPart, fontForAllLetters);
    }

    private void setListeners() {
        // Starts the hatching flow through IntentHelper; the button is shown only while the
        // Continue conditions are all false.
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                IntentHelper.launchActivity(activity, IntentHelper.getHatchingIntent(appContext));
            }
        });

        // Routing is decided at click time by performContinue, not when the listener is attached.
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                performContinue();
            }
        });

        accountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                Intent intent = new Intent(appContext, GoogleAccountActivity.class);
                // Account, results and other-products screens open with a plain startActivity,
                // whereas New Game and Continue go through IntentHelper.
                activity.startActivity(intent);
            }
        });

        optionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                // Options and Help switch screens inside the same activity instead of starting a
                // new one.
                activity.switchScreen(MainMenuActivity.Screen.OPTIONS);
            }
        });

        endButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                // Leaving the game is handled by the activity's finishGame.
                activity.finishGame();
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                activity.switchScreen(MainMenuActivity.Screen.HELP);
            }
        });

        resultsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                activity.startActivity(new Intent(appContext, ResultsActivity.class));
            }
        });

        menuFacebookFanpageImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                try {
                    // If no installed app can handle the view intent, the exception is printed and
                    // nothing opens.
                    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio")), 0);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
        menuOtherProductsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                Intent intent = new Intent(appContext, OtherProductsActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    public void launchInitialAnimations() {
        // Five separate instances are loaded because each needs its own duration; the rising
        // durations from 400 to 1250 ms make the buttons zoom in one after another.
        final Animation animationZoom1 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        final Animation animationZoom2 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        final Animation animationZoom3 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        final Animation animationZoom4 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        final Animation animationZoom5 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        animationZoom1.setDuration(400);
        animationZoom2.setDuration(600);
        animationZoom3.setDuration(800);
        animationZoom4.setDuration(1000);
        animationZoom5.setDuration(1250);
        // New Game and Continue share the fastest animation, since only one of them is visible at
        // a time.
        startButton.startAnimation(animationZoom1);
        continueButton.startAnimation(animationZoom1);
        optionButton.startAnimation(animationZoom2);
        resultsButton.startAnimation(animationZoom3);
        accountButton.startAnimation(animationZoom4);
        endButton.startAnimation(animationZoom5);

        Animation animationIconsSlide = AnimationUtils.loadAnimation(appContext, R.anim.menu_icons_slide);
        // Reset and clearAnimation make the slide replay from its start even if a previous run is
        // still active.
        animationIconsSlide.reset();
        View additionalButtons = activity.findViewById(R.id.mainMenuAdditionalButtonsLayout);
        additionalButtons.clearAnimation();
        additionalButtons.startAnimation(animationIconsSlide);

        // The other-products icon gets its own rotate animation, cleared first for the same reason
        // as the slide.
        Animation animationOtherProducts = AnimationUtils.loadAnimation(appContext, R.anim.ej_promo_rotate);
        animationOtherProducts.reset();
        menuOtherProductsImageView.clearAnimation();
        menuOtherProductsImageView.startAnimation(animationOtherProducts);
    }

}
