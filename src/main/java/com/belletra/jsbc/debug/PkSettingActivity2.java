/*
 * A debug screen for viewing and editing the AI settings of one multiplayer NPC and the cup and
 * race indices in PKSettingData.raceDescriptor. onCreate takes the NPC data from
 * PKSettingData.getPKInfo() and builds the layout. init then fills one EditText per entry of
 * buttons, using getMasteryValue to turn each setting into text. When the screen closes, finish
 * reads every field back in the same order and writes it into that NPC data or the race
 * descriptor. The two parse overloads convert time lists between long arrays and comma-separated
 * text.
 */
package com.belletra.jsbc.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.debug.Debug;
import com.belletra.jsbc.play.ai.PKSettingData;
import com.belletra.jsbc.play.data.MulitPlayerData;

public class PkSettingActivity2 extends Activity {
	/**
	 * Assigned in onCreate before init runs, because getMasteryValue reads it there; finish writes
	 * the edited values back through it.
	 */
	private MulitPlayerData mNpcData;
	/**
	 * The position of an id here is the index that getMasteryValue takes, and it sets the order in
	 * which init and finish visit the fields. Every id needs a case in both switches, or a
	 * RuntimeException is thrown.
	 */
	public static final int[] buttons = {
		R.id.faultTimePoints,
		R.id.accNum,
		
		R.id.missileFireTimePoints,
		R.id.missileUsageTimes,
		R.id.missileHitTimes,
		
		R.id.mineUsageTimes,
		R.id.mineHitTimes,
		R.id.mineFireTimePoints,
		
		R.id.speedUpUsageTimes,
		R.id.speedUpFireTimePoints,
		
		R.id.defenseUsageTimes,
		R.id.defenseSuccessTimes,
		
		R.id.BigBombUsageTimes,
		R.id.bigBombTimePoints,
		
		R.id.raceCup,
		R.id.raceIndex
	};

	
	/**
	 * index must be in 0..buttons.length-1. Within each item group the code passes the same number
	 * to the getters (1 missile, 2 mine, 3 defense, 4 speed-up, 5 big bomb). Time lists go through
	 * parse(long[]) and counts are concatenated into decimal text.
	 */
	public static String getMasteryValue(MulitPlayerData npcData, int index) {
		String ret;
		switch(buttons[index]) {
		case R.id.accNum: 
			ret = npcData.getAiAttribute().getAccTriggerNum() + "";
			break;
		case R.id.faultTimePoints:
			long[] faultTimePoints = npcData.getAiAttribute().getFaultTimePoints();
			ret = parse(faultTimePoints);
			break;
			
		case R.id.missileFireTimePoints: {
			long[] ftp = npcData.getAiAttribute().getFireTimePoints(1);
			ret = parse(ftp);
			break;
		}
		case R.id.missileHitTimes:
			ret = "" + npcData.getAiAttribute().getLeftItemHitNums(1);
			break;
		case R.id.missileUsageTimes:
			ret = "" + npcData.getAiAttribute().getLeftItemUsageNums(1);
			break;
			
		case R.id.mineFireTimePoints: {
			long[] ftp = npcData.getAiAttribute().getFireTimePoints(2);
			ret = parse(ftp);
			break;
		}
		case R.id.mineHitTimes:
			ret = "" + npcData.getAiAttribute().getLeftItemHitNums(2);
			break;
		case R.id.mineUsageTimes:
			ret = "" + npcData.getAiAttribute().getLeftItemUsageNums(2);
			break;
			
		case R.id.defenseSuccessTimes:
			ret = "" + npcData.getAiAttribute().getLeftItemHitNums(3);
			break;
		case R.id.defenseUsageTimes:
			ret = "" + npcData.getAiAttribute().getLeftItemUsageNums(3);
			break;
			
		case R.id.speedUpFireTimePoints: {
			long[] ftp = npcData.getAiAttribute().getFireTimePoints(4);
			ret = parse(ftp);
			break;
		}
		case R.id.speedUpUsageTimes:
			ret = "" + npcData.getAiAttribute().getLeftItemUsageNums(4);
			break;
					
		case R.id.bigBombTimePoints: {
			long[] ftp = npcData.getAiAttribute().getFireTimePoints(5);
			ret = parse(ftp);
			break;
		}
		case R.id.BigBombUsageTimes:
			ret = "" + npcData.getAiAttribute().getLeftItemUsageNums(5);
			break;
			
		case R.id.raceCup:
			// The race values come from static PKSettingData state, not from npcData.
			ret = "" + PKSettingData.raceDescriptor.cupIndex;
			break;
		case R.id.raceIndex:
			ret = "" + PKSettingData.raceDescriptor.raceIndex;
			break;
			
		default:
			throw new RuntimeException("错误的button id: " + buttons[index]);
		}
		return ret;
	}

	
	// 把时间点数组拼成逗号分隔的字符串，空数组返回"-1"
	private static String parse(long[] arr) {
		// An empty array shows as "-1", which parse(String) reads back as {-1}, not as an empty
		// array. For example, {100, 250} becomes "100,250".
		Debug.assertNotNull(arr);
		
		if (arr.length >= 1) {
			String ret = "";
			int i;
			for (i = 0; i < arr.length - 1; i++) {
				ret += arr[i] + ",";
			}
			ret += arr[arr.length - 1];
			return ret;
		} else {
			return "-1";
		}
	}
	
	
	// 把逗号分隔的字符串解析为时间点数组，空字符串返回{-1}
	private static long[] parse(String str) {
		// Only an exactly empty string takes this branch. A blank string such as "  " trims to "",
		// and splitting it gives [""], so Long.parseLong throws NumberFormatException.
		if (str.equals("")) {
			return new long[]{-1};
		}
		
		// Spaces around commas and at the ends are dropped, so " 3 , 5 " gives {3, 5}. An empty
		// item such as "1,,2" makes parseLong throw, and the caller keeps the old value.
		String []strArr = str.trim().split("\\s*,\\s*");
		long[] ret = new long[strArr.length];
		for (int i=0; i < strArr.length; i++) {
			ret[i] = Long.parseLong(strArr[i]);
		}
		return ret;
	}
	
	

	@Override
	public void finish() {
		// Fields are written in buttons order. Text that is not a number (an empty count too, but
		// not an empty time list, which means -1) keeps that field's value; later fields still apply.
		super.finish();
		
		// The views are still attached after super.finish(), so findViewById can read them here.
		for (int i=0; i < buttons.length; i++) {
			EditText text = (EditText) findViewById(buttons[i]);
			String str = text.getText().toString();
			int value;
			long [] results;
			try {
			switch(buttons[i]) {
			case R.id.accNum:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setAccTriggerNum(value);
				break;
				
			case R.id.faultTimePoints: {
				results = parse(str);
				mNpcData.getAiAttribute().setFaultTimePoints(results);
				break;
			}
			
			case R.id.missileFireTimePoints: {
				results = parse(str);
				mNpcData.getAiAttribute().setFireTP(1, results);
				break;
			}
			
			case R.id.missileHitTimes:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemHitNums(1, value);
				break;
			
			case R.id.missileUsageTimes:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemUsageNums(1, value);
				break;
				
			case R.id.mineFireTimePoints: {
				results = parse(str);
				mNpcData.getAiAttribute().setFireTP(2, results);
				break;
			}
			case R.id.mineHitTimes:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemHitNums(2, value);
				break;
			case R.id.mineUsageTimes:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemUsageNums(2, value);
				break;
				
			case R.id.defenseSuccessTimes:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemHitNums(3, value);
				break;
			case R.id.defenseUsageTimes:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemUsageNums(3, value);
				break;
				
			case R.id.speedUpFireTimePoints: {
				results = parse(str);
				mNpcData.getAiAttribute().setFireTP(4, results);
				break;
			}
			// The single speed-up field sets both the usage count and the hit count for item 4.
			// The screen shows only the usage count.
			case R.id.speedUpUsageTimes:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemUsageNums(4, value);
				mNpcData.getAiAttribute().setItemHitNums(4, value);
				break;
				
			case R.id.bigBombTimePoints: {
				results = parse(str);
				mNpcData.getAiAttribute().setFireTP(5, results);
				break;
			}
			// Like speed-up, the big-bomb field writes one number to both the usage and hit counts
			// of item 5.
			case R.id.BigBombUsageTimes:
				value = Integer.parseInt(str);
				mNpcData.getAiAttribute().setItemUsageNums(5, value);
				mNpcData.getAiAttribute().setItemHitNums(5, value);
				break;
				
			case R.id.raceCup:
				value = Integer.parseInt(str);
				PKSettingData.raceDescriptor.cupIndex = value;
				break;
			case R.id.raceIndex:
				value = Integer.parseInt(str);
				PKSettingData.raceDescriptor.raceIndex = value;
				break;
				
			default:
				throw new RuntimeException("错误的button id: " + buttons[i]);
			}
			} catch (NumberFormatException e) {
				// Not a number: the field keeps its value.
			}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		mNpcData = PKSettingData.getPKInfo();
		
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pk_setting2);
		
		// Runs last, because it needs both mNpcData and the inflated layout.
		init();
	}


	private void init() {
		int i;
		for(i=0; i < buttons.length; i++) {
			EditText text = (EditText) findViewById(buttons[i]);
			String value = getMasteryValue(mNpcData, i);
			text.setText(value);
		}
	}
}
