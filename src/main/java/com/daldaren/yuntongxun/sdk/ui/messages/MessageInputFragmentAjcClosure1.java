package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageInputFragmentAjcClosure1 extends AroundClosure {
    public MessageInputFragmentAjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        ((MessageInputFragment) objArr2[0]).onClick((View) objArr2[1]);
        return null;
    }
}
