/*
 * Keeps a pet dragon's level, experience, unspent stat points and three stat values in
 * SharedPreferences, and runs the dialogs that show and spend them. Experience enters through
 * update, which may show a toast and then calls updateExp; when the new total reaches
 * getLevelLimit, findNewLevel carries the surplus forward, and the level, remainder and earned
 * points are stored before a level-up dialog opens and achievement validation starts on its own
 * thread. Every read and write goes through the preferences field, so updateMem must have run
 * first; the constructor does this. getAsJson and restoreFromJson copy the same six keys out and
 * in.
 */
package eu.telridor.dragopet.utilities.stats;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.Level;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.DragonLevelUpEvent;
import eu.telridor.thirdparties.analytics.events.DragonStatsEvent;

/**
 * The activity is the Context for preferences, dialogs, strings, toasts and analytics, so
 * instances are tied to that activity.
 */
public class DragonStats implements PetStats {

    /** Default Level: */
    private static final int DEFAULT_LEVEL = 1;

    /** Default experience. */
    private static final int DEFAULT_EXP = 0;

    /** Default Availables: */
    private static final int DEFAULT_AVAILABLES = 0;

    /** Default stat value: */
    private static final int DEFAULT_STAT_VALUE = 10;

    /** Constant area: */
    private static final float LEVEL_BASE_FACTOR = 17.5f;
    /**
     * Constants for getLevelLimit, which computes round(((level - 1) * (level * 17.5 + 500)) *
     * 0.15 + 500).
     */
    private static final float LEVEL_FACTOR = 0.15f;
    private static final float LEVEL_BASE = 500;

    /**
     * These strings serve both as preference keys and as JSON property names in getAsJson and
     * restoreFromJson, so changing one leaves values stored under the old key unread.
     */
    private static final String KEY_LVL = "dpXdXstXkXlvl01";
    private static final String KEY_EXP = "dpXdXstXkXexp01";
    private static final String KEY_AVL = "dpXdXstXkXavl01";
    private static final String KEY_STR = "dpXdXstXkXstr01";
    private static final String KEY_DEX = "dpXdXstXkXdex01";
    private static final String KEY_INT = "dpXdXstXkXint01";

    /**
     * Name of the SharedPreferences file that holds all six values.
     */
    private static final String PATH = "dpXdXstXpX01";

    /** Gained stat points for leveling up: */
    private static final int STAT_POINTS_PER_LVL_UP = 1;

    /** Preferences (temp memory): */
    private SharedPreferences preferences;

    /** Activity which provides the resources: */
    private final Activity activity;

    /**
     * Constructor.
     * 
     * @param activity
     *            the activity.
     */
    public DragonStats(final Activity activity) {
        this.activity = activity;
        // Getters read from preferences, so it has to be assigned before anything else touches
        // this object.
        updateMem();
    }

    @Override
    public void refresh() {
        // Fetching the handle again lets multi-process mode reload values written by another
        // process.
        updateMem();
    }

    @Override
    public void update(final int expToAdd) {
        // Plain updates add experience silently, with no toast.
        update(expToAdd, false);
    }

    @Override
    public void update(final int expToAdd, final boolean send) {

        if (send) {
            // The toast shows the raw amount gained and is sent before the experience is stored.
            sendToast(expToAdd);
        }

        updateExp(expToAdd);
    }

    /**
     * Adds experience and handles level-ups. Example: level 1 with 400 exp, adding 300 gives 700,
     * which is at least the level-1 limit of 500, so findNewLevel returns level 2 with 200 exp and
     * one stat point is granted.
     */
    private void updateExp(final int expToAdd) {
        int currentExp = getExp();
        int currentLevel = getLevel();
        currentExp += expToAdd;
        final int levelLimit = getLevelLimit(currentLevel);

        // Reaching the limit exactly also counts as a level-up, leaving 0 exp at the next level.
        if (currentExp >= levelLimit) {
            final Level newLevel = findNewLevel(currentExp, currentLevel, levelLimit);
            setLevel(newLevel.getLevel());
            setExp(newLevel.getExp());
            // One point per level gained, so a jump of several levels grants several points at
            // once.
            addAvailables(STAT_POINTS_PER_LVL_UP * (newLevel.getLevel() - currentLevel));
            // Level, experience and points are already committed here, so a failing dialog or
            // achievement check cannot undo the level-up; each has its own try so one failure does
            // not skip the other.
            try {
                openNewLevelDialog(newLevel.getLevel(), currentLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                validateAchievement(newLevel.getLevel());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setExp(currentExp);
        }
    }

    private void openNewLevelDialog(final int newLevel, final int oldLevel) {
        // The translucent fullscreen theme keeps the screen behind visible under the level-up
        // message.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dragon_stats_levelup);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.BounceDialogAnimation;
        dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        // Opens the full stats dialog on top, leaving this dialog open underneath until its OK
        // button is pressed.
        dialog.findViewById(R.id.levelup_open_dragon_stats).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDragonStatsDialog();
            }
        });
        ((TextView) dialog.findViewById(R.id.levelup_message)).setText(activity.getString(
                R.string.dragon_leveled_up, DPSettGame.getDragonName(activity)));
        ((TextView) dialog.findViewById(R.id.levelup_from)).setText(DPUtil.formatNumber(oldLevel));
        ((TextView) dialog.findViewById(R.id.levelup_to)).setText(DPUtil.formatNumber(newLevel));
        // Analytics errors are caught so the dialog is still shown.
        try {
            Analytics.registerEvent(activity, new DragonLevelUpEvent(newLevel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Shows the stats in a fullscreen dialog that only its back button can close. The closing
     * update(0) runs updateExp with nothing added, so if stored experience already reaches the
     * limit, for example after restoreFromJson, the level-up happens now.
     */
    public void openDragonStatsDialog() {
        final Dialog dialog = new Dialog(this.activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.pet_stats);
        dialog.setCancelable(false);
        final View backButton = dialog.findViewById(R.id.pet_stats_back_button);
        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Helper.playButtonFeedback();
                dialog.dismiss();
            }
        });
        final ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.pet_stats_layout);
        fillDragonStatsLayout(layout);
        dialog.show();
        update(0);
    }

    /**
     * Fills a layout supplied by the caller instead of opening a dialog; the layout must contain
     * the same view ids as pet_stats.
     */
    public void openDragonStats(final ViewGroup layout) {
        fillDragonStatsLayout(layout);
    }

    /**
     * Example: at level 2 with 200 exp the bar gets max 580 and progress 200, and the text reads
     * "200 / 580".
     */
    private void fillDragonStatsLayout(final ViewGroup layout) {
        final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        final TextView title = (TextView) layout.findViewById(R.id.title_with_name);
        final TextView levelText = (TextView) layout.findViewById(R.id.level_text);
        final TextView expText = (TextView) layout.findViewById(R.id.exp_text);

        final int level = getLevel();
        final int currentExp = getExp();
        final int levelLimit = getLevelLimit(level);
        progressBar.setMax(levelLimit);
        progressBar.setProgress(currentExp);
        levelText.setText(String.valueOf(level));
        expText.setText(String.valueOf(currentExp) + " / " + String.valueOf(levelLimit));
        title.setText(this.activity.getString(R.string.dragon_name_stats, DPSettGame.getDragonName(this.activity)));
        // Stats:
        final TextView availables = (TextView) layout.findViewById(R.id.availables_value_text);
        final TextView str = (TextView) layout.findViewById(R.id.str_value_text);
        final TextView dex = (TextView) layout.findViewById(R.id.dex_value_text);
        final TextView intel = (TextView) layout.findViewById(R.id.int_value_text);
        final View strButton = layout.findViewById(R.id.str_button_plus);
        final View dexButton = layout.findViewById(R.id.dex_button_plus);
        final View intButton = layout.findViewById(R.id.int_button_plus);
        // The listener registers itself on the three plus buttons in its constructor, so the
        // buttons keep it alive without holding a reference here.
        new StatsListener(strButton, dexButton, intButton, availables, str, dex, intel);

        final View helpButton = layout.findViewById(R.id.pet_stats_help_button);
        helpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                openHelpDialog();
            }
        });
    }

    private void openHelpDialog() {
        final Dialog helpDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        helpDialog.setContentView(R.layout.pet_stats_help);
        helpDialog.setCancelable(true);
        helpDialog.findViewById(R.id.pet_stats_help_back_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                helpDialog.dismiss();
            }
        });
        helpDialog.show();
    }

    /**
     * Runs Unlocker.validateDragonStats on a new thread. Looper.prepare gives that thread a
     * message queue so code there can create handlers or toasts, and Looper.loop then keeps
     * processing that queue until the looper is quit.
     */
    private void validateAchievement(final int level) {
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Looper.prepare();
                        Unlocker.validateDragonStats(activity, DragonStats.this);
                        Looper.loop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates a custom toast view without a parent and places it bottom-right; exceptions are
     * swallowed so the experience update that follows still runs.
     */
    private void sendToast(final int exp) {
        try {
            final LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = li.inflate(R.layout.dragon_stats_toast, null);
            ((TextView) view.findViewById(R.id.exp_text)).setText(DPUtil.formatNumber(exp));
            final Toast toast = new Toast(activity);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes away the limit of the current level, then keeps taking away the next level's limit
     * while the remainder is strictly greater than it. Example: level 1 with 1200 exp gives 1200 -
     * 500 = 700; 700 > 580 gives 120 at level 3; 120 is not above 666, so the result is level 3
     * with 120 exp. With 1080 the remainder 580 equals the level-2 limit, so the result is level 2
     * with 580 exp, and the next updateExp levels up again.
     */
    private Level findNewLevel(final long exp, final int level, final long limitExp) {
        final int currentLevel = level;
        long currentExp = exp;
        long currentLevelExpLimit = limitExp;
        long levelExpLimit = getLevelLimit(currentLevel);
        if (levelExpLimit > 0) {
            currentLevelExpLimit = levelExpLimit;
        }
        currentExp -= currentLevelExpLimit;
        if (currentExp < 0) {
            currentExp = 0;
        }
        int possibleLevel = currentLevel + 1;
        levelExpLimit = getLevelLimit(possibleLevel);
        if (levelExpLimit > 0) {
            currentLevelExpLimit = levelExpLimit;
        }

        while (currentExp > currentLevelExpLimit) {
            currentExp = currentExp - currentLevelExpLimit;
            if (currentExp < 0) {
                currentExp = 0;
            }
            currentLevelExpLimit = limitExp;
            possibleLevel++;
            levelExpLimit = getLevelLimit(possibleLevel);
            if (levelExpLimit > 0) {
                currentLevelExpLimit = levelExpLimit;
            }
        }

        return new Level(possibleLevel, currentExp);
    }

    /**
     * Worked values: level 0 gives 425, level 1 gives 500, level 2 gives 580 (580.25 rounded), and
     * level 3 gives 666 (665.75 rounded). A result that is not positive becomes 500.
     */
    private int getLevelLimit(final int level) {
        final int int2 = Math.round(((level - 1) * (level * LEVEL_BASE_FACTOR + LEVEL_BASE)) * LEVEL_FACTOR
                + LEVEL_BASE);
        final int exp = int2 > 0 ? int2 : 500;
        return exp;
    }

    private void setLevel(final int level) {
        // commit writes synchronously, so a read right after this sees the new value.
        final Editor editor = preferences.edit();
        editor.putInt(KEY_LVL, level);
        editor.commit();
    }

    private void setExp(final int expVal) {
        final Editor editor = preferences.edit();
        editor.putInt(KEY_EXP, expVal);
        editor.commit();
    }

    @Override
    public void addStat(final Stats stat) {
        final Editor editor = preferences.edit();
        editor.putInt(KEY_AVL, getAvailables() - 1);
        editor.putInt(getStatKey(stat), getStat(stat) + 1);
        editor.commit();
    }

    @Override
    public void addAvailables(final int quantity) {
        final Editor editor = preferences.edit();
        editor.putInt(KEY_AVL, getAvailables() + quantity);
        editor.commit();
    }

    @Override
    public int getExp() {
        // A missing key yields the starting value: level 1, 0 exp, 0 points, and 10 for each stat.
        return preferences.getInt(KEY_EXP, DEFAULT_EXP);
    }

    @Override
    public int getLevel() {
        return preferences.getInt(KEY_LVL, DEFAULT_LEVEL);
    }

    @Override
    public int getNextLevelExp() {
        return getLevelLimit(getLevel());
    }

    @Override
    public int getAvailables() {
        return preferences.getInt(KEY_AVL, DEFAULT_AVAILABLES);
    }

    @Override
    public int getStat(final Stats stat) {
        return preferences.getInt(getStatKey(stat), DEFAULT_STAT_VALUE);
    }

    private void updateMem() {
        // DpDebug.SDK_VERSION picks multi-process mode from Honeycomb on and private mode on older
        // versions.
        preferences = this.activity.getSharedPreferences(PATH, DpDebug.SDK_VERSION >= Build.VERSION_CODES.HONEYCOMB
                ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    private String getStatKey(final Stats stat) {
        // Any stat other than DEX or INT maps to the strength key.
        switch (stat) {
            case STR:
                return KEY_STR;
            case DEX:
                return KEY_DEX;
            case INT:
                return KEY_INT;
            default:
                return KEY_STR;
        }
    }

    /**
     * Connects the three plus buttons and four labels to the stored values, spending one point per
     * click and redrawing the labels afterwards.
     */
    private class StatsListener implements View.OnClickListener {

        /** Buttons: */
        final View buttonStr;
        final View buttonDex;
        final View buttonint;

        /** Labels: */
        final TextView textStr;
        final TextView textDex;
        final TextView textInt;

        /** Texts: */
        final TextView textAvl;

        /**
         * Constructor.
         * 
         * @param buttonStr
         *            button str.
         * @param buttonDex
         *            button dex.
         * @param buttonInt
         *            button int.
         * @param textAvl
         *            label.
         * @param textStr
         *            label.
         * @param textDex
         *            label.
         * @param textInt
         *            label.
         */
        public StatsListener(final View buttonStr, final View buttonDex, final View buttonInt, final TextView textAvl,
                final TextView textStr, final TextView textDex, final TextView textInt) {
            super();
            this.buttonStr = buttonStr;
            this.buttonDex = buttonDex;
            this.buttonint = buttonInt;
            this.textStr = textStr;
            this.textDex = textDex;
            this.textInt = textInt;
            this.textAvl = textAvl;
            buttonStr.setOnClickListener(this);
            buttonDex.setOnClickListener(this);
            buttonInt.setOnClickListener(this);
            // Draws the current values at once, so the labels are filled before any click.
            refreshElements();
        }

        @Override
        public void onClick(final View view) {
            // Matches the clicked view by id against the three plus-button ids; any other id
            // spends nothing but still triggers a redraw.
            switch (view.getId()) {
                case R.id.str_button_plus:
                    addStat(Stats.STR);
                    break;
                case R.id.dex_button_plus:
                    addStat(Stats.DEX);
                    break;
                case R.id.int_button_plus:
                    addStat(Stats.INT);
                    break;

                default:
                    break;
            }
            refreshElements();
        }

        /**
         * Reports the final STR, DEX and INT values; Error is caught as well as Exception so a
         * failure inside the analytics code cannot crash the stats screen.
         */
        private void sendEvent() {
            try {
                Analytics.registerEvent(activity,
                        new DragonStatsEvent(activity, getStat(Stats.STR), getStat(Stats.DEX), getStat(Stats.INT)));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

        }

        /**
         * With no points left the buttons become INVISIBLE, which keeps their layout space, and
         * the stats event is sent. This also happens on construction, so opening the screen with
         * zero points sends an event each time.
         */
        private void refreshElements() {
            final int availables = getAvailables();

            if (availables <= 0) {
                buttonStr.setVisibility(View.INVISIBLE);
                buttonDex.setVisibility(View.INVISIBLE);
                buttonint.setVisibility(View.INVISIBLE);
                sendEvent();
            } else {
                buttonStr.setVisibility(View.VISIBLE);
                buttonDex.setVisibility(View.VISIBLE);
                buttonint.setVisibility(View.VISIBLE);
            }

            this.textStr.setText(String.valueOf(getStat(Stats.STR)));
            this.textDex.setText(String.valueOf(getStat(Stats.DEX)));
            this.textInt.setText(String.valueOf(getStat(Stats.INT)));
            this.textAvl.setText(String.valueOf(availables));
        }
    }

    /**
     * Only JSON objects are accepted. Each key present overwrites the stored value, absent keys
     * keep their current values, and all writes go out in one commit after a fresh handle is
     * fetched.
     */
    @Override
    public void restoreFromJson(final JsonElement dragonStatsJson) {
        if (dragonStatsJson != null && !dragonStatsJson.isJsonNull() && dragonStatsJson.isJsonObject()) {
            updateMem();
            final JsonObject jsonObject = dragonStatsJson.getAsJsonObject();
            final Editor editor = preferences.edit();
            if (jsonObject.has(KEY_LVL)) {
                editor.putInt(KEY_LVL, jsonObject.getAsJsonPrimitive(KEY_LVL).getAsInt());
            }
            if (jsonObject.has(KEY_EXP)) {
                editor.putInt(KEY_EXP, jsonObject.getAsJsonPrimitive(KEY_EXP).getAsInt());
            }
            if (jsonObject.has(KEY_AVL)) {
                editor.putInt(KEY_AVL, jsonObject.getAsJsonPrimitive(KEY_AVL).getAsInt());
            }
            if (jsonObject.has(KEY_STR)) {
                editor.putInt(getStatKey(Stats.STR), jsonObject.getAsJsonPrimitive(KEY_STR).getAsInt());
            }
            if (jsonObject.has(KEY_DEX)) {
                editor.putInt(getStatKey(Stats.DEX), jsonObject.getAsJsonPrimitive(KEY_DEX).getAsInt());
            }
            if (jsonObject.has(KEY_INT)) {
                editor.putInt(getStatKey(Stats.INT), jsonObject.getAsJsonPrimitive(KEY_INT).getAsInt());
            }
            editor.commit();
        }
    }

    @Override
    public JsonElement getAsJson() {
        updateMem();
        final JsonObject dragonStatsJson = new JsonObject();
        dragonStatsJson.addProperty(KEY_LVL, getLevel());
        dragonStatsJson.addProperty(KEY_EXP, getExp());
        dragonStatsJson.addProperty(KEY_AVL, getAvailables());
        dragonStatsJson.addProperty(KEY_STR, getStat(Stats.STR));
        dragonStatsJson.addProperty(KEY_DEX, getStat(Stats.DEX));
        dragonStatsJson.addProperty(KEY_INT, getStat(Stats.INT));
        return dragonStatsJson;
    }

    @Override
    public int provideLeaderboardScore() {
        final int level = getLevel();
        int exp = 0;
        for (int i = 0; i <= level; i++) {
            exp += getLevelLimit(i);
        }
        exp += getExp();
        return exp;
    }
}
