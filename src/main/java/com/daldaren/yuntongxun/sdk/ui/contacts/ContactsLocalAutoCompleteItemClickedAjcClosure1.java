/*
 * Carries one local-contact item click into the single-click aspect. When the aspect calls run,
 * the captured state array is unpacked by index as listener, list, view, boxed position, boxed id
 * and join point, then passed to onItemClickAdvice.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ContactsLocalAutoCompleteItemClickedAjcClosure1 extends AroundClosure {
    public ContactsLocalAutoCompleteItemClickedAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ContactsLocalFragment.OnAutoCompleteListItemClicked.onItemClickAdvice((ContactsLocalFragment.OnAutoCompleteListItemClicked) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
