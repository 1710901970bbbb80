/*
 * Runs on a worker thread and performs one server request. It reads the YSDK login record, builds
 * a GET URL for "<type>.php", and parses the response body as an integer. For the "get_balance"
 * pass, a result of 0 or 1004 opens YSDK recharge. UserSystem.isPay separates the two passes:
 * purchase clears it, and HttpHandler sets it before the "pay" pass, so recharge never starts
 * during payment.
 */
package com.veltevio.jni.usersystem.yingyongbao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.veltevio.jni.usersystem.ProductInfo;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtil implements Runnable {
	private Handler mHandler;
	private ProductInfo product;
	Bundle localBundle = new Bundle();
	private Activity mActivity;
	private String type;
	
	/**
	 * phpType becomes the script name in the URL, for example "get_balance" requests
	 * get_balance.php.
	 */
	public HttpUtil(Handler handler, ProductInfo product, Activity activity, String phpType) {
		mHandler = handler;
		this.product = product;
		mActivity = activity;
		type = phpType;
	}

	public void run() {
		Log.d("TAG", "pay sub thread run");
		getSubmitTimeAndPay();
		Log.d("TAG", "pay sub thread end");
	}

	private void getSubmitTimeAndPay() {
		Log.d("TAG", "getSubmitTimeAndPay");
		try {
			// 获取openId, 访问凭证, 支付凭证, pf相关参数；
			UserLoginRet ret = new UserLoginRet();
			int platform = YSDKApi.getLoginRecord(ret);
			String accessToken = ret.getAccessToken();
			String payToken = ret.getPayToken();
			String openid = ret.open_id;
			String pf = ret.pf;
			String pf_key = ret.pf_key;

			String loginType = "weixin"; // qq,weixin
			// Platform 1 maps to "qq". Platform 2 and every other value keep the "weixin" default.
			if (1 == platform) {
				loginType = "qq";
			} else if (2 == platform) {
				loginType = "weixin";
			}
			
			String orderID = product.itemInfo.orderID;
			int amount = product.itemInfo.amount;
			String serverID = product.roleInfo.serverID;
			
			/*拼接参数列表*/
			String url = "http://" + System.getProperty("xlws.pay.server", "203.0.113.10") + "/xlwsysdk/" + type + ".php?openid="
					+ openid + "&openkey=" + accessToken + "&pf=" + pf
					+ "&pfkey=" + pf_key + "&pay_token=" + payToken + "&amt="
					+ amount + "&type=" + loginType + "&serverid="
					+ serverID+"&billno="+orderID;
			Log.d("TAG", "request " + type + ".php");
			// 创建请求对象，发送http请求
			HttpGet requestNet = new HttpGet(url);
			HttpClient getClient = new DefaultHttpClient();

			// 获取请求返回结果
			HttpResponse response = getClient.execute(requestNet);
			// Only HTTP 200 is handled. Any other status ends the method with nothing logged.
			if (response.getStatusLine().getStatusCode() == 200) {
				Log.d("TAG", "请求服务器端成功");
				// 访问成功，则解析返回结果,获取response内容
				BufferedReader in = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));

				int resultcode;

				// Lines are joined with no separator, so a body of "0\n" becomes "0".
				StringBuffer string = new StringBuffer("");
				String lineStr;
				while ((lineStr = in.readLine()) != null) {
					string.append(lineStr);
				}
				// An empty or non-numeric body throws NumberFormatException. The catch below logs
				// it and no recharge starts.
				resultcode = Integer.valueOf(string.toString());
				Log.d("TAG", "string=" + string.toString());
				Log.d("TAG", "resultcode=" + resultcode);
				if (resultcode == 1004 || resultcode == 0) {
					// This is true only on the balance pass, because purchase sets isPay to false
					// before starting it.
					if(!UserSystem.isPay){
						// 调起应用宝充值
						String zoneId = "1";
						String saveValue = product.itemInfo.gold+"";
						boolean isCanChange = false;
						String productName = product.itemInfo.productName;
						byte[] produce = productName.getBytes();
						// The order ID and server ID are joined with a comma, so order "A1" on
						// server "s2" gives "A1,s2".
						String ysdkExt = product.itemInfo.orderID+","+product.roleInfo.serverID;
						YSDKApi.recharge(zoneId, saveValue, isCanChange, produce,ysdkExt, new YSDKCallback(mActivity));
	
						Log.d("TAG","zoneId="+zoneId+";saveValue="+saveValue+";productName="+productName+";ysdkExt="+ysdkExt);
					}
				}
				in.close();
			}
		} catch (Exception e) {
			Log.d("TAG", "exception: " + e.getMessage());
			e.printStackTrace();
		}

	}
}
