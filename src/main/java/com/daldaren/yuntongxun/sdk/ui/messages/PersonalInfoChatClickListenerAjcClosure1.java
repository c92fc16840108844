/*
 * Carries one chat-button click through SingleClickAspect's around advice. run casts the three
 * saved state entries back to the listener, view and join point, calls
 * PersonalInfoChatClickListener.handleSendClick, and returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonalInfoChatClickListenerAjcClosure1 extends AroundClosure {
    public PersonalInfoChatClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PersonalInfoChatClickListener.handleSendClick((PersonalInfoChatClickListener)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
