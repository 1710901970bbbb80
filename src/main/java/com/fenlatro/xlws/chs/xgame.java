/*
 * Main game activity. It loads the native library when the class loads, sets up the user system
 * and YSDK, and forwards lifecycle callbacks, new intents and activity results to YSDK. Creation
 * also registers the activity with the shared FRApplication, deletes a previously downloaded
 * update package and publishes a static handler. That handler shows a package-check dialog for
 * message 110. onResume passes the handler to CheckPackageUtil on every resume.
 */
package com.fenlatro.xlws.chs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veltevio.BaseActivity;
import com.veltevio.jni.loader.NativeLoader;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.yingyongbao.YSDKCallback;
import com.veltevio.utils.Constan;
import com.lhyd.killprocess.CheckPackageUtil;
import com.tencent.tmgp.xlws.BuildConfig;
import com.tencent.ysdk.api.YSDKApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;

public class xgame extends BaseActivity implements Constan{
    private static Activity mActivity = null;
    public static Handler mHandler;
    static {
        // Runs once, when the class is first loaded and before any instance exists, so the native
        // code is loaded before onCreate.
        NativeLoader.loadNative();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YSDKApi.isDifferentActivity(this);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.e("TAG",df.format(new Date()));
        super.onCreate(savedInstanceState);

        // A load failure is only printed, and creation continues without the user system.
        try {
            UserSystemManager.sharedInstance().load(this, UserSystemConfig.UserSystemType.kUserSystemYingYongbao, BuildConfig.DEBUG);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        FRApplication.sharedApplication().setMainActivity(this);
        Cocos2dxHelper.setFDelegate(FRApplication.sharedApplication());

        checkInstalledAPK();

        mActivity = this;

		// A new handler replaces the old one on every creation. SelectActivity's timer posts to
		// whichever handler is current when it fires.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 110){
					// Expects obj to be a String and arg1 an int that goes to the dialog. Any
					// other type in obj throws ClassCastException.
					String str = (String) msg.obj;
					CheckPackageUtil.dialog(xgame.this, str, msg.arg1);
				}
				super.handleMessage(msg);
			}
		};
    	
        YSDKApi.onCreate(this);
		
        YSDKApi.setUserListener(new YSDKCallback(this));
        
        YSDKApi.setBuglyListener(new YSDKCallback(this));
        
        // Handles the launch intent here. Later intents arrive through onNewIntent.
        YSDKApi.handleIntent(this.getIntent());
    }

    // 删除上次下载的更新安装包并清空其记录
    public void checkInstalledAPK() {
        SharedPreferences frPreferences = this.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE);
        // The default is empty when no record exists. new File("") does not exist, so nothing is
        // deleted in that case.
        String downloadFilePath = frPreferences.getString("UPDATED_APK_NAME", "");
        File downloadFile = new File(downloadFilePath);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        // Clears the record even when no file was found. commit writes synchronously before
        // returning.
        frPreferences.edit().putString("UPDATED_APK_NAME", "").commit();
    }




    @Override  
    protected void onNewIntent(Intent intent) {
    	Log.e("TAG","onNewIntent");
    	super.onNewIntent(intent);	    	
    	Log.e("TAG","LoginPlatform is not Hall");    		
    	YSDKApi.handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        YSDKApi.onActivityResult(requestCode, resultCode, data);  
        
        Log.e("TAG","onActivityResult");
    }
    
    @Override
    public void onDestroy() {
    	// Cleared before super so the static field no longer refers to the destroyed activity.
    	mActivity = null;
        super.onDestroy();
        YSDKApi.onDestroy(this);
    }


    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	YSDKApi.onRestart(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        YSDKApi.onPause(this);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	YSDKApi.onStop(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();

    	Log.d("TAG","onResume");
        // Runs on every resume, including a return from another app.
        CheckPackageUtil.checkPackage(this, mHandler);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  
		Log.e("TAG",df.format(new Date()));
    	YSDKApi.onResume(this);
    }
}
