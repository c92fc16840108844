/*
 * Binds a list of group members to adapter rows, each showing an avatar and a name. In every mode
 * except 9 it also adds two action rows, one for adding members and one for deleting them, after
 * the last member. getCount uses the mode to decide how many rows exist. getView tells member rows
 * from the two action rows by comparing the position with the list size. Names come from
 * ContactUtils when it can bind one, and photos load through ContactsAsyncHelper using the SIP
 * profile set beforehand.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.component.commonlib.api.GroupMember;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;

/**
 * 群成员管理adapter
 */
public class GroupMembersAdapter extends BaseAdapter {
    /**
     * Caches a row's two child views as the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

    /**
     * Replaced as a whole by the constructor and setMembers; it may be null, in which case
     * getCount reports zero rows.
     */
    public ArrayList<GroupMember> members = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    /**
     * Only the value 9 is checked; any other value adds the add and delete rows.
     */
    public int mode;
    /**
     * Passed to every photo load; null until setSipProfile is called.
     */
    public SipProfile sipProfile;

    public GroupMembersAdapter(Context context, ArrayList<GroupMember> members, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.members = members;
        this.mode = mode;
    }

    public void setSipProfile(SipProfile sipProfile){
        this.sipProfile = sipProfile;
    }

    @Override
    public int getCount() {
        if (members != null){
            // mode 9 only shows members, without the add/delete entries
            if (mode == 9){
                return members.size();
            }else {
                // For example, with 3 members and mode 5 this returns 5: positions 0 to 2 are
                // members, 3 is add and 4 is delete.
                return members.size() + 2;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers must resolve clicks by position against members.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.group_member_item,null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.group_member_item_image);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.group_member_item_text);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The action rows are recognised by position alone, so in mode 9 they never appear because
        // getCount stops at the last member.
        if (position == members.size()){
            viewHolder.textView.setText(R.string.group_add_member);
            viewHolder.imageView.setImageResource(R.drawable.group_add_member);
        }else if(position == members.size()+1){
            viewHolder.textView.setText(R.string.group_delete_member);
            viewHolder.imageView.setImageResource(R.drawable.group_delete_member);
        }else {
            GroupMember member = members.get(position);
            // A null entry skips binding, so a recycled row keeps whatever text and image it
            // showed before.
            if (member != null){
                String name = member.getDisplayName();
                String imageUrl = member.getHeadUrl();
                String contacts = member.getUserName();
                // bindContactName returns whether it set a name itself; if it did not, the
                // member's display name is used instead.
                boolean showName = ContactUtils.bindContactName(context,viewHolder.textView,member.getUserName());
                if (!showName){
                    viewHolder.textView.setText(name);
                }

                ContactsAsyncHelper.loadContactPhoto(context,viewHolder.imageView,contacts,null,imageUrl,sipProfile,false,false);
            }
        }

        return convertView;
    }

    /**
     * Does not refresh the list, so the new row count applies only at the next
     * notifyDataSetChanged or rebind.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Swaps the list reference and redraws, so callers can pass a new list or null.
     */
    public void setMembers(ArrayList<GroupMember> members){
        this.members = members;
        notifyDataSetChanged();
    }

}
