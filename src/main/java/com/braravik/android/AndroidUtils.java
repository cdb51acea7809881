package com.braravik.android;

import android.os.Build;

public class AndroidUtils {
	/**
	 * The phone's maker, model and Android version, for the log.
	 */
	public static String GetDeviceInfo() {
		// The result is three lines split by "\n", the last like "Android: <release> (SDK
		// <level>)".
		return "Manufacturer: " + Build.MANUFACTURER + "\n"
				+ "Model: " + Build.MODEL + "\n"
				+ "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
	}

	public static int getCurPID() {
		return android.os.Process.myPid();
	}
}
