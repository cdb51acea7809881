/*
 * Plays a short session as the system would: launch from a launcher intent, give the view a 1280
 * by 720 surface, let the loop run, send a tap and a key, then pause, stop, destroy the surface
 * and the activity. Nothing is asserted; the recorded calls and frame count are printed.
 */
package com.valnetec.entertainment.fatalrace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.braravik.android.AndroidActivity;
import com.braravik.android.AndroidBaseActivity;
import com.braravik.android.AndroidView;

import ege.EngineRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, not a test (surefire's default names leave it out; the README runs it by name): the
 * game runs in Robolectric as the Android system would start it, and what reached the engine
 * stand-in is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<AndroidActivity> controller =
				Robolectric.buildActivity(AndroidActivity.class, launcher).setup();

		AndroidView view = AndroidBaseActivity.getAndroidView();
		SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The fake holder calls back only when told, so the test plays the system creating and
		// sizing the surface.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1280, 720);
		}
		// Gives the render thread time to draw frames before input arrives.
		Thread.sleep(500);

		long now = SystemClock.uptimeMillis();
		// A tap drifting 20 pixels right over 100 ms, then a left key press and release.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 640, 360, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 660, 360, 0));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));

		controller.pause().stop();
		// The surface goes after stop and before destroy, ending the game loop before the activity
		// is torn down.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		controller.destroy();

		System.out.println("== What reached the engine stand-in ==");
		System.out.print(EngineRecord.calls());
		System.out.println("(" + EngineRecord.renders() + " frames rendered)");
	}
}
