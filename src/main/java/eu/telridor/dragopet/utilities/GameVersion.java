package eu.telridor.dragopet.utilities;

/**
 * A released version of the game as the version service reports it.
 */
public class GameVersion {

	private final String versionName;
	private final int versionCode;

	public GameVersion(String versionName, int versionCode) {
		this.versionName = versionName;
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
