/*
 * Runs the shared logic of a four-opponent, wave-based event on one SharedPreferences file whose
 * name and keys subclasses supply. The constructor opens the file and then calls the three init
 * hooks. setDefeated writes a defeat flag and update reloads all four; both then call
 * validateWave. When all four flags are set below the wave limit, validateWave claims the current
 * wave's reward, shows a dialog and moves to the next wave with cleared flags. State can also be
 * reset, marked over and exported as JSON.
 */
package eu.telridor.dragopet.arena.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.events.descriptions.FullDragonDescription;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.GsonUtils;

import java.util.ArrayList;

public abstract class BattleEventBase implements BattleEvent {
    /**
     * Filled by the subclass init hooks and returned by the getters without copying, so callers
     * share these very lists.
     */
    protected final ArrayList<ShortDragonDescription> shortDescriptions = new ArrayList<>();
    protected final ArrayList<FullDragonDescription> fullDescriptions = new ArrayList<>();
    /**
     * Index i holds the reward for wave i + 1; see getBattleReward.
     */
    protected final ArrayList<BattleReward> rewards = new ArrayList<>();

    protected SharedPreferences preferences;

    public BattleEventBase(Activity activity) {
        // Opened before the init hooks run, because subclasses read defeat flags and the wave
        // number from it while building their lists.
        preferences = activity.getSharedPreferences(getPath(),
                (DpDebug.SDK_VERSION < 11) ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);

        // These hooks run before the subclass constructor body and its instance field
        // initializers, so they can rely only on static fields and the preferences field set
        // above.
        initShortDragonDescriptions(activity);
        initFullDragonDescriptions(activity);
        initBattlePrizes(activity);
    }

    @Override
    public void update(Activity activity) {
        preferences = activity.getSharedPreferences(getPath(),
                (DpDebug.SDK_VERSION < 11) ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
        // Copies the stored defeat flags onto the first four short descriptions; the list must
        // hold at least four entries or get throws.
        shortDescriptions.get(0).setDefeated(preferences.getBoolean(getKeyOpntNr0(), false));
        shortDescriptions.get(1).setDefeated(preferences.getBoolean(getKeyOpntNr1(), false));
        shortDescriptions.get(2).setDefeated(preferences.getBoolean(getKeyOpntNr2(), false));
        shortDescriptions.get(3).setDefeated(preferences.getBoolean(getKeyOpntNr3(), false));

        validateWave(activity);
    }

    protected abstract String getKeyOpntNr0();

    protected abstract String getKeyOpntNr1();

    protected abstract String getKeyOpntNr2();

    protected abstract String getKeyOpntNr3();

    protected abstract String getKeyWaveNr();

    protected abstract String getKeyIsOver();

    protected abstract String getPath();

    protected abstract void initShortDragonDescriptions(Activity activity);

    protected abstract void initFullDragonDescriptions(Activity activity);

    protected abstract int getWaveLimit();

    protected abstract void initBattlePrizes(Activity activity);

    @Override
    public void makeOver() {
        SharedPreferences.Editor editor = preferences.edit();
        // Only sets the over flag; the wave number and defeat flags are left as they are.
        editor.putBoolean(getKeyIsOver(), true);
        editor.apply();
    }

    @Override
    public boolean isOver() {
        return preferences.getBoolean(getKeyIsOver(), false);
    }

    @Override
    public void reset() {
        SharedPreferences.Editor editor = preferences.edit();
        // Back to wave 1 with no opponent defeated and the over flag cleared, the same values the
        // getters' defaults give for an empty file.
        editor.putInt(getKeyWaveNr(), 1);
        editor.putBoolean(getKeyOpntNr0(), false);
        editor.putBoolean(getKeyOpntNr1(), false);
        editor.putBoolean(getKeyOpntNr2(), false);
        editor.putBoolean(getKeyOpntNr3(), false);
        editor.putBoolean(getKeyIsOver(), false);
        editor.apply();
    }

    @Override
    public BattleReward getBattleReward(int waveNr) {
        // Waves are 1-based: wave 1 reads index 0 and wave 20 reads index 19; a number outside 1
        // to rewards.size() makes get throw IndexOutOfBoundsException.
        return rewards.get(waveNr - 1);
    }

    @Override
    public ArrayList<ShortDragonDescription> getShortDragonDescriptions() {
        return shortDescriptions;
    }

    @Override
    public ShortDragonDescription getShortDragonDescription(int opponentNr) {
        return shortDescriptions.get(opponentNr);
    }

    @Override
    public FullDragonDescription getFullDragonDescription(int opponentNr) {
        return fullDescriptions.get(opponentNr);
    }

    @Override
    public int getCurrentWaveNr() {
        return preferences.getInt(getKeyWaveNr(), 1);
    }

    @Override
    public ArrayList<BattleReward> getRewards() {
        return rewards;
    }

    @Override
    public void setDefeated(Activity activity, int opntNr) {
        // The in-memory flag is set first, so getShortDragonDescriptions reflects the defeat at
        // once.
        shortDescriptions.get(opntNr).setDefeated(true);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(getOpntKey(opntNr), true);
        // apply writes to disk in the background but updates the in-memory preferences
        // immediately, so the validateWave call below already reads the new flag.
        editor.apply();

        validateWave(activity);
    }

    @Override
    public void validateWave(Activity activity) {
        boolean isOpnt0Defeated = preferences.getBoolean(getKeyOpntNr0(), false);
        boolean isOpnt1Defeated = preferences.getBoolean(getKeyOpntNr1(), false);
        boolean isOpnt2Defeated = preferences.getBoolean(getKeyOpntNr2(), false);
        boolean isOpnt3Defeated = preferences.getBoolean(getKeyOpntNr3(), false);

        if (isOpnt0Defeated && isOpnt1Defeated && isOpnt2Defeated && isOpnt3Defeated) {
            int currentWaveNr = getCurrentWaveNr();
            // At the wave limit nothing happens even with all four defeated: no reward and the
            // flags stay set. With a limit of 20, at wave 3 reward index 2 is claimed and the wave
            // becomes 4; at wave 20 neither happens.
            if (currentWaveNr != getWaveLimit()) {
                // The reward is granted before the wave changes, because both take the wave number
                // read above.
                grantReward(activity, currentWaveNr);
                changeWave(activity, currentWaveNr);
            }
        }
    }

    /**
     * Stores currentWaveNr + 1 and clears the four stored flags in a single edit; the short
     * description objects keep their flags until update reloads them.
     */
    protected void changeWave(Activity activity, int currentWaveNr) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(getKeyWaveNr(), currentWaveNr + 1);
        editor.putBoolean(getKeyOpntNr0(), false);
        editor.putBoolean(getKeyOpntNr1(), false);
        editor.putBoolean(getKeyOpntNr2(), false);
        editor.putBoolean(getKeyOpntNr3(), false);
        editor.apply();
    }

    protected void grantReward(Activity activity, int currentWaveNr) {
        BattleReward reward = getBattleReward(currentWaveNr);
        // A null reward is only logged; validateWave still advances the wave afterwards.
        if (reward != null) {
            reward.claim(activity);
            openGrantRewardDialog(activity, reward, currentWaveNr);
        } else {
            DpDebug.printError("BattleReward is null !");
        }
    }

    private void openGrantRewardDialog(Activity activity, final BattleReward reward, int waveNr) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.arena_grant_prize_dialog);
        // Neither back nor a touch outside closes the dialog, so the OK button is the only way to
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView amount = dialog.findViewById(R.id.amount);
        TextView title = dialog.findViewById(R.id.title);
        ImageView image = dialog.findViewById(R.id.image);

        title.setText(activity.getString(R.string.wave_nr_completed, waveNr));
        amount.setText(" x " + DPUtil.formatNumber(reward.getAmount()));
        image.setBackgroundResource(reward.getImageResId());

        dialog.show();
    }

    @Override
    public JsonElement getEventStateAsJson() {
        // Exports the wave number and the four defeat flags, using the preference keys as property
        // names; the over flag is not included.
        JsonObject elem = new JsonObject();
        elem.addProperty(getKeyWaveNr(), getCurrentWaveNr());
        elem.addProperty(getKeyOpntNr0(), preferences.getBoolean(getKeyOpntNr0(), false));
        elem.addProperty(getKeyOpntNr1(), preferences.getBoolean(getKeyOpntNr1(), false));
        elem.addProperty(getKeyOpntNr2(), preferences.getBoolean(getKeyOpntNr2(), false));
        elem.addProperty(getKeyOpntNr3(), preferences.getBoolean(getKeyOpntNr3(), false));
        return elem;
    }

    @Override
    public void restoreEventStateFromJson(JsonElement input) {
        // Hands the JSON to GsonUtils.writeToPreferences for this event's file; objects from
        // getEventStateAsJson carry the same key names this class reads.
        GsonUtils.writeToPreferences(preferences, input);
    }

    /**
     * Maps 1, 2 and 3 to their keys; 0 and every other number fall to the key of opponent 0.
     */
    private String getOpntKey(int opntNr) {
        String key;

        switch (opntNr) {
            case 1:
                key = getKeyOpntNr1();
                break;
            case 2:
                key = getKeyOpntNr2();
                break;
            case 3:
                key = getKeyOpntNr3();
                break;
            default:
                key = getKeyOpntNr0();
                break;
        }

        return key;
    }
}
