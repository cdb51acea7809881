/*
 * Declares the static native calls through which the Java side drives the engine: lifecycle
 * forwarding, surface create, resize and destroy with a per-frame render call, key and touch
 * input, and system notices. Every method is native, so calling one before its library is loaded
 * fails with UnsatisfiedLinkError.
 */
package com.braravik.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.view.Surface;

/**
 * The game engine's native side (libege.core.android.so, loaded by AndroidBaseActivity): the
 * activity lifecycle, the surface and game loop, and input.
 */
public class AndroidJNILib {
	/**
	 * The activity is passed twice, as Activity and as Context, with the storage paths, package
	 * data, SDK level, any saved state and the initial width and height.
	 */
	public static native void OnCreateActivity(Activity activity, Context context, AssetManager asset_manager,
			String internal_data_path, String external_data_path, String package_name, String source_dir,
			int sdk_version, byte[] saved_state, int width, int height);
	public static native void OnDestroyActivity();
	public static native void OnStartActivity();
	public static native void OnRestartActivity();
	public static native void OnResumeActivity();
	public static native void OnPauseActivity();
	public static native void OnStopActivity();
	public static native boolean OnBackPressed();

	public static native void OnCreateSurface(Surface surface, int width, int height);
	public static native void OnResizeSurface(int width, int height);
	public static native void OnDestroySurface(Surface surface);
	/**
	 * Returns non-zero to ask the game loop for a restart.
	 */
	public static native int OnRender();

	public static native boolean OnKeyDown(int keyCode);
	public static native boolean OnKeyUp(int keyCode);
	public static native void OnHandleTouchBegin(int x, int y, int pointer_id);
	public static native void OnHandleTouchMove(int x, int y, int pointer_id);
	public static native void OnHandleTouchEnd(int x, int y, int pointer_id);

	public static native void onConfigureChanged(Configuration newconfig);
	public static native void onMemoryLow();
	public static native void onWindowFocusChanged(boolean hasFocus);
}
