/*
 * Keeps one lazily created instance that remembers the main activity and acts as the engine's
 * delegate. Its destroy hook is empty, and its key hook handles nothing.
 */
package com.fenlatro.xlws.chs;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import com.veltevio.BaseAppDelegate;

public class FRApplication extends Application implements BaseAppDelegate {

    Activity mActivity;

    static FRApplication sharedApplication = null;
    public static FRApplication sharedApplication()
    {
        if (sharedApplication == null)
        {
            sharedApplication = new FRApplication();
        }
        return sharedApplication;
    }

    public void setMainActivity(Activity mainActivity) {
        mActivity = mainActivity;
    }

    @Override
    public void beforeDestroy() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning false means this delegate never consumes a key press.
        return false;
    }

}
