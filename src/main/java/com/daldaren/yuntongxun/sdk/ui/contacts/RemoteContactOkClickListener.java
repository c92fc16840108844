/*
 * Handles the on-screen OK button. onClick builds a join point and a RemoteContactOkClickClosure
 * and passes them to SingleClickAspect.aroundClick. When the advice proceeds, handleClick calls
 * the activity's finishOrConfirm, which either returns the selection or builds a group name
 * depending on the request code.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RemoteContactOkClickListener implements View.OnClickListener{
    private final RemoteContactActivity activity;
    public static JoinPoint.StaticPart joinPointStaticPart;

    static  {
        initFactory();
    }

    public RemoteContactOkClickListener(RemoteContactActivity activity){
        this.activity = activity;
    }

    public static void initFactory() {
        Factory factory = new Factory("RemoteContactActivity.java", RemoteContactOkClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.RemoteContactActivity$2", "android.view.View", "v", "", "void"), 156);
    }

    @Override
    public void onClick(View v) {
        try {
            // The view is the only join point argument; the closure state array adds the listener
            // and the join point around it, in the order handleClick expects.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = { this, v, joinPoint };
            ProceedingJoinPoint proceedingJoinPoint = new RemoteContactOkClickClosure(args).linkClosureAndJoinPoint(69648);
            aspect.aroundClick(proceedingJoinPoint);
        }catch(Throwable thrown) {
            // Passes any Throwable out unwrapped through the generic rethrow below.
            throw rethrow(thrown);
        }
    }

    public static final void handleClick(RemoteContactOkClickListener instance, View v, JoinPoint jp) {
        // The view and join point are ignored; all the work happens in the activity.
        instance.activity.finishOrConfirm(instance.activity);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
