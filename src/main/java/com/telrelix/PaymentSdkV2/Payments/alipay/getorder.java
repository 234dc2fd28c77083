/*
 * Static payment helpers that share no state. One copies a bundled asset to a file path. The other
 * builds the order-information string for a mobile secure-pay request, with a trade number taken
 * from getOutTradeNo.
 */
package com.telrelix.PaymentSdkV2.Payments.alipay;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class getorder {

	
	
	public getorder() {

	}
	
	/**
	 * Streams the asset in 1024-byte chunks and overwrites any existing file. It returns true only
	 * when the copy ends without an IOException; an exception is printed and turns the result into
	 * false.
	 */
	public static boolean copyApkFromAssets(Context c, String srcFilePath,
            String desFilePath) {
        boolean bRet = false;
        try (InputStream is = c.getAssets().open(srcFilePath)) {
            File outFile = new File(desFilePath);
            outFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            }
            bRet = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bRet;
    }
	//创建订单信息
	public static String getNewOrderInfo(String subject,String price,String body) {
		// Each field is written as key="value" and the fields are joined with &. Subject, body and
		// price go in as given, while the notify address is URL-encoded.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append("YOUR_PARTNER_ID");
		sb.append("\"&seller_id=\"");
		sb.append("YOUR_PARTNER_ID");
		sb.append("\"&out_trade_no=\"");
		sb.append(getOutTradeNo());
		sb.append("\"&subject=\"");
		sb.append(subject);
		sb.append("\"&body=\"");
		sb.append(body);
		sb.append("\"&total_fee=\"");
		sb.append(price);
		sb.append("\"&notify_url=\"");
		// 网址需要做URL编码
		sb.append(URLEncoder
			.encode("http://center.payment.example/order/alipay/alipaycharge.php"));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&payment_type=\"1");
		sb.append("\"&_input_charset=\"utf-8");
		sb.append("\"");
		return new String(sb);
	}
	
	//获取订单编号
	private static String getOutTradeNo() {
		// Ten timestamp digits plus a random int are cut to their first 15 characters, then a
		// number from 0 to 199 is appended, giving 16 to 18 characters in all.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		key = key + new Random().nextInt(200);
		return key;
	}
	
	
	

}
