package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure. When the single-click aspect proceeds, it runs the share card click
 * body.
 */
public class MsgForwardActivity$2$AjcClosure1 extends AroundClosure {
    public MsgForwardActivity$2$AjcClosure1(Object[] params) {
        super(params);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgForwardActivity$2.onClickBody((MsgForwardActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
