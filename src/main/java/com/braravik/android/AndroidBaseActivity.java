/*
 * Base activity for the native engine's Android side. It loads the native library when the class
 * is initialized, builds a surface view inside a layout during onCreate, and relays lifecycle,
 * Back key, configuration, memory and focus events to AndroidJNILib after the framework callback.
 * It keeps the current activity and a Handler in static fields, so static helpers (loading screen,
 * URL opener, device ID and version lookups) can be called without an instance and hop onto the
 * handler's thread when they touch UI. onCreate must have run before any helper that reads the
 * static context.
 */
package com.braravik.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import java.io.File;

public class AndroidBaseActivity extends android.app.Activity {
	protected final static String LOG_TAG = "ege_" + AndroidBaseActivity.class.getSimpleName();
	protected final static String KEY_NATIVE_SAVED_STATE = "android:native_state";

	/**
	 * Holds the activity itself, set in onCreate; getAppContext and getAppActivity both return it,
	 * so it is null until the first onCreate.
	 */
	protected static Context sContext;
	/**
	 * Created without a looper argument, so it is bound to the looper of the thread that first
	 * initializes this class; runnables posted by the static helpers run there.
	 */
	protected static Handler sHandler = new Handler();
	private static RelativeLayout mViewGroup;
	protected AndroidView mView;
	protected AndroidUserSystem mAndroidUserSystem;
	
	public static RelativeLayout getLayout(){
		return mViewGroup;
	}
	
	public void setLoadingActivity(Activity act) {
		mLoadingActivity = act;		
	}
	
	public static void showLoadingUI() {
		Log.d(LOG_TAG, "showLoadingUI");

		// Starting the activity is posted rather than done inline, so callers on other threads can
		// request the loading screen.
		class startLoadingActivityRunnable implements Runnable {
			private Context mCtx;
			startLoadingActivityRunnable(Context ctx) {
				mCtx = ctx;
			}
			public void run() {
				Intent intent = new Intent(mCtx, LoadingActivity.class);
				mCtx.startActivity(intent);
			}
		};
		AndroidBaseActivity.getHandler().post(new startLoadingActivityRunnable(
				AndroidBaseActivity.getAppContext()));
	}

	public static void hideLoadingUI() {
		Log.d(LOG_TAG, "hideLoadingUI");

		class finishLoadingActivityRunnable implements Runnable {
			private Activity mActivity;
			finishLoadingActivityRunnable(Activity act) {
				mActivity = act;
			}
			public void run() {
				if (mActivity!=null) {
					mActivity.finish();
				}
			}
		};
		// The activity to close is captured now and the field is cleared at once, so a loading
		// screen registered after this call is not closed by this runnable; with none registered,
		// the runnable does nothing.
		AndroidBaseActivity.getHandler().post(new finishLoadingActivityRunnable(
				mLoadingActivity));
		mLoadingActivity = null;
	}

	public static Context getAppContext() {
		return sContext;
	}

	public static Activity getAppActivity() {
		return (Activity) sContext;
	}

	public static Handler getHandler() {
		return sHandler;
	}

	public static AndroidView getAndroidView() {
		AndroidBaseActivity act = (AndroidBaseActivity) getAppActivity();
		return act.mView;
	}

	static {
        // Runs once when the class is first initialized, before any instance exists, so the
        // library load is attempted before onCreate or any native method runs.
        Log.d(LOG_TAG, "Phone info is:\n" + AndroidUtils.GetDeviceInfo());
		LoadLibrary("ege.core.android");
	}

	static void LoadLibrary(String lib_name)
	{
		try {
			System.out.println("Load '" + lib_name + "' library ...");
			System.loadLibrary(lib_name);
			System.out.println("Load '" + lib_name + "' library OK");
		}
		catch(UnsatisfiedLinkError e) {
			System.err.println("Load '" + lib_name + "' library failed(" + e + ")");
		}		
	}

	private static Activity mLoadingActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidBaseActivity.sContext = this;
		mAndroidUserSystem = new AndroidUserSystem();

		ActivityInfo ai = null;
		try {
			ai = this.getPackageManager().getActivityInfo(
					this.getIntent().getComponent(),
					PackageManager.GET_META_DATA);
		} catch(PackageManager.NameNotFoundException e) {
			// Failure to read this activity's own info is rethrown unchecked, which stops
			// creation.
			throw new RuntimeException("Error getting activity info", e);
		}
		
        byte[] native_saved_state = null;
        if(savedInstanceState != null) {
	        // Null when there is no saved bundle or the key is absent; the view receives that null
	        // as is.
	        native_saved_state = savedInstanceState.getByteArray(KEY_NATIVE_SAVED_STATE);
        }

		Display display = this.getWindowManager().getDefaultDisplay();
		
		File sdcard = Environment.getExternalStorageDirectory();
		String sdcard_path = sdcard.getAbsolutePath();
		String internal_storage = this.getFilesDir().getAbsolutePath();
		ApplicationInfo appInfo = AndroidBaseActivity.getAppContext().getApplicationInfo();
		
		// Paths, package data, SDK level and display size are only stored by init; the native
		// activity is created later on the view's own loop thread.
		mView = new AndroidView(this);
		mView.init(
				this,
				AndroidBaseActivity.getAppContext(),
				this.getAssets(),
				internal_storage,
				sdcard_path,
				ai.packageName,
				appInfo.sourceDir,
				Build.VERSION.SDK_INT,
				native_saved_state,
				display.getWidth(),
				display.getHeight());
		// The view is wrapped in a RelativeLayout kept in a static field, so getLayout can hand
		// the container to other code.
		mViewGroup = new RelativeLayout(getAppContext());
		mViewGroup.addView(mView);
		setContentView(mViewGroup);
	}

	public void onBackPressed() {
		// Intercept the back button when there is a request to.

		Log.d(LOG_TAG, "onBackPressed");

		// Native code returns true when it handled Back; only otherwise does the default behavior
		// run, which finishes the activity.
		if(!AndroidJNILib.OnBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		Log.d(LOG_TAG, "onDestroy");
		
	    super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Log.d(LOG_TAG, "onPause");
		
	   super.onPause();
	   // As in the other overrides below, the framework call comes first and native code is
	   // notified after it.
	   AndroidJNILib.OnPauseActivity();
	}

	@Override
	protected void onResume() {
		Log.d(LOG_TAG, "onResume");
		
	   super.onResume();
	   AndroidJNILib.OnResumeActivity();
	}
	
	@Override
	protected void onStop() {
		Log.d(LOG_TAG, "onStop");
		
	   super.onStop();
	   AndroidJNILib.OnStopActivity();
	}

	@Override
	protected void onRestart() {
		Log.d(LOG_TAG, "onRestart");
		
	   super.onRestart();
	   AndroidJNILib.OnRestartActivity();
	}

	@Override
	protected void onStart() {
		Log.d(LOG_TAG, "onStart");
		
	   super.onStart();
	   AndroidJNILib.OnStartActivity();	   
	}

	@Override
	public void onConfigurationChanged(Configuration newconfig) {
		super.onConfigurationChanged(newconfig);
		AndroidJNILib.onConfigureChanged(newconfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		AndroidJNILib.onMemoryLow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	   super.onWindowFocusChanged(hasFocus);
	   AndroidJNILib.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );		
	}

	// 退出游戏
	public static void quitApp(){
		Log.d(LOG_TAG, "quitApp");
		// Killing the process skips any remaining lifecycle callbacks such as onStop and
		// onDestroy.
		android.os.Process.killProcess(AndroidUtils.getCurPID());
	}
		
	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) getAppContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null, so callers must allow for that.
		return tm.getDeviceId();
	}
	
	public static String getVersion(){
		String version = "unknown_version";
		try {
			// Any exception, including one from a null static context, leaves the fallback string
			// as the result.
			version = getAppActivity().getPackageManager().getPackageInfo(getAppActivity().getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return version;
	}
	
	/**
	  * 调用系统浏览器打开指定网址 
	  */
	public static void openURL(String url) {
		if( url.startsWith("http://") == false && url.startsWith("https://") == false ) {
			url = "http://" + url;
		}
		class openURLRunnable implements Runnable {
			private String mURL;
			openURLRunnable(String url) {
				mURL = url;
			}
			public void run() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mURL));
				getAppActivity().startActivity(browserIntent);
			}
		};
		AndroidBaseActivity.getHandler().post(new openURLRunnable(url));
	}
}
