/* Stand-in for the cocos2d-x engine's helper, which cannot be had here: it holds the app delegate. */
package org.cocos2dx.lib;

import com.veltevio.BaseAppDelegate;

public class Cocos2dxHelper {
	private static BaseAppDelegate sDelegate;

	public static void setFDelegate(BaseAppDelegate delegate) {
		sDelegate = delegate;
	}

	public static BaseAppDelegate getFDelegate() {
		return sDelegate;
	}
}
