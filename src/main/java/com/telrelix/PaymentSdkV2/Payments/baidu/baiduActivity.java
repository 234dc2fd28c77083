/*
 * Launch activity that starts the DKPlatform SDK in pay mode as soon as it is created. When the
 * SDK reports that initialization has finished (function code 5001), it runs bdgameInit, opens the
 * Unity player activity and finishes itself.
 */
package com.telrelix.PaymentSdkV2.Payments.baidu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class baiduActivity extends UnityPlayerActivity {
	
	private void initSDK(){
		IDKSDKCallBack mCallBack = new IDKSDKCallBack() {

			@Override
			public void onResponse(String response) {
        		Log.d("GameMainActivity", response);
        		
        		try {
					 JSONObject _jsonObject = new JSONObject(response);
					 int func_code = _jsonObject.getInt("function_code");
					 
					 // Other function codes are ignored, and a response that is not valid JSON or
					 // lacks function_code is printed and dropped.
					 switch (func_code) {
					// SDK initialization finished
					case  5001 : 
						
                        DKPlatform.getInstance().bdgameInit(baiduActivity.this, new IDKSDKCallBack(){

							@Override
							public void onResponse(String result) {
								Log.d("GameMainActivity", "bggameInit success");
							}});
						Intent intent = new Intent(baiduActivity.this,
                              UnityPlayerActivity.class);
						startActivity(intent);
                       // Finishing takes this launcher off the back stack, so pressing Back in the
                       // game does not return here.
                       finish();
                       
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
			
		};
		DKPlatform.getInstance().init(this, true, DKPlatformSettings.SdkMode.SDK_PAY, null, null, mCallBack);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSDK();
	}
	
}
