/*
 * Stand-in for the China Unicom billing SDK, which no registry serves: only the members that the
 * project calls. It takes no payment: pay answers flag 2 (failed, unpaid) unless a test sets
 * another flag with setPayFlag; before initSDK every payment fails.
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static final int PAY_FAILED = 2;

	private static final Utils sInstance = new Utils();

	private Context mContext;
	private int mPayFlag = PAY_FAILED;

	public static Utils getInstances() {
		return sInstance;
	}

	/** For tests: the flag that later payments answer (1 succeeded, 2 failed, 3 cancelled). */
	public void setPayFlag(int flag) {
		mPayFlag = flag;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		mContext = context.getApplicationContext();
	}

	public void pay(Activity activity, String payCode, UnipayPayResultListener listener) {
		int flag = mContext == null ? PAY_FAILED : mPayFlag;
		listener.PayResult(payCode, flag, 0, flag == PAY_FAILED ? "not paid" : "");
	}
}
