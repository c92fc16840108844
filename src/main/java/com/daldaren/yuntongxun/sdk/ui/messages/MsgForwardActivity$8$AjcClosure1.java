package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure. When the single-click aspect proceeds, it runs the video click body.
 */
public class MsgForwardActivity$8$AjcClosure1 extends AroundClosure {
    public MsgForwardActivity$8$AjcClosure1(Object[] params) {
        super(params);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgForwardActivity$8.onClickBody((MsgForwardActivity$8) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
