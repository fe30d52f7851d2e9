/*
 * Base activity for the game. onCreate records the newest instance in a static field and makes a
 * main-looper Handler that passes every message to myhandleMessage. It also installs a
 * GLSurfaceView whose renderer calls myGlThread once per frame on the GL thread. onDestroy calls
 * myDestroy before the framework teardown, and the three hooks are empty here for subclasses to
 * fill. quitWindow asks the user before the activity finishes.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's base activity: shows the GL view whose frames run the engine thread, and hands
 * messages from other threads to the UI thread.
 */
public class Cocos2dxActivity extends Activity {

	/**
	 * Static, and replaced by every onCreate, so it points at the most recently created instance.
	 * It stays null until the first onCreate.
	 */
	protected static Cocos2dxActivity g_context;
	/**
	 * Bound to the main looper, so a message sent from any thread, including the GL thread, runs
	 * myhandleMessage on the UI thread. It is null until onCreate runs.
	 */
	protected static Handler handler;
	protected GLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		g_context = this;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				myhandleMessage(msg);
			}
		};
		mGLView = new GLSurfaceView(this);
		// GLSurfaceView starts its render thread from setRenderer. Under the default continuous
		// render mode, onDrawFrame, and so myGlThread, repeats on that thread rather than on the
		// UI thread.
		mGLView.setRenderer(new GLSurfaceView.Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				myGlThread();
			}
		});
		setContentView(mGLView);
	}

	@Override
	protected void onDestroy() {
		// The subclass hook runs while the activity is still in a valid state, before the
		// superclass tears it down.
		myDestroy();
		super.onDestroy();
	}

	protected void myDestroy() {
	}

	public void myGlThread() {
	}

	protected void myhandleMessage(Message msg) {
	}

	/**
	 * Building and showing the dialog needs a Looper thread, normally the UI thread, so GL-thread
	 * code should reach this through handler. Only the OK button calls finish(). Dismissing the
	 * dialog with Back leaves the activity running.
	 */
	public void quitWindow(String title, String message) {
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
			.show();
	}
}
