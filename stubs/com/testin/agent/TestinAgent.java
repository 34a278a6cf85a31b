/* Stand-in for the Testin agent, which cannot be had here: it only logs the calls that the game makes. */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
	private static final String TAG = "TestinAgent";

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void setUserInfo(String userInfo) {
		Log.i(TAG, "setUserInfo " + userInfo);
	}
}
