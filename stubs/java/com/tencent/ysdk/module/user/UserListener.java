/* Stand-in for the sign-in SDK's user listener (see YSDKApi). */
package com.tencent.ysdk.module.user;

public interface UserListener {
	void OnLoginNotify(UserLoginRet ret);

	void OnWakeupNotify(WakeupRet ret);
}
