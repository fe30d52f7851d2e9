package org.cocos2dx.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestsDemoTest {

	static TestsDemo start() {
		return Robolectric.buildActivity(TestsDemo.class).setup().get();
	}

	static List<String> nativeLog() {
		return ShadowLog.getLogsForTag("cocos2d-x").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	static AlertDialog openedDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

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
		activity.myGlThread();
		activity.myGlThread();
		assertTrue(TestsDemo.g_sid.length() > 0);
		assertEquals(List.of("qudaoSdkLoginSuccess " + TestsDemo.g_sid + " alice  "), nativeLog());
	}

	@Test
	public void cancelledLoginAsksForReLogin() {
		start();
		TestsDemo.openQudaoLoginWindow();
		click(openedDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("setQudaoLoginStateReLogin"), nativeLog());
	}

	@Test
	public void logoutReachesTheRegisteredListener() {
		start();
		TestsDemo.doQudaoLogout();
		assertEquals(List.of("setQudaoLoginStateReLogin"), nativeLog());
	}

	@Test
	public void playerCenterShowsTheLoggedInAccountAndNeedsANumericServerId() {
		start();
		login("bob");
		TestsDemo.openGM("carl".getBytes(), "12".getBytes(), "North".getBytes(), "r7".getBytes(), "Hero".getBytes());
		AlertDialog dialog = openedDialog();
		assertEquals("user: bob\nserver: 12 North\nrole: r7 Hero", shadowOf(dialog).getMessage().toString());
		assertThrows(NumberFormatException.class,
			() -> TestsDemo.openGM("bob".getBytes(), "x1".getBytes(), "N".getBytes(), "r".getBytes(), "H".getBytes()));
		assertSame(dialog, openedDialog());
	}

	@Test
	public void statisticsPrintTheZoneIdAndSwallowBadJson() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TestsDemo.qudaoTongJi("{\"zid\":\"7\"}".getBytes(), 11);
			TestsDemo.qudaoTongJi("not json".getBytes(), 8);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains(">>> tongji zoneid:7"));
	}
}
