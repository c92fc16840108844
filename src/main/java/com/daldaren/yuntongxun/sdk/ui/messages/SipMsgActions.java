/*
 * Holds a message's actions as four string lists (captions, params, icon URLs, actions), marked as
 * an IGsonEntity for Gson mapping; each list starts empty, never null.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;
import java.util.List;

public class SipMsgActions {

    public static class MsgActions implements IGsonEntity {
        public List<String> caption= new ArrayList<String>();
        public List<String> param = new ArrayList<String>();
        public List<String> iconUrl = new ArrayList<String>();
        public List<String> action= new ArrayList<String>();

    }
}
