/*
 * Binds a mixed list of contact and group-style entries from EduContacts into
 * search_contact_list_item rows. Calling setSelectedText runs the adapter's filter, and
 * runQueryOnBackgroundThread then picks the filtered or the full query, records hasConstraint, and
 * keeps one AlphabetIndexer on sort_key for the SectionIndexer methods and a QuickAlphabeticBar.
 * bindView decides each row's look from the cursor. If the decs or group_tag column is absent, the
 * row is a plain contact. Otherwise types 1 and 3 are section heads, types 2 and 4 are bare
 * entries, and other rows are grouped under group_tag headers. The avatar is bound last, with a
 * default image chosen by type.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactNameSortKeyUtils;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactsHighLight;

public class EduContactsAndGroupAdapter extends CursorAdapter implements SectionIndexer {
    public static final String THIS_FILE = "EduContactsAndGroupAdapter";

    /**
     * Lowercased text from setSelectedText, used only to highlight matches in the name and number
     * views.
     */
    public String currentFilter = "";

    public SipProfile mAccount;

    /**
     * Context kept by this class for string resources and photo binding in bindView.
     */
    public Context mContext;

    public boolean isShowCheckBox;

    public void setAccount(SipProfile account) {
        this.mAccount = account;
    }

    public EduContactsAndGroupAdapter(Context context, Cursor cursor) {
        // Unlike EduContactsAdapter, this passes the given cursor to the superclass, so its rows
        // show at once.
        super(context, cursor, false);
        mContext = context;
    }

    public EduContactsAndGroupAdapter(Context context, Cursor cursor, boolean showCheckBox) {
        super(context, cursor, false);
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
        Cursor cursor = null;

        // The flag is stored in the public hasConstraint field before querying. For a non-empty
        // constraint, the text is wrapped in percent signs, so "li" is passed as "%li%".
        hasConstraint = !TextUtils.isEmpty(constraint);
        try{
            if (hasConstraint) {
                cursor = EduContacts.loadFilterContacts(1, 3, 0, "%"
                        + constraint.toString() + "%");
            } else {
                cursor = EduContacts.loadFilterContacts();
            }
        }catch (Exception e){
            Log.logException(THIS_FILE, "runQueryOnBackgroundThread quer error ", e);
        }

        // The indexer is created once, over sort_key with the sections '#' then A to Z. Each later
        // query points it at the new cursor instead.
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
        LinearLayout numberLabel = view.findViewById(R.id.number_label);
        ImageView callBack = view.findViewById(R.id.contact_photo);
        CheckBox checkbox = view.findViewById(R.id.contact_ckbox);

        String contactName = cursor
                .getString(cursor.getColumnIndex("cnName"));
        String numberNum = cursor
                .getString(cursor
                        .getColumnIndex("id"));
        String headUrl = cursor.getString(cursor
                .getColumnIndex("headUrl"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

        int contactType = cursor.getInt(cursor.getColumnIndex("type"));
        int topTag = cursor.getInt(cursor.getColumnIndex("group_type"));

        String sortKey = cursor.getString(cursor
                .getColumnIndex("sort_key"));

        // A name resolved from the id wins over the cnName column. cnName is used when the
        // resolution returns null or an empty string.
        String groupName = ContactUtils.resolveContactName(context, numberNum);
        if (!TextUtils.isEmpty(groupName)) {
            name.setText(groupName);
        } else {
            name.setText(contactName);
        }

        number.setText(numberNum);

        // The row view carries its id as its default tag, the type column under number_label and
        // group_type under name, so code holding only the view can tell what kind of row it is.
        view.setTag(numberNum);
        view.setTag(R.id.number_label, contactType);
        view.setTag(R.id.name, topTag);
        checkbox.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);

        ContactsHighLight
                .highlightMatch(currentFilter, (TextView) view.findViewById(R.id.name));
        ContactsHighLight
                .highlightMatch(currentFilter, (TextView) view.findViewById(R.id.number));

        RelativeLayout alphaLavour = view.findViewById(R.id.alpha_layout);
        TextView tagTitle = view.findViewById(R.id.alpha);
        TextView topTv = view.findViewById(R.id.setting_separator);
        ImageView more = view.findViewById(R.id.more);

        // Fallback avatar that stays when no branch below picks another one, for example a plain
        // contact whose type is not 1 to 4.
        int defaultValue = R.drawable.ic_contact_picture_holo_dark;

        TextView groupSortKeyText = view.findViewById(R.id.contact_name_sort_key);
        groupSortKeyText.setVisibility(View.GONE);
        boolean isContact = false;
        // getColumnIndex returns -1 when the cursor lacks a column, and that is what the check
        // below tests.
        int tagColumnIndex = cursor.getColumnIndex("decs");
        int groupTagIndex = cursor.getColumnIndex("group_tag");

        // 缺少 decs 或 group_tag 列时按普通联系人处理
        if(tagColumnIndex <0 || groupTagIndex< 0){
            isContact = true;
        }
        if(isContact){
            topTv.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            alphaLavour.setVisibility(View.GONE);

            // Plain contacts always show the number label and never show a header, separator or
            // more icon. The type only chooses the default avatar.
            numberLabel.setVisibility(View.VISIBLE);
            switch (contactType) {
                case 1:
                    defaultValue = R.drawable.avatar_dotline_add_bg_pressed;
                    break;
                case 2:
                    defaultValue = R.drawable.group;
                    break;
                case 3:
                    defaultValue = R.drawable.avatar_dotline_add_bg_pressed;
                    break;
                case 4:
                    defaultValue = R.drawable.mass;
                    break;
            }
        }else {
            // decs supplies the header title for types 1 and 3. Type 1 labels the separator with
            // my_group and type 3 with my_mass, while types 2 and 4 hide every extra view.
            String title = cursor.getString(tagColumnIndex);
            switch (contactType) {
                case 1:
                    defaultValue = R.drawable.add_group_mass_bg;
                    numberLabel.setVisibility(View.GONE);
                    alphaLavour.setVisibility(View.VISIBLE);
                    tagTitle.setText(title);
                    more.setVisibility(View.VISIBLE);
                    topTv.setVisibility(View.VISIBLE);
                    topTv.setText(R.string.my_group);
                    break;
                case 2:
                    defaultValue = R.drawable.group;
                    numberLabel.setVisibility(View.GONE);
                    alphaLavour.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    topTv.setVisibility(View.GONE);
                    break;
                case 3:
                    defaultValue = R.drawable.add_group_mass_bg;
                    numberLabel.setVisibility(View.GONE);
                    alphaLavour.setVisibility(View.VISIBLE);
                    tagTitle.setText(title);
                    more.setVisibility(View.VISIBLE);
                    topTv.setVisibility(View.VISIBLE);
                    topTv.setText(R.string.my_mass);
                    break;
                case 4:
                    defaultValue = R.drawable.mass;
                    numberLabel.setVisibility(View.GONE);
                    alphaLavour.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    topTv.setVisibility(View.GONE);
                    break;
                default:
                    // A group_type of 1 hides the number label on this member row.
                    if (topTag == 1) {
                        numberLabel.setVisibility(View.GONE);
                    } else {
                        numberLabel.setVisibility(View.VISIBLE);
                    }
                    String groupTagStr = cursor.getString(groupTagIndex);
                    boolean first = false;
                    String preTagTitle = "";
                    // When a previous row exists, its group_tag is read and moveToNext steps back,
                    // so the later bindSectionHeader call gets this row. When moveToPrevious
                    // fails, this row is treated as the first.
                    if (cursor.moveToPrevious()) {
                        preTagTitle = cursor.getString(cursor.getColumnIndex("group_tag"));
                        cursor.moveToNext();
                    } else {
                        first = true;
                    }

                    // Null and empty tags both become "", so they compare equal and do not start a
                    // new header.
                    if (TextUtils.isEmpty(groupTagStr)) {
                        groupTagStr = "";
                    }

                    if (TextUtils.isEmpty(preTagTitle)) {
                        preTagTitle = "";
                    }

                    // 第一行或与上一行分组不同时显示分组标题
                    if (first) {
                        alphaLavour.setVisibility(View.VISIBLE);
                        String text = TextUtils.isEmpty(groupTagStr) ? mContext.getResources().getString(R.string.no_group)
                                : groupTagStr;
                        tagTitle.setText(text);
                    } else {
                        // For group_tag values A, A, B, row 0 shows A, row 1 hides the header and
                        // row 2 shows B. A row whose tag is empty shows the no_group text when a
                        // header appears.
                        if (preTagTitle.equals(groupTagStr)) {
                            alphaLavour.setVisibility(View.GONE);
                        } else {
                            alphaLavour.setVisibility(View.VISIBLE);
                            String text = TextUtils.isEmpty(groupTagStr) ? mContext.getResources().getString(R.string.no_group)
                                    : groupTagStr;
                            tagTitle.setText(text);
                        }
                    }
                    // groupSortKeyText was hidden above, so it stays hidden unless
                    // bindSectionHeader shows it for the sort_key value read at the top of
                    // bindView.
                    ContactNameSortKeyUtils.getInstance()
                            .bindSectionHeader(mContext, cursor, sortKey,
                                    groupSortKeyText);
                    break;
            }

        }

        // The photo is bound last, once defaultValue is settled. The flag is true for rows from
        // the group-style branch and false for plain contacts, and updateTime is passed along with
        // the head URL.
        ContactsAsyncHelper.bindContactPhotoWithDefault(mContext, callBack, numberNum, contactName, headUrl, mAccount, !isContact, false, updateTime, defaultValue);

    }


    /**
     * Delegates to the indexer. With no indexer, or on a logged exception, the result is position
     * 0.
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
     * Call this after setQuickAlphabeticBar; with no bar set it does nothing.
     */
    public void setAlphaIndexer() {
        if (mQuickAlphabeticBar != null)
            mQuickAlphabeticBar.setIndexer(this);
    }

    /**
     * Highlighting uses the lowercased text, while the filter gets the original string. A null or
     * empty value clears highlighting, and the query then loads the full list because
     * hasConstraint becomes false.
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
