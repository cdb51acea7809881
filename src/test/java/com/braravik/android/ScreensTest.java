/*
 * Checks the screens the engine opens: the text-input dialog and its callbacks, password masking,
 * the loading screen and the customer-service screen. Dialogs are requested off the main thread,
 * and the main looper is idled so posted work runs before anything is checked.
 */
package com.braravik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetec.entertainment.fatalrace.CustomerServiceActivity;
import com.valnetec.entertainment.fatalrace.R;

import ege.EngineRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private AndroidActivity activity;

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(AndroidActivity.class).setup().get();
		// Keeps start-up calls out of the callback record.
		EngineRecord.clear();
	}

	@Test
	public void textInputDialogSendsItsCallbacksWithTheUserData() throws InterruptedException {
		// Each params line is key:value; this popup sets user data 7, initial text hello and both
		// buttons.
		AlertDialog dialog = popup("userData:7\ntext:hello\nisPassword:0\nhaveOkButton:1\nhaveCancelButton:1\nkeyboardType:0");
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals("hello", input.getText().toString());
		// The first popupTextInput argument, 8, becomes the LengthFilter cap on the input.
		assertEquals(8, ((InputFilter.LengthFilter) input.getFilters()[0]).getMax());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// This and later popups give no userData, yet the record shows 7 for all of them, so the
		// first popup's value carries over.
		popup("text:bye").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		input = (EditText) shadowOf(popup("text:enter")).getView();
		// Enter acts like OK: it returns the current text and closes the dialog.
		input.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		AlertDialog back = popup("text:back");
		// Back and an outside touch both cancel with empty text, unlike the Cancel button, which
		// sends the box's text.
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(back.isShowing());

		AlertDialog outside = popup("text:outside");
		outside.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
		assertFalse(outside.isShowing());

		// Lets anything still queued on the main looper run before the record is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("OnReturnEditBox(hello, 7)\nOnHideEditBox(, 7)\n"
				+ "OnCancelEditBox(bye, 7)\nOnHideEditBox(, 7)\n"
				+ "OnReturnEditBox(enter, 7)\nOnHideEditBox(, 7)\n"
				+ "OnCancelEditBox(, 7)\nOnHideEditBox(, 7)\n"
				+ "OnCancelEditBox(, 7)\nOnHideEditBox(, 7)\n", EngineRecord.calls());
	}

	@Test
	public void passwordBoxStaysMaskedWhateverItsKeyboardType() throws InterruptedException {
		// Every keyboard type 0 through 7 is paired with isPassword:1; none may drop the password
		// transformation.
		for (int keyboardType = 0; keyboardType <= 7; keyboardType++) {
			EditText input = (EditText) shadowOf(popup("isPassword:1\nkeyboardType:" + keyboardType)).getView();
			assertTrue("keyboardType " + keyboardType,
					input.getTransformationMethod() instanceof PasswordTransformationMethod);
		}
	}

	@Test
	public void loadingScreenStartsOnShowAndFinishesOnHide() {
		AndroidBaseActivity.showLoadingUI();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
		// Building the started activity runs its onCreate, which registers it with the game
		// activity so hideLoadingUI can finish it.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();

		AndroidBaseActivity.hideLoadingUI();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loading.isFinishing());
	}

	@Test
	public void customerServiceScreenShowsTheContactText() {
		activity.startCustomerServiceActivity();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
		CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
		// The text view is the only content view, so it is the content frame's first child.
		TextView contact = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(screen.getString(R.string.customer_service_contact), contact.getText().toString());
	}

	/** The engine asks for the dialog from its render thread, which has no Looper. */
	private static AlertDialog popup(String params) throws InterruptedException {
		// Joining the thread ensures the request was posted before the looper is idled and the
		// newest dialog taken.
		Thread renderThread = new Thread(() -> AndroidEditBox.popupTextInput(8, params));
		renderThread.start();
		renderThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
