/*
 * Closure the aspect runs for an article-row tap. run ignores its argument and calls onClickBody
 * with the stored listener, view and join point, taken from indexes 0, 1 and 2.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsgForwardRssLinkClickListenerAjcClosure1 extends AroundClosure {
    public MsgForwardRssLinkClickListenerAjcClosure1(Object[] params) {
        super(params);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgForwardRssLinkClickListener.onClickBody((MsgForwardRssLinkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
