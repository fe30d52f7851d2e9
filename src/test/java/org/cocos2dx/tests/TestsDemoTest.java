package org.cocos2dx.tests;

import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestsDemoTest {

	@Test
	public void startsShowsTheGlViewAndPausesResumesAndDestroys() {
		ActivityController<TestsDemo> controller = Robolectric.buildActivity(TestsDemo.class).setup();
		TestsDemo activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
		controller.pause().resume().pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}
}
