/*
 * Responds to a tap on a message's avatar through SingleClickAspect's aroundClick advice.
 * handleClick reads the String tag of views.quickContactPhoto. If the adapter has an avatar click
 * listener, the tag goes to that listener; otherwise handleClick opens UserPersonalInfoActivity
 * with the tag as its "contactPhoto" extra.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageAvatarClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;
    /**
     * Row views captured when the listener is made. The tag is read at click time, so it is
     * whatever the view holds when the tap happens.
     */
    public final MessageAdapter.MessageListItemViews views;

    public MessageAvatarClickListener(MessageAdapter adapter, MessageAdapter.MessageListItemViews views) {
        this.adapter = adapter;
        this.views = views;
    }

    static {
        initStaticParts();
    }

    // Join point of onClick, advised by SingleClickAspect
    public static void initStaticParts() {
        Factory factory = new Factory("MessageAdapter.java", MessageAvatarClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$6", "android.view.View", "v", "", "void"), 1107);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            aspectOf.aroundClick(new MessageAvatarClickListenerAjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void handleClick(MessageAvatarClickListener listener, View view, JoinPoint joinPoint) {
        // A registered callback replaces the default screen entirely; the return keeps the
        // activity from also opening.
        if (MessageAdapter.getAvatarClickListener(listener.adapter) != null) {
            MessageAdapter.getAvatarClickListener(listener.adapter).onAvatarClick(listener.adapter.context, (String) listener.views.quickContactPhoto.getTag());
            return;
        }
        Intent intent = new Intent(listener.adapter.context, UserPersonalInfoActivity.class);
        // The tag must be a String or null; any other type makes the cast throw
        // ClassCastException.
        intent.putExtra("contactPhoto", (String) listener.views.quickContactPhoto.getTag());
        listener.adapter.context.startActivity(intent);
    }

    // Rethrows the advice's checked throwables unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
