/*
 * Checks the Cmg, Telecom and Unicom pay interfaces and the redeem event, using the SDK classes'
 * test hooks to pick each outcome and the engine record to see what came back. Hooks that a test
 * changes are reset in finally to their failure default.
 */
package com.valnetec.kunstudio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.braravik.android.AndroidActivity;
import com.unicom.dcLoader.Utils;
import com.valnetec.CCRedeem;
import com.valnetec.entertainment.fatalrace.AdaptData;
import com.valnetec.entertainment.fatalrace.AdaptEntryHelper;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import ege.EngineRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private AndroidActivity activity;

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(AndroidActivity.class).setup().get();
		EngineRecord.clear();
	}

	@Test
	public void cmgPayAndQuitReachTheEngine() {
		CmgPayInterface.initOnActivityCreate(activity);
		CmgPayInterface.pay(activity, 0, 1, "001", 11, 12);
		// The pay code is passed through as the billing index.
		assertEquals("001", GameInterface.getLastBillingIndex());
		// The first pay ran with the starting result and is reported as 2; with result 1 set, the
		// second is reported as 1.
		GameInterface.setBillingResult(1);
		try {
			CmgPayInterface.pay(activity, 0, 1, "002", 11, 12);
		} finally {
			GameInterface.setBillingResult(GameInterface.BILLING_FAILED);
		}

		CmgPayInterface.showQuitUI(activity, 3, 4);
		// Confirming quit reports true and declining reports false, both with user data 3 and 4.
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		CmgPayInterface.showQuitUI(activity, 3, 4);
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);

		assertEquals("onPayResult(2, 11, 12)\nonPayResult(1, 11, 12)\n"
				+ "onQuitResult(3, 4, true)\nonQuitResult(3, 4, false)\n", EngineRecord.calls());
	}

	@Test
	public void telecomPayPassesTheCodeAsToolsAliasAndMapsTheOutcome() {
		TelecomPayInterface.initOnActivityCreate(activity);
		try {
			// One pay per outcome; the record shows them as Succeeded, Failed and Cancelled, in
			// Outcome.values() order.
			for (EgamePay.Outcome outcome : EgamePay.Outcome.values()) {
				EgamePay.setPayOutcome(outcome);
				TelecomPayInterface.pay(activity, "TOOL17", 5, 6);
				assertEquals("TOOL17", EgamePay.getLastPayParams().get("toolsAlias"));
			}
		} finally {
			EgamePay.setPayOutcome(EgamePay.Outcome.FAILED);
		}
		TelecomPayInterface.showTelecomQuitUI(activity, 5, 6);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);

		assertEquals("payResult(5, 6, Succeeded, TOOL17)\n"
				+ "payResult(5, 6, Failed, TOOL17)\n"
				+ "payResult(5, 6, Cancelled, TOOL17)\n"
				+ "quitUIResult(5, 6, true)\n", EngineRecord.calls());
	}

	@Test
	public void unicomFlagsReachTheEngine() {
		try {
			// Pay flags 1, 2 and 3 are reported as Succeeded, Failed and Cancelled.
			for (int flag = 1; flag <= 3; flag++) {
				Utils.getInstances().setPayFlag(flag);
				UnicomPayInterface.pay(activity, "001", 7, 8);
			}
		} finally {
			Utils.getInstances().setPayFlag(Utils.PAY_FAILED);
		}
		assertEquals("payResult(7, 8, Succeeded, 001)\n"
				+ "payResult(7, 8, Failed, 001)\n"
				+ "payResult(7, 8, Cancelled, 001)\n", EngineRecord.calls());
	}

	@Test
	public void redeemEventGivesTheGiftOptionOrTheErrorCode() throws Exception {
		AdaptData data = activity.getAdaptData();
		CCRedeem.addCode("GIFT-2026", 5);
		// Args are the code and user data; the first redeem reports the code's value 5, the second
		// with the same code reports ERROR_INVALID_CODE, so a code redeems once.
		AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_CoCo_RedeemWithCode, data, "GIFT-2026", 9);
		AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_CoCo_RedeemWithCode, data, "GIFT-2026", 10);
		assertEquals("onCocoRedeemResult(5, 9)\n"
				+ "onCocoRedeemResult(" + CCRedeem.ERROR_INVALID_CODE + ", 10)\n", EngineRecord.calls());
	}

	private static void clickLatestDialog(int button) {
		// Idles first so the posted dialog exists, and again after the click so its result is
		// delivered.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
