/*
 * Plain holder for one purchase's item, filled field by field.
 */
package com.veltevio.jni.usersystem;

public class ItemInfo {
	public String orderID;
	public int amount;
	public int gold;
	public String productName;
}
