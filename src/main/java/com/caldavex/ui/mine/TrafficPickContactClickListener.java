/*
 * Routes a tap on the contacts icon through SingleClickAspect.aroundSingleClick. onClick builds a
 * join point from the static part set at class load, packs the listener, view and join point into
 * a TrafficPickContactClickListenerAjcClosure1, and hands that to the advice. If the advice
 * proceeds, the closure unpacks the array and calls handleContactsClick, which opens a
 * single-contact picker on the held activity. The static initializer sets joinPoint before any
 * click can read it.
 */
package com.caldavex.ui.mine;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the contacts icon. Like the OK button, it is wrapped in SingleClickAspect's around
 * advice.
 */
public class TrafficPickContactClickListener implements View.OnClickListener {
    public final TrafficSendOrRechargeActivity activity;
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        TrafficPickContactClickListener.initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("TrafficSendOrRechargeActivity.java", TrafficPickContactClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.TrafficSendOrRechargeActivity$2", "android.view.View", "v", "", "void"), 244);
    }

    public TrafficPickContactClickListener(TrafficSendOrRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // The order {listener, view, point} must match the casts in the closure's run; any
            // other order fails at those casts.
            Object[] args = new Object[]{this, v, point};
            singleClickAspect.aroundSingleClick(new TrafficPickContactClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown) {
            // Whatever the advice throws, checked or not, leaves onClick unwrapped; the
            // RuntimeException return type only lets the throw statement compile.
            throw sneakyThrow(thrown);
        }
    }

    public static final void handleContactsClick(TrafficPickContactClickListener listener, View v, JoinPoint joinPoint) {
        // Request code 1 equals REQUEST_PICK_CONTACT, so onActivityResult puts the picked number
        // into the phone field.
        PickContactsOrGroups.startSingleContact(listener.activity, TrafficSendOrRechargeActivity.REQUEST_PICK_CONTACT);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
