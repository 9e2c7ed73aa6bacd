/*
 * Groups static helpers for sound feedback, storage mode and app language. The achievement sound
 * uses a timestamp that stays zero until initAchievementSoundTimestamp runs, so
 * playAchievementSound does nothing before that call.
 */
package eu.telridor.dragopet;

import android.app.Activity;
import android.content.res.Configuration;

import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sfx;

import java.util.Locale;

public class Helper {
			
	private static long lastAchievementSoundPlay;
	
	public static void initAchievementSoundTimestamp() {
		lastAchievementSoundPlay = System.currentTimeMillis();
	}
	
	public static void playAchievementSound() {
		if (lastAchievementSoundPlay <= 0) return;
		// Limits the sound to one play per 500 ms. A call 300 ms after the last play is skipped,
		// while one at 600 ms plays and resets the timestamp. The volume is 0.45 below the general
		// sound volume.
		if (System.currentTimeMillis() - lastAchievementSoundPlay > 500) {
			Sfx.playSound(DPResources.soundAchievements, DPResources.volumeSound - 0.45f, DPResources.isSoundEnabled);
			lastAchievementSoundPlay = System.currentTimeMillis();
		}
	}
	
	public static void playButtonFeedback() {
		if (DPResources.buttonFeedback == null) DpDebug.printError("DPResources.buttonFeedback is null");
		DUtilsSfx.playSound(DPResources.buttonFeedback, DPResources.volumeSound, DPResources.isSoundEnabled);
	}
	
	public static int getMemoryMode() {
		// 4 is Context.MODE_MULTI_PROCESS, available from API 11
		return DpDebug.SDK_VERSION >= 11 ? 4 : 0;
	}
	
	/*
	 * Change the language (e.g.: changeLang(this, "en")
	 * @param activity The activity
	 * @param language The language code (e.g.: "fr")
	 * */
	public static void changeLang(Activity activity, String language) {
		try {
			// An empty code keeps the current language and saves nothing. Otherwise the choice is
			// saved before the new configuration is applied.
			if (language.equalsIgnoreCase("")) return;
			Locale locale;
			
			locale = new Locale(language);
			DPSettUser.saveLanguage(activity.getApplicationContext(), language);
			
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			activity.getApplicationContext().getResources().updateConfiguration(config, activity.getApplicationContext().getResources().getDisplayMetrics());
	
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
}
