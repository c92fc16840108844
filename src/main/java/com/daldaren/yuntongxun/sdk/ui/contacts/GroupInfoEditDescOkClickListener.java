/*
 * Handles the OK button of the group-description dialog. onClick wraps the click in a join point
 * and a closure and passes them to SingleClickAspect. When the advice proceeds,
 * GroupInfoEditDescOkClickListenerAjcClosure1 calls handleClick. handleClick closes the dialog
 * and, unless the fragment's member type is 9, sends the trimmed text as the new description
 * through the fragment's static bridges, keeping the group name currently shown.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupInfoEditDescOkClickListener
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart clickJoinPoint = null;
  public final GroupInfoFragment fragment;
  public final Dialog dialog;
  public final EditText editText;

  static
  {
    initJoinPoints();
  }

  public GroupInfoEditDescOkClickListener(GroupInfoFragment fragment, Dialog dialog, EditText editText)
  {
    this.fragment = fragment;
    this.dialog = dialog;
    this.editText = editText;
  }

  public static void initJoinPoints()
  {
    // The static part is built once by the static initializer and reused by every click to make
    // that click's join point.
    Factory factory = new Factory("GroupInfoFragment.java", GroupInfoEditDescOkClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoFragment$14", "android.view.View", "v", "", "void"), 772);
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] state = new Object[3];
      state[0] = this;
      state[1] = view;
      state[2] = point;
      // handleClick runs only if the aspect's around advice proceeds into this closure; the state
      // order listener, view, join point must match the casts in the closure's run.
      aspect.aroundSingleClick(new GroupInfoEditDescOkClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  public static final void handleClick(GroupInfoEditDescOkClickListener listener, View view, JoinPoint point)
  {
    listener.dialog.dismiss();
    GroupInfoFragment fragment = listener.fragment;
    // For type 9 the fragment shows the description as plain text instead of the editor, so
    // nothing is sent.
    if (fragment.myMemberType == 9)
    {
      return;
    }
    String groupDesc = listener.editText.getText().toString().trim();
    if (TextUtils.isEmpty(groupDesc))
    {
      // An all-blank entry such as "   " trims to "" and is replaced by the null_group_desc string
      // before it is sent.
      groupDesc = fragment.getResources().getString(R.string.null_group_desc);
    }
    // The wait dialog is closed by dismissDialogs in updateGroupInfo's onComplete; the name sent
    // is whatever groupNameTextView shows now.
    GroupInfoFragment.callShowWaitDialog(fragment, R.string.modifying_group_desc);
    GroupInfoFragment.callUpdateGroupInfo(fragment, fragment.groupId,
        fragment.groupNameTextView.getText().toString(), groupDesc);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
