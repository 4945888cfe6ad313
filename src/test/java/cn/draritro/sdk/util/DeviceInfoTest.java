/*
 * Robolectric tests of DeviceInfo. Each test seeds shadow system services such as telephony, wifi,
 * location and connectivity, then checks the strings DeviceInfo reads back from them. The checks
 * cover device and app fields, the device MD5, location with and without a fix, the network type
 * codes and the notice switch.
 */
package cn.draritro.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void deviceAndAppProperties() throws Exception {
		// The shadows seed SIM operator, device id and MAC, which DeviceInfo is expected to return
		// unchanged.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("86001");
		shadowOf(app.getSystemService(WifiManager.class).getConnectionInfo()).setMacAddress("02:00:00:00:00:0a");
		assertEquals(Build.VERSION.RELEASE, DeviceInfo.getOsVersion());
		assertEquals(Build.MODEL, DeviceInfo.getModel());
		assertEquals("46001", DeviceInfo.getSimOperator(app));
		assertEquals("86001", DeviceInfo.getDeviceId(app));
		assertEquals("02:00:00:00:00:0a", DeviceInfo.getMacAddress(app));
		// The resolution is width and height joined by '*', e.g. "720*1280".
		assertTrue(DeviceInfo.getScreenResolution(app).matches("\\d+\\*\\d+"));
		// Package name and app label come from the test build's manifest and resources.
		assertEquals("com.evmetix.and", DeviceInfo.getPackageName(app));
		assertEquals("Evmetix", DeviceInfo.getAppName(app));
		// The expected MD5 covers device id, model and resolution joined in that order;
		// BigInteger.toString(16) drops leading zeros, so the %32s pad with '0' restores all 32
		// digits.
		String md5 = new BigInteger(1, MessageDigest.getInstance("MD5").digest(
				("86001" + Build.MODEL + DeviceInfo.getScreenResolution(app)).getBytes("UTF-8"))).toString(16);
		assertEquals(String.format("%32s", md5).replace(' ', '0'), DeviceInfo.getDeviceMd5(app));
	}

	@Test
	public void locationOrZeros() {
		// With no last known location on any provider, the answer is "0,0".
		assertEquals("0,0", DeviceInfo.getLocation(app));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.5);
		l.setLongitude(121.25);
		l.setTime(1);
		// A single GPS fix gives latitude, then longitude, joined by a comma.
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		assertEquals("31.5,121.25", DeviceInfo.getLocation(app));
	}

	@Test
	public void networkTypeMapping() {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// With the shadow's default network setup, DeviceInfo answers "2".
		assertEquals("2", DeviceInfo.getNetworkType(app));
		// An active, connected mobile UMTS network gives "1".
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));
		assertEquals("1", DeviceInfo.getNetworkType(app));
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		NetworkInfo mobileDown = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
		// With wifi active and connected and mobile disconnected, the answer is "3".
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileDown);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertEquals("3", DeviceInfo.getNetworkType(app));
		// Taking the mobile info away leaves the answer at "3".
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals("3", DeviceInfo.getNetworkType(app));
		// Once the wifi slot holds a disconnected info, the answer becomes "4", even though the
		// active network is still the connected wifi info set above.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, mobileDown);
		assertEquals("4", DeviceInfo.getNetworkType(app));
	}

	@Test
	public void noticeSwitchDefaultsOn() {
		// The notice switch reads true before anything is stored, and a stored false reads back as
		// false.
		assertTrue(DeviceInfo.getNoticeState(app));
		DeviceInfo.setNoticeState(app, false);
		assertFalse(DeviceInfo.getNoticeState(app));
	}
}
