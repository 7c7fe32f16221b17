/*
 * Holds the key names under which values are saved in ConfigPreferences, such as the app key, the
 * login body JSON and the chosen home fragment.
 */
package com.fenvizo.ddpzforb.pztools;

public class PreferenceKey {
	public static final String UUIDKEY = "uuid";
	public static final String WEBURL="weburl";
	public static final String APPKEY = "appkey";
	public static final String LOGINBODY="loginbody";
	public static final String FRAGVALUE="fragvalue";
}
