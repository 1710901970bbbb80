/*
 * Detects forbidden cheat tools among the installed packages and ends the game over them.
 * checkPackage scans every installed package and, when any match the list, posts message 110 to
 * the caller's handler with the matches' labels under a header text; it never shows anything
 * itself. dialog is the separate step that shows a non-cancelable alert whose only button kills
 * the app's own process.
 */
package com.lhyd.killprocess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Process;

import java.util.List;

public class CheckPackageUtil {

	// Cheat and speed tools that may not run beside the game.
	private static final List<String> FORBIDDEN_PACKAGES = List.of("com.cih.game_cih", "cn.mc.sq",
			"com.huluxia.gametools", "org.sbtools.gamehack", "cn.maocai.gamekiller", "com.xxAssistant");

	/** Sends message 110 (obj: a text naming them, arg1: how many) when forbidden apps are installed. */
	public static void checkPackage(Activity activity, Handler handler) {
		PackageManager pm = activity.getPackageManager();
		StringBuilder names = new StringBuilder("请卸载以下软件后再进入游戏：");
		int count = 0;
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			if (FORBIDDEN_PACKAGES.contains(info.packageName)) {
				names.append('\n').append(info.applicationInfo.loadLabel(pm));
				count++;
			}
		}
		// A device with no match gets no message at all, so the handler sees nothing. arg2 is
		// always 0.
		if (count > 0) {
			handler.obtainMessage(110, count, 0, names.toString()).sendToTarget();
		}
	}

	public static void dialog(Activity activity, String text, int number) {
		// With cancel turned off, the exit button is the only way to close the alert, so the
		// player cannot go on into the game.
		new AlertDialog.Builder(activity).setTitle("检测到" + number + "个违规软件").setMessage(text)
				.setCancelable(false)
				.setPositiveButton("退出游戏", (dialog, which) -> Process.killProcess(Process.myPid()))
				.show();
	}
}
