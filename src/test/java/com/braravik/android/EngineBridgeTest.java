/*
 * Drives the activity under Robolectric and checks exactly what reaches the engine bridge:
 * lifecycle, the surface-driven game loop, multi-pointer touches, keys, back, and the platform
 * helpers. Each test compares the newline-joined EngineRecord.calls() text with an expected
 * sequence, so order and argument formatting both count.
 */
package com.braravik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.valnetec.entertainment.fatalrace.AdaptData;

import ege.EngineRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {
	private ActivityController<AndroidActivity> controller;
	private AndroidActivity activity;

	@Before
	public void startActivity() {
		controller = Robolectric.buildActivity(AndroidActivity.class).setup();
		activity = controller.get();
		// Clearing after setup keeps the create, start and resume calls out of every assertion.
		EngineRecord.clear();
	}

	@Test
	public void lifecycleReachesTheEngineAndSetsActivityPaused() {
		AdaptData data = activity.getAdaptData();
		// Pausing also sets the paused flag on the shared AdaptData; resuming clears it.
		controller.pause();
		assertTrue(data.activityPaused);
		controller.resume();
		assertFalse(data.activityPaused);
		controller.pause().stop().restart();
		// Pause passes the activity to appEvent while resume does not, and restart gives
		// OnRestartActivity before OnStartActivity.
		assertEquals("OnPauseActivity()\n"
				+ "appEvent(ActivityOnPause, com.braravik.android.AndroidActivity)\n"
				+ "OnResumeActivity()\n"
				+ "appEvent(ActivityOnResume)\n"
				+ "OnPauseActivity()\n"
				+ "appEvent(ActivityOnPause, com.braravik.android.AndroidActivity)\n"
				+ "OnStopActivity()\n"
				+ "OnRestartActivity()\n"
				+ "OnStartActivity()\n", EngineRecord.calls());
	}

	@Test
	public void surfaceRunsTheGameLoopUntilItIsDestroyed() throws Exception {
		AndroidView view = AndroidBaseActivity.getAndroidView();
		SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The fake holder calls back only when told, so the test plays the system's part: create
		// the surface, then give it a 1280 by 720 size.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1280, 720);
		}
		// Polls for up to five seconds until ten frames have rendered.
		long deadline = System.currentTimeMillis() + 5000;
		while (EngineRecord.renders() < 10 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// Read right after the surface is destroyed and compared again 100 ms later; an unchanged
		// count shows the loop stopped.
		int renders = EngineRecord.renders();
		Thread.sleep(100);

		assertTrue(renders >= 10);
		assertEquals(renders, EngineRecord.renders());
		String[] calls = EngineRecord.calls().split("\n");
		assertTrue(calls[0], calls[0].startsWith("OnCreateActivity(com.braravik.android.AndroidActivity, "
				+ "com.braravik.android.AndroidActivity, AssetManager, "));
		// The tail follows the OnCreateActivity argument order: package name, source dir, SDK
		// level 35, no saved state, width 320, height 470.
		assertTrue(calls[0], calls[0].endsWith(", com.valnetec.entertainment.fatalrace, "
				+ activity.getApplicationInfo().sourceDir + ", 35, null, 320, 470)"));
		// The loop may take the new surface before its size has arrived; the resize follows.
		assertTrue(calls[1], calls[1].startsWith("OnCreateSurface(null, "));
		assertEquals("OnResizeSurface(1280, 720)", calls[2]);
		assertEquals("OnDestroySurface(null)", calls[3]);
		// Renders are counted apart from this record, so exactly four lines remain.
		assertEquals(4, calls.length);
	}

	@Test
	public void twoFingerTouchesReportEveryPointer() {
		AndroidView view = AndroidBaseActivity.getAndroidView();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		// ACTION_POINTER_DOWN with pointer index 1 shifted in marks the second finger, so only
		// pointer 1 gets a new begin.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 300, 40));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15, 25, 290, 45));
		// Pointer up for index 1 ends only that pointer, at its last position 290, 45; ACTION_UP
		// then ends pointer 0.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 15, 25, 290, 45));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 16, 26));
		assertEquals("OnHandleTouchBegin(10, 20, 0)\n"
				+ "OnHandleTouchBegin(300, 40, 1)\n"
				+ "OnHandleTouchMove(15, 25, 0)\n"
				+ "OnHandleTouchMove(290, 45, 1)\n"
				+ "OnHandleTouchEnd(290, 45, 1)\n"
				+ "OnHandleTouchEnd(16, 26, 0)\n", EngineRecord.calls());
	}

	@Test
	public void keysAndSystemEventsReachTheEngine() {
		AndroidView view = AndroidBaseActivity.getAndroidView();
		// KEYCODE_DPAD_LEFT is 21, the code the record shows for both down and up.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		activity.onConfigurationChanged(new Configuration());
		activity.onLowMemory();
		activity.onWindowFocusChanged(false);
		assertEquals("OnKeyDown(21)\n"
				+ "OnKeyUp(21)\n"
				+ "onConfigureChanged(android.content.res.Configuration)\n"
				+ "onMemoryLow()\n"
				+ "onWindowFocusChanged(false)\n", EngineRecord.calls());
	}

	@Test
	public void backThatTheEngineDoesNotHandleFinishesTheActivity() {
		// The engine is asked first; the activity finishing afterwards shows the press fell
		// through to the default back handling.
		activity.onBackPressed();
		assertEquals("OnBackPressed()\n", EngineRecord.calls());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void platformHelpersServeTheEngine() {
		// openURL adds an http scheme to an address without one and starts a VIEW intent through
		// the main looper, hence the idle before reading it.
		AndroidBaseActivity.openURL("www.example.com/news");
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/news", browser.getDataString());

		assertEquals("1.0.0", AndroidBaseActivity.getVersion());
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("861234567890123");
		assertEquals("861234567890123", AndroidBaseActivity.getImei());
		assertSame(AndroidBaseActivity.getLayout(), AndroidBaseActivity.getAndroidView().getParent());

		// Robolectric's ShadowProcess records the kill of the app's own pid instead of ending the
		// run.
		AndroidBaseActivity.quitApp();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/** One event, its pointers given as x, y pairs with ids 0, 1, ... */
	private static MotionEvent touch(int action, int... xy) {
		// Values pair up by pointer, so touch(ACTION_MOVE, 15, 25, 290, 45) gives pointer 0 at 15,
		// 25 and pointer 1 at 290, 45; an odd trailing value is dropped by the integer division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
