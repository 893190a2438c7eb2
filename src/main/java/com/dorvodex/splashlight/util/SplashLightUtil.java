package com.dorvodex.splashlight.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class SplashLightUtil {

	public static boolean isHasCamera(Context context) {
         if (context.getPackageManager().
        		                hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
             return true;
         } else {	
             return false;
         }
     }
	
	/**
	 * Flash is a separate feature from the camera, and a device may have a camera but no flash.
	 */
	public static boolean isHasFlashLight(Context context) {
		if (context.getPackageManager().
				hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			return true;
		} else {	
			return false;
		}
	}

	/**
	 * The back camera, or null when another app holds it or the device has no back camera.
	 */
	public static Camera openCamera() {
		try {
			return Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
