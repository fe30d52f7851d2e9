/*
 * Plain holder of role fields; toString formats them for the player-center dialog.
 */
package com.sy.sdk.model;

/** Stand-in for the SY channel SDK's role info: what the player center shows. */
public class RoleInfo {
	private String userNAME;
	private int serverID;
	private String serverNAME;
	private String roleID;
	private String roleNAME;

	public void setUserNAME(String userNAME) {
		this.userNAME = userNAME;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerNAME(String serverNAME) {
		this.serverNAME = serverNAME;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleNAME(String roleNAME) {
		this.roleNAME = roleNAME;
	}

	@Override
	public String toString() {
		return "user: " + userNAME + "\nserver: " + serverID + " " + serverNAME + "\nrole: " + roleID + " " + roleNAME;
	}
}
