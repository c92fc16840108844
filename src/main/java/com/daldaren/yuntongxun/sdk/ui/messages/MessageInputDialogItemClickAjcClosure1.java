/*
 * Runs a dialog item click inside an AspectJ around advice, taking its arguments from the
 * closure's state rather than from run's own argument array.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MessageInputDialogItemClickAjcClosure1 extends AroundClosure {
    public MessageInputDialogItemClickAjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // Entries are handler, adapter view, item view, boxed position and boxed id; Conversions
        // unboxes the last two back to int and long.
        Object[] state = this.state;
        ((MessageInputFragment.DialogItemClick) state[0]).onItemClick((AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]));
        return null;
    }
}
