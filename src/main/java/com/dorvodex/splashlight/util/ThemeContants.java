/*
 * Defines seven string constants naming themes, for use as shared keys in place of literal
 * strings.
 */
package com.dorvodex.splashlight.util;

public class ThemeContants {

	public static final String THEME_one = "themeOne";
	public static final String THEME_two = "themetwo";
	public static final String THEME_three = "themethree";
	public static final String THEME_four = "themefour";
	public static final String THEME_five = "themefive";
	public static final String THEME_six = "themesix";
	public static final String THEME_seven = "themeseven";
	
}
