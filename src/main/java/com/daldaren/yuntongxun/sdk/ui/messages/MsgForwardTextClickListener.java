/*
 * Handles taps on the shown text by opening the forwarded message detail screen with that text.
 * onClick builds an AspectJ join point and a closure holding the listener, view and join point,
 * and hands them to SingleClickAspect.aroundSingleClick. The aspect decides whether the closure
 * runs onClickBody.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgForwardTextClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity activity;
    /**
     * The exact string displayed: raw JSON for plain and receipt messages, or the extracted text
     * for long text.
     */
    public final String content;

    static {
        initJoinPoint();
    }

    public MsgForwardTextClickListener(MsgForwardActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardTextClickListener.class);
        // Describes the onClick method-execution signature that the join point reports to the
        // aspect.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$3", "android.view.View", "v", "", "void"), 381);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The closure state order is listener, view, join point, and the closure reads it by
            // position.
            aspect.aroundSingleClick(new MsgForwardTextClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardTextClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.activity, ForwardMsgDetailActivity.class);
        // The detail screen receives the text under the "forward_msg_content" key.
        intent.putExtra("forward_msg_content", listener.content);
        listener.activity.startActivity(intent);
    }

    /**
     * The erased cast rethrows the original throwable, checked or not, without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
