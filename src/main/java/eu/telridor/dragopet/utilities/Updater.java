/*
 * Runs a one-time data migration. validate checks a flag in its own preferences file and, if the
 * flag is unset, cuts a stored adult dragon's evolve factor to a quarter and then sets the flag.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;

public class Updater {

    private static final String MODIFIED_EVOLVE_MAX_FACTORS = "dpxxelvxxfctxxmx";
    private static final String PATH = "dpxxupdatesxxvalidation";
    private final SharedPreferences preferences;
    private final Context context;

    public Updater(Context context) {
        preferences = context.getSharedPreferences(PATH, Context.MODE_PRIVATE);
        this.context = context;
    }

    public void validate() {
        if (!isUpdated(MODIFIED_EVOLVE_MAX_FACTORS)) {
            // The flag is written only after the change, so an exception here leaves it unset and
            // the change is retried on the next validate.
            modifyEvolveMaxFactors();
            update(MODIFIED_EVOLVE_MAX_FACTORS);
        }
    }

    private void modifyEvolveMaxFactors() {
        if (DPSettGame.getDragonStadium(context) == DragonStadium.ADULT && DPSettGame.hasDragon(context)) {
            float evolveFactor = DPSettGameFast.getDragonEvolveFactor(context);
            // Values of 1000 or more become 990 before the quarter is taken: 1200 gives 247.5 and
            // 400 gives 100.
            evolveFactor = evolveFactor >= 1000 ? 990.0F : evolveFactor;
            evolveFactor *= (1.0F / 4.0F);
            DPSettGameFast.setDragonEvolveFactor(context, evolveFactor);
        }
    }

    private void update(String key) {
        // commit() writes synchronously, so the flag is stored before validate returns.
        preferences.edit().putBoolean(MODIFIED_EVOLVE_MAX_FACTORS, true).commit();
    }

    private boolean isUpdated(String modifiedEvolveMaxFactors) {
        return preferences.contains(MODIFIED_EVOLVE_MAX_FACTORS) && preferences.getBoolean(MODIFIED_EVOLVE_MAX_FACTORS, false);
    }
}
