/*
 * Handles a tap on a net-disk file message row by opening the file detail through the adapter. The
 * entrance is chosen from where the message came from and, for shares, from who sent it. onClick
 * does not run the body itself. It builds a join point from the static part made once in the
 * static initializer, then hands a closure to SingleClickAspect, which reaches openNetDiskFile
 * through the closure's run. Every branch passes the adapter's context, this row's preview view
 * and the message.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.router.ARouterConstants;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageNetDiskFileClickListener implements android.view.View.OnClickListener {
    /**
     * Set once from the static block, so onClick always finds it set. Each click reuses it and
     * only makes a fresh JoinPoint.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter messageAdapter;
    public final NetDiskMessage netDiskMessage;
    public final SipMessage sipMessage;
    public final MessageAdapter.MessageListItemViews views;

    static {
        initJoinPoint();
    }

    /**
     * The strings describe onClick(View v) and must change with that signature.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("MessageAdapter.java", MessageNetDiskFileClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$20", "android.view.View", "v", "", "void"), 2131);
    }

    public MessageNetDiskFileClickListener(MessageAdapter messageAdapter, NetDiskMessage netDiskMessage, MessageAdapter.MessageListItemViews views, SipMessage sipMessage) {
        this.messageAdapter = messageAdapter;
        this.netDiskMessage = netDiskMessage;
        this.views = views;
        this.sipMessage = sipMessage;
    }

    /**
     * Each source value picks a distinct entrance: from 2 opens RECENT, from 1 opens SHARE or
     * SHARE_TO_ME, and every other value opens EXTERNAL_APP.
     */
    public static final void openNetDiskFile(MessageNetDiskFileClickListener listener, View view, JoinPoint joinPoint) {
        int from = listener.netDiskMessage.from;
        if (from == NetDiskMessage.FROM_FORWARD) {
            MessageAdapter adapter = listener.messageAdapter;
            // The preview view from this row's holder is passed along with the message.
            adapter.openNetDiskDetail(adapter.context, listener.views.netDiskFilePreview, listener.netDiskMessage, ARouterConstants.Entrance.RECENT);
        } else if (from == NetDiskMessage.FROM_SHARE) {
            // The same shared file opens as SHARE for the sender and as SHARE_TO_ME for a
            // recipient.
            if (listener.sipMessage.isSelfSent()) {
                MessageAdapter adapter = listener.messageAdapter;
                adapter.openNetDiskDetail(adapter.context, listener.views.netDiskFilePreview, listener.netDiskMessage, ARouterConstants.Entrance.SHARE);
                // The return keeps the recipient call below from also running for a self-sent
                // message.
                return;
            }
            MessageAdapter adapter = listener.messageAdapter;
            adapter.openNetDiskDetail(adapter.context, listener.views.netDiskFilePreview, listener.netDiskMessage, ARouterConstants.Entrance.SHARE_TO_ME);
        } else {
            // Any unmatched value, including 0 and negatives, falls here.
            MessageAdapter adapter = listener.messageAdapter;
            adapter.openNetDiskDetail(adapter.context, listener.views.netDiskFilePreview, listener.netDiskMessage, ARouterConstants.Entrance.EXTERNAL_APP);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Keep this order: the closure casts state[0], state[1] and state[2] as listener, view
            // and join point.
            Object[] state = new Object[]{this, view, joinPoint};
            // The aspect's aroundClick decides whether openNetDiskFile runs at all.
            aspect.aroundClick(new MessageNetDiskFileClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The generic cast is erased, so any Throwable, checked or not, leaves onClick unwrapped. The
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
