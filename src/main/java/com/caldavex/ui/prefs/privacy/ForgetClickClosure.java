/*
 * Adapts an activity click to an AspectJ around closure: run unpacks the activity, view and join
 * point from state and calls handleClick, returning null.
 */
package com.caldavex.ui.prefs.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForgetClickClosure extends AroundClosure {
  public ForgetClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    java.lang.Object[] state = this.state;
    ForgetPatternPwdActivity.handleClick((ForgetPatternPwdActivity) state[0], (View) state[1], (JoinPoint) state[2]); return null;
  }
}
