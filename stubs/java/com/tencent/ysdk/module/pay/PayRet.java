/* Stand-in for the billing SDK's pay notify (see YSDKApi.recharge). */
package com.tencent.ysdk.module.pay;

public class PayRet {
	public static final int PAYSTATE_PAYSUCC = 0;
	public static final int PAYSTATE_PAYCANCEL = 1;

	public int payState;
}
