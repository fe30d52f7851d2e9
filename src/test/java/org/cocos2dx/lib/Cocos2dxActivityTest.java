/*
 * Robolectric test of the message path in the base activity. A message with what -4 and a text
 * sent to the shared handler should bring up a dialog showing that text, and pressing its OK
 * button should finish the activity.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;

import org.cocos2dx.tests.TestsDemo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxActivityTest {

	@Test
	public void sdkErrorMessageShowsItsTextAndOkClosesTheGame() {
		TestsDemo activity = Robolectric.buildActivity(TestsDemo.class).setup().get();
		// sendToTarget only queues the message on the main looper. Robolectric's paused looper
		// runs nothing until idle() is called.
		Message.obtain(Cocos2dxActivity.handler, -4, "SDK failed").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("SDK failed", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's finish() is checked only after the looper drains anything the click posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
