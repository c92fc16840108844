/*
 * Group record that can be filled three ways: by Gson from JSON, by plain constructors, or from a
 * database Cursor row copied into ContentValues. createGroupMass checks the member list, builds a
 * display name, and hands a GroupDataEM request to its shared instance together with the
 * ProcessNotifyInterface. Members are kept in two forms, a parsed list and a JSON string, and
 * getMembersStr prefers the list.
 */
package com.daldaren.component.commonlib.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.GroupDataEM;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.ContactTools;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.PackageUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Group implements IGsonEntity {

    public final static String THIS_FILE = "Group";
    public String id;
    public String headUrl;	//群头像
    public String name;	//群名
    public String admin;	//群主
    public String introduction;	//群描述
    public String membersStr;		//群成员列表
    public List<GroupMember> members;
    public int isAutherized;	//是否授权
    public int memberCount;
    public String content;		//群公告
    public long updateTime;

    public static final String SYNC_GROUP_MEMBER_CHANGE = "syncGroupMembersCount";
    /**
     * 群成员变化广播
     */
    public static final String ACTION_GROUP_MEMBER_COUNT = PackageUtils.getCurrentPackageName() + ".action_group_member_count";

    public Group() {
    }

    /**
     * Reads only the cursor's current row, so the caller must position the cursor before
     * constructing.
     */
    public Group(Cursor cursor) {
        createFromDb(cursor);
    }


    public Group(String id) {
        this.id = id;
    }

    public Group(String id, String name) {
        this.id = id;
        this.name = name;
    }

    private final void createFromDb(Cursor cursor) {
        ContentValues cv = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, cv);
        createFromContentValue(cv);
    }

    /**
     * Maps columns to fields: cnName to name, decs to introduction, and is_auth and
     * group_memberCount to the int fields. A string field is overwritten only when its column is
     * non-null. An integer field is taken unless it equals -1, and updateTime is taken unless it
     * is null or -1. The id column is never read, so id stays null after construction from a
     * Cursor.
     */
    private final void createFromContentValue(ContentValues cv) {


        String tmp = cv.getAsString("cnName");
        if (tmp != null) {
            name = tmp;
        }

        tmp = cv.getAsString("admin");
        if (tmp != null) {
            admin = tmp;
        }

        tmp = cv.getAsString("decs");
        if (tmp != null) {
            introduction = tmp;
        }

        tmp = cv.getAsString("headUrl");
        if (tmp != null) {
            headUrl = tmp;
        }

        tmp = cv.getAsString("members");
        if (tmp != null) {
            membersStr = tmp;
        }

        Integer i = cv.getAsInteger("is_auth");
        if (i != -1) {
            isAutherized = i;
        }

        i = cv.getAsInteger("group_memberCount");
        if (i != -1) {
            memberCount = i;
        }

        tmp = cv.getAsString("content");
        if (tmp != null) {
            content = tmp;
        }

        Long time = cv.getAsLong("updateTime");
        if (time != null && time != -1) {
            updateTime = time;
        }

    }

    /**
     * Thin wrappers: createGroup passes isGroup as true, and createMass passes false.
     */
    public static boolean createGroup(final List<String> accounts, final List<String> names, ProcessNotifyInterface pni) {
        return createGroupMass(accounts, names, true, pni);
    }

    public static boolean createMass(final List<String> accounts, final List<String> names, ProcessNotifyInterface pni) {
        return createGroupMass(accounts, names, false, pni);
    }

    /**
     * Returns false without sending anything when accounts is null or has fewer than two entries.
     * Otherwise it joins a name from accounts and names, sends an empty introduction with the
     * accounts as members, and returns true once the request is handed off, not when creation
     * succeeds. isGroup chooses EDU_CONTACTS_TYPE_GROUP_ITEM over EDU_CONTACTS_TYPE_MASS_ITEM and
     * also goes into the name join.
     */
    public static boolean createGroupMass(final List<String> accounts, final List<String> names, final boolean isGroup, ProcessNotifyInterface pni) {
        if (accounts == null || accounts.size() < 2) {
            // should be 2 accounts at least
            return false;
        }

        final String name = ContactTools.joinDisplayNames(accounts, names, isGroup);

        GroupDataEM.GroupRequest request = new GroupDataEM.GroupRequest();
        request.name = name;
        request.introduction = "";
        request.members = accounts;

        GroupDataEM.getSharedInstance().createGroupAndSave(MyApplication.getApplication().getContext(), request, isGroup ? EduContacts.EDU_CONTACTS_TYPE_GROUP_ITEM : EduContacts.EDU_CONTACTS_TYPE_MASS_ITEM, pni);

        return true;
    }

    /**
     * 群成员列表解析
     * @param json
     * @return
     */
    public static List<GroupMember> parseToMemberList(String json){
        // A TypeToken keeps the GroupMember element type through erasure, so the JSON array
        // becomes typed objects. The cast to a raw List is unchecked.
        Type type = new TypeToken<ArrayList<GroupMember>>(){}.getType();
        return (List) JsonHelper.fromJsonByType(json, type);
    }

    public String getId() {
        return id;
    }

    public String getAdmin() {
        return admin;
    }

    public String getContent() {
        return content;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored int authorization value, not a boolean.
     */
    public int isAuth() {
        return isAutherized;
    }

    public void setAuth(int isAut) {
        isAutherized = isAut;
    }

    public String getMembersStr() {
        // The parsed list wins when present and is re-serialized on every call. membersStr is
        // returned only when members is null, so setMembersStr has no visible effect while a list
        // is set.
        if (members != null) {
            return JsonHelper.toJson(members);
        }
        return membersStr;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    public void setMembersStr(String membersStr) {
        this.membersStr = membersStr;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * No column maps to readOnly in createFromContentValue; it is set only through setReadOnly, a
     * direct write or JSON.
     */
    public boolean readOnly;
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean isReadOnly){
        readOnly=isReadOnly;
    }
}
