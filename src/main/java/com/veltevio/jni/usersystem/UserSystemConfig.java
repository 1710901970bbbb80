/*
 * Holds the codes for load's store type and for nativeCallback's first two arguments.
 * UserSystemPayType has no constants, so purchase can only get null as its pay type.
 */
package com.veltevio.jni.usersystem;

/** The native side passes and gets these as ints. */
public class UserSystemConfig {

	public interface UserSystemType {
		int kUserSystemYingYongbao = 0;
	}

	public interface UserSystemNativeInterface {
		int kUserSystemNativeLogin = 0;
	}

	public interface UserSystemStatusCode {
		int kUserSystemStatusSuccess = 0;
		int kUserSystemStatusFailed = 1;
	}

	public enum UserSystemPayType {
	}
}
