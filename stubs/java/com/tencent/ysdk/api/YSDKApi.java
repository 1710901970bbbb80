/*
 * Stand-in for the app store's sign-in and billing SDK. Each call logs its name (tag YSDKApi); login
 * keeps a record of the platform and posts the login notify; a recharge's pay notify always says unpaid.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.*;
import com.tencent.ysdk.module.user.*;

import java.util.UUID;

public final class YSDKApi {
	private static UserListener userListener;
	private static ePlatform platform;
	private static String id; // the login record's, null while logged out

	private static void log(String call) {
		Log.d("YSDKApi", call);
	}

	public static void isDifferentActivity(Activity activity) { log("isDifferentActivity"); }
	public static void onCreate(Activity activity) { log("onCreate"); }
	public static void onResume(Activity activity) { log("onResume"); }
	public static void onPause(Activity activity) { log("onPause"); }
	public static void onStop(Activity activity) { log("onStop"); }
	public static void onRestart(Activity activity) { log("onRestart"); }
	public static void onDestroy(Activity activity) { log("onDestroy"); }
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult"); }
	public static void setBuglyListener(BuglyListener listener) { log("setBuglyListener"); }

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	/** A launch from QQ or WeChat carries the extra "platform" (QQ or WX): a wake-up, then its login. */
	public static void handleIntent(Intent intent) {
		log("handleIntent");
		String extra = intent.getStringExtra("platform");
		if (extra != null) {
			ePlatform woken = ePlatform.valueOf(extra);
			WakeupRet wakeup = new WakeupRet();
			wakeup.platform = woken.ordinal();
			userListener.OnWakeupNotify(wakeup);
			login(woken);
		}
	}

	public static void login(ePlatform platform) {
		log("login " + platform);
		YSDKApi.platform = platform;
		// Unlike the real SDK, which signs in through QQ or WeChat, this stub signs in at once
		// under a fresh random id and reports success (flag 0).
		id = UUID.randomUUID().toString();
		UserLoginRet ret = new UserLoginRet();
		getLoginRecord(ret);
		post(() -> userListener.OnLoginNotify(ret));
	}

	/** Fills ret with the login record; returns its platform: 1 QQ, 2 WeChat, 0 when logged out. */
	public static int getLoginRecord(UserLoginRet ret) {
		if (id != null) {
			ret.platform = platform.ordinal();
			ret.open_id = "openid-" + id;
			ret.access_token = "access-" + id;
			ret.pay_token = "pay-" + id;
			ret.pf = "pf-" + platform;
			ret.pf_key = "pfkey-" + id;
		}
		return ret.platform;
	}

	public static void logout() {
		log("logout");
		id = null;
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
								String ysdkExt, PayListener listener) {
		log("recharge " + saveValue + " " + new String(appResData) + " " + ysdkExt);
		PayRet unpaid = new PayRet();
		unpaid.payState = PayRet.PAYSTATE_PAYCANCEL;
		post(() -> listener.OnPayNotify(unpaid));
	}

	private static void post(Runnable notify) {
		new Handler(Looper.getMainLooper()).post(notify);
	}
}
