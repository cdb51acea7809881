/*
 * Checks the pay-method update: it posts a form built from the phone's identifiers to
 * PayConfigServer and, only on an ok reply, hands the returned pay type to the engine through
 * updateCallback. The work runs in the background, so the tests poll.
 */
package com.valnetec.entertainment.fatalrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import ege.EngineRecord;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payconfig.PayConfigServer;

@RunWith(RobolectricTestRunner.class)
public class MobilePayMethodUpdaterTest {
	private Application app;

	@Before
	public void setUpPhone() {
		app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The form's phone field is expected without this number's leading +86.
		shadowOf(telephony).setLine1Number("+8613800138000");
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setSimSerialNumber("89860012345678901234");
		EngineRecord.clear();
	}

	@Test
	public void signedFormIsPostedAndThePayTypeReachesTheEngine() throws Exception {
		PayConfigServer server = new PayConfigServer("ok", 2);
		try {
			MobilePayMethodUpdater.update(21, 22, app);
			// The two ints given to update come back in updateCallback ahead of the pay type 2 the
			// server was built with.
			assertTrue(waitFor(() -> EngineRecord.calls().contains("updateCallback(21, 22, 2)")));
			Map<String, String> form = server.getForm();
			assertEquals("100001", form.get("appid"));
			assertEquals("10000", form.get("path"));
			assertEquals("1.0.0", form.get("version"));
			assertEquals("13800138000", form.get("phone"));
			assertEquals("460001234567890", form.get("imsi"));
			assertEquals("89860012345678901234", form.get("iccid"));
			// The MAC address is sent without colons.
			assertFalse(form.get("mac"), form.get("mac").contains(":"));
			assertEquals("3", form.get("ispType"));
			assertEquals("0434f9ff", form.get("sign"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void replyThatIsNotOkLeavesNoCallback() throws Exception {
		PayConfigServer server = new PayConfigServer("error", 2);
		try {
			MobilePayMethodUpdater.update(31, 32, app);
			// Waits for the form, then allows 300 ms for a late callback before checking that none
			// came.
			assertTrue(waitFor(() -> server.getForm() != null));
			Thread.sleep(300);
			assertEquals("", EngineRecord.calls());
		} finally {
			server.stop();
		}
	}

	private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		// Checks once more after the loop so a condition turning true at the deadline still
		// passes.
		return condition.getAsBoolean();
	}
}
