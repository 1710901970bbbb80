/*
 * Loads the native library named game into the process.
 */
package com.veltevio.jni.loader;

public class NativeLoader {

	public static void loadNative() {
		System.loadLibrary("game");
	}
}
