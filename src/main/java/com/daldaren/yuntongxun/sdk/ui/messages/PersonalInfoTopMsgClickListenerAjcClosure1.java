/*
 * Closure given to SingleClickAspect by PersonalInfoTopMsgClickListener.onClick; run ignores its
 * args and calls applyCheckedState with the listener, view and join point stored in state slots 0,
 * 1 and 2.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonalInfoTopMsgClickListenerAjcClosure1 extends AroundClosure {
    public PersonalInfoTopMsgClickListenerAjcClosure1(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalInfoTopMsgClickListener.applyCheckedState((PersonalInfoTopMsgClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
