/*
 * Fills one ListView row per mass-message member with a name, an avatar and a delete icon. getView
 * reuses the ViewHolder kept in a recycled row's tag. It prefers a name bound by ContactUtils from
 * the user name and falls back to the member's display name, then loads the avatar with the
 * profile set through setSipProfile. setMembers and setDeleteMode replace the state and call
 * notifyDataSetChanged so the visible rows are rebuilt; delete mode only controls whether each
 * row's delete icon shows.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.mass;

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

public class MassMembersAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial list with its argument, which may be null; getCount
     * then returns zero.
     */
    public ArrayList<GroupMember> members = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public boolean deleteMode = false;
    /**
     * Stays null until setSipProfile is called and is passed to the avatar loader as it is.
     */
    public SipProfile sipProfile;

    public MassMembersAdapter(Context context, ArrayList<GroupMember> members) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.members = members;
    }

    public void setSipProfile(SipProfile sipProfile) {
        this.sipProfile = sipProfile;
    }


    @Override
    public int getCount() {
        if (members != null)
            return members.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters from the item layout's root are not
            // applied.
            rowView = inflater.inflate(R.layout.mass_member_item, null);
            holder.deleteButton = (ImageView) rowView
                    .findViewById(R.id.delete_group_member_image);
            holder.avatar = (ImageView) rowView
                    .findViewById(R.id.group_member_item_image);
            holder.nameText = (TextView) rowView
                    .findViewById(R.id.group_member_item_text);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GroupMember item = (GroupMember) this.getItem(position);
        if (item != null) {
            String name = item.getDisplayName();
            String surl = item.getHeadUrl();
            String id = item.getUserName();
            if (!ContactUtils.bindContactName(context, holder.nameText, item.getUserName()))
                holder.nameText.setText(name);

            // The user name and display name are stored under resource-id keys, apart from the
            // holder kept in the default tag, so any code holding the row view can read them back.
            rowView.setTag(R.id.nameTextView, id);
            rowView.setTag(R.id.name, name);
            ContactsAsyncHelper.loadAvatar(context, holder.avatar, id, null, surl, sipProfile, false, false);
            // Set on every bind, not only on creation, because a recycled row may still carry the
            // visibility from its previous member.
            if (deleteMode)
                holder.deleteButton.setVisibility(View.VISIBLE);
            else
                holder.deleteButton.setVisibility(View.GONE);
        }
        return rowView;
    }


    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members;
        this.notifyDataSetChanged();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        this.notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public static class ViewHolder {
        public ImageView avatar;
        public TextView nameText;
        public ImageView deleteButton;

    }
}
