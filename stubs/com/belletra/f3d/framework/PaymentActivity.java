// Stand-in for the engine's (f3d) framework activity that receives payment results.
package com.belletra.f3d.framework;

import android.app.Activity;

import com.telrelix.PaymentSdkV2.PaymentCb;

public abstract class PaymentActivity extends Activity implements PaymentCb {
}
