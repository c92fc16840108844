/*
 * Runs on the IO thread after a badge is dismissed and asks HttpMessageUtils to mark the
 * listener's sender as read, using the adapter's context.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;

public class ConversationBadgeMarkReadCallback extends AsyncTaskMgr.ConsumerCallback<Integer> {
    public final ConversationBadgeDragListener listener;

    public ConversationBadgeMarkReadCallback(ConversationBadgeDragListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceived(Integer integer) {
        // The received integer is only a trigger and is ignored.
        HttpMessageUtils.markSenderMessagesRead(this.listener.adapter.context, this.listener.remoteFrom);
    }
}
