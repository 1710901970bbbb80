/* Stand-in for the billing SDK's pay listener (see YSDKApi.recharge). */
package com.tencent.ysdk.module.pay;

public interface PayListener {
	void OnPayNotify(PayRet ret);
}
