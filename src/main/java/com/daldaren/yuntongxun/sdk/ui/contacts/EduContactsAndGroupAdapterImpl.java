/*
 * List adapter that extends the contact-and-group row binding with a masked phone-number field
 * that stays hidden.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.edu.EduContactsAndGroupAdapter;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

/**
 * <p>联系人和群 Adapter 实现</p>
 * <p>列表样式实现</p>
 */
public class EduContactsAndGroupAdapterImpl extends EduContactsAndGroupAdapter {

    public EduContactsAndGroupAdapterImpl(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        TextView numberTxt = (TextView) view.findViewById(R.id.number);
        // The row's "id" column goes through maskPhoneNumber, and a null result becomes "" so
        // setText never receives null.
        String phoneNumber = UserPersonalInfoActivity.maskPhoneNumber(context, cursor.getString(cursor.getColumnIndex("id")));
        numberTxt.setText(phoneNumber == null ? "" : phoneNumber);
        // The number is written but set to GONE, so it takes no space in the row.
        numberTxt.setVisibility(View.GONE);
    }
}
