/*
 * Wraps ChangePwdActivity.onClickBody for an around advice. run ignores its own argument array and
 * calls the body with the activity, view and join point stored at construction.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangePwdActivityAjcClosure1 extends AroundClosure {
   public ChangePwdActivityAjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ChangePwdActivity.onClickBody((ChangePwdActivity) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
   }
}
