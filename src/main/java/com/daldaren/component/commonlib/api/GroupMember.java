/*
 * Gson-mapped group member with an account name, a display name, a converted name, an avatar URL
 * and an int type. Group.parseToMemberList builds lists of these from JSON, and
 * Group.getMembersStr serializes them back.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class GroupMember implements IGsonEntity {
	
    public String userName; 		//账号
    public String displayName;	//姓名
    public String convertName;	//拼音
    public String headUrl;
    /**
     * A plain int, so it reads 0 when the JSON omits it.
     */
    public int type;

    public GroupMember() {
    }

    /**
     * Leaves headUrl null and type 0; callers set those afterward if needed.
     */
    public GroupMember(String userName, String displayName, String convertName) {
        this.userName = userName;
        this.displayName = displayName;
        this.convertName = convertName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getConvertName() {
        return convertName;
    }

    public void setConvertName(String convertName) {
        this.convertName = convertName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
