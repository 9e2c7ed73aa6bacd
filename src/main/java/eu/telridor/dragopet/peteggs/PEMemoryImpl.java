/*
 * Keeps the egg-game record in a dedicated SharedPreferences file, one key per value. Every
 * accessor first calls validateMem, which lazily gets the preferences and a single shared editor.
 * Updates read the stored value, add to it and commit synchronously. The JSON export covers the
 * counters and the trial count but not the replenish time, and restore caps trials at the current
 * count.
 */
package eu.telridor.dragopet.peteggs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.PetUtils;

public class PEMemoryImpl implements PEMemory {

	private static final String PATH = "dpXpeXpath";
	private static final String KEY_WINS = "dpXpeXwins";
	private static final String KEY_LOSES = "dpXpeXloses";
	private static final String KEY_WON_AMOUNT = "dpXpeXwam";
    private static final String KEY_LOST_AMOUNT = "dpXpeXlam";
	private static final String KEY_REPLENISH_TIMESTAMP = "dpXpeXreptime";
	private static final String KEY_NUMBER_OF_TRIALS = "dpXpeXnotr";

	private final Context context;
	private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PEMemoryImpl(Context context) {
        this.context = context;
        validateMem();
    }

	private void validateMem() {
		if (preferences == null) {
            // Multi-process mode is chosen when PetUtils reports 11 or higher, otherwise private
            // mode.
            @SuppressWarnings("WrongConstant") final int SHARED_PREFERENCES_MODE = PetUtils.getAndroidVersion() >= 11
					? Context.MODE_MULTI_PROCESS
					: Context.MODE_PRIVATE;
            preferences = this.context.getSharedPreferences(PATH, SHARED_PREFERENCES_MODE);
		}
        // One editor serves every write, so a value put without a commit is saved by the next
        // commit on it.
        if (editor == null) {
            editor = preferences.edit();
        }
	}

    @Override
    public int getWins() {
		validateMem();
		return preferences.getInt(KEY_WINS, 0);
	}

    @Override
    public int getLoses() {
		validateMem();
		return preferences.getInt(KEY_LOSES, 0);
	}

    @Override
    public int getLostAmount() {
		validateMem();
		return preferences.getInt(KEY_LOST_AMOUNT, 0);
	}

    @Override
    public int getWonAmount() {
		validateMem();
		return preferences.getInt(KEY_WON_AMOUNT, 0);
	}

    @Override
    public void updateWins() {
		validateMem();
		// Reads the stored count and writes it back plus one, committed before returning.
		editor.putInt(KEY_WINS, getWins() + 1).commit();
	}

    @Override
    public void updateLoses() {
		validateMem();
		editor.putInt(KEY_LOSES, getLoses() + 1).commit();
	}

    @Override
    public void updateLostAmount(int amount) {
		validateMem();
		// Adds the stake, 0 to 5000 from PEActivity, to the running total.
		editor.putInt(KEY_LOST_AMOUNT, getLostAmount() + amount).commit();
	}

    @Override
    public void updateWonAmoun(int amount) {
		validateMem();
		editor.putInt(KEY_WON_AMOUNT, getWonAmount() + amount).commit();
	}

    @Override
    public JsonElement getAsJsonElement() {
		JsonObject jsonElement = new JsonObject();
		jsonElement.addProperty("wins", getWins());
		jsonElement.addProperty("loses", getLoses());
		jsonElement.addProperty("won_amount", getWonAmount());
		jsonElement.addProperty("lost_amount", getLostAmount());
		jsonElement.addProperty("trials", getNumberOfTrials());
		return jsonElement;
	}

    @Override
    public void restoreFromJsonElement(JsonElement jsonElement) {
        // Null, JSON null or a non-object element leaves storage untouched.
        if (jsonElement == null || jsonElement.isJsonNull()) {
			return;
		} else if (jsonElement.isJsonObject()) {
			final JsonObject jsonObject = jsonElement.getAsJsonObject();
			setWins(jsonObject.getAsJsonPrimitive("wins").getAsInt());
			setLoses(jsonObject.getAsJsonPrimitive("loses").getAsInt());
			setWonAmount(jsonObject.getAsJsonPrimitive("won_amount").getAsInt());
			setLostAmount(jsonObject.getAsJsonPrimitive("lost_amount").getAsInt());
			// The trials key is optional, and a failure reading it is caught, so the counters
			// written above stay written.
			try {
				if (jsonObject.has("trials")) {
					// Keeps the smaller of the saved and current trials, so a restore never adds
					// attempts: saved 3 and current 1 keeps 1, and saved 0 and current 2 gives 0.
					setNumberOfTrials(Math.min(jsonObject.getAsJsonPrimitive("trials").getAsInt(), getNumberOfTrials()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setWins(int wins) {
		validateMem();
		editor.putInt(KEY_WINS, wins).commit();
	}

	@Override
	public void setLoses(int loses) {
		validateMem();
		editor.putInt(KEY_LOSES, loses).commit();
	}

	@Override
	public void setWonAmount(int wonAmount) {
		validateMem();
		editor.putInt(KEY_WON_AMOUNT, wonAmount).commit();
	}

	@Override
	public void setLostAmount(int lostAmount) {
		validateMem();
		editor.putInt(KEY_LOST_AMOUNT, lostAmount).commit();
	}

	@Override
	public long getReplenishTimestamp() {
		validateMem();
		return preferences.getLong(KEY_REPLENISH_TIMESTAMP, 0L);
	}

	@Override
	public void updateReplenishTimestamp() {
		validateMem();
		// No commit here; the try flow persists the value through the commit in
		// updateNumberOfTrials right after.
		editor.putLong(KEY_REPLENISH_TIMESTAMP, System.currentTimeMillis());
	}

	@Override
	public int getNumberOfTrials() {
		validateMem();
		// The default of 3 gives a fresh install a full set of trials.
		return preferences.getInt(KEY_NUMBER_OF_TRIALS, 3);
	}

	@Override
	public void updateNumberOfTrials() {
		validateMem();
		// Decrements by one with no lower bound here; the try button checks for a positive count
		// first.
		editor.putInt(KEY_NUMBER_OF_TRIALS, getNumberOfTrials() - 1).commit();
	}

	@Override
	public void setNumberOfTrials(int numberOfTrials) {
		validateMem();
		editor.putInt(KEY_NUMBER_OF_TRIALS, numberOfTrials).commit();
	}
}
