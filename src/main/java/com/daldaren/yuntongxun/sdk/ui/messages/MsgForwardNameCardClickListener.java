/*
 * Handles taps on a forwarded name card by opening the personal info screen built from that card.
 * onClick builds an AspectJ join point and a closure holding the listener, view and join point,
 * and hands them to SingleClickAspect.aroundSingleClick. The aspect decides whether the closure
 * runs onClickBody.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.NameCard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgForwardNameCardClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity activity;
    /**
     * The card parsed by showNameCard; it is passed to the profile screen as is.
     */
    public final NameCard nameCard;

    static {
        initJoinPoint();
    }

    public MsgForwardNameCardClickListener(MsgForwardActivity activity, NameCard nameCard) {
        this.activity = activity;
        this.nameCard = nameCard;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardNameCardClickListener.class);
        // Describes the onClick method-execution signature that the join point reports to the
        // aspect.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$4", "android.view.View", "v", "", "void"), 398);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The closure state order is listener, view, join point, and the closure reads it by
            // position.
            aspect.aroundSingleClick(new MsgForwardNameCardClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardNameCardClickListener listener, View view, JoinPoint joinPoint) {
        // The activity is the context the profile screen starts from.
        UserPersonalInfoActivity.startFromNameCard(listener.activity, listener.nameCard);
    }

    /**
     * The erased cast rethrows the original throwable, checked or not, without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
