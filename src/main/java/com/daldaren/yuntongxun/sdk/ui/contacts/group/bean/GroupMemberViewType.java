/*
 * Names the modes a group member screen can open in; the trailing comment on each value gives its
 * meaning.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.group.bean;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public enum GroupMemberViewType implements IGsonEntity {
	VIEW_MEMBER,    //正常查看成员
	VIEW_ATALL,     //查看可@成员
	DELETE_MEMBER,  //删除成员
	ADD_GROUP_ADMIN,//添加群管理员
	CHANGE_OWNER    //转交群主
}
