/*
 * Gson entity for web-to-native messages, made of an action string and a content bean. It also
 * holds the action names that are compared with that string, and two broadcast action strings.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.PackageUtils;

public class WebNativeBean implements IGsonEntity {

    public ContentBean content;
    public String action;

    public String getAction() {
        return action;
    }
    public ContentBean getContent() {
        return content;
    }

    public void setAction(String action) {
        this.action = action;
    }
    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * This is an inner class with no instance state, so its constants are read as
     * WebNativeBean.Action.WEB_ONLINE and need no WebNativeBean instance.
     */
    public class Action{
        public static final String WEB_ONLINE = "webOnline";
        public static final String WEB_OFFLINE = "webOffline";
        public static final String SESSION_LIST = "sessionList";
        public static final String SESSION_READ = "sessionRead";
        public static final String QUERY_WEB_STATE = "queryWebState";//查询网页版在线状态
        public static final String FRIENDS_CHANGED = "friendsChanged";//通讯录发生变化
    }


    /**
     * The package name prefix is read once, when the class is first initialized, and then stays
     * fixed in these constants.
     */
    public static final String ACTION_WEBONLINE = PackageUtils.getCurrentPackageName() + ".action_webonline";
    public static final String ACTION_WEBOFFLINE = PackageUtils.getCurrentPackageName() + ".action_weboffline";
}
