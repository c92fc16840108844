/*
 * Cursor adapter listing contacts, each row with a name, a SIP or phone number and a photo loaded
 * asynchronously. filterByText hands the text to the adapter's filter. The filter calls
 * runQueryOnBackgroundThread to get a new cursor from EduContacts, and CursorAdapter then swaps
 * that cursor in.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.manager.inter.OnIMBindViewListener;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.yuntongxun.sdk.R;

public class PickUpSipAdapter extends CursorAdapter {
    public static final String TAG = "PickUpSipAdapter";
    public Context context;
    public OnIMBindViewListener bindViewListener;

    public PickUpSipAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.context = context;
        // Looked up once at construction; when it is null, every row shows the contact id as its
        // number.
        bindViewListener = IMPluginManager.getManager(this.context).getImBindViewListener();
    }

    public void filterByText(String queryText) {
        //执行过滤
        getFilter().filter(queryText);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageView contact_photo = (ImageView) view.findViewById(R.id.contact_photo);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView number = (TextView) view.findViewById(R.id.number);

        // The cursor must contain the cnName, id and headUrl columns, since getColumnIndex returns
        // -1 for a missing one.
        String displayName = cursor.getString(cursor.getColumnIndex("cnName"));
        String contactId = cursor.getString(cursor.getColumnIndex("id"));
        String subId = cursor.getString(cursor.getColumnIndex("headUrl"));

        name.setText(displayName);

        // Tagging the row with the contact id lets code that holds only the view read the id back.
        view.setTag(contactId);

        if (this.bindViewListener != null) {
            String sipOrPhoneOfContact = bindViewListener.getSipOrPhone(context, contactId);
            // An empty SIP or phone result falls back to the contact id, so a contact without a
            // number shows its id in the number field.
            if (!TextUtils.isEmpty(sipOrPhoneOfContact)) {
                number.setText(sipOrPhoneOfContact);
            } else {
                number.setText(contactId);
            }
        } else {
            number.setText(contactId);
        }

        //获取当前联系人的联系人头像
        ContactsAsyncHelper.loadContactPhoto(this.context, contactId, contact_photo, subId);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pickupsip_item, viewGroup, false);
        return view;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // The text is wrapped in % on both sides, so "li" is passed as "%li%"; the other arguments
        // are passed as given.
        return EduContacts.filterRemoteContacts(1, "3", 0, "%" + constraint.toString() + "%");
    }
}
