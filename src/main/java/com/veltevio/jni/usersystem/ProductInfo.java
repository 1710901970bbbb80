/*
 * Bundles the item and the buying role into purchase's single argument.
 */
package com.veltevio.jni.usersystem;

public class ProductInfo {
	public ItemInfo itemInfo;
	public RoleInfo roleInfo;
}
