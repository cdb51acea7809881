package com.valnetec.entertainment.fatalrace;

import java.lang.reflect.InvocationTargetException;

/**
 * Hands every event to MainAdaptEntry; whatever it throws reaches the caller.
 */
public class AdaptEntryHelper {
	public static void invokeAdaptEntryMethod(AdaptData.Event event, AdaptData data, Object... args)
			throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		// The throws clause must cover whatever MainAdaptEntry.onEvent declares.
		MainAdaptEntry.onEvent(event, data, args);
	}
}
