/*
 * Reads JAD attributes through the MIDlet that MainMidlet.startApp stores, so startApp must run
 * before any getter; an absent attribute gives null.
 */
package com.synqua.j2me.midlet;

/**
 * The settings the JAD gives the running MIDlet.
 */
public class MidletInfo {

	public static String getServerUrl() {
		return MainMidlet.instance.getAppProperty("Ad-Server-URL");
	}

	public static String getGameId() {
		return MainMidlet.instance.getAppProperty("Game-ID");
	}

	public static String getAppName() {
		return MainMidlet.instance.getAppProperty("MIDlet-Name");
	}

	public static String getAppVersion() {
		return MainMidlet.instance.getAppProperty("MIDlet-Version");
	}
}
