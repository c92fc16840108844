/*
 * Binds each NCircleNews.Goods entry to an avatar and name cell. onBindViewHolder loads the avatar
 * from replier and headUrl through ContactsAsyncHelper with the active SipProfile, and shows
 * cnname as the name. It also attaches a LikeHeadAvatarClickListener for that position. The goods
 * list is the one LikeFragment passes in and refills, and the adapter keeps that same reference.
 */
package com.daldaren.basicres.ui.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;

import java.util.List;

public class LikeHeadAdapter extends RecyclerView.Adapter<LikeHeadAdapter.ViewHolder> {

    public Context context;

    public List<NCircleNews.Goods> goods;

    public LikeHeadAdapter(Context context, List<NCircleNews.Goods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_like_head, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactsAsyncHelper.loadAvatar(context, holder.avatar, goods.get(position).replier, null, goods.get(position).headUrl, SipProfile.getActiveProfile(), false, false);
        holder.nameText.setText(goods.get(position).cnname);
        // A new listener on each bind records the position, and the tap reads the list at that
        // position when it happens.
        holder.avatar.setOnClickListener(new LikeHeadAvatarClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so notifyDataSetChanged after the list changes is
        // enough.
        return goods.size();
    }

    /**
     * Holds the avatar and name views, found once per inflated cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_like_head);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

}
