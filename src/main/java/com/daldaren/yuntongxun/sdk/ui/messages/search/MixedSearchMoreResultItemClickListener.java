/*
 * Handles row clicks in MixedSearchMoreResultActivity's list. onItemClick boxes position and id
 * with Conversions, builds a JoinPoint from the static part set in the static initializer, and
 * hands MixedSearchMoreResultItemClickListenerAjcClosure1 to SingleClickAspect.aroundSingleClick;
 * the closure's run calls onResultItemClicked. That body reads the clicked row's cursor and, by
 * the activity's searchArea and username, opens a chat, opens a chat at one message, or launches
 * the activity again filtered to one conversation.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MixedSearchMoreResultItemClickListener implements AdapterView.OnItemClickListener {
    public static JoinPoint.StaticPart onItemClickStaticPart = null;
    public final MixedSearchMoreResultActivity activity;

    static {
        initStaticPart();
    }

    public MixedSearchMoreResultItemClickListener(MixedSearchMoreResultActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory;
        onItemClickStaticPart = (factory = new Factory("MixedSearchMoreResultActivity.java", MixedSearchMoreResultItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchMoreResultActivity$3",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 135);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click body runs as an around closure of SingleClickAspect.
        try {
            // The join point records the four click arguments, with position and id boxed so they
            // fit the Object array.
            JoinPoint localJoinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect localSingleClickAspect = SingleClickAspect.aspectOf();
            // The closure expects this order: listener, parent, view, boxed position, boxed id,
            // join point.
            Object[] arrayOfObject = new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), localJoinPoint};
            localSingleClickAspect.aroundSingleClick(new MixedSearchMoreResultItemClickListenerAjcClosure1(arrayOfObject).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void onResultItemClicked(MixedSearchMoreResultItemClickListener listener, AdapterView<?> adapterView, View view, int position, long id, JoinPoint joinPoint) {
        // The list item must be a Cursor whose columns are read for the clicked row; a null item
        // ends the click.
        Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
        if (cursor == null) {
            return;
        }
        switch (listener.activity.searchArea) {
            case CONTACTS:
            case GROUP:
            case PUBLIC_ACCOUNT:
                // Contacts, groups and public accounts all keep the chat username in the "id"
                // column; an empty value opens nothing.
                String username = MixedSearchResult.getColumnString(cursor, "id");
                if (!TextUtils.isEmpty(username)) {
                    HttpMessageUtils.openChat(MixedSearchMoreResultActivity.getListContext(listener.activity),
                            username, null);
                }
                break;
            case MESSAGE_RECORD:
                // Message rows carry the conversation in "username" and the message position in
                // "_id".
                String conversationId = MixedSearchResult.getColumnString(cursor, "username");
                String messageId = MixedSearchResult.getColumnString(cursor, "_id");
                // An empty activity username means this is the unfiltered message search, where
                // one row may stand for several messages in a conversation.
                if (TextUtils.isEmpty(listener.activity.username)) {//点击单一消息，定位到消息所在位置，有可能返回多条记录
                    String messageCount = MixedSearchResult.getColumnString(cursor, "message_count");
                    if (!TextUtils.isEmpty(conversationId)) {
                        // A message_count below 2 jumps to the message, e.g. count "1" and _id
                        // "57" opens the chat at 57; an empty count or 2 or more opens this
                        // activity again for conversationId. Non-numeric values make parseInt
                        // throw.
                        if (!TextUtils.isEmpty(messageCount) && Integer.parseInt(messageCount) < 2) {
                            HttpMessageUtils.openChatAtPosition(MixedSearchMoreResultActivity.getSingleMessageContext(listener.activity), conversationId, Integer.parseInt(messageId));

                        } else {
                            MixedSearchMoreResultActivity.launchWithUsername(MixedSearchMoreResultActivity.getMessageContext(listener.activity),
                                    listener.activity.searchArea, listener.activity.searchConstraint, conversationId);//返回多条消息列表
                        }
                    }
                } else {//当前消息属于的聊天人，定位到消息所在位置
                    // With a username set each row is one message of that conversation, so the
                    // chat opens at _id when both columns are non-empty.
                    if (!TextUtils.isEmpty(messageId)&&!TextUtils.isEmpty(conversationId )) {
                        HttpMessageUtils.openChatAtPosition(MixedSearchMoreResultActivity.getUsernameContext(listener.activity), conversationId,Integer.parseInt(messageId));
                    }
                }
                break;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
