package com.sy.sdk.able;

/** Stand-in for the SY channel SDK's callback of that name. */
public interface LoginCallback {
	void onSuccess(String username, String token);

	void onFail(String msg);
}
