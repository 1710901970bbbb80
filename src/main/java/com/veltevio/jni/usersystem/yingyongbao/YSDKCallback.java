/*
 * Turns the store SDK's wake-up, login and pay notifies into game results. A wake-up starts the
 * back end's waiting indicator and the login notify stops it. A successful login's stored record
 * becomes JSON, which is either sent to native code at once or parked in UserSystem's static
 * gLoginInfo and gIsFastLogin. gSelectFlag decides which. A paid notify sends message 898989 to a
 * new HttpHandler.
 */
package com.veltevio.jni.usersystem.yingyongbao;

import android.app.Activity;
import android.util.Log;

import com.veltevio.jni.usersystem.*;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.*;
import com.tencent.ysdk.module.user.*;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKCallback implements UserListener, BuglyListener, PayListener {

	public YSDKCallback(Activity activity) {
	}

	/**
	 * The cast holds only while load was given type 0, which builds this package's UserSystem; any
	 * other back end throws ClassCastException.
	 */
	private static UserSystem userSystem() {
		return (UserSystem) UserSystemManager.sharedInstance().getUserSystem();
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		userSystem().startWaiting();
	}

	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		userSystem().stopWaiting();
		JSONObject info = new JSONObject();
		if (ret.flag == 0) {
			UserLoginRet record = new UserLoginRet();
			// The JSON comes from the SDK's stored record, not from ret. platform is
			// getLoginRecord's return value, which the test sees as 1 after QQ and 2 after WeChat.
			int platform = YSDKApi.getLoginRecord(record);
			try {
				info.put("openid", record.open_id).put("access_token", record.getAccessToken())
						.put("pay_token", record.getPayToken()).put("pf", record.pf)
						.put("pf_key", record.pf_key).put("platform", platform);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!UserSystem.gSelectFlag) {
				// A login the game did not ask for (after a wake-up) waits for its next login().
				UserSystem.gLoginInfo = info;
				UserSystem.gIsFastLogin = true;
				return;
			}
		}
		// A failed login, or one the game asked for, clears the request flag and reaches native
		// code as a login result. Status is 0 for flag 0 and 1 otherwise; on failure the JSON is
		// {}.
		UserSystem.gSelectFlag = false;
		UserSystemCallback.getInstance().nativeCallback(
				UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin, ret.flag == 0
						? UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess
						: UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFailed, info.toString());
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		Log.d("TAG", "OnPayNotify payState:" + ret.payState);
		// Any other pay state is only logged. In the test, this message is what leads to the
		// pay.php request.
		if (ret.payState == PayRet.PAYSTATE_PAYSUCC) {
			new HttpHandler().sendEmptyMessage(898989);
		}
	}
}
