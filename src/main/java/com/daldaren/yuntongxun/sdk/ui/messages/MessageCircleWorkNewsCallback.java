/*
 * Receives the WorkNews looked up for a circle message and opens its work detail, passing a flag
 * for whether the record has a non-empty filesList. The detail opens whether the lookup succeeds
 * or fails.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.text.TextUtils;

import com.daldaren.basicres.arouter.WorkModuleUtils;
import com.daldaren.component.commonlib.db.room.entity.WorkNews;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;

public class MessageCircleWorkNewsCallback extends AsyncTaskMgr.ConsumerCallback<WorkNews> {
    public final MessageCircleClickListener clickHandler;
    public final String messageId;

    public MessageCircleWorkNewsCallback(MessageCircleClickListener handler, String id) {
        this.clickHandler = handler;
        this.messageId = id;
    }

    @Override
    public void onReceived(WorkNews workNews) {
        // The flag is kept on the adapter's shared speakerEnabled field: null news or an empty
        // filesList gives false.
        if (workNews == null || TextUtils.isEmpty(workNews.filesList)) {
            this.clickHandler.messageAdapter.speakerEnabled = false;
        } else {
            this.clickHandler.messageAdapter.speakerEnabled = true;
        }
        WorkModuleUtils.openWorkInfo(this.messageId, this.clickHandler.messageAdapter.speakerEnabled, 4);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On error the detail still opens, using whatever speakerEnabled the adapter last held,
        // which may have been set by an earlier message.
        WorkModuleUtils.openWorkInfo(this.messageId, this.clickHandler.messageAdapter.speakerEnabled, 4);
    }
}
