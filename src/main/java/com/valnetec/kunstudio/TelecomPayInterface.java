/*
 * Bridges native code to the EgamePay SDK for payments and the exit dialog. Both SDK calls are
 * posted to the UI thread. Their listener callbacks are turned into native calls that carry the
 * caller's ud1 and ud2 values. For payments, the item code and a Result value are sent as well.
 */
package com.valnetec.kunstudio;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class TelecomPayInterface {
	/**
	 * Passed to native payResult, so native code must agree on these constants.
	 */
	public enum Result {
		Succeeded,
		Failed,
		Cancelled
	}

	public static void initOnActivityCreate(Activity activity) {
		EgamePay.init(activity);
	}
	
	/**
	 * code is sent to the SDK as the "toolsAlias" parameter. Each of the three listener outcomes
	 * maps to one Result.
	 */
	public static void pay(final Activity activity,
			final String code, final long ud1, final long ud2) {
		
		debugLog("TelecomPayInterface.pay code: " + code);
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EgamePayListener payListener = null;
				Map<String, String> payParams = new HashMap<String, String>();
		        // 游戏道具别名
		        payParams.put("toolsAlias", code);
 
		 
		    	payListener = new EgamePayListener() {
		            @Override
		            public void paySuccess(Map<String, String> params) {
		                //支付成功获得支付信息 
		                payResult(ud1, ud2, Result.Succeeded, code);
		            }
		 
		            @Override
		            public void payFailed(Map<String, String> params, int errorInt) {
		                //支付失败获得错误码 , 以及相关的支付信息 
		            	debugLog("TelecomPayInterface.pay failed errorCode: " + errorInt);
		                payResult(ud1, ud2, Result.Failed, code);
		            }
		 
		            @Override
		            public void payCancel(Map<String, String> params) {
		                //支付过程中如果用户选择取消支付获得支付信息 
		                payResult(ud1, ud2, Result.Cancelled, code);
		            }
		        };
		        EgamePay.pay(activity, payParams, payListener);
			}
			
		});
		
	}
	
	
	/**
	 * Reports true when the user confirms exit and false on cancel.
	 */
	public static void showTelecomQuitUI(final Activity activity, final long ud1, final long ud2) {
        activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        EgameExitListener exitListener = new EgameExitListener() {
		            @Override
		            public void exit() {
		            	quitUIResult(ud1, ud2, true);
		            }

		            @Override
		            public void cancel() {
		            	quitUIResult(ud1, ud2, false);
		            }
		        };

		        EgamePay.exit(activity, exitListener);
			}
        });
	}

	
	public static native void payResult(long ud1, long ud2, Result result, String code);
	public static native void quitUIResult(long ud1, long ud2, boolean isExit);
	
	/**
	 * Does nothing while debug is false, so the pay logs here are never written.
	 */
	private static void debugLog(String log) {
		if (debug)
			Log.d(logTag, log);
	}
	
	private static final String logTag = "ccsk";
	private static final boolean debug = false;

}
