/*
 * Confirms dissolving or quitting a group from GroupInfoFragment, with the click first passing
 * through SingleClickAspect. onClick packs this listener, the view and a join point built from the
 * static part set at class load into a closure for aroundSingleClick, and the closure's run calls
 * handleClick. handleClick dismisses the confirmation, shows a wait dialog, then starts the
 * request chosen by the user's member type.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Dialog;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * OK button of the dissolve-or-quit confirmation.
 */
public class GroupInfoDissolveOrQuitOkClickListener
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart clickJoinPoint = null;
  public final GroupInfoFragment fragment;
  public final Dialog dialog;

  static
  {
    // Sets clickJoinPoint once at class initialisation, so it is ready before the first click
    // builds a join point.
    initJoinPoints();
  }

  public GroupInfoDissolveOrQuitOkClickListener(GroupInfoFragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static void initJoinPoints()
  {
    Factory factory = new Factory("GroupInfoFragment.java", GroupInfoDissolveOrQuitOkClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoFragment$19", "android.view.View", "v", "", "void"), 934);
  }

  @Override
  public void onClick(View view)
  {
    // Packs listener, view and join point in the order the closure reads them.
    try
    {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] state = new Object[3];
      state[0] = this;
      state[1] = view;
      state[2] = point;
      aspect.aroundSingleClick(new GroupInfoDissolveOrQuitOkClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // rethrow throws the caught Throwable unchanged, checked ones included, and never returns.
      throw rethrow(throwable);
    }
  }

  /**
   * Member type 0 dissolves the group; any other value quits it. For example, myMemberType 0 shows
   * removing_group and calls callDissolveGroup, while 9 shows quiting_group_members and calls
   * callQuitGroup.
   */
  public static final void handleClick(GroupInfoDissolveOrQuitOkClickListener listener, View view, JoinPoint point)
  {
    listener.dialog.dismiss();
    GroupInfoFragment fragment = listener.fragment;
    // The wait dialog opens before the request. The request's onComplete closes it through
    // dismissDialogs.
    GroupInfoFragment.callShowWaitDialog(fragment,
        fragment.myMemberType == 0 ? R.string.removing_group : R.string.quiting_group_members);
    // 群主解散群组，其他成员退出群组
    if (fragment.myMemberType == 0)
    {
      GroupInfoFragment.callDissolveGroup(fragment);
    }
    else
    {
      GroupInfoFragment.callQuitGroup(fragment);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
