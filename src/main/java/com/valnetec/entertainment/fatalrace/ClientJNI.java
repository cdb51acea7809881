package com.valnetec.entertainment.fatalrace;

import android.app.Activity;

/**
 * The game engine's client entry points (libege.core.android.so, loaded by AndroidBaseActivity).
 */
public class ClientJNI {
	public enum Event {
		ActivityOnCreate,
		ActivityOnPause,
		ActivityOnResume
	}

	public static native void appEvent(Event event, Activity activity);
	/**
	 * Resume uses this overload without an activity, while pause passes the activity (see
	 * EngineBridgeTest).
	 */
	public static native void appEvent(Event event);

	public static native void setChannelName(String channelName);
	public static native void setChannelID(String channelID);
	public static native void enableExpensiveIAPItem(boolean enabled);
	public static native void onActivityCreate(Activity activity);
	public static native void onCocoRedeemResult(int result, int userData);

	/**
	 * Whether the class can be loaded, so optional SDKs can be skipped in builds without them.
	 */
	public static boolean hasClass(String className) {
		try {
			// forName also runs the class's static initializer, so this check can start an SDK's
			// setup.
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
