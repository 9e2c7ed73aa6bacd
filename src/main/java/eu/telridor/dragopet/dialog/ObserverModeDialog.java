/*
 * Fills the shared info layout from OcnDialog with the observer-mode title and description, shows
 * Close and "don't show again", and hides the OK button and the image.
 */
package eu.telridor.dragopet.dialog;

import android.view.View;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.memory.DPSettSystem;

public class ObserverModeDialog extends OcnDialog {

    public ObserverModeDialog(DragonPetActivity activity) {
        super(activity, R.layout.dialog_info_ocn);
    }

    /**
     * Runs from the OcnDialog constructor, after the views are looked up and before show(), so
     * this subclass's own constructor body has not run yet.
     */
    @Override
    protected void fillComponents() {
        viewTitle.setText(activity.getText(R.string.observer_mode_title));
        viewDescription.setText(activity.getText(R.string.observer_mode_short_description));

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonDontShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opt-out is stored through DPSettSystem before the dialog closes; Close only
                // dismisses.
                DPSettSystem.dontDisplayObserverModeInfo(activity);
                dismiss();
            }
        });

        viewTitle.setVisibility(View.VISIBLE);
        viewDescription.setVisibility(View.VISIBLE);
        buttonClose.setVisibility(View.VISIBLE);
        buttonDontShowAgain.setVisibility(View.VISIBLE);
        buttonOk.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
    }
}
