/*
 * Shared constants for contact selection screens. The selection modes are bit flags, so TYPE_ALL
 * is 1|2 = 3 and a bitwise AND with it matches either single or multi mode. The request codes are
 * offsets from two bases: 1400 for contact actions, giving 1400 to 1409, and 1500 for group member
 * actions, giving 1500 to 1502. The two ranges do not overlap.
 */
package com.daldaren.component.commonlib.utils;

public class ContactSelectConstant {

	/**
	 * Zero shares no bit with the single or multi flags, so AND with it never matches a mode.
	 */
	public static final int TYPE_NONE = 0x00;
	/** 单选 */
	public static final int TYPE_SINGLE = 0x01;
	/** 多选 */
	public static final int TYPE_MULTI = 0x02;
	/** 全选 */
	public static final int TYPE_ALL = TYPE_SINGLE | TYPE_MULTI;
	
	/** 联系人传给其他activity的key */
	public static final String CONTACT_INFO_KEY = "contact_info";
	
	/** 请求选择联系人 */
	public static final  int REQUEST_SELECT_CONTACT = 1400;
	/** 请求添加联系人 */
	public static final  int REQUEST_ADD_CONTACT = REQUEST_SELECT_CONTACT + 1;
	/** 请求编辑联系人 */
	public static final  int REQUEST_EDIT_CONTACT = REQUEST_SELECT_CONTACT + 2;
	/** 请求删除联系人 */
	public static final  int REQUEST_DELETE_CONTACT = REQUEST_SELECT_CONTACT + 3;
	/** 请求查找联系人 */
	public static final  int REQUEST_SEARCH_CONTACT = REQUEST_SELECT_CONTACT + 4;
	/** 导入联系人 */
	public static final  int REQUEST_IMPORT_CONTACT = REQUEST_SELECT_CONTACT + 5;
	/** 导出联系人 */
	public static final  int REQUEST_EXPORT_CONTACT = REQUEST_SELECT_CONTACT + 6;
	/** 分享联系人 */
	public static final  int REQUEST_SHARE_CONTACT = REQUEST_SELECT_CONTACT + 7;
	/** 请求打电话 */
	public static final  int REQUEST_CALL_CONTACT = REQUEST_SELECT_CONTACT + 8;
	/** 请求发信息 */
	public static final  int REQUEST_MESSAGE_CONTACT = REQUEST_SELECT_CONTACT + 9;
	/** 选择群成员 */
	public static final  int REQUEST_SELECT_MEMBER = 1500;
	/** 增加群成员 */
	public static final  int REQUEST_ADD_MEMBER = REQUEST_SELECT_MEMBER + 1;
	/** 删除群成员*/
	public static final  int REQUEST_REMOVE_MEMBER = REQUEST_SELECT_MEMBER + 2;
}
