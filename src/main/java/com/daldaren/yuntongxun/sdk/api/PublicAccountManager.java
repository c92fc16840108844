/*
 * Groups string constants for special account kinds: system, contact, official customer service
 * and feedback.
 */
package com.daldaren.yuntongxun.sdk.api;

public class PublicAccountManager {
	public static final String SYSTEM = "system";
	/** 联系人账号 **/
	public static final String CONTACT = "contact";
	/** 官方客服账号 **/
	public static final String OTHER = "a";
	
	public static final String BUG = "bug"; //feedback账号
}
