/*
 * Receives the status messages of the MM purchase flow. It acts only on BILL_FINISH, which sets
 * the static isinit_finish flag, and ignores all other message codes.
 */
package com.telrelix.PaymentSdkV2.Payments.MM;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class IAPHandler extends Handler {
    
    public static final int INIT_FINISH = 10000;
    public static final int BILL_FINISH = 10001;
    public static final int QUERY_FINISH = 10002;
    public static final int UNSUB_FINISH = 10003;
    /**
     * Set to true only when BILL_FINISH arrives, never on INIT_FINISH. Nothing here ever resets
     * it, and it is shared by all instances.
     */
    public static boolean isinit_finish=false;
    private Context context;
    private ProgressDialog mDialog;
    private String  chargeIndex;
    
    public IAPHandler(Context context){
        this.context = context;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch(msg.what){
            case BILL_FINISH: // SDK完成请求计费
            {
            	isinit_finish=true;
            }
            break;
        }
    }
}
