/*
 * Reads a JSON configuration file from the app's assets and turns it into a CenterCfgData with a
 * numbered set of Center entries. readCfgFile loads the whole asset into a string and reads four
 * top-level fields. It then uses game_center_num to decide how many "centerN" objects to read. Any
 * missing key, wrong type or I/O error makes it return null instead of a partial object.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class CenterRdJson {

	private static final String TAG = "CenterRdJson";
	/**
	 * Every key is read with a getX call that throws when the key is absent, so the file must
	 * contain all top-level keys and all six keys in each centerN object; otherwise the result is
	 * null.
	 */
	public CenterCfgData readCfgFile(String cfg_filename,Activity context)
	{
		InputStream is;
		try {
			is = context.getAssets().open(cfg_filename);
			// The asset is read in a single call into a buffer sized by available(), then decoded
			// with the platform default charset.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			String cfg_data_str = new String(buffer);
			// Surrounding whitespace is trimmed so leading or trailing blank lines around the JSON
			// text do not reach the parser.
			JSONObject cfg_data_obj = new JSONObject(cfg_data_str.trim());
			CenterCfgData cfg_data = new CenterCfgData();
			cfg_data.setVersion(cfg_data_obj.getString("version"));
			cfg_data.setGame_center_num(cfg_data_obj.getInt("game_center_num"));
			cfg_data.setMg_reserve1(cfg_data_obj.getString("mg_reserve1"));
			cfg_data.setMg_reserve2(cfg_data_obj.getString("mg_reserve2"));
			// For example, game_center_num 2 reads "center1" and "center2" into keys 1 and 2. A
			// value of 0 skips the loop and leaves an empty map.
			Map<Integer,CenterCfgData.Center> centers = new TreeMap<Integer, CenterCfgData.Center>();
			for(int i = 1; i<= cfg_data.getGame_center_num();i++){
				JSONObject center_i_obj = cfg_data_obj.getJSONObject("center"+i);
				CenterCfgData.Center center_i_tmp = cfg_data.new Center();
				center_i_tmp.setCenter_name(center_i_obj.getString("center_name"));
				center_i_tmp.setCenter_type(center_i_obj.getString("center_type"));
				center_i_tmp.setCt_reserve1(center_i_obj.getString("ct_reserve1"));
				center_i_tmp.setCt_reserve2(center_i_obj.getString("ct_reserve2"));
				center_i_tmp.setCt_reserve3(center_i_obj.getString("ct_reserve3"));
				center_i_tmp.setCt_reserve4(center_i_obj.getString("ct_reserve4"));
				centers.put(i, center_i_tmp);
			}
			cfg_data.setCenters(centers);
			Log.i(TAG, cfg_data.toString());
			return cfg_data;
		} catch (Exception e) {
			Log.e(TAG, "can not get CenterCfgData");
			e.printStackTrace();
			return null;
		}
	}
}
