package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MessageInputDialogItemClickAjcClosure1 extends AroundClosure {
    public MessageInputDialogItemClickAjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        ((MessageInputFragment.DialogItemClick) objArr2[0]).onItemClick((AdapterView) objArr2[1], (View) objArr2[2], Conversions.intValue(objArr2[3]), Conversions.longValue(objArr2[4]));
        return null;
    }
}
