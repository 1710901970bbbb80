/*
 * Shows a full-screen login screen with two buttons. Each button starts a YSDK login for QQ or WX,
 * cancels the timer and closes the screen. A one-shot timer posts message 1000 to xgame's static
 * handler after three seconds unless a button press or onDestroy cancels it first. That handler
 * must already exist, because the task calls it directly.
 */
package com.fenlatro.xlws.chs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.tencent.tmgp.xlws.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

import java.util.Timer;
import java.util.TimerTask;

public class SelectActivity extends Activity {
	public static boolean isActivityAction = false;
	private ImageButton qqlogin;
	private ImageButton weixinlogin;
	private Timer timer;
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loginlayout);
        qqlogin = this.findViewById(R.id.qqlogin);
        weixinlogin = this.findViewById(R.id.weixinlogin);
        timer = new Timer();
        TimerTask task = new TimerTask(){
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1000;
				xgame.mHandler.sendMessage(msg);
			}
        };
        // Runs once, 3000 ms after creation, on the timer's own background thread.
        timer.schedule(task,3000);
        qqlogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YSDKApi.login(ePlatform.QQ);	
				// Cancelling here stops the delayed message once a platform has been chosen.
				timer.cancel();
				finish();
			}
		});
        weixinlogin.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				YSDKApi.login(ePlatform.WX);		
				timer.cancel();
				finish();
			}
		});
        
    }
  
    @Override  
    protected void onDestroy() {  
        // Covers closing without a button press. A second cancel after a click has no effect.
        timer.cancel();
        super.onDestroy();  
    } 
}
