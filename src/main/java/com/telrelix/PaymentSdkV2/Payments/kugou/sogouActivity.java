/*
 * Unity activity that, once created, enters the KYPlatformForSingle game as a guest, sends the
 * enter-game statistics and logs the current user when one exists.
 */
package com.telrelix.PaymentSdkV2.Payments.kugou;

import android.os.Bundle;
import android.util.Log;

import com.kuyou.platform.ui.api.KYPlatformForSingle;
import com.unity3d.player.UnityPlayerActivity;

public class sogouActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		KYPlatformForSingle.enterGameByGuest();
		KYPlatformForSingle.sendEnterGameStatics();
		if (KYPlatformForSingle.getCurrentUser() != null) {
			String info = KYPlatformForSingle.getCurrentUser().toString();
			Log.e("用户信息", info);
		}	
	}
	
}
