/*
 * Holds the buying role's server ID; the test expects it in the pay query as serverid.
 */
package com.veltevio.jni.usersystem;

public class RoleInfo {
	public String serverID;
}
