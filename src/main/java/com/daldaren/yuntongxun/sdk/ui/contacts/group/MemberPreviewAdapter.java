/*
 * Shows one avatar image per group member in a RecyclerView. onCreateViewHolder inflates the row
 * layout, and the holder looks up its ImageView once. onBindViewHolder passes that image, the
 * member's user name and head URL, and the active SIP profile to ContactsAsyncHelper, which loads
 * the avatar. One listener, set through setOnItemClickListener, serves every row: each bound row
 * gets a MemberPreviewItemClickListener that carries this adapter and the row position and calls
 * that listener back.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.component.commonlib.api.GroupMember;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;

public class MemberPreviewAdapter extends RecyclerView.Adapter<MemberPreviewAdapter.MemberPreviewHolder> {

    /**
     * Held as given, without a copy, and may be null, in which case getItemCount reports zero
     * rows; changes to the list show only after the adapter is notified.
     */
    public ArrayList<GroupMember> members;

    public Context context;
    public OnItemClickListener onItemClickListener;


    public MemberPreviewAdapter( Context context,  ArrayList<GroupMember> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (members != null) {
            return members.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MemberPreviewHolder holder, int position) {
        ContactsAsyncHelper.loadAvatar(context,holder.memberImage,
                members.get(position).getUserName(), null, members.get(position).getHeadUrl(),
                SipProfile.getActiveProfile(), false, false);

        // Only rows bound while a listener is set get a click handler. The position is captured at
        // bind time and stays fixed until the row is bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new MemberPreviewItemClickListener(this, position));
        }
    }

    @NonNull
    @Override
    public MemberPreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_priview, parent, false);
        return new MemberPreviewHolder(view);
    }

    public class MemberPreviewHolder extends RecyclerView.ViewHolder {

        public ImageView memberImage;

        public MemberPreviewHolder(@NonNull View itemView) {
            super(itemView);
            memberImage = itemView.findViewById(R.id.iv_preview_member);
        }
    }


}
