/*
 * Opens a shared link in the in-app web view when its message item is clicked, but only through
 * SingleClickAspect. onClick packs the listener, view and join point into a closure, and the
 * aspect's around advice decides whether shareLink runs. The static join-point descriptor is built
 * once at class load and reused by every click.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.api.message.ShareMessageData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageShareLinkClickListener implements android.view.View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Supplies only the context used to start the web page.
     */
    public final MessageAdapter messageAdapter;
    public final ShareMessageData shareMessageData;

    static {
        initJoinPoint();
    }

    /**
     * The descriptor is built once in the static block before any click reads it; its strings
     * mirror onClick(View v).
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("MessageAdapter.java", MessageShareLinkClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$18", "android.view.View", "v", "", "void"), 2049);
    }

    public MessageShareLinkClickListener(MessageAdapter messageAdapter, ShareMessageData shareMessageData) {
        this.messageAdapter = messageAdapter;
        this.shareMessageData = shareMessageData;
    }

    /**
     * Opens the link with the subject as title. The link is passed as is, without an emptiness
     * check.
     */
    public static final void shareLink(MessageShareLinkClickListener listener, View view, JoinPoint joinPoint) {
        EduWebUtils.startWebWithTitle(listener.messageAdapter.context, listener.shareMessageData.link, listener.shareMessageData.subject);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure casts these entries back by position, so keep the order listener, view,
            // join point.
            Object[] state = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new MessageShareLinkClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Lets any Throwable from the aspect escape unwrapped through erasure, including checked ones
     * that onClick cannot declare; the return type exists only so callers can write "throw
     * rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
