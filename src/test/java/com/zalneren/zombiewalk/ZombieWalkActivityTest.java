/*
 * Robolectric tests that call ZombieWalkActivity's static entry points and judge the results from
 * logged lines. UCGameSDK logs under "UCGameSDK", TestinAgent under "TestinAgent", and messages to
 * the game under "game". Each test first installs a fresh TestSDK. A test that needs other SDK
 * answers builds its own subclass before start(), because the activity's onCreate already calls
 * the SDK.
 */
package com.zalneren.zombiewalk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

/** Each entry point as the game calls it; the native stand-in's "game" lines are what the game hears back. */
@RunWith(RobolectricTestRunner.class)
public class ZombieWalkActivityTest {
	/** The SDK stand-in, fresh for each test; a test overrides the answers it wants otherwise. */
	static class TestSDK extends UCGameSDK {
		TestSDK() {
			// A constructed TestSDK becomes what defaultSDK() returns. The last one built wins, so
			// a test's own subclass replaces the one from freshSdk.
			sdk = this;
		}
	}

	/**
	 * sdk is static, so this keeps an override made in one test out of the next.
	 */
	@Before
	public void freshSdk() {
		new TestSDK();
	}

	private static ZombieWalkActivity start() {
		return Robolectric.buildActivity(ZombieWalkActivity.class).setup().get();
	}

	private static List<String> log(String tag) {
		// Idling first runs work queued on the main thread, so its log lines are in place before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<>();
		// ShadowLog keeps every line of the test, so each call returns the earlier lines again
		// along with the new ones.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void startKeepsTheScreenOnAndInitialisesTheSdk() {
		ZombieWalkActivity activity = start();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(List.of("init"), log("TestinAgent"));
		assertEquals(List.of("setLogoutNotifyListener", "setOrientation LANDSCAPE",
				"initSDK cpId 45909, gameId 548817, serverId 0, FeatureSwitch(false,false)"), log("UCGameSDK"));
		assertEquals(0, ZombieWalkActivity.IABEnable());
	}

	@Test
	public void signInReportsTheSidAndShowsTheFloatButton() {
		start();
		ZombieWalkActivity.ShowLoginDialog(0, 0, 7);
		assertEquals(7, AuthConfig.AUTH_PLATFORM_TARGET);
		// UCGameSDK's login makes a random UUID sid, so the expected lines are built from it.
		String sid = UCGameSDK.defaultSDK().getSid();
		// LoginAuth lines read code, text, sid, then uc. Across these tests, success gives 1, a
		// failed init or status -10 gives 0, and status -600 gives -1.
		assertEquals(List.of("LoginAuth 1 http://sdk.g.uc.cn/ss#debug=false " + sid + " uc"), log("game"));
		assertEquals(List.of("init", "setUserInfo " + sid), log("TestinAgent"));
		// containsAll rather than equals, because init and login lines are logged too.
		// createFloatButton only logs because login set sid first; it throws while sid is null.
		assertTrue(log("UCGameSDK").containsAll(List.of("createFloatButton", "showFloatButton 0 80 true")));
	}

	@Test
	public void failedInitIsReportedAndLeavesSignInOff() {
		// Built before start() so that onCreate's initSDK gets the -100 answer.
		new TestSDK() {
			@Override
			public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo paramInfo,
					UCCallbackListener<String> listener) {
				listener.callback(-100, null);
			}
		};
		start();
		ZombieWalkActivity.ShowLoginDialog(0, 0, 1);
		// The game hears only the one LoginAuth line, so after a failed init ShowUserCenter adds
		// nothing. The null sid shows UCGameSDK's login never ran.
		ZombieWalkActivity.ShowUserCenter();
		assertEquals(List.of("LoginAuth 0 初始化UC登录失败 null uc"), log("game"));
		assertNull(UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void cancelledSignInSkipsTheUserInfoAndOtherStatusesReportTheData() {
		final int[] status = { -600 };
		new TestSDK() {
			@Override
			public void login(Activity activity, UCCallbackListener<String> listener) {
				listener.callback(status[0], "not now");
			}
		};
		start();
		ZombieWalkActivity.ShowLoginDialog(0, 0, 1);
		status[0] = -10;
		ZombieWalkActivity.ShowLoginDialog(0, 0, 1);
		assertEquals(List.of("LoginAuth -1 null null uc", "LoginAuth 0 not now null uc"), log("game"));
		// One setUserInfo for two sign-ins, carrying null because this login override never sets
		// sid.
		assertEquals(List.of("init", "setUserInfo null"), log("TestinAgent"));
	}

	@Test
	public void logoutKeepsTheGameOpenAndQuitClosesIt() {
		ZombieWalkActivity activity = start();
		ZombieWalkActivity.LogoutGame(0);
		assertEquals(List.of("LogoutAuth -1"), log("game"));
		assertFalse(activity.isFinishing());
		// A nonzero code calls the no-argument exitSDK, which clears sid, and finishes the
		// activity.
		ZombieWalkActivity.LogoutGame(1);
		assertTrue(log("UCGameSDK").contains("exitSDK"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closingTheUserCentreReturnsToTheGame() {
		start();
		ZombieWalkActivity.ShowUserCenter();
		assertTrue(log("UCGameSDK").contains("enterUserCenter"));
		assertEquals(List.of("ReturnGame"), log("game"));
	}

	@Test
	public void zoneIsNotified() {
		start();
		ZombieWalkActivity.NotifyZone("zone 3", "hero");
		assertTrue(log("UCGameSDK").contains("notifyZone zone 3 hero hero"));
	}

	@Test
	public void unpaidPaymentTellsTheGameNothing() {
		start();
		ZombieWalkActivity.PaymentAuth("hero", "zone 3", 6, "order", "info", "security");
		// Custom info joins role and zone with '#', and the int 6 arrives as float 6.0.
		// UCGameSDK's pay answers -10, which sends the game nothing.
		assertTrue(log("UCGameSDK").contains("pay continuous true, custom hero#zone 3, serverId 0, roleId hero, amount 6.0"));
		assertEquals(List.of(), log("game"));
	}

	@Test
	public void paymentForGoodsCarriesTheGoods() {
		start();
		ZombieWalkActivity.PaymentAuthEx("hero", "zone 3", 30, "gems", "order", "info", "security");
		assertTrue(log("UCGameSDK").contains("pay continuous true, custom hero#zone 3#gems, serverId 0, roleId hero, amount 30.0"));
		assertEquals(List.of(), log("game"));
	}

	@Test
	public void paidOrdersReachTheGameAndOrderlessOnesDoNot() {
		final OrderInfo[] order = { null };
		new TestSDK() {
			@Override
			public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener) {
				listener.callback(0, order[0]);
			}
		};
		start();
		// Status 0 with a null order sends nothing: only two lines follow for three payments.
		ZombieWalkActivity.PaymentAuth("hero", "zone 3", 6, "order", "info", "security");
		order[0] = new OrderInfo("42", 6.5f);
		ZombieWalkActivity.PaymentAuth("hero", "zone 3", 6, "order", "info", "security");
		order[0] = new OrderInfo("43", 30f);
		ZombieWalkActivity.PaymentAuthEx("hero", "zone 3", 30, "gems", "order", "info", "security");
		// The order's own amount is reported with two decimals, and the id gets '@uc' appended:
		// 6.5f gives 6.50 although 6 was asked.
		assertEquals(List.of("PaymentSucceeded 42@uc 6.50", "PaymentSucceeded 43@uc 30.00"), log("game"));
	}

	@Test
	public void backReturnsToTheGame() {
		start();
		// UCGameSDK's exit dialog answers -703, which the activity turns into ReturnGame.
		ZombieWalkActivity.AuthBack();
		assertEquals(List.of("ReturnGame"), log("game"));
	}

	@Test
	public void backExitsOnMinus702AndIgnoresOtherCodes() {
		final int[] status = { -702 };
		new TestSDK() {
			@Override
			public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
				listener.callback(status[0], null);
			}
		};
		start();
		ZombieWalkActivity.AuthBack();
		status[0] = -701;
		ZombieWalkActivity.AuthBack();
		// Only -702 yields a line; -701 sends nothing.
		assertEquals(List.of("SdkExitGame"), log("game"));
	}

	@Test
	public void typedTextGoesBackToTheGame() {
		ZombieWalkActivity activity = start();
		ZombieWalkActivity.ShowInput(3, "old name");
		// Robolectric records the started Intent instead of launching it, so the screen is built
		// from it by hand.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		InputActivity input = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
		EditText edit = (EditText) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("old name", edit.getText().toString());
		edit.setText("new name");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(List.of("InputOver 3 new name"), log("game"));
		assertTrue(input.isFinishing());
	}

	@Test
	public void backendNoticeIsPostedAndAnEmptyUrlSkipped() throws Exception {
		final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			start();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/run";
			// The final log check proves this call is skipped: an empty URL reaching XFCommonFunc
			// would log a second line, a failure.
			ZombieWalkActivity.NotifyRunMe("", "skipped=1", "uc");
			ZombieWalkActivity.NotifyRunMe(url, "role=hero&zone=3", "uc");
			assertEquals("role=hero&zone=3&platform=uc", bodies.poll(10, SECONDS));
			// The log line comes only after the response code is read, later than the body
			// arrives, so the test waits up to 5 seconds in 50 ms steps.
			for (int i = 0; i < 100 && ShadowLog.getLogsForTag("XFCommonFunc").isEmpty(); i++) {
				Thread.sleep(50);
			}
			assertEquals(List.of("notifyRunMe " + url + " answered 200"), log("XFCommonFunc"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void awardNoticeTokenIsKept() {
		ZombieWalkActivity activity = start();
		ZombieWalkActivity.SetAwardNotifyToken("hero", "token-1");
		assertEquals("hero", activity.getSharedPreferences("zombiewalk", Context.MODE_PRIVATE).getString("AwardNotifyAvatar", null));
		assertEquals("token-1", activity.getSharedPreferences("zombiewalk", Context.MODE_PRIVATE).getString("AwardNotifyToken", null));
	}
}
