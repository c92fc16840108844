/*
 * Looks up the WorkNews for a circle message id as the step inside the AsyncTaskMgr chain that
 * MessageCircleClickListener starts. Its result goes on to MessageCircleWorkNewsCallback.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.component.commonlib.db.room.entity.WorkNews;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.httprequest.CircleOrWorkDataEM;

public class MessageCircleWorkNewsTransform implements AsyncTaskMgr.Transform<Integer, WorkNews> {
    public final MessageCircleClickListener clickHandler;
    public final String messageId;

    public MessageCircleWorkNewsTransform(MessageCircleClickListener handler, String id) {
        this.clickHandler = handler;
        this.messageId = id;
    }

    @Override
    public WorkNews apply(Integer num) {
        // The incoming integer is ignored; only the captured id decides the lookup.
        return CircleOrWorkDataEM.getWorkNewsById(this.messageId);
    }
}
