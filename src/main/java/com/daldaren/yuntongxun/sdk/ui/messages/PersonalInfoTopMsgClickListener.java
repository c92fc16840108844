/*
 * Passes the state of the top-message checkbox to the activity's setSessionAttribute when that
 * checkbox is clicked. onClick puts the listener, the view and a join point from onClickStaticPart
 * into PersonalInfoTopMsgClickListenerAjcClosure1 and hands it to SingleClickAspect.aroundClick.
 * Running the closure calls applyCheckedState. The static block must set onClickStaticPart before
 * any click.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoTopMsgClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final UserPersonalInfoActivity activity;

    static {
        initStaticParts();
    }

    public PersonalInfoTopMsgClickListener(UserPersonalInfoActivity activity) {
        this.activity = activity;
    }

    // Join point metadata used by the AspectJ click advice.
    public static void initStaticParts() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoTopMsgClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$9",
                        "android.view.View", "view", "", "void"), 609);
    }

    // Routes the click through SingleClickAspect, which runs applyCheckedState.
    @Override
    public void onClick(View view) {
        try {
            SingleClickAspect.aspectOf().aroundClick(new PersonalInfoTopMsgClickListenerAjcClosure1(new Object[]{this, view, Factory.makeJP(onClickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void applyCheckedState(PersonalInfoTopMsgClickListener listener, View view, JoinPoint joinPoint) {
        // isChecked is read when this runs; since a CheckBox toggles itself before its click
        // listener fires, this is the state after the click. The second argument is always false
        // from this listener.
        listener.activity.setSessionAttribute(listener.activity.topMsgCheckBox.isChecked(), false);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
