/*
 * Binds a list of comments into rows that show an avatar, a display name, a colored type label, a
 * formatted time and the text. For each row it also installs a long-press context menu and two
 * click listeners, and those listeners reach this adapter's callbacks through the static getters
 * when clicked. The active SIP profile is captured once at construction and is used both to load
 * avatars and to decide who may delete a comment. The list is held by reference, so changes its
 * owner makes appear after a notify call.
 */
package com.daldaren.basicres.ui.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.basicres.R;
import com.daldaren.basicres.ui.circle.inter.OnCircleAction;
import com.daldaren.basicres.utils.clipboard.ClipboardWrapper;
import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    public Context context;
    /**
     * Captured once, so a profile change after construction is not seen by this adapter.
     */
    public SipProfile profile;
    /**
     * Must be non-null before the first layout, because getItemCount calls size on it directly.
     */
    public ArrayList<NCircleNews.Comments> comments = null;
    public OnCircleAction circleAction = null;
    public OnItemClickListener itemClickListener;

    public CommentAdapter(Context context, ArrayList<NCircleNews.Comments> comments) {
        this.context = context;
        this.comments = comments;
        profile = SipProfile.getActiveProfile();
    }

    /**
     * These static accessors let the separate click listener classes read the callbacks at click
     * time, so a listener set after binding is still used.
     */
    public static OnCircleAction getCircleAction(CommentAdapter adapter) {
        return adapter.circleAction;
    }

    public static OnItemClickListener getItemClickListener(CommentAdapter adapter) {
        return adapter.itemClickListener;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final NCircleNews.Comments comment = comments.get(position);
        ContactsAsyncHelper.loadContactPhoto(context, holder.avatar, comment.replier, comment.cnname,
                null, profile, false, true);
        // The resolved contact name wins when it is non-empty. Otherwise the name carried by the
        // comment is shown.
        String name = comment.cnname;
        String contactName = ContactUtils.resolveContactName(context, comment.replier);
        if(!TextUtils.isEmpty(contactName)){
            name = contactName;
        }
        holder.username.setText(name);
        // Holders are recycled, so the label is made visible again on every bind. Types 0 and 1
        // hide it and types 2 to 7 set text and color. Any other type shows the text and color
        // left from the previous bind.
        holder.commentType.setVisibility(View.VISIBLE);

        if (comment.type == 0 || comment.type == 1){
            holder.commentType.setVisibility(View.GONE);
        }else if (comment.type == 2){
            holder.commentType.setText(R.string.work_type_agree);
            holder.commentType.setTextColor(SkinManager.getInstance().getThemeColor());
        }else if (comment.type == 3){
            holder.commentType.setText(R.string.work_type_refuse);
            holder.commentType.setTextColor(ContextCompat.getColor(context,R.color.color_f74c31));
        }else if (comment.type == 4){
            holder.commentType.setText(R.string.work_type_reconsider);
            holder.commentType.setTextColor(ContextCompat.getColor(context,R.color.color_ff7d00));
        }else if (comment.type == 5){
            holder.commentType.setText(R.string.work_type_comment);
            holder.commentType.setTextColor(SkinManager.getInstance().getThemeColor());
        }else if (comment.type == 6){
            holder.commentType.setText(R.string.work_type_reply);
            holder.commentType.setTextColor(SkinManager.getInstance().getThemeColor());
        }else if (comment.type == 7){
            holder.commentType.setText(R.string.work_type_export);
            holder.commentType.setTextColor(SkinManager.getInstance().getThemeColor());
        }



        // replierTime is parsed as a decimal long, so non-numeric text throws
        // NumberFormatException. An empty value clears the field so that a recycled row does not
        // keep the previous time.
        if (!TextUtils.isEmpty(comment.replierTime)){
            String times = DateUtils.formatDateHourMinute(Long.parseLong(comment.replierTime));
            holder.time.setText(times);
        }else {
            holder.time.setText("");
        }

        holder.content.setText(comment.content);
        holder.content.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(final ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The delete item appears only for type 0 or 1 comments that the active user wrote
                // and that are not local. Adding it also fires onReplyText with the comment id
                // when the menu is built, before any item is chosen.
                if ((comment.type == 1 || comment.type == 0) && comment.replier.equals(profile.username) && !comment.localComment) {
                    menu.add(0, 3, 0, R.string.delete);
                    if (circleAction != null) {
                        circleAction.onReplyText(comment.id);
                    }
                }
                // The copy item is always added, and the text goes to the clipboard as soon as the
                // menu opens rather than when the item is picked.
                menu.add(0, 1, 0, R.string.copy);
                ClipboardWrapper.getInstance(context).setText(comment.content);
            }
        });

        // The position is fixed at bind time, so it matches the list only while every change is
        // followed by a rebind, such as notifyDataSetChanged.
        holder.content.setOnClickListener(new CommentContentClickListener(this, position, holder));
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, comment));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View infalted = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(infalted);
    }

    public void setCircleAction(OnCircleAction circleAction) {
        this.circleAction = circleAction;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter. Its views are
     * looked up once here and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar = null;
        public TextView username = null;
        public TextView time = null;
        public TextView commentType = null;
        public TextView content = null;
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.artist_avatar);
            username = itemView.findViewById(R.id.article_username);
            commentType = itemView.findViewById(R.id.tv_comment_type);
            time = itemView.findViewById(R.id.article_time);
            content = itemView.findViewById(R.id.tv_comment_content);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
