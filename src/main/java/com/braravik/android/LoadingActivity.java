package com.braravik.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The loading screen that showLoadingUI starts. It registers itself with the running game
 * activity, so that hideLoadingUI finishes it.
 */
public class LoadingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A lone spinner fills the screen. The next line casts the running game activity, so that
		// activity must be an AndroidBaseActivity.
		setContentView(new ProgressBar(this));
		((AndroidBaseActivity) AndroidBaseActivity.getAppActivity()).setLoadingActivity(this);
	}
}
