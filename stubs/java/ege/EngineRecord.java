package ege;

/**
 * Stand-in support: hands the engine stand-in's record (stubs/engine/ege_core.c) to the start and
 * the tests. Not part of the real engine.
 */
public class EngineRecord {
	static {
		System.loadLibrary("ege.core.android");
	}

	/** Every recorded call since the last clear, one line a call. */
	public static native String calls();

	/** How many frames OnRender has been asked for since the last clear. */
	public static native int renders();

	public static native void clear();
}
