/*
 * Loads the native library "megjb" into the process and logs before and after. System.loadLibrary
 * throws UnsatisfiedLinkError if the library cannot be found, and the end message is then not
 * logged.
 */
package com.valnetec.kunstudio;

import android.util.Log;

public class PreLoadCmgLib {
	public static void loadCmgLib() {
		Log.d("ccsk", "PreLoadCmgLib.loadCmgLib begin");
		System.loadLibrary("megjb");
		Log.d("ccsk", "PreLoadCmgLib.loadCmgLib end");
	}
}
