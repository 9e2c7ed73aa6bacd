/*
 * Builds a dialog from the arena help layout through SimpleDialogBuilder and shows it as soon as
 * it is constructed; its back button closes it.
 */
package eu.telridor.dragopet.arena.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.builders.SimpleDialogBuilder;

public class ArenaMenuHelpDialog {

	public ArenaMenuHelpDialog(Activity activity) {
		final SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
		builder.setLayoutId(R.layout.arena_help_offline_menu);
		final Dialog d = builder.createSolidSimpleDialog();
		final View bckBtn = d.findViewById(R.id.back_button);
		// The button plays the shared button feedback before it dismisses, so closing sounds like
		// any other menu button.
		bckBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				d.dismiss();
			}
		});
		d.show();
	}
}
