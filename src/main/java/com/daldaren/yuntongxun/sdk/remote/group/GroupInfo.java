/*
 * Shapes for a group-info exchange. RequestGroupInfo carries the group id. parse maps the JSON
 * reply onto Response, which holds the group's name, admin, icon, introduction, read-only flag and
 * member list. Each member has a username, a display name and an icon URL.
 */
package com.daldaren.yuntongxun.sdk.remote.group;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.List;

public class GroupInfo {
    public static class GroupMembers implements IGsonEntity{
        public String username;
        public String displayName;
        public String headUrl;
    }

    public static class Response implements IGsonEntity {
        public String id;
        public String name;
        public String admin;
        public String headUrl;
        public String introduction;
        public boolean readOnly;
        public List<GroupMembers> members;
    }
    
    public static class RequestGroupInfo implements IGsonEntity {
        public String id;
    }

    public static Response parse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
