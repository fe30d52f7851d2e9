package com.sy.sdk.able;

import com.sy.sdk.model.RoleInfo;

/** Stand-in for the SY channel SDK's callback of that name. */
public interface GMSendPropCallback {
	void onSendPropCallback(String powerId, String propContentId, RoleInfo roleinfo);
}
