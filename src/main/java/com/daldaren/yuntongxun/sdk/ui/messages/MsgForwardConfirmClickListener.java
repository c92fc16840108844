/*
 * Handles the OK button: it returns the selected contacts to the caller and finishes. onClick
 * builds an AspectJ join point and a closure holding the listener, view and join point, and hands
 * them to SingleClickAspect.aroundSingleClick. The aspect decides whether the closure runs
 * onClickBody.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgForwardConfirmClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer; onClick needs it set before any click.
     */
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity activity;

    static {
        initJoinPoint();
    }

    public MsgForwardConfirmClickListener(MsgForwardActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardConfirmClickListener.class);
        // Describes the onClick method-execution signature that the join point reports to the
        // aspect.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$6", "android.view.View", "v", "", "void"), 451);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The closure state order is listener, view, join point, and the closure reads it by
            // position.
            aspect.aroundSingleClick(new MsgForwardConfirmClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked ones included.
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardConfirmClickListener listener, View view, JoinPoint joinPoint) {
        // The result is the activity's own launching intent, so it still carries the extras the
        // caller sent, such as contact_info. A "selected_contacts" extra is added or overwritten,
        // and is null when none was passed in.
        Intent data = listener.activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_contacts", MsgForwardActivity.getSelectedContacts(listener.activity));
        data.putExtras(bundle);
        listener.activity.setResult(Activity.RESULT_OK, data);
        listener.activity.finish();
    }

    /**
     * The erased cast throws the original throwable without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
