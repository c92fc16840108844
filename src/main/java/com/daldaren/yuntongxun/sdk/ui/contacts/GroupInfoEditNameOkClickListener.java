/*
 * Handles the OK button of the group-name dialog. onClick builds a join point and a closure and
 * hands them to SingleClickAspect; when its advice proceeds,
 * GroupInfoEditNameOkClickListenerAjcClosure1 calls handleClick. That reads the trimmed name,
 * closes the dialog and either asks the fragment to update the group, keeping the description
 * currently shown, or shows a toast.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupInfoEditNameOkClickListener
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart clickJoinPoint = null;
  public final GroupInfoFragment fragment;
  public final EditText editText;
  public final Dialog dialog;

  static
  {
    initJoinPoints();
  }

  public GroupInfoEditNameOkClickListener(GroupInfoFragment fragment, EditText editText, Dialog dialog)
  {
    this.fragment = fragment;
    this.editText = editText;
    this.dialog = dialog;
  }

  public static void initJoinPoints()
  {
    Factory factory = new Factory("GroupInfoFragment.java", GroupInfoEditNameOkClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoFragment$11", "android.view.View", "v", "", "void"), 692);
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
      // The state order listener, view, join point must match the casts in the closure's run;
      // handleClick is reached only if the advice proceeds.
      aspect.aroundSingleClick(new GroupInfoEditNameOkClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  public static final void handleClick(GroupInfoEditNameOkClickListener listener, View view, JoinPoint point)
  {
    // Text is read before the dialog is dismissed; trimming turns "  A  " into "A".
    String name = listener.editText.getText().toString().trim();
    listener.dialog.dismiss();
    GroupInfoFragment fragment = listener.fragment;
    // A blank name such as "   " sends no request, and because the dialog is already closed the
    // user must reopen it to try again.
    if (!TextUtils.isEmpty(name))
    {
      // This wait dialog is closed by dismissDialogs in updateGroupInfo's onComplete.
      GroupInfoFragment.callShowWaitDialog(fragment, R.string.modifying_group_name);
      GroupInfoFragment.callUpdateGroupInfo(fragment, fragment.groupId, name,
          fragment.groupDescTextView.getText().toString());
    }
    else
    {
      ToastHelper.show(fragment.getActivity(), R.string.group_name_can_not_empty, Toast.LENGTH_LONG);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
