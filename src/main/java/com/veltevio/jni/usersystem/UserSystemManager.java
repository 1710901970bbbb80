/*
 * Lazily created singleton that builds the store back end for a type and gives it out. load must
 * run before getUserSystem returns anything but null.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

import com.veltevio.jni.usersystem.yingyongbao.UserSystem;

public class UserSystemManager {

	private static UserSystemManager sInstance = null;
	private UserSystemBase mUserSystem;

	public static UserSystemManager sharedInstance() {
		if (sInstance == null) {
			sInstance = new UserSystemManager();
		}
		return sInstance;
	}

	public void load(Activity activity, int type, boolean debug) {
		if (type == UserSystemConfig.UserSystemType.kUserSystemYingYongbao) {
			mUserSystem = new UserSystem();
		}
		// Each call builds a fresh back end, so the previous one and its state are dropped.
		mUserSystem.mActivity = activity;
	}

	/** The game logs in, logs out and purchases through it. */
	public UserSystemBase getUserSystem() {
		return mUserSystem;
	}
}
