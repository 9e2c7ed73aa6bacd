/*
 * Fills parts of a dragon stats screen: the element icon with its click behaviour, and the
 * evolution progress bar and texts. fillDragonElementSection takes one of two click paths. Baby
 * dragons get a fixed no-element icon, and a tap explains they are too young. Older dragons show
 * their element's icon, which pulses when no element is set; a tap opens the element picker or,
 * when the stats forbid a change, a description dialog. After a pick the icon is re-read from the
 * same stats object.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.dialog.DragonElementDescription;
import eu.telridor.dragopet.dialog.ElementPickerDialog;
import eu.telridor.dragopet.dialog.builders.SimpleDialogBuilder;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dutils.tools.Formats;

public class DragonLayoutUtils {

    public static void fillDragonElementSection(final Activity activity, final DragonStatsData stats, DragonStadium dragonStadium, ImageView elementIconIV) {
        if (dragonStadium == DragonStadium.BABY) {
            setElementTooYoungOption(activity, elementIconIV);
            return;
        }

        final Elements element = stats.getElement();
        if (element == Elements.NONE) {
            Animation pulse = AnimationUtils.loadAnimation(activity, R.anim.dragon_element_icon_pulse);
            elementIconIV.setAnimation(pulse);
        }
        int imageId = Elements.getElementImage(element);
        elementIconIV.setImageResource(imageId);
        // setOnClickListener replaces any listener set earlier on the view, so calling this again
        // swaps the click behaviour.
        setElementDialogPickUp(activity, elementIconIV, stats);
    }

    private static void setElementTooYoungOption(final Activity activity, ImageView elementIconIV) {
        elementIconIV.setImageResource(Elements.getElementImage(Elements.NONE));
        elementIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                new SimpleDialogBuilder(activity)
                        .setMessage(activity.getString(R.string.your_dragon_is_too_young_to_chose_his_element))
                        .createSimpleDialog()
                        .show();
            }
        });
    }

    private static void setElementDialogPickUp(final Activity activity, final ImageView elementIV, final DragonStatsData stats) {
        elementIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                if (!stats.canChangeDragonElement()) {
                    new DragonElementDescription(activity, stats);
                    return;
                }
                // Picker callback that re-reads stats.getElement and posts onto the UI thread, so
                // the icon update is valid whichever thread runs the action.
                ButtonAction ba = new ButtonAction() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                int imageId = Elements.getElementImage(stats.getElement());
                                elementIV.setImageResource(imageId);
                            }
                        });
                    }
                };
                new ElementPickerDialog(activity, stats, ba);
            }
        });
    }

    /**
     * Fills only the bar and percentage text; the two factor texts are passed as null and skipped.
     */
    public static void fillEvolutionSection(Context context, Dragon dragon, ProgressBar progress, TextView txtEvolutionNode) {
        fillEvolutionSection(context, dragon, progress, txtEvolutionNode, null, null);
    }

    /**
     * Shows the evolution progress of your Dragon and the evolution Factor in experience.
     *
     * @param context      Context
     * @param dragon
     * @param progress
     * @param txtEvolution E.g. 35%
     */
    public static void fillEvolutionSection(Context context, Dragon dragon, ProgressBar progress, TextView txtEvolution,
                                            TextView txtMaximumEvolveFactor, TextView txtEvolveFactor) {
        // Each null view is skipped on its own, so callers can fill any subset; a null dragon
        // fills nothing.
        if (dragon == null) {
            return;
        }

        int maximumExperience = dragon.getMaxEvolveFactor();
        // Current experience comes from the fast game settings for this context, not from the
        // Dragon object.
        float currentExperience = DPSettGameFast.getDragonEvolveFactor(context);
        float progressValue = getEvolutionProgress(maximumExperience, currentExperience);

        // The bar gets the rounded value while the text is built from the unrounded float, e.g.
        // 35.6 shows as 36 on the bar.
        String progressString = Formats.toDecimal(progressValue, 2) + "%";

        if (progress != null) {
            // With a max of 100 the bar shows the percentage directly.
            progress.setMax(100);
            progress.setProgress(Math.round(progressValue));
        }
        if (txtEvolution != null) {
            txtEvolution.setText(progressString);
        }
        if (txtMaximumEvolveFactor != null) {
            txtMaximumEvolveFactor.setText(String.format("%s", maximumExperience));
        }
        if (txtEvolveFactor != null) {
            txtEvolveFactor.setText(String.format("%s", currentExperience));
        }
    }

    /**
     * Caps the value at 100 so experience past the maximum shows as full, e.g. 130 becomes 100;
     * values below 0 are not raised.
     */
    private static float getEvolutionProgress(int maximumExperience, float currentExperience) {
        float progressValue = PetMath.countPercent(maximumExperience, currentExperience);
        if (progressValue > 100) {
            progressValue = 100;
        }
        return progressValue;
    }
}
