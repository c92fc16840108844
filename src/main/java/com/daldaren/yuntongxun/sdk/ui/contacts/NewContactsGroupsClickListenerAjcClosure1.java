/*
 * Holds the listener, view and join point packed in NewContactsGroupsClickListener.onClick, and
 * calls openGroups when SingleClickAspect's advice proceeds.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewContactsGroupsClickListenerAjcClosure1 extends AroundClosure {
    public NewContactsGroupsClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots follow NewContactsGroupsClickListener.onClick's packing: listener, clicked view,
        // join point.
        Object[] state = this.state;
        NewContactsGroupsClickListener.openGroups((NewContactsGroupsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // openGroups is void, so null is the only result handed back to the advice.
        return null;
    }
}
