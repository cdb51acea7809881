/*
 * Main game activity. On top of the base class's native view setup, it takes the application-wide
 * AdaptData and marks itself as that object's activity. It then forwards each lifecycle callback
 * to AdaptEntryHelper, tagged with a matching AdaptData.Event constant and the callback's
 * arguments. Create, pause and resume also go to ClientJNI.appEvent. In every forwarding method
 * the superclass call runs first, and any exception from the entry helper is printed and ends the
 * activity with finish().
 */
package com.braravik.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.valnetec.entertainment.fatalrace.AdaptData;
import com.valnetec.entertainment.fatalrace.AdaptEntryHelper;
import com.valnetec.entertainment.fatalrace.ClientJNI;
import com.valnetec.entertainment.fatalrace.CustomerServiceActivity;
import com.valnetec.entertainment.fatalrace.FatalRaceApplication;

public class AndroidActivity extends AndroidBaseActivity {
	public AdaptData getAdaptData() {
		return mAdaptData;
	}
	
	public static native void initGameSettings(boolean isDebug, String resPath, String userDataPath, String gameName, boolean vcenabled);
	
	/**
	 * Comes from the application object and is not created here; it is filled in onCreate, so
	 * every later callback relies on onCreate having run first.
	 */
	private AdaptData mAdaptData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String TAG = getResources().getString(com.valnetec.entertainment.fatalrace.R.string.log_tag);
		Log.d(TAG, "androidactivity  onCreate begin");
		
		// The base onCreate must run before the adapter entry, because it sets the static app
		// context and installs the native surface view that later code reaches through static
		// getters.
		super.onCreate(savedInstanceState);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		FatalRaceApplication app = FatalRaceApplication.getApp();
		mAdaptData = app.getAdaptData();
		// Points the shared data at this instance so adapter code that only receives AdaptData can
		// reach the live activity.
		mAdaptData.activity = this;
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
				AdaptData.Event.Event_Activity_onCreate,
				mAdaptData,
				this);
		} catch (final Exception e) {
			e.printStackTrace();
			// A failing adapter ends the activity, but the rest of onCreate still runs, including
			// the ClientJNI create event.
			this.finish();
		}
		
		ClientJNI.appEvent(ClientJNI.Event.ActivityOnCreate, this);
		Log.d(TAG, "androidactivity  onCreate end");
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
				AdaptData.Event.Event_Activity_onStart,
				mAdaptData,
				this
			);
		} catch (final Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ClientJNI.appEvent(ClientJNI.Event.ActivityOnPause, this);
		// The paused flag is set after native code is told and before the adapter runs, so adapter
		// handlers for the pause event already see it true.
		mAdaptData.activityPaused = true;
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
				AdaptData.Event.Event_Activity_onPause,
				mAdaptData,
				this
			);
		} catch (final Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike the create and pause events, resume is sent without the activity argument.
		ClientJNI.appEvent(ClientJNI.Event.ActivityOnResume);
		mAdaptData.activityPaused = false;
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
					AdaptData.Event.Event_Activity_onResume,
					mAdaptData,
					this
				);
		} catch (final Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The destroy, stop and restart events carry only the shared data and no activity
			// reference.
			AdaptEntryHelper.invokeAdaptEntryMethod(
					AdaptData.Event.Event_Activity_onDestroy,
					mAdaptData
				);
		} catch (final Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}
	
	public void startCustomerServiceActivity() {
		// Launches the customer service screen as a separate activity on top of this one; no
		// result is requested.
		Intent intent = new Intent(this, CustomerServiceActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data ) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
				AdaptData.Event.Event_Activity_onActivityResult,
				mAdaptData,
				requestCode, resultCode, data
			);
		} catch (final Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
				AdaptData.Event.Event_Activity_onStop,
				mAdaptData
			);
		} catch (final Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
				AdaptData.Event.Event_Activity_onRestart,
				mAdaptData
			);
		} catch (final Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			AdaptEntryHelper.invokeAdaptEntryMethod(
				AdaptData.Event.Event_Activity_onNewIntent,
				mAdaptData,
				intent
			);
		} catch (final Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}
}
