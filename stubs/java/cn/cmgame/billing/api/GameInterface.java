/*
 * Stand-in for the China Mobile game billing SDK (CMG), which no registry serves: only the members
 * that the project calls. It takes no payment: doBilling answers BILLING_FAILED (unpaid) unless a
 * test sets another result with setBillingResult. The exit and more-games screens are plain dialogs.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public static final int BILLING_FAILED = 2;

	private static Activity sActivity;
	private static int sBillingResult = BILLING_FAILED;
	private static String sLastBillingIndex;

	/** For tests: the result that later payments answer. */
	public static void setBillingResult(int resultCode) {
		sBillingResult = resultCode;
	}

	/** The pay code of the last payment asked for. */
	public static String getLastBillingIndex() {
		return sLastBillingIndex;
	}

	public static void initializeApp(Activity activity) {
		sActivity = activity;
	}

	public static void doBilling(Activity activity, int uiType, int type, String billingIndex, String cpParam,
			IPayCallback callback) {
		sLastBillingIndex = billingIndex;
		callback.onResult(sActivity == null ? BILLING_FAILED : sBillingResult, billingIndex, null);
	}

	public static void viewMoreGames(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setMessage("更多游戏").setPositiveButton("确定", null).show();
			}
		});
	}

	public static void exit(final Context context, final GameExitCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setMessage("确定退出游戏?")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onConfirmExit();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancelExit();
							}
						})
						.show();
			}
		});
	}
}
