/*
 * Binds contact rows from a database cursor into a pick-contacts list, where any column except
 * sort_key may be missing and is then skipped. newView inflates a row and caches its child views
 * as keyed tags, and bindView fills the name, number, photo, check box and section header from the
 * current cursor row. Selection state lives outside the cursor: contacts holds the ids shown as
 * checked, and excludedContacts together with filterDisabled decides which check boxes are
 * disabled. search stores the keyword used for highlighting, then filters through the
 * FilterQueryProvider, whose cursor replaces the current one and causes the rows to be bound
 * again.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactNameSortKeyUtils;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactsHighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人Cursor适配器
 */
public class PickContactAdapter extends CursorAdapter {

    public static final String TAG = "PickContactAdapter";
    /**
     * Fixed per adapter: isContactOnly shows the number, isSingleSelectionMode hides check boxes,
     * and isGroupOnly hides the number label.
     */
    public final MessageModuleUtils.Mode mode;

    /**
     * Null means no highlighting. Otherwise every bound name and number is highlighted against it.
     */
    public String keyword = null;

    /**
     * Ids compared with each row's "id" value to set the check box. The adapter reads this list
     * but never changes it.
     */
    public List<String> contacts;

    /**
     * Read only while filterDisabled is true. A null or empty list disables nothing.
     */
    public List<String> excludedContacts;

    /**
     * When null, rows get neither a click listener nor a ContactInfo tag.
     */
    public View.OnClickListener contactClickListener;

    public final Context context;

    public final LayoutInflater inflater;

    public boolean filterDisabled = false;

    /**
     * 创建Adapter
     */
    public PickContactAdapter(Context context, ArrayList<String> contacts, FilterQueryProvider provider, MessageModuleUtils.Mode mode) {
        // Starts with no cursor and auto-requery on, so the list stays empty until a filter or
        // changeCursor supplies rows.
        super(context, null, true);
        this.setFilterQueryProvider(provider);
        this.mode = mode;
        this.context = context;
        this.contacts = contacts;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        excludedContacts = new ArrayList<>();
    }

    /**
     * 根据关键字搜索联系人
     */
    public void search(String keyword) {
        this.keyword = keyword;
        // The keyword is stored before filtering so the rows bound from the filtered cursor are
        // highlighted with it. Filter.filter runs the provider query off the calling thread.
        getFilter().filter(keyword);
    }

    /**
     * 设置联系人列表
     */
    public void setContacts(List<String> contacts) {
        this.contacts = contacts;
        // Rebinds the visible rows so their check boxes match the new list.
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // getColumnIndex returns -1 for an absent column, so each optional column is checked
        // before it is read.
        int cnNameIndex = cursor.getColumnIndex("cnName");

        String displayName = null;
        String item = null;
        String photoUrl;
        long versionInfo=0;
        boolean createGroup;

        if(cnNameIndex != -1){
            TextView tv = (TextView) view.getTag(R.id.name);
            displayName = cursor.getString(cnNameIndex);
            tv.setText(displayName);

            if (keyword != null) {
                ContactsHighLight.highlightMatch(keyword, tv);
            }
        }

        /**
         * 获取姓名首字母
         */
        String sortKey = cursor.getString(cursor.getColumnIndex("sort_key"));

        int indexColumn = cursor.getColumnIndex("id");

        if (indexColumn != -1) {
            item = cursor.getString(indexColumn);
            // A name resolved from the id replaces the cursor's cnName and is re-highlighted.
            // displayName follows it so ContactInfo carries the name actually shown.
            String renameContact = ContactUtils.resolveContactName(context, item);
            if (!TextUtils.isEmpty(renameContact)) {
                TextView nameView = (TextView) view.getTag(R.id.name);
                nameView.setText(renameContact);
                if (keyword != null) {
                    ContactsHighLight.highlightMatch(keyword, nameView);
                }
                displayName = renameContact;
            }

            TextView tv = (TextView) view.getTag(R.id.number);

            // mode is final, so a recycled row never needs the number made visible again.
            if (mode.isContactOnly()) {
                tv.setText(item);
                if (keyword != null) {
                    ContactsHighLight.highlightMatch(keyword, tv);
                }
            } else {
                tv.setVisibility(View.GONE);
            }

        }

        int contactType = cursor.getColumnIndex("type");

        // With no type column, the row is treated as an ordinary contact.
        if (contactType != -1) {

            int type = cursor.getInt(contactType);

            createGroup = EduContacts.isCreateGroup(type);

        } else {
            createGroup = false;
        }

        TextView separator = (TextView) view.findViewById(R.id.contact_name_sort_key);

        // Hidden first so a recycled row drops an old header. bindSectionHeader at the end decides
        // whether it shows again.
        separator.setVisibility(View.GONE);

        TextView group = (TextView) view.getTag(R.id.setting_separator);

        ImageView photoView = (ImageView) view.getTag(R.id.contact_photo);

        // The create-group row shows the group label, the "more" icon and a skin drawable. The
        // else branch hides both views again for recycled rows.
        if (createGroup) {
            group.setVisibility(View.VISIBLE);
            ImageView more = (ImageView) view.getTag(R.id.more);
            more.setVisibility(View.VISIBLE);
            group.setText(R.string.my_group);
            photoView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.add_group_mass_bg));
        } else {
            group.setVisibility(View.GONE);
            ImageView more = (ImageView) view.getTag(R.id.more);
            more.setVisibility(View.GONE);
            int photoUrlColum = cursor.getColumnIndex("headUrl");
            // The photo is loaded only when headUrl exists. versionInfo stays 0 if updateTime is
            // absent.
            if (photoUrlColum != -1) {
                photoUrl = cursor.getString(photoUrlColum);

                int updateTimeColum = cursor.getColumnIndex("updateTime");

                if (updateTimeColum != -1) {
                    versionInfo = cursor.getLong(updateTimeColum);
                }

                ContactsAsyncHelper.loadContactPhoto(context, photoView, item, null, photoUrl,
                        SipProfile.getActiveProfile(), false, false,Long.valueOf(versionInfo));

            }
        }

        final ContactInfo info = new ContactInfo();

        CheckBox cb = (CheckBox) view.getTag(R.id.contact_ckbox);


        // Single-selection rows and the create-group row have no check box, and they always count
        // as enabled.
        if (mode.isSingleSelectionMode() || createGroup) {
            cb.setVisibility(View.GONE);
            info.enabled = true;
        } else {
            // Re-enabled on every bind because a recycled row may have been disabled as an
            // excluded contact.
            cb.setEnabled(true);
            info.enabled = true;
            cb.setVisibility(View.VISIBLE);

            if (item != null) {
                cb.setChecked(contacts.contains(item));

                // Example: excludedContacts = ["1001"] and filterDisabled true. Row "1001" keeps
                // its checked state from contacts, but its box is disabled and info.enabled
                // becomes false. With filterDisabled false it stays enabled.
                if (filterDisabled) {
                    if (excludedContacts != null && excludedContacts.size() > 0) {
                        if (excludedContacts.contains(item)) {
                            cb.setEnabled(false);
                            info.enabled = false;
                        }
                    }
                }
            }
        }

        if (contactClickListener != null) {
            info.name = displayName;
            info.number = item;
            // Uses the view's untyped tag, so the keyed child-view tags from newView are
            // untouched. The click listener reads ContactInfo back from here.
            view.setTag(info);
            view.setOnClickListener(contactClickListener);
        }

        // Runs last, after the separator was hidden, using the sort key read earlier.
        ContactNameSortKeyUtils.getInstance().bindSectionHeader(context, cursor, sortKey, separator);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.search_contact_list_item, null);
        // Child views are cached under their own ids so bindView can reach them through getTag.
        // The sort-key separator is not cached and is found with findViewById.
        view.setTag(R.id.name, view.findViewById(R.id.name));
        view.setTag(R.id.label, view.findViewById(R.id.label));
        view.setTag(R.id.number, view.findViewById(R.id.number));
        view.setTag(R.id.contact_ckbox, view.findViewById(R.id.contact_ckbox));
        view.setTag(R.id.contact_photo, view.findViewById(R.id.contact_photo));
        view.setTag(R.id.setting_separator, view.findViewById(R.id.setting_separator));
        view.setTag(R.id.more, view.findViewById(R.id.more));
        /**
         * 隐藏联系人号码标签
         */
        View mobile = view.findViewById(R.id.number_label);

        // The number label is hidden once, at creation, because mode cannot change.
        if (mobile != null && mode.isGroupOnly()) {
            mobile.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 设置禁止选择的联系人
     */
    public void setExcludedContacts(List<String> list) {
        // The list is held by reference. Changes take effect on the next bind, since this method
        // does not notify.
        this.excludedContacts = list;
    }

    /**
     * 设置联系人点击响应
     */
    public void setContactClickListener(View.OnClickListener l) {
        this.contactClickListener = l;
    }

    /**
     * 设置是否禁用禁止选择列表中的联系人
     */
    public void setFilterDisabled(boolean b) {
        // Applied on the next bind. When false, no row is disabled however excludedContacts is
        // set.
        this.filterDisabled = b;
    }

    /**
     * Passed to the click listener through the row tag. enabled false marks an excluded contact.
     */
    public class ContactInfo {

        public String name;

        public String number;

        public boolean enabled;
    }
}
