/*
 * Handles taps on the group member grid. onItemClick boxes the position and id into a join point,
 * packs the same values into a six-slot state array and passes a closure to SingleClickAspect.
 * When the advice proceeds, handleItemClick maps the position against the fragment's current
 * members list. A member position opens that member's profile, the position right after the list
 * opens the contact picker, and the one after that opens the member screen in delete mode.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.utils.ContactSelectUtils;
import com.daldaren.yuntongxun.sdk.ui.contacts.group.bean.GroupMemberViewType;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GroupInfoMemberGridItemClickListener
  implements AdapterView.OnItemClickListener
{
  public static JoinPoint.StaticPart clickJoinPoint = null;
  public final GroupInfoFragment fragment;

  static
  {
    initJoinPoints();
  }

  public GroupInfoMemberGridItemClickListener(GroupInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  public static void initJoinPoints()
  {
    Factory factory = new Factory("GroupInfoFragment.java", GroupInfoMemberGridItemClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoFragment$3", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 213);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // The primitive position and id are boxed with Conversions for the join point's argument
      // array.
      Object[] args = new Object[4];
      args[0] = parent;
      args[1] = view;
      args[2] = Conversions.intObject(position);
      args[3] = Conversions.longObject(id);
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, args);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      // The slot order (0 listener, 1 parent, 2 view, 3 position, 4 id, 5 join point) must match
      // the casts and unboxing in GroupInfoMemberGridItemClickListenerAjcClosure1.run.
      Object[] state = new Object[6];
      state[0] = this;
      state[1] = parent;
      state[2] = view;
      state[3] = Conversions.intObject(position);
      state[4] = Conversions.longObject(id);
      state[5] = point;
      aspect.aroundSingleClick(new GroupInfoMemberGridItemClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  public static final void handleItemClick(GroupInfoMemberGridItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint point)
  {
    GroupInfoFragment fragment = listener.fragment;
    // Positions are checked against the possibly truncated members list: with 8 shown members, 0
    // to 7 open profiles, 8 opens the picker, 9 opens delete mode, and anything higher does
    // nothing.
    if (position < fragment.members.size())
    {
      Intent intent = new Intent(fragment.getActivity(), UserPersonalInfoActivity.class);
      intent.putExtra("key_group_id", fragment.groupId);
      intent.putExtra("contactPhoto", fragment.members.get(position).getUserName());
      // The profile screen reports back with SUBACTIVITY_UPDATED_MEMBER_MESSAGE, which reloads the
      // group from the database on RESULT_OK.
      fragment.startActivityForResult(intent, GroupInfoFragment.SUBACTIVITY_UPDATED_MEMBER_MESSAGE);
    }
    else if (position == fragment.members.size())
    {
      ArrayList<String> oldGroupMembers = new ArrayList<String>();
      ArrayList<String> oldWaitingMembers = new ArrayList<String>();
      if (fragment.members != null)
      {
        for (int i = 0; i < fragment.members.size(); ++i)
        {
          String usr = fragment.members.get(i).getUserName();
          String wat = fragment.members.get(i).getDisplayName();
          oldGroupMembers.add(usr);
          oldWaitingMembers.add(wat);
        }
      }
      // GroupInfoFragment.onActivityResult matches request code 1405 to add the picked contacts
      // after removing those already in the group.
      ContactSelectWithInfo info = ContactSelectUtils.getInstance().newSelectableInfo(1405, 3);
      PickContactGroupActivity.launchFromFragmentWithContactInfo(fragment, info,
          MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW, 1);
    }
    else if (position == fragment.members.size() + 1)
    {
      // A RESULT_OK from the delete screen triggers loadGroupFromDb through
      // SUBACTIVITY_DELETE_MEMBER.
      GroupMemberActivity.launchFromFragment(fragment, fragment.groupId, GroupMemberViewType.DELETE_MEMBER,
          GroupInfoFragment.SUBACTIVITY_DELETE_MEMBER);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
