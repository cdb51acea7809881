/*
 * Keeps itself in a static field so getApp reaches the shared AdaptData, builds that data,
 * prepares PreLoadCmgLib and UnicomPayInterface, then sends the adapt entry event.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Application;

import com.valnetec.kunstudio.PreLoadCmgLib;
import com.valnetec.kunstudio.UnicomPayInterface;

/**
 * Builds the one application-wide AdaptData and sends the Application onCreate event, which must
 * come before the activity's.
 */
public class FatalRaceApplication extends Application {
	private static FatalRaceApplication sApp;

	private AdaptData mAdaptData;

	public static FatalRaceApplication getApp() {
		return sApp;
	}

	public AdaptData getAdaptData() {
		return mAdaptData;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the event so handlers calling getApp see this instance.
		sApp = this;
		mAdaptData = new AdaptData(this, getResources().getString(R.string.log_tag),
				new ChannelConfigTable(), new IAPItemTable());

		PreLoadCmgLib.loadCmgLib();
		UnicomPayInterface.initOnAppCreate(this);

		// A failing entry is printed and swallowed, so start-up continues.
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
				AdaptData.Event.Event_Application_onCreate,
				mAdaptData);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
