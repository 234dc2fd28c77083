/*
 * Unity player activity that adds no behavior beyond the superclass's onCreate.
 */
package com.telrelix.PaymentSdkV2.Payments.kugou;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class unityActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}
	
}
