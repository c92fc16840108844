/*
 * Shows the selected contacts as a row of photos, loading each photo from the contact's number.
 * When an OnItemClickListener is set at bind time, each item gets an
 * RSelectedContactsItemClickListener carrying its position, and that listener reaches back through
 * getItemClickListener. The contacts list is held by reference, and a null list yields zero items.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.component.commonlib.api.SelectedContactUitl;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;

public class RSelectedContactsAdapter extends RecyclerView.Adapter<RSelectedContactsAdapter.ViewHolder> {


    public ArrayList<SelectedContactUitl> contacts;
    public Context context;
    public OnItemClickListener itemClickListener;

    public RSelectedContactsAdapter(Context context, ArrayList<SelectedContactUitl> contacts){
        this.contacts = contacts;
        this.context = context;
    }

    // Accessor used by the woven click listener
    public static OnItemClickListener getItemClickListener(RSelectedContactsAdapter adapter) {
        // Reads the field at click time, so the listener current at that moment is used, not the
        // one present at bind.
        return adapter.itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the item RecyclerView layout params without
        // adding it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.selected_contacts_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder,  final int position) {
        // Any exception while binding, such as an out-of-range index, is logged and swallowed, and
        // the item is left without a new photo.
        try{
            String contactPhone = contacts.get(position).getNumber();
            ContactsAsyncHelper.loadContactPhoto(context, holder.contactImage, contactPhone, null, null, null, false, false);
            // The position is fixed when the item is bound and later passed to onItemClick. If no
            // listener is set at bind time, the item gets no click handler until it is bound
            // again.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new RSelectedContactsItemClickListener(this, position));
            }
        }catch (Exception e){
            Log.logException("","",e);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        // Does not notify, so only items bound afterwards get click handlers.
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        return contacts==null? 0:contacts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView contactImage;
        public ViewHolder(View itemView) {
            super(itemView);
            contactImage = (ImageView)itemView.findViewById(R.id.contact_item_imageview);
        }
    }

}
