package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageInputFragment$MenusPagedAdapter$4$1$AjcClosure1 extends AroundClosure {
    public MessageInputFragment$MenusPagedAdapter$4$1$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        MessageInputFragment$MenusPagedAdapter$4$1.handleClick((MessageInputFragment$MenusPagedAdapter$4$1) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
