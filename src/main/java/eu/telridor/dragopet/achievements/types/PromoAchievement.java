/*
 * An achievement that promotes another application. While it is not completed, its dialog shows an
 * install button. The button plays feedback and then opens the store page for the package named in
 * the description.
 */
package eu.telridor.dragopet.achievements.types;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.telridor.achievements.base.Description;
import eu.telridor.achievements.base.Reward;
import eu.telridor.dragopet.R;

public class PromoAchievement extends DragoAchievement {
	protected final String applicationPackage;

	public PromoAchievement(String universalId, Description description,
			Reward reward) {
		super(universalId, description, reward);
		// Stores an empty package when the description has none, so the store lookups still
		// receive a non-null id.
		this.applicationPackage = description.hasApplicationPackage() ? description
				.getApplicationPackage() : "";
	}

	@Override
	public void doAdditionalInitializationsBeforeDisplayDialog(
			final Activity activity, Dialog dialog) {
		// The button is shown and wired only for an incomplete achievement; otherwise its
		// visibility stays as the layout defines it.
		if (dialog != null && activity != null) {
			if (!isCompleted(activity)) {

				dialog.findViewById(this.getInstallButtonId()).setVisibility(
						View.VISIBLE);
				dialog.findViewById(this.getInstallButtonId())
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								doButtonFeedback(activity);
								openApplication(activity, applicationPackage);
							}
						});
			}

		}
	}

	public int getInstallButtonId() {
		return R.id.achievement_install_button;
	}

	protected void openApplication(final Activity activity,
			String applicationPackage) {

		// Tries the store app's market scheme first. If no activity handles it, it falls back to
		// the web store page, and any failure there is only printed.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + applicationPackage)));
		} catch (ActivityNotFoundException anfe) {

			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ applicationPackage)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	

}
