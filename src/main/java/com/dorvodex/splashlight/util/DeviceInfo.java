package com.dorvodex.splashlight.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfo {

	/**
	 * 屏幕尺寸 in pixels: index 0 is the width, index 1 the height.
	 */
	public static int[] getScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

}
