package eu.telridor.dragopet.dialog;

import android.content.Intent;

/**
 * One page of the GamesBook: the game's icon, title and description, and the Intent its play
 * button launches.
 */
public class BookPage {

	private final int iconResId;
	private final Intent intent;
	private final String title;
	private final String description;

	public BookPage(int iconResId, Intent intent, String title, String description) {
		this.iconResId = iconResId;
		this.intent = intent;
		this.title = title;
		this.description = description;
	}

	public int getIconResId() {
		return iconResId;
	}

	public Intent getIntent() {
		return intent;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
