/*
 * Stand-in for the gift-code redeem SDK, which no registry serves: only the members that the
 * project calls. It knows no code: every redeem fails with ERROR_INVALID_CODE unless a test adds a
 * code with addCode. A code redeems once, and only after init.
 */
package com.valnetec;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class CCRedeem {
	public static final int ERROR_INVALID_CODE = -1;

	private static final Map<String, Integer> sGiftOptions = new HashMap<String, Integer>();
	private static String sAppId;

	/** For tests: a code that redeems the given gift option. */
	public static void addCode(String code, int giftOption) {
		sGiftOptions.put(code, giftOption);
	}

	public static void init(Activity activity, String appId, String channelId) {
		sAppId = appId;
	}

	public static void redeemWithCode(String code, CCRedeemListener listener) {
		Integer giftOption = sAppId == null ? null : sGiftOptions.remove(code);
		if (giftOption != null) {
			listener.redeemSuccess(giftOption);
		} else {
			listener.redeemFailed(ERROR_INVALID_CODE, "invalid code: " + code);
		}
	}
}
