/*
 * Stub: init keeps the activity that initGM's dialog needs, so init must come first; login hands
 * back the typed name and a random UUID token.
 */
package com.sy.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.sy.sdk.able.ExitCallback;
import com.sy.sdk.able.GMSendPropCallback;
import com.sy.sdk.able.InitCallback;
import com.sy.sdk.able.LoginCallback;
import com.sy.sdk.able.OnLogoutCallback;
import com.sy.sdk.model.RoleInfo;

import java.util.UUID;

/**
 * Stand-in for the SY channel SDK (a sign-in service, not rebuilt here): plain dialogs take the
 * place of its login window and player center, and no server is asked.
 */
public class SYSdk {
	private static final SYSdk INSTANCE = new SYSdk();
	private Activity activity;
	private OnLogoutCallback onLogout;

	public static SYSdk getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, String appId, String appKey, InitCallback callback) {
		this.activity = activity;
		callback.initSucceed();
	}

	public void registerOnLogout(OnLogoutCallback callback) {
		onLogout = callback;
	}

	public void login(Activity activity, LoginCallback callback) {
		EditText account = new EditText(activity);
		new AlertDialog.Builder(activity)
			.setTitle("Login")
			.setView(account)
			.setPositiveButton(android.R.string.ok,
				(dialog, which) -> callback.onSuccess(account.getText().toString(), UUID.randomUUID().toString()))
			.setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onFail("login cancelled"))
			.show();
	}

	public void logout(Activity activity, ExitCallback callback) {
		callback.logout();
		if (onLogout != null) {
			onLogout.onLogout();
		}
	}

	public void initGM(RoleInfo roleInfo, GMSendPropCallback callback) {
		new AlertDialog.Builder(activity)
			.setTitle("Player center")
			.setMessage(roleInfo.toString())
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
