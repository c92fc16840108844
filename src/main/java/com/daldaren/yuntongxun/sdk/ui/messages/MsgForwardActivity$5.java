package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel button listener. It closes the screen with RESULT_CANCELED and no data.
 */
public class MsgForwardActivity$5 implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity this$0;

    static {
        initJoinPoint();
    }

    public MsgForwardActivity$5(MsgForwardActivity activity) {
        this.this$0 = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardActivity$5.class);
        // The static join-point description of onClick is built once when the class loads and
        // reused for every click.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$5", "android.view.View", "v", "", "void"), 443);
    }

    @Override
    public void onClick(View view) {
        try {
            // The click goes through the around advice of SingleClickAspect, which decides whether
            // onClickBody runs at all.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundSingleClick(new MsgForwardActivity$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, including checked ones, because onClick cannot
            // declare them.
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardActivity$5 listener, View view, JoinPoint joinPoint) {
        listener.this$0.setResult(Activity.RESULT_CANCELED);
        listener.this$0.finish();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
