package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the text preview. It opens ForwardMsgDetailActivity with the displayed text.
 */
public class MsgForwardActivity$3 implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity this$0;
    public final String val$content;

    static {
        initJoinPoint();
    }

    public MsgForwardActivity$3(MsgForwardActivity activity, String content) {
        this.this$0 = activity;
        this.val$content = content;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardActivity$3.class);
        // The static join-point description of onClick is built once when the class loads and
        // reused for every click.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$3", "android.view.View", "v", "", "void"), 381);
    }

    @Override
    public void onClick(View view) {
        try {
            // The click goes through the around advice of SingleClickAspect, which decides whether
            // onClickBody runs at all.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundSingleClick(new MsgForwardActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, including checked ones, because onClick cannot
            // declare them.
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardActivity$3 listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.this$0, ForwardMsgDetailActivity.class);
        // The detail screen reads the text under the key "forward_msg_content".
        intent.putExtra("forward_msg_content", listener.val$content);
        listener.this$0.startActivity(intent);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
