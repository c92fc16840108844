/*
 * Holds the Gson-mapped request and response shapes for message collection, with static helpers
 * that turn a response body into the matching type through JsonHelper.
 */
package com.daldaren.basicres.http.msgCollect;

import com.daldaren.component.commonlib.db.room.entity.SipMsgCollect;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.List;

public class MsgCollect {

    public static class MsgCollectRequest implements IGsonEntity {
        public String account;
        public String groupId;
        public String msgType;
        public String collectId;
        public String collectContent;
        public String groupName;
        public String name;
    }

    public static class MsgCollectResultResponse implements IGsonEntity {
        public String msg;
        /**
         * MsgCollectUtils shows the server's msg when this is true and a repeat-collection toast
         * when false.
         */
        public boolean data;
    }

    public static class QueryAllCollectMsgResponse implements IGsonEntity {
        public String msg;
        public List<SipMsgCollect> data;
    }

    public static class QueryACollectMsgResponse implements IGsonEntity {
        public String msg;
        public SipMsgCollect data;
    }

    /**
     * The three parsers differ only in target type; MsgCollectUtils checks the body first,
     * skipping empty bodies and "[]".
     */
    public static MsgCollectResultResponse parseMsgCollectResult(String bodyString) {
        return JsonHelper.fromJson(bodyString, MsgCollectResultResponse.class);
    }

    public static QueryACollectMsgResponse parseQueryACollectMsgResponse(String bodyString) {
        return JsonHelper.fromJson(bodyString, QueryACollectMsgResponse.class);
    }

    public static QueryAllCollectMsgResponse parseQueryAllCollectMsgResponse(String bodyString) {
        return JsonHelper.fromJson(bodyString, QueryAllCollectMsgResponse.class);
    }
}
