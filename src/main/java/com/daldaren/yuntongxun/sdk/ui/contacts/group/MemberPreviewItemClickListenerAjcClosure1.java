/*
 * Holds the listener, clicked view and join point so that SingleClickAspect's advice can run the
 * real row click by calling run, which passes them to handleClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemberPreviewItemClickListenerAjcClosure1 extends AroundClosure {
  public MemberPreviewItemClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The casts follow the order onClick filled the array, so both must change together.
    MemberPreviewItemClickListener.handleClick((MemberPreviewItemClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
    return null;
  }
}
