/*
 * Closes an alert dialog of GroupInfoFragment when its OK button is clicked, after the click has
 * passed through SingleClickAspect. onClick builds a join point from the static part and packs it
 * with this listener and the view into a closure for aroundSingleClick. The closure's run then
 * calls handleClick, which dismisses the stored dialog.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Dialog;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * OK button of the alert dialog. It only closes the dialog.
 */
public class GroupInfoAlertOkClickListener
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart clickJoinPoint = null;
  public final GroupInfoFragment fragment;
  public final Dialog dialog;

  /**
   * Runs once when the class is initialised, so clickJoinPoint is set before the first onClick
   * builds a join point from it.
   */
  static
  {
    initJoinPoints();
  }

  public GroupInfoAlertOkClickListener(GroupInfoFragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static void initJoinPoints()
  {
    Factory factory = new Factory("GroupInfoFragment.java", GroupInfoAlertOkClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoFragment$8", "android.view.View", "v", "", "void"), 628);
  }

  @Override
  public void onClick(View view)
  {
    // Packs listener, view and join point in the order the closure reads them.
    try
    {
      // The join point pairs the shared static part with this listener as both this and target,
      // and with the clicked view as its only argument.
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] state = new Object[3];
      state[0] = this;
      state[1] = view;
      state[2] = point;
      aspect.aroundSingleClick(new GroupInfoAlertOkClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // rethrow throws the caught Throwable itself, not wrapped, even when it is a checked one.
      // Its declared return value is never produced.
      throw rethrow(throwable);
    }
  }

  /**
   * Closing the alert changes no group state.
   */
  public static final void handleClick(GroupInfoAlertOkClickListener listener, View view, JoinPoint point)
  {
    listener.dialog.dismiss();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
