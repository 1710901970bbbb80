/*
 * Robolectric tests that start the app from its launcher intent and check launch, lifecycle
 * forwarding, keys, the forbidden-app check, login by choice or by wake-up, and purchases.
 * Purchases run against a local PayServer. The SDK classes under stubs and the native callback
 * report by logging, so most checks read ShadowLog under the tags YSDKApi, game and TAG. Notifies
 * are posted to the main looper and need idle() before they arrive.
 */
package com.fenlatro.xlws.chs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.tencent.tmgp.xlws.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.veltevio.jni.usersystem.*;
import com.veltevio.jni.usersystem.yingyongbao.YSDKCallback;

import java.io.File;
import java.util.*;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Kept across purchase calls so that each call stops the previous server before starting one
	 * with a new result code.
	 */
	private PayServer server;

	/** Starts the app from the launcher intent; a platform makes it a launch from QQ/WeChat. */
	private static ActivityController<xgame> launch(String platform) throws Exception {
		// The activity class comes from the launcher intent's component, so the test follows
		// whatever activity the manifest launches.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tencent.tmgp.xlws").putExtra("platform", platform);
		// setup runs create, start and resume. With a platform extra, handleIntent then sends a
		// wake-up and posts a login notify.
		ActivityController<xgame> controller = Robolectric.buildActivity(
				(Class<xgame>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		if (platform == null) {
			game().logout(); // the SDK's record and a kept login outlive a test
		}
		return controller;
	}

	private static UserSystemBase game() {
		return UserSystemManager.sharedInstance().getUserSystem();
	}

	private static List<String> logs(String tag) {
		// Message texts only, in logged order, until ShadowLog.reset.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	private static void idle() {
		// Runs the main looper's queued tasks, which is where the login and pay notifies are
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchLoadsGameUserSystemAndSdk() throws Exception {
		xgame activity = launch(null).get();
		assertTrue(Cocos2dxHelper.getFDelegate() instanceof FRApplication);
		assertSame(activity, game().mActivity);
		assertTrue(logs("YSDKApi").containsAll(List.of("onCreate", "handleIntent")));
		// Calling the native method directly checks that its implementation is reachable, and
		// shows the exact line it logs.
		UserSystemCallback.getInstance().nativeCallback(0, 0, "{}");
		assertEquals(List.of("nativeCallback 0 0 {}"), logs("game"));
	}

	@Test
	public void launchDeletesTheStaleUpdate() throws Exception {
		File apk = File.createTempFile("update", ".apk");
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FLAMINGO_GAME", 0);
		prefs.edit().putString("UPDATED_APK_NAME", apk.getPath()).commit();
		launch(null);
		assertFalse(apk.exists());
		// The launch must delete the file named in the preference, then overwrite the entry.
		assertEquals("", prefs.getString("UPDATED_APK_NAME", null));
	}

	@Test
	public void lifecycleReachesTheSdk() throws Exception {
		ActivityController<xgame> controller = launch(null);
		ShadowLog.reset();
		// newIntent must reach handleIntent again. This Intent has no platform extra, so no
		// wake-up follows.
		controller.pause().stop().restart().start().resume().newIntent(new Intent());
		controller.get().startActivityForResult(new Intent("pick"), 7);
		// receiveResult delivers the result for the started request, which onActivityResult must
		// forward to the SDK.
		shadowOf(controller.get()).receiveResult(new Intent("pick"), 0, null);
		controller.pause().stop().destroy();
		// containsAll ignores order and repeats, so each call need only appear once.
		assertTrue(logs("YSDKApi").containsAll(List.of("onPause", "onStop", "onRestart", "onResume",
				"handleIntent", "onActivityResult", "onDestroy")));
	}

	@Test
	public void keysGoToTheDelegateAndDestroyTellsIt() throws Exception {
		ActivityController<xgame> controller = launch(null);
		List<Integer> calls = new ArrayList<>();
		// Replaces the delegate after launch; the subclass records each call and keeps
		// FRApplication's key handling through super.
		Cocos2dxHelper.setFDelegate(new FRApplication() {
			public void beforeDestroy() {
				calls.add(-1);
			}

			public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
				calls.add(keyCode);
				return super.onKeyDown(keyCode, keyEvent);
			}
		});
		// The expected list holds one BACK, so only the down press reaches onKeyDown.
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			controller.get().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// -1 is the mark beforeDestroy adds, so this order proves the destroy notice came after
		// the key.
		assertEquals(List.of(KeyEvent.KEYCODE_BACK, -1), calls);
	}

	@Test
	public void forbiddenAppEndsTheGame() throws Exception {
		ActivityController<xgame> controller = launch(null);
		idle();
		// A clean device gets no dialog, because the check sends nothing when nothing matches.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(controller.get().getPackageManager())
				.installPackage(new PackageInfo() {{ packageName = "com.huluxia.gametools"; }});
		// The dialog appears only after this resume, so the check runs on resume, not just at
		// launch.
		controller.pause().resume();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("com.huluxia.gametools"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// ShadowProcess records the kill instead of ending the test's JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	private static void chooseLogin(xgame activity, int button) {
		// With no kept login, login must start the choice screen for result with request code 100.
		// The screen is then built from that same intent, a button is clicked and the looper idles
		// so the posted login notify arrives.
		game().login();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		SelectActivity screen = Robolectric.buildActivity(SelectActivity.class, started.intent).setup().get();
		screen.findViewById(button).performClick();
		assertTrue(screen.isFinishing());
		idle();
	}

	private static JSONObject gameGot(int status) throws Exception {
		List<String> got = logs("game");
		// Strips the logged prefix to leave the JSON. For example, "nativeCallback 0 0 {...}"
		// becomes "{...}". Only the last call is read, and a different status leaves the prefix in
		// place, so parsing fails.
		return new JSONObject(got.get(got.size() - 1).replace("nativeCallback 0 " + status + " ", ""));
	}

	private static UserLoginRet record() {
		UserLoginRet ret = new UserLoginRet();
		// With nobody logged in, the fields stay null and getLoginRecord returns 0.
		YSDKApi.getLoginRecord(ret);
		return ret;
	}

	@Test
	public void loginByChoiceHandsTheRecordToTheGame() throws Exception {
		xgame activity = launch(null).get();
		chooseLogin(activity, R.id.qqlogin);
		JSONObject info = gameGot(0);
		// 1 and 2 are the QQ and WX ordinals that getLoginRecord returns.
		assertEquals(1, info.getInt("platform"));
		assertEquals(record().getPayToken(), info.getString("pay_token"));
		chooseLogin(activity, R.id.weixinlogin);
		assertEquals(2, gameGot(0).getInt("platform"));
		game().login();
		// Calling the notify directly with flag 1 lets the test check that a requested login that
		// fails reaches the game with status 1.
		new YSDKCallback(activity).OnLoginNotify(new UserLoginRet() {{ flag = 1; }});
		gameGot(1);
	}

	@Test
	public void wakeupLoginIsKeptUntilLoginOrLogout() throws Exception {
		xgame activity = launch("QQ").get(); // the launch runs the login notify that the wake-up brought
		// The wake-up's waiting dialog must be closed once the login notify has run, and the game
		// is not told, because it had not asked.
		assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
		assertTrue(logs("game").isEmpty());
		game().login();
		// A kept login means login starts no choice screen and hands the kept record over at once.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(record().open_id, gameGot(0).getString("openid"));
		activity = launch("WX").get(); // logout forgets the record and the kept login
		game().logout();
		// Logged out, the record's platform stays unset, so 0 comes back.
		assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
		// With nothing kept, login goes back to the choice screen.
		chooseLogin(activity, R.id.qqlogin);
	}

	/** Buys 600 gold from a pay server answering resultCode; returns the query it should get. */
	private String purchase(int resultCode) throws Exception {
		if (server != null) {
			server.stop();
		}
		ShadowLog.reset();
		server = new PayServer(resultCode);
		// The app reads the pay server's host:port from this property.
		System.setProperty("xlws.pay.server", server.address());
		ProductInfo product = new ProductInfo();
		product.itemInfo = new ItemInfo() {{ orderID = "order-7"; amount = 60; gold = 600; productName = "gold"; }};
		product.roleInfo = new RoleInfo() {{ serverID = "s3"; }};
		// The pay type is null because UserSystemPayType has no constants.
		game().purchase(product, null);
		awaitPayThreads(1);
		UserLoginRet r = record();
		// For a WeChat record, for example, the expected query has type=weixin, amt=60 from
		// amount, and serverid and billno from the role and order. The 600 gold goes to the
		// store's recharge instead.
		return "openid=" + r.open_id + "&openkey=" + r.getAccessToken() + "&pf=" + r.pf + "&pfkey=" + r.pf_key
				+ "&pay_token=" + r.getPayToken() + "&amt=60&type=" + (r.platform == 1 ? "qq" : "weixin")
				+ "&serverid=s3&billno=order-7";
	}

	private static void awaitPayThreads(int count) throws InterruptedException {
		// Polls up to 500 × 10 ms, about 5 s, for count end logs from the pay thread, then idles.
		// A time-out does not fail here; the asserts that follow do.
		for (int i = 0; i < 500 && Collections.frequency(logs("TAG"), "pay sub thread end") < count; i++) {
			Thread.sleep(10);
		}
		idle();
	}

	@Test
	public void purchaseRechargesOnTheBalanceAndPaysWhenPaid() throws Exception {
		xgame activity = launch("WX").get();
		String query = null;
		// The balance answer decides the round: 1001 expects no recharge, while 0 and 1004 each
		// expect one.
		for (int code : new int[] {1001, 0, 1004}) {
			query = purchase(code);
			assertEquals(List.of("get_balance?" + query), server.requests);
			// purchase resets ShadowLog, so each round sees only its own recharge line.
			assertEquals(code != 1001, logs("YSDKApi").contains("recharge 600 gold order-7,s3"));
		}
		Thread.sleep(300); // the store's unpaid answer leads to no pay.php
		// Each round has a fresh server, so this one holds only the last round's get_balance.
		assertEquals(1, server.requests.size());
		// A paid notify must send pay.php with the same query as the last round.
		new YSDKCallback(activity).OnPayNotify(new PayRet() {{ payState = PAYSTATE_PAYSUCC; }});
		idle();
		awaitPayThreads(2);
		assertEquals(List.of("get_balance?" + query, "pay?" + query), server.requests);
		// Still one recharge: paying does not start another.
		assertEquals(1, Collections.frequency(logs("YSDKApi"), "recharge 600 gold order-7,s3"));
		server.stop();
	}
}
