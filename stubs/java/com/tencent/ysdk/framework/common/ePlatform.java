/* Stand-in for the sign-in SDK's platforms (see YSDKApi): the ordinal is the login record's number. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
	None, QQ, WX
}
