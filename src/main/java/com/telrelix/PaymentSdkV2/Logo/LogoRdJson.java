/*
 * Loads a logo configuration from a JSON file in the app's assets and builds a LogoCfgData tree
 * from it. readCfgFile reads the whole asset into a string, takes version and type_num from the
 * root, then walks the numbered objects logo_type1 to logo_typeN and, inside each one, logo1 to
 * logoM. Each type is keyed by its logo_name and each logo by its 1-based index. Any read or parse
 * failure, including a missing key, is logged and yields null.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import com.telrelix.PaymentSdkV2.Logo.LogoCfgData.Logo_type;
import com.telrelix.PaymentSdkV2.Logo.LogoCfgData.Logo_type.Logo;

public class LogoRdJson {
	

private static final String TAG = "LogoRdJson";
	
	
	
	public LogoCfgData readCfgFile(String filePath,Activity activity){
		InputStream is;
		try {
			is = activity.getAssets().open(filePath);
			// Sizes the buffer from available() and fills it with one read call; new String then
			// decodes the bytes with the default charset.
			int size=is.available();
			byte[] buffer=new byte[size];
			is.read(buffer);
			is.close();
			String json=new String(buffer);
			
			JSONObject object=new JSONObject(json.trim());
			
			LogoCfgData logoData = new LogoCfgData();
			//********** 初始化类内容 *******************//
			//版本
			logoData.setVersion(object.getString("version"));
			//类型量
			logoData.setType_num(object.getInt("type_num"));
			
			Map<String, Logo_type> logoTypes = new TreeMap<String, Logo_type>();
			
			// Keys are 1-based: with type_num 2 the loop reads logo_type1 and logo_type2, and a
			// type_num of 0 gives an empty map.
			for(int i=1;i<=logoData.getType_num();i++){
				
				JSONObject tmp = object.getJSONObject("logo_type"+i);
				
				Logo_type logoType = logoData.new Logo_type();
				
				logoType.setLogo_name(tmp.getString("logo_name"));
				logoType.setLogo_orientation(tmp.getInt("logo_orientation"));
				logoType.setLogo_type(tmp.getString("logo_type"));
				logoType.setLogo_num(tmp.getInt("logo_num"));
				logoType.setBl_reserve1(tmp.getString("type_reserve1"));
				logoType.setBl_reserve2(tmp.getString("type_reserve2"));
				
				Map<Integer, Logo> logos = new TreeMap<Integer, Logo>();
				for(int j=1;j<=logoType.getLogo_num();j++){
					JSONObject tmp2 = tmp.getJSONObject("logo"+j);
					
					Logo logo = logoType.new Logo();
					
					logo.setLogo_src(tmp2.getString("logo_src"));
					logo.setLogo_time(tmp2.getInt("logo_time"));
					logo.setLogo_bgcolor_r(tmp2.getInt("logo_bgcolor_r"));
					logo.setLogo_bgcolor_g(tmp2.getInt("logo_bgcolor_g"));
					logo.setLogo_bgcolor_b(tmp2.getInt("logo_bgcolor_b"));
					logo.setLg_reserve1(tmp2.getString("lg_reserve1"));
					logo.setLg_reserve2(tmp2.getString("lg_reserve2"));
					
					logos.put(j, logo);
					
				}
				
				logoType.setLogos(logos);
				
				// Two types with the same logo_name collide here, and the later one replaces the
				// earlier.
				logoTypes.put(logoType.getLogo_name(), logoType);
			}
			
			logoData.setLogoTypes(logoTypes);
			
			return logoData;
			
		}  catch (Exception e) {
			Log.e(TAG, "can not read logodata");
			e.printStackTrace();
		}
		return null;
	
	}

}
