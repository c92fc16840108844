/*
 * Handles taps on a shared link block by opening the link in the web screen, titled with the
 * share's subject. The listener is attached only when the link is non-empty. onClick builds an
 * AspectJ join point and a closure holding the listener, view and join point, and hands them to
 * SingleClickAspect.aroundSingleClick. The aspect decides whether the closure runs onClickBody.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.api.message.ShareMessageData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgForwardShareLinkClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity activity;
    /**
     * The parsed share data. Its content field may already have been replaced by the subject, but
     * link and subject are read here unchanged.
     */
    public final ShareMessageData shareMessageData;

    static {
        initJoinPoint();
    }

    public MsgForwardShareLinkClickListener(MsgForwardActivity activity, ShareMessageData shareMessageData) {
        this.activity = activity;
        this.shareMessageData = shareMessageData;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardShareLinkClickListener.class);
        // Describes the onClick method-execution signature that the join point reports to the
        // aspect.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$2", "android.view.View", "v", "", "void"), 360);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The closure state order is listener, view, join point, and the closure reads it by
            // position.
            aspect.aroundSingleClick(new MsgForwardShareLinkClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardShareLinkClickListener listener, View view, JoinPoint joinPoint) {
        MsgForwardActivity activity = listener.activity;
        ShareMessageData shareMessageData = listener.shareMessageData;
        // The subject becomes the web screen's title, and the link is the page opened.
        EduWebUtils.startWebWithTitle(activity, shareMessageData.link, shareMessageData.subject);
    }

    /**
     * The erased cast rethrows the original throwable, checked or not, without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
