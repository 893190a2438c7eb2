/*
 * Reads and writes every setting in one private SharedPreferences file. This covers the flash
 * frequency and count strings, kept separately for calls and SMS, plus night flags, the guide,
 * call-flash, call-theme and SMS-flash switches, and the chosen theme. The string getters return
 * their default when the key is absent or the read gives null. Writes go through apply, so the
 * next getter already sees the new value.
 */
package com.dorvodex.splashlight.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting lives in the one prefs file below, each under its own key. Setters take the value
 * first and the Context second.
 */
public class SharePreUtil {

	/**
	 * Renaming the file starts every setting from its default, because the old values stay in the
	 * old file.
	 */
	private static final String PREFS_NAME = "splashlight";

	// 来电闪光
	private static final String KEY_PINLV = "pinlv";
	private static final String KEY_SG_COUNT = "sg_count";
	private static final String KEY_NIGHT_OPEN = "night_open";

	// 短信闪光, kept apart from the call values
	private static final String KEY_MESSAGE_PINLV = "message_pinlv";
	private static final String KEY_MESSAGE_SG_COUNT = "message_sg_count";
	private static final String KEY_MESSAGE_NIGHT_OPEN = "message_night_open";

	/**
	 * isGuide defaults this key to true, so a fresh install shows the guide.
	 */
	private static final String KEY_GUIDE = "guide";
	private static final String KEY_LAIDIAN_SG = "laidian_sg";
	private static final String KEY_TONGHUA = "tonghua";
	private static final String KEY_DUANXIN_SG = "duanxin_sg";
	private static final String KEY_THEME_SELECT = "theme_select";

	/**
	 * The defaults must keep their units, because the flash code strips "秒/次" and "次" and parses
	 * the number that is left.
	 */
	private static final String DEFAULT_PINLV = "0.5秒/次";
	/**
	 * Once the units are stripped, "0.5秒/次" leaves 0.5 and "5次" leaves 5.
	 */
	private static final String DEFAULT_SG_COUNT = "5次";

	/**
	 * MODE_PRIVATE limits the file to this app. Each call asks the Context again, and the
	 * framework reuses one instance per file name.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static String getString(String key, String defValue, Context context) {
		String value = getPrefs(context).getString(key, defValue);
		// The null guard lets callers strip units or compare without checking for null.
		return value == null ? defValue : value;
	}

	private static void putString(String key, String value, Context context) {
		// apply changes the in-memory map at once and writes to disk in the background, so there
		// is no return value to check.
		getPrefs(context).edit().putString(key, value).apply();
	}

	private static void putBoolean(String key, boolean value, Context context) {
		// Same apply behaviour as putString.
		getPrefs(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * 来电闪光频率
	 */
	public static String getPinLv(Context context) {
		// Call frequency, e.g. "1.5秒/次" as the receiver test stores it; "0.5秒/次" until set.
		return getString(KEY_PINLV, DEFAULT_PINLV, context);
	}

	public static void setPinLv(String pinLv, Context context) {
		putString(KEY_PINLV, pinLv, context);
	}

	/**
	 * 来电闪光次数
	 */
	public static String getSGCount(Context context) {
		return getString(KEY_SG_COUNT, DEFAULT_SG_COUNT, context);
	}

	public static void setSGCount(String count, Context context) {
		putString(KEY_SG_COUNT, count, context);
	}

	public static boolean isNightOpen(Context context) {
		// False on a fresh install, like every switch in this class except the guide.
		return getPrefs(context).getBoolean(KEY_NIGHT_OPEN, false);
	}

	public static void setNightOpen(boolean open, Context context) {
		putBoolean(KEY_NIGHT_OPEN, open, context);
	}

	/**
	 * 短信闪光频率
	 */
	public static String getMessagePinLv(Context context) {
		// Same default as the call frequency but its own key, so setting one never changes the
		// other.
		return getString(KEY_MESSAGE_PINLV, DEFAULT_PINLV, context);
	}

	public static void setMessagePinLv(String pinLv, Context context) {
		putString(KEY_MESSAGE_PINLV, pinLv, context);
	}

	/**
	 * 短信闪光次数
	 */
	public static String getMessageSGCount(Context context) {
		return getString(KEY_MESSAGE_SG_COUNT, DEFAULT_SG_COUNT, context);
	}

	public static void setMessageSGCount(String count, Context context) {
		putString(KEY_MESSAGE_SG_COUNT, count, context);
	}

	public static boolean isMessageNightOpen(Context context) {
		return getPrefs(context).getBoolean(KEY_MESSAGE_NIGHT_OPEN, false);
	}

	public static void setMessageNightOpen(boolean open, Context context) {
		putBoolean(KEY_MESSAGE_NIGHT_OPEN, open, context);
	}

	/**
	 * True until the guide has been shown once.
	 */
	public static boolean isGuide(Context context) {
		return getPrefs(context).getBoolean(KEY_GUIDE, true);
	}

	public static void setGuide(boolean guide, Context context) {
		// Called with false once the guide has been shown, after which isGuide returns false.
		putBoolean(KEY_GUIDE, guide, context);
	}

	/**
	 * 来电闪光开关
	 */
	public static boolean isLaidianSG(Context context) {
		return getPrefs(context).getBoolean(KEY_LAIDIAN_SG, false);
	}

	public static void setLaidianSG(boolean open, Context context) {
		putBoolean(KEY_LAIDIAN_SG, open, context);
	}

	/**
	 * 通话主题开关
	 */
	public static boolean isTonghua(Context context) {
		// PhoneReceiver reads this to decide whether an answered incoming call updates the window.
		return getPrefs(context).getBoolean(KEY_TONGHUA, false);
	}

	public static void setTonghua(boolean open, Context context) {
		putBoolean(KEY_TONGHUA, open, context);
	}

	/**
	 * 短信闪光开关
	 */
	public static boolean isDuanxinSG(Context context) {
		// PhoneReceiver starts the SMS flash only when this is true.
		return getPrefs(context).getBoolean(KEY_DUANXIN_SG, false);
	}

	public static void setDuanxinSG(boolean open, Context context) {
		putBoolean(KEY_DUANXIN_SG, open, context);
	}

	/**
	 * 选中的通话主题, THEME_one until another is chosen. Never null.
	 */
	public static String getThemeSelect(Context context) {
		return getString(KEY_THEME_SELECT, ThemeContants.THEME_one, context);
	}

	public static void setThemeSelect(String theme, Context context) {
		// Stored as given with no check against known themes; the receiver test stores "themetwo".
		putString(KEY_THEME_SELECT, theme, context);
	}

}
