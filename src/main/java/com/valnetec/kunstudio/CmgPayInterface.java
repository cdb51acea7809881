/*
 * Wraps the GameInterface billing API so that native code can start payments, open the more-games
 * screen and show the quit dialog. Results return to native code through static native methods.
 * The ud1 and ud2 values travel with each request and come back unchanged with its result.
 */
package com.valnetec.kunstudio;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

public class CmgPayInterface {

	public static void initOnActivityCreate(Activity activity) {
		GameInterface.initializeApp(activity);
	}

	/**
	 * doBilling is posted to the UI thread, so pay may be called from any thread. It returns
	 * before the purchase finishes.
	 */
	public static void pay(final Activity activity,
			final int uiType, final int type, final String code,
			final long ud1, final long ud2) {
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.doBilling(activity,
							 uiType, type, code,
							 null, new GameInterface.IPayCallback() {
					 @Override
					 public void onResult(int resultCode,
							 String billingIndex, Object obj) {
						 // Only resultCode is forwarded; billingIndex and obj are dropped.
						 onPayResult(resultCode,
								 ud1, ud2
								 );
					 }
				 });
			}
			
		});
		
	}
	public static boolean isSoundEnabled() {
		return true;
	}
	public static void showMoreGameUI(Context context) {
		GameInterface.viewMoreGames(context);
	}
	public static void showQuitUI(Context context, long ud1, long ud2) {
		CmgQuitUI.showQuitUI(context, ud1, ud2);
	}

	private static native void onPayResult(int resultCode, long ud1, long ud2);
	public static native void onQuitResult(long ud1, long ud2, boolean off);

}
