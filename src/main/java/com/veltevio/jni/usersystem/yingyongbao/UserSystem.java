/*
 * Adapts the shared user-system base to YSDK. Login either replays a cached login result or opens
 * SelectActivity. Purchase stores the product and activity in static fields, then starts a
 * background balance query through HttpUtil. HttpHandler and HttpUtil read those statics, so
 * purchase must run before any pay message is handled.
 */
package com.veltevio.jni.usersystem.yingyongbao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.RoleInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.fenlatro.xlws.chs.SelectActivity;
import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystem extends UserSystemBase {

	public static boolean gIsFastLogin = false;
	public static Activity activity;
	public static JSONObject gLoginInfo = null;
	/**
	 * Read by HttpUtil on worker threads: false marks the balance pass, true marks the pay pass.
	 */
	public static Boolean isPay = false;
	
	public static ProgressDialog mAutoLoginWaitingDlg;
	public static ProductInfo mProduct;
	
	public static final int REQUEST_CODE=100;
	
	public static boolean gSelectFlag = false;
	
	@Override
	public void initSDK(String jsonParameter) throws JSONException {
		
	}

	@Override
	public void login() {
		super.login();
		Log.d("TAG", "gIsLogined:"+gIsFastLogin);
		// The fast path needs both the flag and cached JSON; with either missing, SelectActivity
		// opens instead.
		if (gIsFastLogin && gLoginInfo != null) {
			Log.d("TAG", "login game");
			UserSystemCallback.getInstance().nativeCallback(
					UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin,
					UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess, gLoginInfo.toString());
			// Cleared after one use, so the next login falls through to SelectActivity unless
			// gLoginInfo is set again.
			gLoginInfo = null;
		} else {
			Log.d("TAG", "go SelectActivity");
			gSelectFlag = true;
			Intent intent = new Intent(mActivity, SelectActivity.class);
			// REQUEST_CODE (100) tags this result for whichever onActivityResult handles it.
			mActivity.startActivityForResult(intent, REQUEST_CODE);
		}
	}

	public void notifyLoginInfo(RoleInfo roleInfo) {
		super.notifyLoginInfo(roleInfo);
	}
	
	@Override
	public void logout() {
		YSDKApi.logout();
		gIsFastLogin = false;
	}

	@Override
	public boolean hasUserCenter() {
		return false;
	}

	@Override
	public void openUserCenter() {
	}

	@Override
	public UserSystemConfig.UserSystemPayType[] getSupportPayType() {
		return null;
	}

	void startWaiting() {
		Log.d("TAG", "startWaiting");
		// 避免多重
		stopWaiting();
		mAutoLoginWaitingDlg = new ProgressDialog(mActivity);
		mAutoLoginWaitingDlg.setTitle("自动登录中...");
		mAutoLoginWaitingDlg.show();
	}
	
	void stopWaiting() {
		Log.d("TAG", "stopWaiting");
		if (mAutoLoginWaitingDlg != null && mAutoLoginWaitingDlg.isShowing()) {
			mAutoLoginWaitingDlg.dismiss();
		}
	}

	public String getAgentCode() {
		return null;
	}
	

	@Override
	public void purchase(ProductInfo product,
			UserSystemConfig.UserSystemPayType payType) {
		// Reset before the thread starts, so HttpUtil treats this run as the balance pass that may
		// start recharge.
		isPay = false;
		mProduct = product;
		activity = mActivity;
		Log.d("TAG", "pay.........");
		HttpUtil httpUtil = new HttpUtil(new HttpHandler(), product, mActivity,"get_balance");
		Thread thread = new Thread(httpUtil);
		thread.start();
	}
}
