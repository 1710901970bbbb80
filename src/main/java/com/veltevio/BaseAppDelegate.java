/*
 * Hooks through which the activity base lets the app delegate see keys and destroy.
 */
package com.veltevio;

import android.view.KeyEvent;

public interface BaseAppDelegate {

	void beforeDestroy();

	/** true: the key is consumed. */
	boolean onKeyDown(int keyCode, KeyEvent keyEvent);
}
