/*
 * Robolectric tests of TestsDemo. They sign in and out through dialogs, open the player center,
 * send statistics and run recharges, then read the calls the activity logs under the "cocos2d-x"
 * tag. Several results are expected only after a later frame, so tests call myGlThread by hand to
 * act as one frame and check that nothing repeats on the next. The helpers share one routine: idle
 * the main looper, act, idle again.
 */
package org.cocos2dx.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stub.pay.PayActivity;

@RunWith(RobolectricTestRunner.class)
public class TestsDemoTest {

	/**
	 * setup() drives create, start and resume, so the GL view and the static handler exist before
	 * a test begins.
	 */
	static TestsDemo start() {
		return Robolectric.buildActivity(TestsDemo.class).setup().get();
	}

	static List<String> nativeLog() {
		// Keeps only the message text of entries under that tag, in the order they were logged.
		return ShadowLog.getLogsForTag("cocos2d-x").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	static AlertDialog openedDialog() {
		// Dialogs opened through posted messages exist only after the looper runs. getLatestDialog
		// returns the last one shown.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the sign-in dialog, types the account into its EditText view and presses OK, which
	 * calls the success callback with that account and a random token.
	 */
	static void login(String account) {
		TestsDemo.openQudaoLoginWindow();
		AlertDialog dialog = openedDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void startsShowsTheGlViewAndPausesResumesAndDestroys() {
		ActivityController<TestsDemo> controller = Robolectric.buildActivity(TestsDemo.class).setup();
		TestsDemo activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
		controller.pause().resume().pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void loginHandsAccountAndTokenToNativeOnTheNextFrameOnly() {
		TestsDemo activity = start();
		login("alice");
		// The first frame should deliver the sign-in. The second frame must add nothing, which is
		// why the log must hold exactly one entry. The expected line is "qudaoSdkLoginSuccess",
		// g_sid, the account, then two trailing spaces.
		activity.myGlThread();
		activity.myGlThread();
		assertTrue(TestsDemo.g_sid.length() > 0);
		assertEquals(List.of("qudaoSdkLoginSuccess " + TestsDemo.g_sid + " alice  "), nativeLog());
	}

	@Test
	public void cancelledLoginAsksForReLogin() {
		start();
		TestsDemo.openQudaoLoginWindow();
		// Pressing Cancel on the sign-in dialog should log one re-login request right away, with
		// no frame needed.
		click(openedDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("setQudaoLoginStateReLogin"), nativeLog());
	}

	@Test
	public void logoutReachesTheRegisteredListener() {
		start();
		// Sign-out should reach the listener the activity registered and log the same re-login
		// request.
		TestsDemo.doQudaoLogout();
		assertEquals(List.of("setQudaoLoginStateReLogin"), nativeLog());
	}

	@Test
	public void playerCenterShowsTheLoggedInAccountAndNeedsANumericServerId() {
		start();
		login("bob");
		// The account shown is "bob" from the earlier sign-in, not the "carl" passed here. The
		// server id bytes "12" become the int 12 in the message.
		TestsDemo.openGM("carl".getBytes(), "12".getBytes(), "North".getBytes(), "r7".getBytes(), "Hero".getBytes());
		AlertDialog dialog = openedDialog();
		assertEquals("user: bob\nserver: 12 North\nrole: r7 Hero", shadowOf(dialog).getMessage().toString());
		// "x1" cannot be parsed as an int. The call throws before any dialog is built, so the
		// latest dialog is still the first one.
		assertThrows(NumberFormatException.class,
			() -> TestsDemo.openGM("bob".getBytes(), "x1".getBytes(), "N".getBytes(), "r".getBytes(), "H".getBytes()));
		assertSame(dialog, openedDialog());
	}

	@Test
	public void statisticsPrintTheZoneIdAndSwallowBadJson() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures System.out. The finally block restores it even when a call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			TestsDemo.qudaoTongJi("{\"zid\":\"7\"}".getBytes(), 11);
			// Text that is not JSON must be swallowed. Any exception here would fail the test.
			TestsDemo.qudaoTongJi("not json".getBytes(), 8);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains(">>> tongji zoneid:7"));
	}

	static IntentForResult payScreenFor(TestsDemo activity, String wares) {
		// Idles first because the pay screen is started through a posted message. It then checks
		// the action, package and order_info extra, and that the intent resolves to PayActivity.
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.alipay.mobilepay.android", started.intent.getAction());
		assertEquals("com.cyrorel.football", started.intent.getPackage());
		assertEquals(wares, started.intent.getStringExtra("order_info"));
		assertEquals(PayActivity.class.getName(),
			activity.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name);
		return started;
	}

	static void payUnpaid(TestsDemo activity, String wares, String orderNo) {
		IntentForResult started = payScreenFor(activity, wares);
		// A copy of the intent is used to build the pay screen, which finishes during setup with
		// its result already set.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(started.intent)).setup().get();
		assertTrue(pay.isFinishing());
		// Passes the pay screen's code and data back to TestsDemo as an activity result.
		shadowOf(activity).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		// A failure state with the order number and code 2 is expected at once. The finish call is
		// expected only after the next frame. The log is then cleared so the next round starts
		// empty.
		assertEquals(List.of("qudaoSdkQudaoChongzhiState " + orderNo + " 计费失败 2"), nativeLog());
		activity.myGlThread();
		assertEquals("qudaoSdkQudaoChongzhiFinish", nativeLog().get(1));
		ShadowLog.reset();
	}

	@Test
	public void unpaidRechargeReportsFailureThenFinishOnTheNextFrame() {
		TestsDemo activity = start();
		TestsDemo.openQudaoChongzhi("w1".getBytes(), "p".getBytes(), "1".getBytes(), "o9".getBytes(), 6);
		payUnpaid(activity, "w1", "o9");
		TestsDemo.openAlipayChongzhi("w2".getBytes());
		// openAlipayChongzhi takes no order number, so the wares "w2" are expected to appear in
		// the order-number position.
		payUnpaid(activity, "w2", "w2");
	}

	@Test
	public void paidRechargeFinishesOnlyWithoutASignValue() {
		TestsDemo activity = start();
		TestsDemo.openAlipayChongzhi("w3".getBytes());
		// RESULT_OK with no "signvalue" extra is expected to log only the finish call, on the next
		// frame.
		shadowOf(activity).receiveResult(payScreenFor(activity, "w3").intent, Activity.RESULT_OK, new Intent());
		activity.myGlThread();
		assertEquals(List.of("qudaoSdkQudaoChongzhiFinish"), nativeLog());
		TestsDemo.openAlipayChongzhi("w4".getBytes());
		Intent signed = new Intent().putExtra("signvalue", "s");
		shadowOf(activity).receiveResult(payScreenFor(activity, "w4").intent, Activity.RESULT_OK, signed);
		activity.myGlThread();
		// The log is not cleared after w3. A size of 1 means the result carrying "signvalue"
		// logged nothing, even after a frame.
		assertEquals(1, nativeLog().size());
	}
}
