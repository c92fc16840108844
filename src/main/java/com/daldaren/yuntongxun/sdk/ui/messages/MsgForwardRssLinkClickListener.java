/*
 * Handles taps on one article row by opening its link in the web screen. onClick builds an AspectJ
 * join point and a closure holding the listener, view and join point, and hands them to
 * SingleClickAspect.aroundSingleClick. The aspect decides whether the closure runs onClickBody.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgForwardRssLinkClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity activity;
    /**
     * The row's param entry from the parallel lists, captured when the row was built.
     */
    public final String link;

    static {
        initJoinPoint();
    }

    public MsgForwardRssLinkClickListener(MsgForwardActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardRssLinkClickListener.class);
        // Describes the onClick method-execution signature that the join point reports to the
        // aspect.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$1", "android.view.View", "v", "", "void"), 330);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The closure state order is listener, view, join point, and the closure reads it by
            // position.
            aspect.aroundSingleClick(new MsgForwardRssLinkClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardRssLinkClickListener listener, View view, JoinPoint joinPoint) {
        // Opens the captured link with the activity as context.
        EduWebUtils.startWeb(listener.activity, listener.link);
    }

    /**
     * The erased cast rethrows the original throwable, checked or not, without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
