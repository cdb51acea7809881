/*
 * Stand-in for the China Telecom billing SDK, which no registry serves: only the members that the
 * project calls. It takes no payment: pay answers payFailed (unpaid) unless a test sets another
 * outcome with setPayOutcome. The exit screen is a plain confirm dialog.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Map;

public class EgamePay {
	public enum Outcome {
		SUCCESS,
		FAILED,
		CANCELLED
	}

	public static final int ERROR_NOT_PAID = -1;

	private static Activity sActivity;
	private static Outcome sOutcome = Outcome.FAILED;
	private static Map<String, String> sLastPayParams;

	/** For tests: the outcome that later payments answer. */
	public static void setPayOutcome(Outcome outcome) {
		sOutcome = outcome;
	}

	/** The parameters of the last payment asked for. */
	public static Map<String, String> getLastPayParams() {
		return sLastPayParams;
	}

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		sLastPayParams = params;
		Outcome outcome = sActivity == null ? Outcome.FAILED : sOutcome;
		if (outcome == Outcome.SUCCESS) {
			listener.paySuccess(params);
		} else if (outcome == Outcome.CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, ERROR_NOT_PAID);
		}
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				})
				.show();
	}
}
