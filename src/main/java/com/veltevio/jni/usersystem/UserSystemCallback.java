/*
 * Singleton through which Java results reach the game's native code. The library that implements
 * nativeCallback must be loaded before the first call, or Java throws UnsatisfiedLinkError.
 */
package com.veltevio.jni.usersystem;

public class UserSystemCallback {

	private static final UserSystemCallback sInstance = new UserSystemCallback();

	public static UserSystemCallback getInstance() {
		return sInstance;
	}

	/** Hands the game a result: UserSystemConfig's interface and status, and JSON. */
	public native void nativeCallback(int nativeInterface, int statusCode, String json);
}
