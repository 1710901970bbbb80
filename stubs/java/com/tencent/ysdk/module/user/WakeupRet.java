/* Stand-in for the sign-in SDK's wake-up notify (see YSDKApi): a launch from QQ or WeChat. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
	public int platform;
}
