package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserPersonalInfoActivity$8$AjcClosure1 extends AroundClosure {
    public UserPersonalInfoActivity$8$AjcClosure1(Object[] data) {
        super(data);
    }

    /**
     * Unpacks state in the order onClick builds it: listener, clicked view, join point.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserPersonalInfoActivity$8.showAvatarPreview((UserPersonalInfoActivity$8) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
