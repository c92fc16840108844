/*
 * Extends EduContactsAndGroupAdapter so that one list adapter can show public accounts, groups or
 * mass entries from the local EduContacts store, chosen by the mode fixed at construction.
 * bindView keeps the parent's binding but hides the alpha index header and the number label on
 * every row. In group mode it also hides the sort key and shows the authentication badge only for
 * authenticated rows of type 2. runQueryOnBackgroundThread wraps the filter text in % wildcards
 * and picks the load or filter query for the current mode.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.edu.EduContactsAndGroupAdapter;

/**
 * 远程拉取联系人的适配器
 * Adapter for remotely fetched contacts
 */
@SuppressWarnings("deprecation")
public class RemoteCommonAdapter extends EduContactsAndGroupAdapter {

    public static final String TAG = "RemoteCommonAdapter";

    public Context context;

    // 模式
    public static final int MODE_PUBLIC_ACCOUNTS = 1;
    public static final int MODE_GROUPS = 2;
    public static final int MODE_MASS = 3;

    /**
     * Stays -1 until the constructor sets it; any value other than the three MODE constants
     * matches no switch case, so queries return a null cursor.
     */
    public int mode = -1;

    public RemoteCommonAdapter(Context context, Cursor c, int mode) {
        super(context, c);
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        // The parent binds first, so the visibility changes below override whatever it set.
        super.bindView(v, context, c);

        RelativeLayout indexer_parent = (RelativeLayout) v.findViewById(R.id.alpha_layout);
        indexer_parent.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.number_label);
        layout.setVisibility(View.GONE);

        TextView contactNameSortKey = (TextView) v.findViewById(R.id.contact_name_sort_key);

        // 处理群组
        if (mode == MODE_GROUPS) {
            contactNameSortKey.setVisibility(View.GONE);
            // In group mode the cursor needs type and is_auth columns. Only type 2 with is_auth 1
            // shows the badge: type 2 with is_auth 0, or type 1 with is_auth 1, both hide it.
            int type = c.getInt(c.getColumnIndex("type"));
            ImageView isAuth = (ImageView) v.findViewById(R.id.img_isAuth);
            boolean isAuthed = c.getInt(c.getColumnIndex("is_auth")) == 1;
            if (type == 2) {
                isAuth.setVisibility(isAuthed ? View.VISIBLE : View.GONE);
            } else {
                isAuth.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        com.daldaren.component.commonlib.utils.Log.warn(TAG,"runQueryOnBackgroundThread");

        // A null context returns a null cursor without running any query.
        if (context == null) {
            return null;
        }
        Cursor c = null;
        try {
            switch (mode) {
                case MODE_PUBLIC_ACCOUNTS:
                    // An empty or null constraint loads the full list for the mode; otherwise the
                    // text is matched as a substring.
                    if (TextUtils.isEmpty(constraint)) {
                        c = EduContacts.loadPubAccounts(1, String.valueOf(1), 0);
                    } else {
                        String selectionText = constraint.toString();
                        // Each "%" in the text becomes "/%" before wrapping, e.g. typing 50% gives
                        // the pattern %50/%%.
                        if (selectionText.indexOf("%") >= 0) {
                            selectionText = selectionText.replace("%", "/%");
                        }
                        selectionText = "%" + selectionText + "%";
                        c = EduContacts.filterPubAccounts(1, String.valueOf(1), 0, selectionText);
                    }
                    break;
                case MODE_GROUPS:
                    if (TextUtils.isEmpty(constraint)) {
                        c = EduContacts.loadGroups(1, 2);
                    } else {
                        String selectionText = constraint.toString();
                        if (selectionText.indexOf("%") >= 0) {
                            selectionText = selectionText.replace("%", "/%");
                        }
                        selectionText = "%" + selectionText + "%";
                        c = EduContacts.filterGroups(1, 2, selectionText);
                    }
                    break;
                case MODE_MASS:
                    if (TextUtils.isEmpty(constraint)) {
                        c = EduContacts.loadMass(1, 4);
                    } else {
                        String selectionText = constraint.toString();
                        if (selectionText.indexOf("%") >= 0) {
                            selectionText = selectionText.replace("%", "/%");
                        }
                        selectionText = "%" + selectionText + "%";
                        c = EduContacts.filterMass(1, 4, selectionText);
                    }
                    break;
            }
        } catch (Exception e) {
            com.daldaren.component.commonlib.utils.Log.logException(TAG, "runQueryOnBackgroundThread", e);
        }
        return c;
    }
}
