/*
 * Fire-and-forget HTTP notice: each call starts its own thread, which posts a form body and logs
 * the response code or the IOException under tag XFCommonFunc. The caller never learns the result.
 * sParams must already be form-encoded; only sPlatform is encoded here.
 */
package edu.zalneren.zombiewalk.common;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class XFCommonFunc {
	private static final String TAG = "XFCommonFunc";

	/**
	 * Sets the game's backend to work: off the calling thread, one HTTP POST to sUrl whose form body is
	 * sParams followed by the platform.
	 */
	public static void notifyRunMe(final String sUrl, final String sParams, final String sPlatform)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					// For example, "role=hero&zone=3" with "uc" gives
					// "role=hero&zone=3&platform=uc".
					out.write((sParams + "&platform=" + URLEncoder.encode(sPlatform, "UTF-8")).getBytes("UTF-8"));
					out.close();
					Log.i(TAG, "notifyRunMe " + sUrl + " answered " + conn.getResponseCode());
					conn.disconnect();
				} catch (IOException e) {
					Log.w(TAG, "notifyRunMe " + sUrl + " failed: " + e);
				}
			}
		}).start();
	}
}
