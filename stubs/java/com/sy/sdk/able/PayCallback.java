package com.sy.sdk.able;

/** Stand-in for the SY channel SDK's callback of that name. */
public interface PayCallback {
	void onPayCancle();

	void onPayFail(String message);

	void onPaySuccess();
}
