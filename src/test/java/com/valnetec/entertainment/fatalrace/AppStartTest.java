/*
 * Checks start-up: the application fills AdaptData from the configured channel's
 * ChannelConfigTable row, and creating the activity passes the channel and the activity to the
 * engine in a fixed order.
 */
package com.valnetec.entertainment.fatalrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.braravik.android.AndroidActivity;
import com.braravik.android.AndroidBaseActivity;

import ege.EngineRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void applicationReadsTheConfiguredChannelRow() {
		AdaptData data = FatalRaceApplication.getApp().getAdaptData();
		assertSame(RuntimeEnvironment.getApplication(), data.app);
		assertEquals("fatalrace", data.logTag);
		// Channel 10000 is the configured one; the values below match its row, with the "TRUE"
		// strings read as booleans.
		assertEquals("10000", data.channelID);
		assertEquals("官方", data.channelName);
		assertEquals("logo_official", data.logoUI);
		assertTrue(data.apkUpdateEnabled);
		assertTrue(data.expensiveIAPItemEnabled);
		// Row 10000 names cmgindex as its cmg pay-code column, and item 1 holds 001 there.
		assertEquals("001", data.IAPItemTable.getTable().get("1").get("cmgindex"));
	}

	@Test
	public void activityStartHandsTheChannelAndTheActivityToTheEngine() {
		EngineRecord.clear();
		// Only create() runs, so the record holds just the calls made while creating the activity.
		AndroidActivity activity = Robolectric.buildActivity(AndroidActivity.class).create().get();

		assertSame(activity, activity.getAdaptData().activity);
		RelativeLayout layout = AndroidBaseActivity.getLayout();
		assertSame(layout, AndroidBaseActivity.getAndroidView().getParent());
		assertSame(layout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// The keep-screen-on flag is already set on the window after create.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("setChannelName(官方)\n"
				+ "setChannelID(10000)\n"
				+ "enableExpensiveIAPItem(true)\n"
				+ "onActivityCreate(com.braravik.android.AndroidActivity)\n"
				+ "appEvent(ActivityOnCreate, com.braravik.android.AndroidActivity)\n", EngineRecord.calls());
	}
}
