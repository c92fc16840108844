/*
 * An around-advice closure whose run ignores its argument, unpacks the listener, view and join
 * point from the state set at construction, calls handleClick, and returns null.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RSelectedContactsItemClickListenerAjcClosure1 extends AroundClosure {
   public RSelectedContactsItemClickListenerAjcClosure1(Object[] args) { super(args); }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      RSelectedContactsItemClickListener.handleClick((RSelectedContactsItemClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
