/*
 * Builds the help screen on top of HelpDialog and fills its sample health and energy bars and
 * counters with fixed demo values.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.defender.dialog.HelpDialog;
import eu.telridor.dragopet.R;

public class DpHelpDialog extends HelpDialog {
    protected ProgressBar barHealth;
    protected ProgressBar barEnergy;
    protected TextView counterHealth;
    protected TextView counterEnergy;

    public DpHelpDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initComponents() {
        // The base components are set up first, and then this layout's bars and counters are
        // looked up.
        super.initComponents();
        barHealth = (ProgressBar) findViewById(R.id.progress_bar_health);
        barEnergy = (ProgressBar) findViewById(R.id.progress_bar_energy);
        counterHealth = (TextView) findViewById(R.id.health_counter);
        counterEnergy = (TextView) findViewById(R.id.energy_counter);
        // Each view is set only if the layout contains it, so a layout without one of them still
        // works.
        if (barHealth != null) {
            // A max of 100 makes progress read as a percentage: 75 fills three quarters of the
            // bar.
            barHealth.setMax(100);
            barHealth.setProgress(75);
        }
        if (barEnergy != null) {
            barEnergy.setMax(100);
            barEnergy.setProgress(90);
        }
        if (counterHealth != null) {
            // The counter texts are fixed strings and are not derived from the progress values, so
            // "75.5" sits next to a bar at 75.
            counterHealth.setText("75.5");
        }
        if (counterEnergy != null) {
            counterEnergy.setText("91.0");
        }
    }

    @Override
    protected int getBackButtonId() {
        return R.id.button_back;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.defender_layout_help;
    }
}
