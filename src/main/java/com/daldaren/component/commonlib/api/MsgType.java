package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * A custom chat-panel item from the server configuration (msgTypes): type "RN" or "H5", its
 * name, icon, web url and React Native route.
 */
public class MsgType implements IGsonEntity {
    public String type;
    public String name;
    public String icon;
    public String url;
    public String rnAccess;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getRnAccess() {
        return rnAccess;
    }
}
