package com.synqua.j2me.midlet;

/**
 * What differs from one handset build to another.
 */
public class PlatformInfo {

	/**
	 * Put before record store names: the exit test reads "game_shades".
	 */
	public static String getRecordPrefix() {
		return "game_";
	}
}
