/*
 * Starts Robolectric with each SDK Application class in turn, through @Config(application = ...),
 * and checks what its start-up left behind. These are libmegjb mapped into the process, the DDPay
 * SDK kept by MyApplication, and Xiaomi's appID and key. The native check reads the process memory
 * map in /proc/self/maps, a Linux file. The last test covers the Alipay order string, the asset
 * copy and the static gameid accessor.
 */
package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telrelix.PaymentSdkV2.Adapter.CmgameApplication;
import com.telrelix.PaymentSdkV2.Adapter.DKApplication;
import com.telrelix.PaymentSdkV2.Payments.CWDD.MyApplication;
import com.telrelix.PaymentSdkV2.Payments.MI.PaymentInitMI;
import com.telrelix.PaymentSdkV2.Payments.alipay.getorder;
import com.telrelix.PaymentSdkV2.Payments.kugou.kugouApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's Application classes start the SDKs (and load libmegjb) when named as the application. */
@RunWith(RobolectricTestRunner.class)
public class SdkApplicationsTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** True once libmegjb.so is mapped into this process. */
	private static boolean megjbLoaded() throws Exception {
		// Each line of the map names the file behind a mapping, so a loaded library appears as a
		// path ending in /libmegjb.so. The leading slash keeps a name such as xlibmegjb.so from
		// matching.
		return new String(Files.readAllBytes(Paths.get("/proc/self/maps")), "UTF-8").contains("/libmegjb.so");
	}

	@Test
	@Config(application = CmgameApplication.class)
	public void cmgameApplicationLoadsMegjb() throws Exception {
		assertTrue(megjbLoaded());
	}

	@Test
	@Config(application = DKApplication.class)
	public void dkApplicationLoadsMegjb() throws Exception {
		assertTrue(megjbLoaded());
	}

	@Test
	@Config(application = kugouApplication.class)
	public void kugouApplicationLoadsMegjb() throws Exception {
		assertTrue(megjbLoaded());
	}

	@Test
	@Config(application = MyApplication.class)
	public void ddpayApplicationKeepsTheSdk() {
		// Non-null only if MyApplication stored the SDK object during its start-up.
		assertNotNull(MyApplication.getMain());
	}

	@Test
	@Config(application = PaymentInitMI.class)
	public void xiaomiApplicationReadsKeyChg() {
		// appID is a static field and getappkey() a static getter. Both are expected to hold these
		// values once PaymentInitMI has started as the application.
		assertEquals("2882303761517000001", PaymentInitMI.appID);
		assertEquals("5731700000001", PaymentInitMI.getappkey());
	}

	@Test
	public void alipayOrderAndAssetCopy() throws Exception {
		String order = getorder.getNewOrderInfo("金币", "2", "金币礼包");
		assertTrue(order.contains("&subject=\"金币\"&body=\"金币礼包\"&total_fee=\"2\"&notify_url=\"http%3A%2F%2F"));
		File dest = new File(app().getFilesDir(), "moregame.json");
		// Copies the asset into the app's files dir. The test expects true and then reads the copy
		// to check its content.
		assertTrue(getorder.copyApkFromAssets(app(), "moregame.json", dest.getPath()));
		assertTrue(new String(Files.readAllBytes(dest.toPath()), "UTF-8").contains("game_center_num"));
		// A missing asset gives false rather than an exception.
		assertFalse(getorder.copyApkFromAssets(app(), "no-such-asset", dest.getPath()));

		// gameid is static and shared across tests, so the test saves its value and restores it
		// after the check.
		String gameid = PaymentConfigdata.gameid;
		PaymentConfigdata.gameid = "g7";
		assertEquals("g7", PaymentConfigdata.getgameid());
		PaymentConfigdata.gameid = gameid;
	}
}
