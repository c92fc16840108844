/*
 * Shows contacts from EduContacts.queryPickContacts as search_contact_list_item rows, each bound
 * with a photo, a name, an optional checkbox, the filter text highlighted, and a letter header on
 * the first row of each letter section. Calling setSelectedText runs the adapter's filter, which
 * calls runQueryOnBackgroundThread on a worker thread and then swaps in the returned cursor. That
 * query also creates, or points at the new cursor, one shared AlphabetIndexer over sort_key; the
 * SectionIndexer methods and bindView's headers all read it. Checkbox state comes from an optional
 * ContactTools. setAlphaIndexer must follow setQuickAlphabeticBar.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactTools;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactsHighLight;

public class EduContactsAdapter extends CursorAdapter implements SectionIndexer {

    public static final String THIS_FILE = "EduContactsAdapter";

    /**
     * Lowercased copy of the last setSelectedText value, passed to ContactsHighLight for both name
     * and number. An empty string means there is nothing to mark.
     */
    public String currentFilter = "";

    public SipProfile mAccount;

    public boolean isShowCheckBox;

    public void setAccount(SipProfile account) {
        this.mAccount = account;
    }

    public EduContactsAdapter(Context context, Cursor cursor) {
        // The list starts with no cursor, so rows appear only after a filter run supplies one from
        // runQueryOnBackgroundThread.
        super(context, null, false);
        mContext = context;
    }

    public EduContactsAdapter(Context context, Cursor cursor, boolean showCheckBox) {
        super(context, null, false);
        mContext = context;
        isShowCheckBox = showCheckBox;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.search_contact_list_item, parent, false);

    }


    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor = EduContacts.queryPickContacts(0, "2", "3");
        // The indexer is built once, on the first query, over sort_key with the sections '#' then
        // A to Z (27 sections, with index 0 being '#'). Later queries only point the same indexer
        // at the new cursor.
        if (alphaIndexer == null) {
            alphaIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex(
                    "sort_key"), "#ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        } else {
            alphaIndexer.setCursor(cursor);
        }
        return cursor;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView name = view.findViewById(R.id.name);
        TextView number = view.findViewById(R.id.number);
        ImageView callBack = view.findViewById(R.id.contact_photo);
        CheckBox checkbox = view.findViewById(R.id.contact_ckbox);
        String contactName = cursor
                .getString(cursor.getColumnIndex("cnName"));
        String numberNum = cursor
                .getString(cursor
                        .getColumnIndex("id"));
        String headUrl = cursor.getString(cursor
                .getColumnIndex("headUrl"));
        ContactsAsyncHelper.bindContactPhoto(mContext, callBack, numberNum, contactName, headUrl, mAccount, false, false);

        name.setText(contactName);
        number.setText(numberNum);
        number.setVisibility(View.GONE);
        // The row view carries its id as its default tag, its head URL under contact_photo and its
        // CheckBox under contact_ckbox, so code holding only the view can read them.
        view.setTag(numberNum);
        view.setTag(R.id.contact_photo, headUrl);
        view.setTag(R.id.contact_ckbox, checkbox);
        checkbox.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        // Check state is applied only when ContactTools is set. checkedItems is looked up by
        // cursor position, so its entries must follow the current cursor order.
        if (null != mContactTools) {
            // 已排除的联系人显示为已选且不可点
            if (null != mContactTools.excludedIds) {
                if (mContactTools.excludedIds.contains(numberNum)) {
                    checkbox.setChecked(true);
                    checkbox.setEnabled(false);
                } else {
                    checkbox.setEnabled(true);
                    checkbox.setChecked(mContactTools.checkedItems
                            .get(cursor.getPosition()));
                }
            } else {
                checkbox.setEnabled(true);
                checkbox.setChecked(mContactTools.checkedItems.get(cursor
                        .getPosition()));
            }
        }
        ContactsHighLight
                .highlightMatch(currentFilter, (TextView) view.findViewById(R.id.name));
        ContactsHighLight
                .highlightMatch(currentFilter, (TextView) view.findViewById(R.id.number));

        RelativeLayout alphaLavour = view.findViewById(R.id.alpha_layout);
        TextView alpha = view.findViewById(R.id.alpha);

        // hasConstraint is written only from outside this class. While it is true, every letter
        // header is hidden.
        if (hasConstraint) {
            alphaLavour.setVisibility(View.GONE);
        } else {
            if (null != alphaIndexer && null != mQuickAlphabeticBar) {
                // 每个字母分组的第一行显示字母标题
                String sortKey = mQuickAlphabeticBar.getSectionLetter(cursor.getString(cursor.getColumnIndex("sort_key")));
                // A header shows only on the first row of its section. If the B rows start at
                // position 5, getPositionForSection returns 5 for that section, so row 5 shows the
                // letter and row 6 hides the header.
                int currSection = getSectionForPosition(cursor.getPosition());
                if (cursor.getPosition() == getPositionForSection(currSection)) {
                    alphaLavour.setVisibility(View.VISIBLE);
                    alpha.setText(sortKey);
                } else {
                    alphaLavour.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * The filter uses this to turn a row into text: the id column with its surrounding spaces
     * trimmed, so " 1001 " becomes "1001".
     */
    @Override
    public final CharSequence convertToString(Cursor cursor) {
        return cursor.getString(
                cursor.getColumnIndex("id")
        ).trim();
    }


    public ContactTools mContactTools;


    public void setContactTools(ContactTools contactTools) {
        mContactTools = contactTools;
    }

    /**
     * Delegates to the indexer. Before the first query has created it, or when the indexer throws
     * (the exception is logged), the result is position 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (null != alphaIndexer) {
            try {
                return alphaIndexer.getPositionForSection(section);
            } catch (Exception e) {
                Log.logException(THIS_FILE, "", e);
                return 0;
            }

        }
        return 0;
    }

    /**
     * Same fallback as getPositionForSection: with no indexer, or on an exception, every position
     * maps to section 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (null != alphaIndexer) {
            try {
                return alphaIndexer.getSectionForPosition(position);
            } catch (Exception e) {
                Log.logException(THIS_FILE, "", e);
                return 0;
            }

        }
        return 0;
    }

    /**
     * Null until the first query has created the indexer.
     */
    @Override
    public Object[] getSections() {
        if (null != alphaIndexer) {
            return alphaIndexer.getSections();
        }
        return null;
    }


    public AlphabetIndexer alphaIndexer;
    public QuickAlphabeticBar mQuickAlphabeticBar;


    public boolean hasConstraint;

    public void setQuickAlphabeticBar(
            QuickAlphabeticBar paramQuickAlphabeticBar) {
        this.mQuickAlphabeticBar = paramQuickAlphabeticBar;
    }

    /**
     * Call this after setQuickAlphabeticBar; with no bar set it does nothing. The bar receives
     * this adapter, so it sees whatever indexer the latest query left in alphaIndexer.
     */
    public void setAlphaIndexer() {
        if (mQuickAlphabeticBar != null)
            mQuickAlphabeticBar.setIndexer(this);
    }

    /**
     * Highlighting uses the lowercased text, while the filter gets the original string. A null or
     * empty value clears highlighting and still runs the filter.
     */
    public final void setSelectedText(String v) {
        if (!TextUtils.isEmpty(v)) {
            currentFilter = v.toLowerCase();
        } else {
            currentFilter = "";
        }
        getFilter().filter(v);
    }
}
