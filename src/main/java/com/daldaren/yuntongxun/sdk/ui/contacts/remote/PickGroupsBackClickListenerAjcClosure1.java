/*
 * Around closure that SingleClickAspect runs to proceed with a back click. It unpacks the
 * listener, view and join point from state indices 0 to 2, ignores its argument array, and calls
 * PickGroupsBackClickListener.handleClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickGroupsBackClickListenerAjcClosure1 extends AroundClosure {
   public PickGroupsBackClickListenerAjcClosure1 (Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      PickGroupsBackClickListener.handleClick((PickGroupsBackClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
