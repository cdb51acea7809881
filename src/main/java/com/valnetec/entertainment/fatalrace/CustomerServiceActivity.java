package com.valnetec.entertainment.fatalrace;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The customer-service screen: shows the contact text; back closes it.
 */
public class CustomerServiceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A plain TextView is the only child of the content view; ScreensTest finds it as child 0.
		TextView contact = new TextView(this);
		contact.setText(R.string.customer_service_contact);
		setContentView(contact);
	}
}
