/*
 * Fetches, on a repeating background timer, which SMS pay type the game should use, and hands it
 * to native code. update gathers app, SIM and network identifiers into one parameter object, signs
 * it with a two-round MD5, and stores it with two native handles in static fields. The timer task
 * then posts those fields as a form to a server. On an HTTP 200 reply whose JSON status is "ok",
 * it passes the returned payType back through updateCallback. update must run before the task,
 * since the task reads sParam without a null check.
 */
package com.valnetec.entertainment.fatalrace;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MobilePayMethodUpdater {
	public static final String Key_MobileSmsPayTypeTask = "Key_MobileSmsPayTypeTask";
	public static final String Key_MobileSmsPayTypeTimer = "Key_MobileSmsPayTypeTimer";
	public static final String Key_MobileSmsPayTypeParam = "Key_MobileSmsPayTypeParam";

	/**
	 * ud1 and ud2 are opaque values echoed back unchanged to updateCallback. The statics are set
	 * before the timer is created, so the first run, which may start at once on the timer thread,
	 * already sees them.
	 */
	public static void update(long ud1, long ud2, Context context) {
		MobileSmsPayTypeUpdateParam param = new MobileSmsPayTypeUpdateParam();
		getMobileSmsPayTypeUpdateParam(context, param);
		sParam = param;
		sUd1 = ud1;
		sUd2 = ud2;

		// A daemon timer, so it does not keep the process alive by itself.
		Timer timer = new Timer(true);
		Log.d(logTag, " update ");
		{
			TimerTask task = createMobileSmsPayTypeTask();
			// Starting at new Date() makes the first run immediate; later runs repeat every
			// MobileSmsPayTypeUpdateIntervalMs.
			timer.schedule(task, new Date(), MobileSmsPayTypeUpdateIntervalMs);
		}
	}

	private static void getMobileSmsPayTypeUpdateParam(Context context,
			MobileSmsPayTypeUpdateParam param) {
		// Each field starts as "" from the param class, so any lookup that fails or returns null
		// still leaves a non-null string for the signature and the form.
		param.ckAppId = context.getResources().getString(R.string.ckAppId);
		param.channelId = context.getResources().getString(R.string.channelId);

		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// If the package lookup throws, versionName stays "".
			param.versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = telephonyManager.getLine1Number();
		if (phoneNumber == null)
			phoneNumber = "";
		else
			phoneNumber = phoneNumber.replace("+86", "");
		param.phoneNumber = phoneNumber;

		telephonyManager.getDeviceId();

		String szImsi = telephonyManager.getSubscriberId();
		if (null == szImsi)
			szImsi = "";
		param.imsi = szImsi;

		String szIccid = telephonyManager.getSimSerialNumber();
		if (null == szIccid) {
			szIccid = "";
		}
		param.iccid = szIccid;

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String mac = info.getMacAddress();
		if (mac == null)
			mac = "";
		// Colons are dropped, so "aa:bb:cc:dd:ee:ff" is sent as "aabbccddeeff".
		mac = mac.replace(":", "");
		param.macAddress = mac;
		// This must come after every field is filled, because the signature covers all of them,
		// including the default ispType "3".
		calcSignature(param);

		String logText = String.format(
				"MobileSmsPayTypeUpdateParam: "
						+ "ckAppId: %s, channelId: %s, versionName: %s, phoneNumber: %s, "
						+ "imsi: %s, iccid: %s, macAddress: %s, ispType: %s, signature: %s", param.ckAppId,
				param.channelId, param.versionName, param.phoneNumber,
				param.imsi, param.iccid, param.macAddress, param.ispType, param.signature);
		Log.d(logTag, logText);
	}

	/**
	 * Builds a short signature over all form fields so the server can check them against the
	 * shared constant.
	 */
	private static void calcSignature(MobileSmsPayTypeUpdateParam param) {
		String toCalc = "";
		String[] inputs = new String[] {
			param.ckAppId, param.channelId, param.versionName, param.phoneNumber,
			param.imsi, param.iccid, param.macAddress, param.ispType, MobileSmsPayTypeUpdateParam.signatureConstant1
		};
		// The separator is added only once toCalc is non-empty. If ckAppId is "" and channelId is
		// "7", the string starts "7" with no leading colon, and the server must build it the same
		// way.
		for (String input : inputs) {
			if (!toCalc.isEmpty()) {
				toCalc += ":";
			}
			toCalc += input;
		}

		String md5String = calcMd5(toCalc);
		// The 32-char hex digest is cut to its last 8 chars, which are hashed again with the
		// constant; the first 8 chars of that second digest become the signature.
		String md5_8 = md5String.substring(md5String.length() - 8);

		toCalc = md5_8 + ":" + MobileSmsPayTypeUpdateParam.signatureConstant1;
		md5String = calcMd5(toCalc);
		param.signature = md5String.substring(0, 8);
	}

	private static String calcMd5(String toCalc) {
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		// getBytes() uses the platform default charset, so non-ASCII fields hash according to that
		// charset.
		m.update(toCalc.getBytes(), 0, toCalc.getBytes().length);
		// Signum 1 keeps the digest positive, and %032x pads leading zeros so the result is always
		// 32 hex chars.
		BigInteger bi = new BigInteger(1, m.digest());
		return String.format("%032x", bi);
	}

	private static TimerTask createMobileSmsPayTypeTask() {
        return new TimerTask() {
            @Override
            public void run() {
            	Log.d(logTag, " createMobileSmsPayTypeTask ");
            	updateMobileSmsPayType();
            }
        };
	}

	/**
	 * Runs on the timer thread, not the UI thread. Any network, IO or JSON failure is caught below
	 * and simply waits for the next scheduled run.
	 */
	private static void updateMobileSmsPayType() {
		// Reads the shared parameters stored by update; each run sends the same values and
		// signature.
		MobileSmsPayTypeUpdateParam param = sParam;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(ServerAddress);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("appid", param.ckAppId));
			nameValuePairs.add(new BasicNameValuePair("path", param.channelId));
			nameValuePairs.add(new BasicNameValuePair("version", param.versionName));
			nameValuePairs.add(new BasicNameValuePair("phone", param.phoneNumber));
			nameValuePairs.add(new BasicNameValuePair("imsi", param.imsi));
			nameValuePairs.add(new BasicNameValuePair("iccid", param.iccid));
			nameValuePairs.add(new BasicNameValuePair("mac", param.macAddress));
			nameValuePairs.add(new BasicNameValuePair("ispType", param.ispType));
			nameValuePairs.add(new BasicNameValuePair("sign", param.signature));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream inStream = entity.getContent();
				int result = inStream.read();
				StringBuilder sb = new StringBuilder();
				// Each byte read becomes one char, so the JSON body is decoded byte by byte rather
				// than through a charset.
				while (result != -1) {
					sb.append((char) result);
					result = inStream.read();
				}
				inStream.close();

				JSONObject jsonResult = new JSONObject(sb.toString());

				String status = jsonResult.getString("status");
				Log.d(logTag, "MobilePayMethodUpdater status = " + status);
				if (status.equals("ok")) {

					// getInt throws if payType is missing or not a number, which skips the
					// callback via the catch.
					int payType = jsonResult.getInt("payType");
					// "gap" must be present, its value is not used
					jsonResult.getInt("gap");
					
					updateCallback(sUd1, sUd2, payType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, releasing the client created for this run.
			httpclient.getConnectionManager().shutdown();
		}

	}

	private static native void updateCallback(long ud1, long ud2, int mobilePayType);

	private static MobileSmsPayTypeUpdateParam sParam;
	private static long sUd1;
	private static long sUd2;

	/**
	 * 30 * 60 * 1000 * 4 = 7,200,000 ms.
	 */
	private static int MobileSmsPayTypeUpdateIntervalMs = 30 * 60 * 1000 * 4; // 2 hours

	public static final String logTag = "ccsk";
	private static final String ServerAddress = "https://pay-config.example/master_geo/index.php";

	static class MobileSmsPayTypeUpdateParam {
		public String ckAppId = "";
		public String channelId = "";
		public String versionName = "";
		public String phoneNumber = "";
		public String imsi = "";
		public String iccid = "";
		public String macAddress = "";
		public String ispType = "3";
		public String signature = "";

		public static final String signatureConstant1 = "SIGNATURE_SALT_PLACEHOLDER";
	}
}
