package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * Body of a text/circle message: who posted what in which session circle (type 1 single,
 * 2 group, 3 project).
 */
public class CircleMessages implements IGsonEntity {
    public String id;
    public String user;
    public String body;
    public String desc;
    public int type;
    public String session;
    public String dscId;

    public String getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getBody() {
        return body;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public String getSession() {
        return session;
    }

    public String getDscId() {
        return dscId;
    }
}
