/* Stand-in for the UC game SDK, which cannot be had here: the members that ZombieWalkActivity calls. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

/**
 * A plain sign-in and payment service: it logs each call (tag "UCGameSDK") and answers at once, on the calling
 * thread. Payments are never made: pay answers -10, the order failed. defaultSDK() hands out the one instance
 * in sdk, whose place a subclass may take.
 */
public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	protected static UCGameSDK sdk = new UCGameSDK();

	private UCCallbackListener<String> logoutNotifyListener;
	private String sid;

	protected UCGameSDK() {
	}

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("the listener is null");
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "setLogoutNotifyListener");
		logoutNotifyListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo paramInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSDK " + paramInfo);
		listener.callback(0, null);
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		sid = UUID.randomUUID().toString();
		Log.i(TAG, "login " + sid);
		listener.callback(0, sid);
	}

	public String getSid() {
		return sid;
	}

	/** Logs the player out; the logout-notify listener hears of it. */
	public void logout() throws UCCallbackListenerNullException {
		check(logoutNotifyListener);
		Log.i(TAG, "logout");
		sid = null;
		logoutNotifyListener.callback(0, null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (sid == null) {
			throw new UCFloatButtonCreateException("no player is logged in");
		}
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) {
		Log.i(TAG, "showFloatButton " + x + " " + y + " " + visible);
	}

	/** Opens the user centre, which the player closes at once. */
	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "enterUserCenter");
		listener.callback(0, null);
	}

	public void notifyZone(String zone, String roleId, String roleName) {
		Log.i(TAG, "notifyZone " + zone + " " + roleId + " " + roleName);
	}

	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay " + paymentInfo);
		listener.callback(-10, null);
	}

	public void exitSDK() {
		Log.i(TAG, "exitSDK");
		sid = null;
	}

	/** Shows the exit dialog, in which the player chooses to go on playing: -703. */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "exitSDK dialog");
		listener.callback(-703, null);
	}
}
