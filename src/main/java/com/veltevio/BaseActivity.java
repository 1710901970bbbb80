/*
 * Activity base that hands every key to the delegate in Cocos2dxHelper first and tells it before
 * destroy. A delegate must be set before the first key or destroy.
 */
package com.veltevio;

import android.app.Activity;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BaseActivity extends Activity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Cocos2dxHelper.getFDelegate().onKeyDown(keyCode, event)) {
			return true;
		}
		// The platform's own handling runs only for keys the delegate did not consume.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Cocos2dxHelper.getFDelegate().beforeDestroy();
		super.onDestroy();
	}
}
