package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the pin switch, routed through SingleClickAspect.
 */
public class GroupInfoPinSwitchClickListener
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart clickJoinPoint = null;
  public final GroupInfoFragment fragment;

  static
  {
    initJoinPoints();
  }

  public GroupInfoPinSwitchClickListener(GroupInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  public static void initJoinPoints()
  {
    Factory factory = new Factory("GroupInfoFragment.java", GroupInfoPinSwitchClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoFragment$1", "android.view.View", "view", "", "void"), 187);
  }

  @Override
  public void onClick(View view)
  {
    // Packs listener, view and join point for the closure. The slot order must match what the
    // closure reads.
    try
    {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] state = new Object[3];
      state[0] = this;
      state[1] = view;
      state[2] = point;
      aspect.aroundSingleClick(new GroupInfoPinSwitchClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  /**
   * The box has already toggled when this runs, so isChecked is the new pin state.
   */
  public static final void handleClick(GroupInfoPinSwitchClickListener listener, View view, JoinPoint point)
  {
    GroupInfoFragment fragment = listener.fragment;
    GroupInfoFragment.callUpdateSessionSettings(fragment, fragment.topMsgCheckBox.isChecked(), false);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
