/*
 * Checks which of the seven purchase methods PurchaseHelper allows per SIM and item, using a
 * started activity's AdaptData on channel 10000. Each row sets the subscriber id on the activity's
 * TelephonyManager shadow before asking.
 */
package com.valnetec.entertainment.fatalrace;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.braravik.android.AndroidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {
	private AdaptData data;

	@Before
	public void startActivity() {
		data = Robolectric.buildActivity(AndroidActivity.class).setup().get().getAdaptData();
	}

	@Test
	public void eachSimFamilyAllowsExactlyItsMethods() {
		// switch, cmg, mm, unicom, telecom, alipay, 360; the configured channel offers no mm.
		assertMethods("460001234567890", "1", true, true, false, false, false, true, true);
		// IMSIs starting 46000, 46002 and 46007 give the same row, allowing the switch and cmg
		// methods.
		assertMethods("460021234567890", "1", true, true, false, false, false, true, true);
		assertMethods("460071234567890", "1", true, true, false, false, false, true, true);
		// 46001 adds only the unicom method and 46003 only the telecom one.
		assertMethods("460011234567890", "1", false, false, false, true, false, true, true);
		assertMethods("460031234567890", "1", false, false, false, false, true, true, true);
		// With no IMSI, or one from another prefix, only alipay and 360 remain true.
		assertMethods(null, "1", false, false, false, false, false, true, true);
		assertMethods("310260000000000", "1", false, false, false, false, false, true, true);
	}

	@Test
	public void unknownItemOrChannelAllowsNothing() {
		// Item 99 is not in the IAP item table, so even alipay and 360 are refused.
		assertMethods("460001234567890", "99", false, false, false, false, false, false, false);
		data.channelID = "99999";
		try {
			assertMethods("460001234567890", "1", false, false, false, false, false, false, false);
		} finally {
			// Puts the configured channel id back even when an assertion failed.
			data.channelID = "10000";
		}
	}

	private void assertMethods(String imsi, String iapId, boolean... expected) {
		TelephonyManager telephony = (TelephonyManager) data.activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId(imsi);
		boolean[] actual = {
			PurchaseHelper.capableOfSwitchPurchase(data, iapId),
			PurchaseHelper.capableOfCMGPurchase(data, iapId),
			PurchaseHelper.capableOfMMPurchase(data, iapId),
			PurchaseHelper.capableOfUnicomPurchase(data, iapId),
			PurchaseHelper.capableOfTelecomPurchase(data, iapId),
			PurchaseHelper.capableOfAlipayPurchase(data, iapId),
			PurchaseHelper.capableOfQihu360Purchase(data, iapId),
		};
		assertArrayEquals("IMSI " + imsi, expected, actual);
	}
}
