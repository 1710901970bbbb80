/*
 * Handles message code 898989 by setting UserSystem.isPay and starting HttpUtil on a new thread to
 * call the pay.php endpoint with the stored product and activity.
 */
package com.veltevio.jni.usersystem.yingyongbao;

import android.os.Handler;
import android.os.Message;

public class HttpHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 898989:
			// 标记为支付阶段，并向服务器发起扣费请求
			UserSystem.isPay = true;
			HttpUtil httpUtil = new HttpUtil(new HttpHandler(),
					UserSystem.mProduct, UserSystem.activity, "pay");
			Thread thread = new Thread(httpUtil);
			thread.start();
			break;
		}
	}
}
