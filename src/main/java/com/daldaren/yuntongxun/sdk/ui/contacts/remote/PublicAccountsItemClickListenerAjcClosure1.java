/*
 * Around closure that SingleClickAspect runs to proceed with an item click. run ignores its
 * argument array and reads the state captured at construction: listener, adapter view, view, boxed
 * position, boxed id and join point at indices 0 to 5. It unboxes the two numbers before calling
 * PublicAccountsItemClickListener.handleItemClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PublicAccountsItemClickListenerAjcClosure1 extends AroundClosure {
   public PublicAccountsItemClickListenerAjcClosure1 (Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      PublicAccountsItemClickListener.handleItemClick((PublicAccountsItemClickListener)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);
      return null;
   }
}
