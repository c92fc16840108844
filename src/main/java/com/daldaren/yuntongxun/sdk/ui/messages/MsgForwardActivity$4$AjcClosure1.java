package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure. When the single-click aspect proceeds, it runs the name card click body.
 */
public class MsgForwardActivity$4$AjcClosure1 extends AroundClosure {
    public MsgForwardActivity$4$AjcClosure1(Object[] params) {
        super(params);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgForwardActivity$4.onClickBody((MsgForwardActivity$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
