package com.sy.sdk.able;

/** Stand-in for the SY channel SDK's callback of that name. */
public interface InitCallback {
	void initSucceed();

	void initDefeated(int errorcode);
}
