/*
 * Runs MainActicity under Robolectric against the stub SDKs, and checks by log tag what each SDK
 * and the game's native side ("cocos2dcpp") received. Before each test, startGame builds a fresh
 * activity and waits for the switch request's "debug" log, then runs the main looper so the posts
 * it caused have run. Several stubs hold static answers that tests set for one call. The
 * switch.url property must name a loopback port where nothing listens unless a test starts
 * SwitchServer.
 */
package com.calrorio.paoku;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;
import cn.m4399.operate.SingleOperateCenter;

import com.sun.net.httpserver.HttpServer;
import com.theKezi.decode;

import gameswitch.SwitchServer;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActicityTest {
	/**
	 * Read once, so the test that changes the property can restore it from here.
	 */
	private static final String SWITCH_URL = System.getProperty("switch.url");
	private static final int SWITCH_PORT = URI.create(SWITCH_URL).getPort();
	/**
	 * Replaced whenever a test calls startGame again.
	 */
	private ActivityController<MainActicity> controller;

	@Before
	public void startGame() throws InterruptedException {
		// is4399PaySuc is static, so it is reset by reflection to give each start the same value.
		ReflectionHelpers.setStaticField(MainActicity.class, "is4399PaySuc", 0);
		// Clearing first lets the wait below, and checks such as get(0) on "debug", see only this
		// start's entries.
		ShadowLog.clear();
		controller = Robolectric.buildActivity(MainActicity.class).setup();
		// getMySwitch's thread ends with a "debug" log, whatever the switch server answered
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("debug").isEmpty(); i++) {
			// Waits at most 100 × 100 ms = 10 s.
			Thread.sleep(100);
		}
		// Runs what the switch thread posted, such as the setMyVideoControl call, before any test
		// looks.
		idle();
	}

	/** What reached the game's native code, in order. */
	private static List<String> game() {
		return ShadowLog.getLogsForTag("cocos2dcpp").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static boolean logged(String tag, String msg) {
		// Needs an exact message match; order and count are ignored.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	private static void idle() {
		// Runs only the tasks due now; the clock does not move, so delayed posts stay queued.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void startShowsTheEngineViewAndLoadsTheVideo() {
		Object view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(view instanceof Cocos2dxGLSurfaceView);
		// Private GLSurfaceView fields: the test expects RGB 5-6-5, no alpha, a 16-bit depth
		// buffer and an 8-bit stencil buffer.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		int[] sizes = { 5, 6, 5, 0, 16, 8 };
		String[] names = { "mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize" };
		for (int i = 0; i < sizes.length; i++) {
			assertEquals(names[i], sizes[i], (int) ReflectionHelpers.getField(chooser, names[i]));
		}
		assertTrue(logged("视频准备就绪", "true 参数"));
	}

	@Test
	public void switchServersNumberReachesTheGame() throws Exception {
		HttpServer server = SwitchServer.start(SWITCH_PORT, 42);
		try {
			startGame();
		} finally {
			server.stop(0);
		}
		assertTrue(logged("SwitchServer", "POST gameid=android_paoku1_ak&versions=1.0&channel=100004"));
		assertEquals(Arrays.asList("setMyVideoControl 42"), game());
	}

	@Test
	public void switchErrorOrNoServerCallsNothing() throws Exception {
		assertEquals(Arrays.asList(), game());
		// The first start had no server on the port, so the request failed with a connection
		// refusal.
		assertTrue(ShadowLog.getLogsForTag("debug").get(0).msg.contains("refused"));

		HttpServer server = SwitchServer.start(SWITCH_PORT, 42);
		// HttpServer answers a path with no context with 404, which the activity logs as "Error
		// Response:".
		System.setProperty("switch.url", SWITCH_URL.replace("getOneSwitch", "missing"));
		try {
			startGame();
		} finally {
			System.setProperty("switch.url", SWITCH_URL);
			server.stop(0);
		}
		assertTrue(ShadowLog.getLogsForTag("debug").get(0).msg.startsWith("Error Response:"));
		assertEquals(Arrays.asList(), game());
	}

	@Test
	public void unpaidOrCancelledBillFallsBackTo4399RechargeForItsPrice() {
		// Entry price-1 holds the bill index, the recharge money and the goods; for example, price
		// 3 gives "003" and "recharge 5 27500金币".
		String[] bills = { "001 29 钻石大礼包", "002 2 10000金币", "003 5 27500金币", "004 10 60000金币", "005 20 150000金币",
				"006 0 1钻石", "007 2 200钻石", "008 6 660钻石", "009 15 2000钻石", "010 29 5000钻石", "011 5 5元一键满级",
				"012 8 8元一键满级", "013 10 10元一键满级" };
		// With no answerNext, the billing stub answers code 2, so each bill fails and falls back
		// to a 4399 recharge, which the stub finishes unpaid.
		for (int price = 1; price <= 13; price++) {
			ShadowLog.clear();
			MainActicity.PurchaseOrder(price);
			idle();
			String[] bill = bills[price - 1].split(" ", 2);
			assertEquals("购买道具：[" + bill[0] + "] 失败！", ShadowToast.getTextOfLatestToast());
			assertEquals("recharge " + bill[1], ShadowLog.getLogsForTag("SingleOperateCenter").get(0).msg);
		}
		// onFailed is posted 5000 ms later: at 4999 ms the game has had nothing, and one more
		// millisecond runs it.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4999));
		assertEquals(Arrays.asList(), game());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("onFailed", game().get(0));

		ShadowLog.clear();
		// Code 3 means cancelled, yet it still falls back to a recharge at that bill's price.
		GameInterface.answerNext(3, "");
		MainActicity.PurchaseOrder(3);
		idle();
		assertEquals("购买道具：[003] 取消！", ShadowToast.getTextOfLatestToast());
		assertEquals("recharge 5 27500金币", ShadowLog.getLogsForTag("SingleOperateCenter").get(0).msg);
	}

	@Test
	public void paidBillCallsOnSuccessPayButSmsTimeOutCallsNothing() {
		GameInterface.answerNext(1, "0");
		MainActicity.PurchaseOrder(2);
		idle();
		assertEquals("购买道具：[002] 成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("onSuccessPay"), game());

		// Code 1 again, but with "10" as its object: this gives the timeout toast, no second
		// onSuccessPay and, as with the paid bill, no recharge.
		GameInterface.answerNext(1, "10");
		MainActicity.PurchaseOrder(2);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("onSuccessPay"), game());
		assertTrue(ShadowLog.getLogsForTag("SingleOperateCenter").isEmpty());
	}

	@Test
	public void delivered4399GoodsCallOnSuccessPayAndRefusedOnesOnFailed() {
		// A refused delivery reaches the game as onFailed at once, without the 5000 ms delay.
		SingleOperateCenter.deliverNext(false);
		MainActicity.PurchaseOrder(1);
		idle();
		assertEquals(Arrays.asList("onFailed"), game());

		ShadowLog.clear();
		SingleOperateCenter.deliverNext(true);
		MainActicity.PurchaseOrder(1);
		// The 10 s pass the 5000 ms mark, so the one onSuccessPay shows that the failed bill sent
		// no delayed onFailed.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(logged("++++++++test", "单机充值发放物品, [money=29, goods=钻石大礼包]"));
		assertEquals(Arrays.asList("onSuccessPay"), game());
	}

	@Test
	public void exitDialogCancelKeepsTheGameAndConfirmFinishesIt() {
		MainActicity.exit();
		idle();
		// The billing stub's exit dialog maps the negative button to onCancelExit and the positive
		// one to onConfirmExit.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(controller.get().isFinishing());

		MainActicity.exit();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(controller.get().isFinishing());
		assertTrue(logged("SingleOperateCenter", "destroy"));
	}

	@Test
	public void showSpShowsTheSpotAdWithItsListener() {
		MainActicity.showSp();
		idle();
		assertTrue(logged("SP", "spot 34221ab083bba51a"));
		assertTrue(logged("+++++", "广告展示"));
	}

	@Test
	public void readyVideoRewardsAndMissingOneClosesTheAd() {
		MainActicity.showVideo();
		idle();
		// Played through, the stub's video is dropped from its loaded set, so the next showVideo
		// finds none.
		assertEquals(Arrays.asList("onMyPlayCompleted", "download"), game());

		MainActicity.showVideo();
		idle();
		assertEquals("暂无视频", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("onMyPlayCompleted", "download", "closeAd"), game());
	}

	@Test
	public void getSwitchHandsTheAdSwitchesToTheGame() {
		decode.set(3, new int[] { 10, 20, 30 });
		MainActicity.getSwitch();
		idle();
		// Reset before asserting, so a failed assertion leaves no switch values for later tests.
		decode.set(0, new int[3]);
		// Only switch numbers 0 and 2 (10 and 30) reach the game; 20 is not passed.
		assertEquals(Arrays.asList("getNumber 3", "getInterval 10", "getMax 30"), game());
	}

	@Test
	public void analyticsFollowsTheScreenBackFinishesAndDestroyEndsThe4399Center() {
		// Logged during setup in startGame, which resumes the activity.
		assertTrue(logged("MobclickAgent", "onResume"));
		controller.pause();
		assertTrue(logged("MobclickAgent", "onPause"));
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
		controller.stop().destroy();
		assertTrue(logged("SingleOperateCenter", "destroy"));
	}
}
