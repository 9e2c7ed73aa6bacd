/*
 * Binds the main menu widgets found in MainMenuActivity's layout. It loads the title fonts, splits
 * each button label into a first letter and the rest, and attaches click handlers. Start and
 * Continue occupy the same slot: exactly one is visible, chosen from saved game state when
 * constructed and again on each resume(). Continue sends the player to the dragon loader, an
 * egg-hatch preview or the egg loader, depending on the saved game and the hatch progress.
 * launchInitialAnimations plays a staggered zoom-in of the buttons plus animations on the extra
 * icon bar.
 */
package eu.telridor.dragopet.activity.mainmenu;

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
import eu.telridor.dragopet.maps.MapsButtonUtil;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dutils.tools.Common;

public class MenuScreenView {

    /**
     * Owning activity, used for view lookup, launching screens, switchScreen and finishGame.
     */
    private MainMenuActivity activity = null;
    /**
     * Hatch progress, read by isPreview and by the preview branch of performContinue.
     */
    private HatchState hatchState = null;
    /**
     * Application context used for intents, settings reads, fonts and animations.
     */
    private Context appContext;

    private LinearLayout startButton = null;
    private LinearLayout continueButton = null;
    private LinearLayout optionButton = null;
    private LinearLayout endButton = null;
    private LinearLayout accountButton = null;
    private LinearLayout resultsButton = null;

    /**
     * Each menu label is split across two TextViews: the first holds only the first letter and the
     * second the remainder, so the first letter can use a different font.
     */
    private TextView startButtonTextPart1 = null;
    private TextView startButtonTextPart2 = null;

    private TextView continueButtonTextPart1 = null;
    private TextView continueButtonTextPart2 = null;

    private TextView optionButtonTextPart1 = null;
    private TextView optionButtonTextPart2 = null;

    private TextView resultsButtonTextPart1 = null;
    private TextView resultsButtonTextPart2 = null;

    private TextView endButtonTextPart1 = null;
    private TextView endButtonTextPart2 = null;

    private TextView accountButtonTextPart1 = null;
    private TextView accountButtonTextPart2 = null;

    private Button helpButton = null;
    private ImageView menuOtherProductsImageView = null;
    private ImageView menuFacebookFanpageImageView = null;

    /**
     * Both may stay null if loading fails; the split formatText substitutes DEFAULT_BOLD then.
     */
    private Typeface fontForAllLetters = null;
    private Typeface fontForOneLetter = null;

    /**
     * Order matters. Views must be looked up first because formatting, listeners and visibility
     * dereference those fields. Fonts must be loaded before formatMainMenu reads them. The
     * activity's content view must already be set, or the lookups find nothing and setListeners
     * fails.
     */
    public MenuScreenView(MainMenuActivity mainMenuActivity) {
        activity = mainMenuActivity;
        hatchState = new HatchStateImpl(activity);
        appContext = activity.getApplicationContext();
        initializeButtons(activity);
        initFonts();
        formatMainMenu(activity);
        setListeners();
        setVisibility(isContinueButtonVisible());
    }

    /**
     * Rechecks the saved game, since an egg or dragon may have been created or removed while the
     * menu was in the background.
     */
    public void resume() {
        setVisibility(isContinueButtonVisible());
        MapsButtonUtil.show(activity);
    }

    /**
     * True when any of the egg, dragon or emergency-validation checks passes.
     */
    private boolean isContinueButtonVisible() {
        return DPSettGame.hasEgg(appContext)
                || (DPSettGame.hasDragon(appContext) || DPSettGame.emergencyValidation(appContext));
    }

    ;

    /**
     * A dragon, or a passing emergency validation, takes priority over an egg. With neither,
     * intent stays null and a tap does nothing.
     */
    private void performContinue() {
        Intent intent = null;
        if (DPSettGame.hasDragon(appContext) || DPSettGame.emergencyValidation(appContext)) {
            // Found a dragon
            intent = new Intent(appContext, DragonPetLoaderActivity.class);
        } else if (DPSettGame.hasEgg(appContext)) {
            // The preview gets a BABY-stage dragon built from the stored skin's base and parts.
            // Any failure while reading the skin or building the bundle falls back to the egg
            // loader.
            if (isPreview()) {
                try {
                    intent =
                            new Intent(appContext, DragonPreviewActivity.class);
                    DragonSkin skin =
                            hatchState.getDragonSkin();
                    DragonPreviewData data =
                            new DragonPreviewData(DragonStadium.BABY,
                                    skin.getBase(),
                                    skin.getParts());
                    intent.putExtras(data.buildBundle());
                } catch (Exception e) {
                    e.printStackTrace();
                    // something failed, let's launch the egg activity
                    intent = new Intent(appContext, EggLoaderActivity.class);
                }
            } else {
                // Take the user to the 'real' egg activity
                intent = new Intent(appContext, EggLoaderActivity.class);
            }
        }

        if (intent != null) {
            IntentHelper.launchActivity(activity, intent);
        }
    }

    /**
     * True only in the TAPPING phase with at least 10 taps. For example, 10 taps gives true and 9
     * gives false. Any other phase, or an exception while reading state, gives false.
     */
    private boolean isPreview() {
        try {
            HatchPhase hatchPhase = hatchState.getHatchPhase();
            if (hatchPhase == HatchPhase.TAPPING && hatchState.getTapsCount() >= 10) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    ;

    /**
     * Keeps exactly one of Continue and Start visible; GONE also frees the other's layout space.
     */
    private void setVisibility(boolean visible) {
        if (visible) {
            continueButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        } else {
            continueButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    ;

    /**
     * Each font loads independently, so one failure does not discard the other.
     */
    private void initFonts() {

        try {
            fontForAllLetters = LanguageManager.getBonesFont(appContext);
        } catch (Exception e) {
            fontForAllLetters = null;
        }

        try {
            fontForOneLetter = LanguageManager.getAbbadonFont(appContext);
        } catch (Exception e) {
            fontForOneLetter = null;
        }
    }

    ;

    /**
     * Looks up every button, label and icon view by id. The other-products and fan-page icons are
     * loaded by Picasso at the icon_big size. The maps button is initialized here, and resume()
     * later shows it.
     */
    private void initializeButtons(MainMenuActivity activity) {
        continueButton =
                (LinearLayout) activity.findViewById(R.id.mainMenuContinueButton);
        startButton =
                (LinearLayout) activity.findViewById(R.id.mainMenuStartGameButton);
        optionButton =
                (LinearLayout) activity.findViewById(R.id.mainMenuOptionsButton);
        accountButton =
                (LinearLayout) activity.findViewById(R.id.mainMenuAccountButton);
        helpButton =
                (Button) activity.findViewById(R.id.help_button);
        resultsButton =
                (LinearLayout) activity.findViewById(R.id.mainMenuResultsButton);
        endButton =
                (LinearLayout) activity.findViewById(R.id.mainMenuEndButton);

        continueButtonTextPart1 =
                (TextView) activity.findViewById(R.id.mainMenuContinueButtonPart1);
        continueButtonTextPart2 =
                (TextView) activity.findViewById(R.id.mainMenuContinueButtonPart2);

        accountButtonTextPart1 =
                (TextView) activity.findViewById(R.id.mainMenuAccountButtonPart1);
        accountButtonTextPart2 =
                (TextView) activity.findViewById(R.id.mainMenuAccountButtonPart2);

        startButtonTextPart1 =
                (TextView) activity.findViewById(R.id.mainMenuStartGameButtonPart1);
        startButtonTextPart2 =
                (TextView) activity.findViewById(R.id.mainMenuStartGameButtonPart2);

        optionButtonTextPart1 =
                (TextView) activity.findViewById(R.id.mainMenuOptionsButtonPart1);
        optionButtonTextPart2 =
                (TextView) activity.findViewById(R.id.mainMenuOptionsButtonPart2);

        resultsButtonTextPart1 =
                (TextView) activity.findViewById(R.id.mainMenuResultsButtonPart1);
        resultsButtonTextPart2 =
                (TextView) activity.findViewById(R.id.mainMenuResultsButtonPart2);

        endButtonTextPart1 =
                (TextView) activity.findViewById(R.id.mainMenuEndButtonPart1);
        endButtonTextPart2 =
                (TextView) activity.findViewById(R.id.mainMenuEndButtonPart2);

        menuFacebookFanpageImageView =
                (ImageView) activity.findViewById(R.id.main_menu_facebook_fanpage_image);
        menuOtherProductsImageView =
                (ImageView) activity.findViewById(R.id.main_menu_other_products_image);
        Picasso.with(activity)
                .load(R.drawable.icon_other_products)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big)
                .into(menuOtherProductsImageView);
        Picasso.with(activity)
                .load(R.drawable.icon_facebook_fanpage)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big)
                .into(menuFacebookFanpageImageView);
        MapsButtonUtil.init(activity);
    }

    ; // initialize buttons

    /**
     * Any exception while formatting is printed and ignored, so the menu still appears with the
     * layout's own texts.
     */
    private void formatMainMenu(Activity activity) {
        try {
            formatTextViews(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the language supports splitting, each label is rewritten from its string resource into
     * first letter plus remainder. Otherwise only the second view of each pair gets the
     * all-letters font, and both views keep their layout text.
     */
    private void formatTextViews(Activity activity) {
        // Format the texts:
        if (LanguageManager.supportSplitting(appContext)) {
            formatText(endButtonTextPart1, endButtonTextPart2, activity.getString(R.string.text_end));
            formatText(accountButtonTextPart1, accountButtonTextPart2, activity.getString(R.string.account));
            formatText(resultsButtonTextPart1, resultsButtonTextPart2, activity.getString(R.string.text_achievements));
            formatText(optionButtonTextPart1, optionButtonTextPart2, activity.getString(R.string.text_options));
            formatText(startButtonTextPart1, startButtonTextPart2, activity.getString(R.string.text_new_game));
            formatText(continueButtonTextPart1, continueButtonTextPart2, activity.getString(R.string.text_continue));
        } else {
            formatText(endButtonTextPart2);
            formatText(accountButtonTextPart2);
            formatText(resultsButtonTextPart2);
            formatText(optionButtonTextPart2);
            formatText(startButtonTextPart2);
            formatText(continueButtonTextPart2);
        }
    }

    ; // textviews

    /**
     * A missing font is replaced by DEFAULT_BOLD, and the field is overwritten so later calls
     * reuse it. "Options" becomes "O" and "ptions", and a one-character text leaves the second
     * view empty. For empty text the typefaces are still applied, but neither view's text changes.
     */
    private void formatText(TextView firstLetterTextView, TextView allButFirstTextView, String originalText) {
        if (Common.isNull(fontForOneLetter)) {
            fontForOneLetter = Typeface.DEFAULT_BOLD;
        }
        if (Common.isNull(fontForAllLetters)) {
            fontForAllLetters = Typeface.DEFAULT_BOLD;
        }
        LanguageManager.setTypeface(firstLetterTextView, fontForOneLetter);
        LanguageManager.setTypeface(allButFirstTextView, fontForAllLetters);
        if (TextUtils.isEmpty(originalText)) return;

        // Safe because the empty check above guarantees at least one character.
        String firstLetter = originalText.substring(0, 1);
        String allButThefirst = "";
        if (originalText.length() > 1) {
            allButThefirst = originalText.substring(1);
        }
        if (!Common.isNull(firstLetterTextView)) {
            firstLetterTextView.setText(firstLetter);
        }
        if (!Common.isNull(allButFirstTextView)) {
            allButFirstTextView.setText(allButThefirst);
        }
    }

    /**
     * Does not apply the DEFAULT_BOLD fallback, so the field is passed exactly as initFonts left
     * it.
     */
    private void formatText(TextView fullTextView) {
        // Format by using only one string => all based on the same Typeface
        LanguageManager.setTypeface(fullTextView, fontForAllLetters);
    }

    /**
     * Every handler plays the button feedback before acting. Options and Help switch screens
     * inside the same activity, End asks the activity to finish the game, and the other buttons
     * start new activities.
     */
    private void setListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                Intent intent = IntentHelper.getHatchingIntent(appContext);
                IntentHelper.launchActivity(activity, intent);
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                performContinue();
            }
        });

        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                Intent i =
                        new Intent(appContext,
                                GoogleAccountActivity.class);
                activity.startActivity(i);
            }
        });

        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                activity.switchScreen(MainMenuActivity.Screen.OPTIONS);
            }
        });

        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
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
            public void onClick(View v) {
                Helper.playButtonFeedback();
                // Opened through ACTION_VIEW. A failure to start it, such as no app able to handle
                // the link, is printed and swallowed.
                String uri = "http://www.facebook.com/examplestudio";
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    activity.startActivityForResult(i, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        menuOtherProductsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                final Intent homepageIntent =
                        new Intent(appContext, OtherProductsActivity.class);
                activity.startActivity(homepageIntent);
            }
        });
    }

    /**
     * Durations step up from 400 to 1250 ms, so the buttons zoom in one after another from top to
     * bottom. Start and Continue share the 400 ms animation, since only one of them is visible.
     */
    public void launchInitialAnimations() {
        Animation anim = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        Animation anim2 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        Animation anim3 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        Animation anim4 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);
        Animation anim5 = AnimationUtils.loadAnimation(appContext, R.anim.zoom_enter);

        anim.setDuration(400);
        anim2.setDuration(600);
        anim3.setDuration(800);
        anim4.setDuration(1000);
        anim5.setDuration(1250);

        // Animate the button:
        startButton.startAnimation(anim);
        continueButton.startAnimation(anim);
        optionButton.startAnimation(anim2);
        resultsButton.startAnimation(anim3);
        accountButton.startAnimation(anim4);
        endButton.startAnimation(anim5);

        Animation menuIconsAnim = AnimationUtils.loadAnimation(appContext, R.anim.menu_icons_slide);
        menuIconsAnim.reset();
        // Any running animation is cleared first, so a repeated call restarts the slide instead of
        // stacking on it.
        View preventClicks = activity.findViewById(R.id.mainMenuAdditionalButtonsLayout);
        preventClicks.clearAnimation();
        preventClicks.startAnimation(menuIconsAnim);

        // The other-products icon gets its own rotate animation, restarted the same way.
        Animation animRotate = AnimationUtils.loadAnimation(appContext, R.anim.ej_promo_rotate);
        animRotate.reset();
        menuOtherProductsImageView.clearAnimation();
        menuOtherProductsImageView.startAnimation(animRotate);
    }

}
