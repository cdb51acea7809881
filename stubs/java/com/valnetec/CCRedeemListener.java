/* Stand-in for the redeem SDK's listener (see CCRedeem). */
package com.valnetec;

public interface CCRedeemListener {
	void redeemSuccess(int giftOption);
	void redeemFailed(int errorCode, String errorDesc);
}
