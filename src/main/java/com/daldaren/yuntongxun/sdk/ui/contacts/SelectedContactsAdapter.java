/*
 * Backs a list of selected contacts in which each row shows only an avatar. getView inflates a row
 * or reuses one, keeps its ImageView in a ViewHolder set as the row's tag, and asks
 * ContactsAsyncHelper to load the photo for that contact's photo id. The adapter holds the
 * caller's list reference directly, and setSelectedContacts swaps in a new list and refreshes the
 * views.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daldaren.component.commonlib.api.SelectedContactUitl;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;

/**
 * 选定联系人列表
 */
public class SelectedContactsAdapter extends BaseAdapter {
	public ArrayList<SelectedContactUitl> selectedContacts = new ArrayList<SelectedContactUitl>();

	public LayoutInflater mInflater;

	public Context context;

	public SelectedContactsAdapter(Context context, ArrayList<SelectedContactUitl> selectedContacts) {
		mInflater = LayoutInflater.from(context);
		this.selectedContacts = selectedContacts;
		this.context = context;
	}

	public ArrayList<SelectedContactUitl> getSelectedContacts() {
		return selectedContacts;
	}

	public int getCount() {
		// A null list counts as zero rows.
		return selectedContacts == null ? 0 : selectedContacts.size();
	}

	public Object getItem(int position) {
		return selectedContacts.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.selected_contacts_list_item, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.contact_item_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Failures while loading a row's photo are logged and the row is still returned; a reused
		// row then keeps whatever avatar it last showed.
		try {
			SelectedContactUitl contact = selectedContacts.get(position);
			String photo_id = contact.getPhotoId();
			ContactsAsyncHelper.loadContactPhoto(context, holder.avatar, photo_id, null, null, null, false, false);
		} catch (Exception e) {
			Log.logException("", "", e);
		}
		return convertView;
	}

	public void setSelectedContacts(ArrayList<SelectedContactUitl> selectedContacts) {
		this.selectedContacts = selectedContacts;
		// notifyDataSetChanged makes the list query getCount and getView again for the new list.
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public ImageView avatar;
	}

}
