/*
 * Common base for a store's sign-in and billing back end. login does nothing unless overridden,
 * and notifyLoginInfo only keeps the role for subclasses; the rest each back end supplies.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

import org.json.JSONException;

public abstract class UserSystemBase {

	/**
	 * UserSystemManager.load sets this after construction, so constructors cannot use it.
	 */
	public Activity mActivity;
	protected RoleInfo mRoleInfo;

	public abstract void initSDK(String jsonParameter) throws JSONException;

	public void login() {
	}

	public void notifyLoginInfo(RoleInfo roleInfo) {
		mRoleInfo = roleInfo;
	}

	public abstract void logout();

	public abstract boolean hasUserCenter();

	public abstract void openUserCenter();

	public abstract UserSystemConfig.UserSystemPayType[] getSupportPayType();

	public abstract void purchase(ProductInfo product, UserSystemConfig.UserSystemPayType payType);
}
