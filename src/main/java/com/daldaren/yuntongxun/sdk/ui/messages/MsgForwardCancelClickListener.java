/*
 * Handles the cancel button: it sets RESULT_CANCELED on the activity and finishes it. onClick does
 * not run that body directly. It builds an AspectJ join point and a closure holding the listener,
 * view and join point, and passes them to SingleClickAspect.aroundSingleClick. The aspect decides
 * whether to run the closure, and the closure calls onClickBody.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgForwardCancelClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer; onClick needs it set before any click.
     */
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity activity;

    static {
        initJoinPoint();
    }

    public MsgForwardCancelClickListener(MsgForwardActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardCancelClickListener.class);
        // Describes the onClick method-execution signature that the join point reports to the
        // aspect.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$5", "android.view.View", "v", "", "void"), 443);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The closure state order is listener, view, join point; the closure's run method
            // unpacks it by these positions.
            aspect.aroundSingleClick(new MsgForwardCancelClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect is rethrown unchanged, including checked exceptions,
            // without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardCancelClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.setResult(Activity.RESULT_CANCELED);
        listener.activity.finish();
    }

    /**
     * The cast to T is erased, so the original throwable itself is thrown. The return type only
     * lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
