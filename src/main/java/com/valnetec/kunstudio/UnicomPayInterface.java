/*
 * Bridges native code to the Unicom pay SDK. The SDK is set up once with the app context, and each
 * payment runs on the UI thread. The SDK's numeric result flag is mapped to a Result value that
 * goes back to native code with ud1, ud2 and the item code.
 */
package com.valnetec.kunstudio;

import android.app.Activity;
import android.content.Context;

import com.unicom.dcLoader.Utils;

public class UnicomPayInterface {
	public enum Result {
		Succeeded,
		Failed,
		Cancelled
	}

	public static void initOnAppCreate(Context context) {
		// The listener given at init ignores every result; per-payment outcomes come from the
		// listener passed in pay.
		Utils.getInstances().initSDK(
				context, new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String payCode, int flag, int flag2,
							String error) {
					}
		});		
	}
	
	public static void pay(final Activity activity,
			final String code, final long ud1, final long ud2) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 Utils.getInstances().pay(
						 					activity,
	                   	                    code, new Utils.UnipayPayResultListener() {
							@Override
							public void PayResult(String payCode, int flag, int flag2,
									String error) {

								// Flags 1, 2 and 3 map to succeeded, failed and cancelled. Any
								// other flag makes no native call, so native code then gets no
								// result for that payment.
								if (flag == 1) {
									payResult(ud1, ud2, Result.Succeeded, code);
								} else if (flag == 2) {
									payResult(ud1, ud2, Result.Failed, code);
								} else if (flag == 3) {
									payResult(ud1, ud2, Result.Cancelled, code);
								}
							}
						});
	             }
		});
	}

	
	public static native void payResult(long ud1, long ud2, Result result, String code);
}
