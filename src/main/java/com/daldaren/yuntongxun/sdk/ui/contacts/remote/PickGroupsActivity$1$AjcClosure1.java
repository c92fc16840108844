package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickGroupsActivity$1$AjcClosure1 extends AroundClosure {
   public PickGroupsActivity$1$AjcClosure1 (Object[] args) {
      super(args);
   }

   /**
    * Unpacks the state built in onClick (listener, view, join point, in that order) and runs the
    * real click handler.
    */
   public Object run(Object[] args) {
      Object[] state = (Object[])this.state;
      PickGroupsActivity$1.handleClick((PickGroupsActivity$1)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
