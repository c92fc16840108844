/*
 * Carries one call-type item click through SingleClickAspect's around advice. run reads the state
 * array given at construction, not the args passed to run. It unboxes position and id and calls
 * PersonalInfoCallTypeItemClickListener.handleItemClick, returning null because that handler is
 * void.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PersonalInfoCallTypeItemClickListenerAjcClosure1 extends AroundClosure {
    public PersonalInfoCallTypeItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PersonalInfoCallTypeItemClickListener.handleItemClick((PersonalInfoCallTypeItemClickListener)this.state[0], (AdapterView)this.state[1], (View)this.state[2], Conversions.intValue(this.state[3]), Conversions.longValue(this.state[4]), (JoinPoint)this.state[5]);
        return null;
    }
}
