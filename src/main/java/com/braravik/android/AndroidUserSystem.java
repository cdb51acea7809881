package com.braravik.android;

/**
 * The user system of the activity. AndroidBaseActivity only constructs it; it holds nothing yet.
 */
public class AndroidUserSystem {
}
