/*
 * Builds a full-screen dialog about the player's dragon whose pages live in one view flipper: a
 * menu, a pet trainer, statistics, a parameters page and an items page. The constructor inflates
 * the layout, wires every button to one shared click listener and shows the dialog at once. Each
 * click goes through switchPage, which checks that the flipper, activity, game and dragon exist,
 * flips to the requested child and then fills that page. The parameters page reads stored dragon
 * data and settings and turns them into text and bars, and the items page reads stored food counts
 * and builds a wallet view.
 */
package eu.telridor.dragopet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.DragonLayoutUtils;
import eu.telridor.dragopet.utilities.MissingDragonAgeBugFix;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.view.ExViewFlipper;
import eu.telridor.dragopet.view.IconVerticalProgressBar;
import eu.telridor.dutils.tools.Common;
import eu.telridor.dutils.tools.Formats;

public class DialogDragonInfo extends Dialog {

    /**
     * These are used directly as flipper child indexes in setDisplayedChild, so their values must
     * match the order of the pages inside the flipper layout.
     */
    private static final int PAGE_MENU = 0;
    private static final int PAGE_TRAINER = 1;
    private static final int PAGE_STATS = 2;
    private static final int PAGE_PARAMS = 3;
    private static final int PAGE_ITEMS = 4;

    private ExViewFlipper flipper;
    private View buttonPetTrainer;
    private ViewGroup layoutPetTrainer;
    private ViewGroup layoutPetStats;
    private DragonPetActivity activity;
    /**
     * Created once in the constructor and reused each time the statistics page opens, so that page
     * always draws into the same layoutPetStats group.
     */
    private DragonStats dragonStats;

    /**
     * One listener serves every button and dispatches on the view id; all four back buttons return
     * to the menu page.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_dragon_info_close_button: {
                    dismiss();
                    break;
                }
                case R.id.dialog_dragon_info_params_button: {
                    switchPage(PAGE_PARAMS);
                    break;
                }
                case R.id.dialog_dragon_info_pet_trainer_button: {
                    // Open pet trainer
                    switchPage(PAGE_TRAINER);
                    break;
                }
                case R.id.dialog_dragon_info_items_button: {
                    // Open items
                    switchPage(PAGE_ITEMS);
                    break;
                }
                case R.id.open_dragon_stats_button: {
                    // Open statistics
                    switchPage(PAGE_STATS);
                    break;
                }
                case R.id.dialog_dragon_info_items_back_button: {
                    // Back button is pressed
                    switchPage(PAGE_MENU);
                    break;
                }
                case R.id.dialog_dragon_info_params_back_button: {
                    // Back button is pressed
                    switchPage(PAGE_MENU);
                    break;
                }
                case R.id.pet_trainer_back_button: {
                    // Back button is pressed
                    switchPage(PAGE_MENU);
                    break;
                }
                case R.id.pet_stats_back_button: {
                    // Back button is pressed
                    switchPage(PAGE_MENU);
                    break;
                }
            }

            // Runs after the switch for every click, including the close button after dismiss()
            // and any id that no case matches.
            Helper.playButtonFeedback();
        }
    };

    public DialogDragonInfo(DragonPetActivity activity) {
        // The translucent full-screen theme makes the dialog cover the whole activity instead of
        // showing as a small window.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Window features must be requested before content is set, so this has to come before
        // initDialog calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        dragonStats = new DragonStats(activity);
        // initDialog ends with show(), so creating the object is enough to display the dialog;
        // dragonStats is assigned first because the stats page relies on it.
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_dragon_info);
        setCancelable(true);
        initComponents();
        show();
    }

    /**
     * Called at the end of prepareParamsView, so the four bars are refreshed each time the
     * parameters page opens.
     */
    private void fillAttributeBars() {
        TextView hungerText = (TextView) findViewById(R.id.bar_hunger_text);
        TextView disciplineText = (TextView) findViewById(R.id.bar_disciplin_text);
        TextView happinessText = (TextView) findViewById(R.id.bar_happiness_text);
        TextView hygieneText = (TextView) findViewById(R.id.bar_hygiene_text);
        IconVerticalProgressBar hunger = (IconVerticalProgressBar) findViewById(R.id.bar_hunger);
        IconVerticalProgressBar discipline = (IconVerticalProgressBar) findViewById(R.id.bar_disciplin);
        IconVerticalProgressBar happiness = (IconVerticalProgressBar) findViewById(R.id.bar_happiness);
        IconVerticalProgressBar hygiene = (IconVerticalProgressBar) findViewById(R.id.bar_hygiene);
        hunger.setIconImage(R.drawable.icon_progress_fed);
        discipline.setIconImage(R.drawable.icon_progress_discipline);
        happiness.setIconImage(R.drawable.icon_progress_happiness);
        hygiene.setIconImage(R.drawable.icon_progress_hygiene);

        DragonParams attributes = DPSettDragon.getDragonAttributes(activity);
        float hungerPercentages = asPercentages(attributes.hunger);
        float disciplinePercentages = asPercentages(attributes.discipline);
        float happinessPercentages = asPercentages(attributes.happiness);
        float hygienePercentages = asPercentages(attributes.hygiene);

        // Each bar shows the raw attribute value against a maximum of 200, while the label shows
        // the same value as a percentage; for example a hunger of 150 gives a half-filled bar and
        // the text "75.0%".
        hunger.setMax(200);
        hunger.setProgress(attributes.hunger);
        // Concatenating a float always prints at least one decimal, so a whole percentage shows as
        // "75.0%", not "75%".
        hungerText.setText(hungerPercentages + "%");
        discipline.setMax(200);
        discipline.setProgress(attributes.discipline);
        disciplineText.setText(disciplinePercentages + "%");
        happiness.setMax(200);
        happiness.setProgress(attributes.happiness);
        happinessText.setText(happinessPercentages + "%");
        hygiene.setMax(200);
        hygiene.setProgress(attributes.hygiene);
        hygieneText.setText(hygienePercentages + "%");
    }

    private void initComponents() {
        flipper = (ExViewFlipper) findViewById(R.id.dialog_dragon_info_flipper);
        View backParams = findViewById(R.id.dialog_dragon_info_params_back_button);
        backParams.setOnClickListener(clickListener);
        View backItems = findViewById(R.id.dialog_dragon_info_items_back_button);
        backItems.setOnClickListener(clickListener);
        View backStats = findViewById(R.id.pet_stats_back_button);
        backStats.setOnClickListener(clickListener);
        // Cast to Button only to call setVisibility; the trainer back button is made visible here
        // explicitly.
        Button backTrainer = (Button) findViewById(R.id.pet_trainer_back_button);
        backTrainer.setOnClickListener(clickListener);
        backTrainer.setVisibility(View.VISIBLE);
        View btnClose = findViewById(R.id.dialog_dragon_info_close_button);
        btnClose.setOnClickListener(clickListener);
        View paramsButton = findViewById(R.id.dialog_dragon_info_params_button);
        paramsButton.setOnClickListener(clickListener);
        View itemsButton = findViewById(R.id.dialog_dragon_info_items_button);
        itemsButton.setOnClickListener(clickListener);
        View statsButton = findViewById(R.id.open_dragon_stats_button);
        statsButton.setOnClickListener(clickListener);
        buttonPetTrainer = findViewById(R.id.dialog_dragon_info_pet_trainer_button);
        buttonPetTrainer.setOnClickListener(clickListener);
        // Both page containers are kept in fields because switchPage hands them to PetTrainer and
        // DragonStats, which fill them when their pages open.
        layoutPetTrainer = (ViewGroup) findViewById(R.id.pet_trainer_layout);
        layoutPetStats = (ViewGroup) findViewById(R.id.pet_stats_layout);
    }

    public void switchPage(int pageId) {
        try {
            // An index at or beyond the number of flipper children is ignored, which also covers a
            // flipper that has fewer pages than the constants expect.
            if (flipper == null || pageId >= flipper.getChildCount()) {
                return;
            }

            if (activity == null) {
                return;
            }

            // No page is shown without a dragon, because the params page and the helpers read from
            // it; the menu page is guarded the same way.
            if (activity.getGame() == null || activity.getGame().getDragon() == null) {
                return;
            }

            // The child is displayed before its content is filled, so a page briefly shows its
            // previous contents until the fill below completes.
            flipper.setDisplayedChild(pageId);
            switch (pageId) {
                case PAGE_PARAMS: {
                    prepareParamsView();
                    break;
                }
                case PAGE_ITEMS: {
                    prepareItemsView();
                    break;
                }
                case PAGE_TRAINER: {
                    PetTrainer.openPetTrainer(activity, layoutPetTrainer);
                    break;
                }
                case PAGE_STATS: {
                    dragonStats.openDragonStats(layoutPetStats);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    private void prepareParamsView() {
        if (activity == null) {
            return;
        }
        Game game = activity.getGame();
        if (game == null) {
            return;
        }
        Dragon dragon = game.getDragon();
        if (dragon == null) {
            return;
        }
        DragonLayoutUtils.fillEvolutionSection(activity, dragon, (ProgressBar) findViewById(R.id.progress_bar_evolution),
                (TextView) findViewById(R.id.evolution_counter));
        Context appContext = activity.getApplicationContext();
        // This local of type DragonStatsData shadows the dragonStats field, which is a DragonStats
        // used only by the statistics page.
        DragonStatsData dragonStats = DragonMem.loadDragonStats(appContext);
        DragonStadium dragonStadium = dragon.getDragonStadium();
        updateTextView(R.id.dialog_dragon_info_params_name_text, dragon.getDragonName());
        updateTextView(R.id.dialog_dragon_info_params_generation_text, dragonStats.getGeneration() + "");
        updateTextView(R.id.dialog_dragon_info_params_stadium_text, "(" + DragonStadium.getStadiumName(appContext, dragonStadium) + ")");
        // The stored value is subtracted from the current time, so it is treated as an
        // epoch-millisecond start time and petAge is the elapsed milliseconds.
        long petAge = System.currentTimeMillis() - getDragonAge();
        updateTextView(R.id.dialog_dragon_info_params_age_text, prepareAgeString(petAge));
        // The DNA value is shown in its formatted form and then parsed back to a float, because
        // the weight calculation needs a number.
        String dnaParam = DragonStatsData.getFormattedDNAValue(activity);
        updateTextView(R.id.dialog_dragon_info_params_dna_text, dnaParam);
        float parsedDNA = prepareParsedDNAParam(dnaParam);
        // Weight is derived from the growth stage and DNA value, while height comes straight from
        // the dragon object.
        float weight = Dragon.getWeight(dragonStadium, parsedDNA);
        updateTextView(R.id.dialog_dragon_info_params_weight_text,
                Formats.toDecimal(weight, 2) + " " + activity.getString(R.string.weight_metrics));
        updateTextView(R.id.dialog_dragon_info_params_height_text,
                Formats.toDecimal(dragon.getHeight(), 2) + " " + activity.getString(R.string.height_metrics));
        ImageView dragonIcon = (ImageView) findViewById(R.id.params_dragon_icon);
        dragonIcon.setImageResource(DragonStadium.getStadiumIcon(dragonStadium));

        /* Set dragon element */
        ImageView dragonElement = (ImageView) findViewById(R.id.params_dragon_icon_element);
        DragonLayoutUtils.fillDragonElementSection(activity, dragonStats, dragonStadium, dragonElement);

        fillAttributeBars();
    }

    /**
     * Parsing is tried three ways in order: as given, then with commas turned into dots (so "1,25"
     * becomes 1.25), then falling back to the unformatted DNA value.
     */
    private float prepareParsedDNAParam(String param) {
        try {
            // A null param makes this throw NullPointerException, and replaceAll below throws
            // again, so null also ends at the fallback.
            return Float.parseFloat(param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            return Float.parseFloat(param.replaceAll(",", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return DragonStatsData.getDNAValue(activity);
    }

    /**
     * Silently skips an id with no matching view, unlike prepareItemsView, which calls setText on
     * its views directly.
     */
    private void updateTextView(int resId, String text) {
        TextView textView = (TextView) findViewById(resId);
        if (Common.isNull(textView)) {
            return;
        }
        textView.setText(text);
    }

    /**
     * If the helper reports the stored age as missing, it is asked to repair the stored value and
     * the setting is read again, so the caller gets the repaired value.
     */
    private long getDragonAge() {
        long age = DPSettGame.getDragonAge(activity);
        if (MissingDragonAgeBugFix.isDragonAgeMissing(age)) {
            MissingDragonAgeBugFix.fixBug(activity);
            age = DPSettGame.getDragonAge(activity);
        }
        return age;
    }

    /**
     * Counts are read fresh from storage each time the items page opens, so they reflect any
     * purchases or feeding since the last visit.
     */
    private void prepareItemsView() {
        int steaks = DPUserAmounts.getFoodSteak(activity);
        int burgers = DPUserAmounts.getFoodBurger(activity);
        int carrots = DPUserAmounts.getFoodCarrot(activity);
        int watermellons = DPUserAmounts.getFoodWatermellon(activity);
        int chickenWings = DPUserAmounts.getFoodKfc(activity);
        TextView steaksTxt = (TextView) findViewById(R.id.dialog_dragon_info_items_steaks_text);
        steaksTxt.setText(steaks + "");
        TextView carrotsTxt = (TextView) findViewById(R.id.dialog_dragon_info_items_carrots_text);
        carrotsTxt.setText(carrots + "");
        TextView burgersTxt = (TextView) findViewById(R.id.dialog_dragon_info_items_burgers_text);
        burgersTxt.setText(burgers + "");
        TextView watermellonsTxt = (TextView) findViewById(R.id.dialog_dragon_info_items_watermellons_text);
        watermellonsTxt.setText(watermellons + "");
        TextView chickentWingTxt = (TextView) findViewById(R.id.dialog_dragon_info_items_chicken_wing_text);
        chickentWingTxt.setText(chickenWings + "");

        ViewGroup wallet = (ViewGroup) findViewById(R.id.wallet_layout);
        // The wallet object is not kept; its constructor works on the wallet layout passed in.
        new DPWallet(activity, wallet, true, false, true);
    }

    /**
     * Splits the elapsed milliseconds into days, hours, minutes and seconds by dividing and taking
     * the remainder at each unit; for example 90061000 ms is 1 day with 3661000 left, then 1 hour
     * with 61000 left, 1 minute with 1000 left and 1 second.
     */
    private String prepareAgeString(long petAge) {
        // 86,400,000 still fits in an int, so the int multiplication does not overflow before
        // being widened to long.
        final long dayMs = 1000 * 60 * 60 * 24;
        final long hourMs = 1000 * 60 * 60;
        final long minMs = 1000 * 60;
        final long secMs = 1000;
        // Division is done in float and truncated to int, so any leftover part is dropped instead
        // of rounded.
        int days = (int) (petAge / (float) dayMs);
        long dayRest = petAge % dayMs;
        int hours = (int) (dayRest / (float) hourMs);
        dayRest = dayRest % hourMs;
        int minutes = (int) (dayRest / (float) minMs);
        dayRest = dayRest % minMs;
        int seconds = (int) (dayRest / (float) secMs);
        // Each number is followed directly by its localized unit string, with single spaces
        // between the four parts.
        return days + activity.getString(R.string.days)
                + " " + hours + activity.getString(R.string.hours)
                + " " + minutes + activity.getString(R.string.minutes)
                + " " + seconds + activity.getString(R.string.seconds);
    }

    // Percentage of the maximum value 200, truncated to one decimal place
    private float asPercentages(int value) {
        // Multiplying by 1000 gives tenths of a percent, and the int cast drops the rest; for
        // example 137 becomes 685.0, then 685 divided by 10 is 68.5.
        float tenthsOfPercent = value / 200.0F * 1000.0F;
        return ((int) tenthsOfPercent) / 10f;
    }
}
