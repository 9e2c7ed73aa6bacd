/*
 * String constants naming the game's settings groups and stored user data, plus a prefix for
 * resource names of the raw type.
 */
package eu.telridor.dragopet.utilities;

public class DPVersion {
	/**
	 * Two naming schemes sit side by side: full eu.telridor.dragopet.* names and shorter dragopet.*
	 * names.
	 */
	public static final String	ONE_TIME			= "eu.telridor.dragopet.one.time";
	public static final String	SETTINGS			= "eu.telridor.dragopet.settings";
	public static final String	MEMORY				= "eu.telridor.dragopet.memory";
	public static final String	SETTINGS_DRAGON		= "dragopet.settings.dragon";
	public static final String	SETTINGS_EGG		= "dragopet.settings.egg";
	public static final String	SETTINGS_GAME		= "dragopet.settings.game";
	public static final String	SETTINGS_GAME_FAST	= "dragopet.settings.gamefast";
	public static final String	SETTINGS_SYSTEM		= "dragopet.settings.system";
	public static final String	SETTINGS_SYSTEM_MOD	= "dragopet.settings.systemmod";
	public static final String	SETTINGS_USER		= "dragopet.settings.user";
	
	/**
	 * File and user data names, all under the short dragopet.* scheme, grouped apart from the
	 * settings names above.
	 */
	public static final String	REBUILD_FILE		= "dragopet.file.rebuild";
	public static final String	USER_SCORES			= "dragopet.user.scores";
	public static final String	USER_AMOUNTS		= "dragopet.user.amounts";
	public static final String	DS_UPGRADES			= "dragopet.dragosnake.upgrades";
	
	
	
	/**
	 * Evaluates to "eu.telridor.dragopet:raw/", the package:type/ prefix of an Android resource
	 * name.
	 */
	public static final String	DRAWABLE_PATH		= "eu.telridor.dragopet" + ":raw/";
}
