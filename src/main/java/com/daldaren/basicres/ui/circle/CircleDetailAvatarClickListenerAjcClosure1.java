/*
 * Around closure that unpacks its state array as listener, view and join point and calls
 * CircleDetailAvatarClickListener.onAvatarAction; the run arguments are ignored and null is
 * returned.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CircleDetailAvatarClickListenerAjcClosure1 extends AroundClosure {
  public CircleDetailAvatarClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CircleDetailAvatarClickListener.onAvatarAction((CircleDetailAvatarClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
