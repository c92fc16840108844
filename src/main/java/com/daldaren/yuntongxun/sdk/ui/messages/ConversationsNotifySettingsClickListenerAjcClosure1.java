/*
 * AroundClosure whose run reads the listener, view and join point from state in the order onClick
 * stored them, calls handleClick, and returns null because that method returns nothing.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConversationsNotifySettingsClickListenerAjcClosure1 extends AroundClosure {
    public ConversationsNotifySettingsClickListenerAjcClosure1(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConversationsNotifySettingsClickListener.handleClick((ConversationsNotifySettingsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
