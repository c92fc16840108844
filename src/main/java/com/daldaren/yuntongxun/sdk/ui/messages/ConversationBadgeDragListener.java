/*
 * Reacts to a conversation's unread badge being dragged. When the badge is dismissed, it schedules
 * ConversationBadgeMarkReadCallback on an IO thread, which passes the stored sender to
 * HttpMessageUtils.markSenderMessagesRead. When the badge snaps back, it redraws the whole list.
 * The adapter and sender are kept in fields so the callback can reach the adapter's context and
 * the sender id.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.widgets.messagedrag.reminder.GooViewListener;

public class ConversationBadgeDragListener extends GooViewListener {
    public final ConverstationsAdapter adapter;
    public final String remoteFrom;

    public ConversationBadgeDragListener(ConverstationsAdapter adapter, Context context, View view, String remoteFrom) {
        super(context, view);
        this.adapter = adapter;
        this.remoteFrom = remoteFrom;
    }

    @Override
    public void onDisappear(PointF mDragCenter) {
        super.onDisappear(mDragCenter);
        // The emitted value 1 only triggers the callback off the main thread; its value is not
        // used.
        AsyncTaskMgr.just(1)
                .subscribeOnIo()
                .subscribe(new ConversationBadgeMarkReadCallback(this));
        Log.warn(
                ConverstationsAdapter.TAG,
                "mDragCenter:" + mDragCenter + "remoteFrom:" + this.remoteFrom);
    }

    @Override
    public void onReset(boolean outOfRange) {
        super.onReset(outOfRange);
        // Redrawing the list puts the badge back in line with the adapter's data after a drag that
        // did not dismiss it.
        this.adapter.notifyDataSetChanged();
        Log.warn(ConverstationsAdapter.TAG, "isOutOfRange:" + outOfRange);
    }
}
