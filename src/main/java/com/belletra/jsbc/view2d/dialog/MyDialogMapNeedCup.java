/*
 * A dialog with a fixed message for a track that needs more cups; it reuses the three-button text
 * layout, sets the message once in the constructor and leaves button wiring to the caller.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;

/**
 * 奖杯不足，不能进入赛道。右边按钮由调用者设置（去商店），左边关闭。
 */
public class MyDialogMapNeedCup extends MyDialog3Button {

	public MyDialogMapNeedCup(Context context) {
		super(context, R.layout.dialog_3button_text);
		((TextView) findViewById(R.id.msg)).setText("奖杯不足，不能进入这个赛道，快去获得奖杯吧！");
	}
}
