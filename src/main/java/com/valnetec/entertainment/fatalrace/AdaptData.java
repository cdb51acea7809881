package com.valnetec.entertainment.fatalrace;

import android.app.Activity;
import android.app.Application;

/**
 * The one application-wide data set that FatalRaceApplication builds and every adapt entry event
 * receives. The channel fields are filled by the Application onCreate event.
 */
public class AdaptData {
	public enum Event {
		Event_Application_onCreate,
		Event_Activity_onCreate,
		Event_Activity_onStart,
		Event_Activity_onResume,
		Event_Activity_onPause,
		Event_Activity_onStop,
		Event_Activity_onRestart,
		Event_Activity_onDestroy,
		Event_Activity_onActivityResult,
		Event_Activity_onNewIntent,
		Event_CoCo_RedeemWithCode
	}

	public Application app;
	/**
	 * The constructor leaves this null. It is set to the game activity when that activity is
	 * created.
	 */
	public Activity activity;
	public String logTag;

	/**
	 * These stay null or false from the constructor until the Application onCreate event fills
	 * them from the channel's row.
	 */
	public String channelID;
	public String channelName;
	public String logoUI;
	public boolean apkUpdateEnabled;
	public boolean expensiveIAPItemEnabled;
	/**
	 * True from the activity's pause until its resume.
	 */
	public boolean activityPaused;

	public ChannelConfigTable channelConfigTable;
	public IAPItemTable IAPItemTable;

	public AdaptData(Application app, String logTag, ChannelConfigTable channelConfigTable,
			IAPItemTable iapItemTable) {
		this.app = app;
		this.logTag = logTag;
		this.channelConfigTable = channelConfigTable;
		this.IAPItemTable = iapItemTable;
	}
}
