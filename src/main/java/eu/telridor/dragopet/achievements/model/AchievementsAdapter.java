/*
 * Supplies the shared achievements grid adapter with this app's miniature layout id. Column sizes
 * and the achievement list pass unchanged to the parent class, which does the rest.
 */
package eu.telridor.dragopet.achievements.model;

import android.app.Activity;

import eu.telridor.achievements.Achievement;
import eu.telridor.achievements.Adapter;
import eu.telridor.dragopet.R;

import java.util.ArrayList;

public class AchievementsAdapter extends Adapter {

	public AchievementsAdapter(Activity activity, int columnWidth,
			int columnHeight, ArrayList<Achievement> achievements) {
		super(activity, columnWidth, columnHeight, achievements);
	}

	@Override
	public int getAchievementMiniatureLayoutId() {
		return R.layout.achievement_view;
	}
}
