/*
 * Fills a RecyclerView with avatar-only rows, one per string in items. Each string is resolved
 * through CallerInfo.getCallerInfoFromSipUri, and the photo is loaded into the row's image view by
 * ContactsAsyncHelper. When a click listener is set, each bound row gets a
 * ContactPreviewItemClickListener holding its position, which reports that position through
 * itemClickListener.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;

public class ContactPreviewAdapter extends RecyclerView.Adapter<ContactPreviewAdapter.ViewHolder> {
    public OnItemClickListener itemClickListener;

    public Context context;
    public ArrayList<String> items;

    public ContactPreviewAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final CallerInfo callerInfo = CallerInfo.getCallerInfoFromSipUri(context, items.get(position));
        ContactsAsyncHelper.loadContactPhoto(context, holder.avatarView, callerInfo);

        // The listener must be set before rows are bound; rows bound earlier get no click handler
        // until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new ContactPreviewItemClickListener(this, position));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.selected_contacts_list_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * The RecyclerView is not notified here; callers must call a notify method for the new list to
     * appear.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.contact_item_imageview);
        }
    }

}
