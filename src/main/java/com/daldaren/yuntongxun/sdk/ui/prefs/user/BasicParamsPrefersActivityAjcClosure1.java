/*
 * Lets an around advice run BasicParamsPrefersActivity.onClickBody later. The constructor keeps
 * the activity, view and join point, and run passes them on in that slot order.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BasicParamsPrefersActivityAjcClosure1 extends AroundClosure {
   public BasicParamsPrefersActivityAjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BasicParamsPrefersActivity.onClickBody((BasicParamsPrefersActivity) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
   }
}
