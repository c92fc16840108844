/*
 * Drives a two-level contacts list from cursors: each group row comes from a cursor carrying a
 * group name and a member count, and that group's children come from a separate query keyed by the
 * same name. newGroupView and newChildView inflate a row and store a holder in its tag, and the
 * bind methods read that holder back to fill the row. A hosting screen supplies the sip profile,
 * the panel view and the alphabetic bar through the Callback methods. setSelectedText then
 * switches between the expandable group list and a flat filtered list backed by a lazily created
 * child adapter. Child clicks, child long clicks and filtered-row clicks are all forwarded to the
 * RemoteContactsCallback.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cursoradapter.widget.AbsCursorTreeAdapter;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.edu.EduContactsAndGroupAdapter;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;

/**
 * Contacts group and child items.
 */
public class ContactsExpandableAdapter extends AbsCursorTreeAdapter implements SectionIndexer, Callback {

    public static final String TAG = "EduContactsGroupAdapter";

    public static final String ALPHABET_INDEX = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static final String GROUP_NAME_COLUMN = "groupName";

    public static final String COUNT_COLUMN = "count";

    /**
     * SQL column expression that renames group_tag to groupName; bindGroupView and
     * getChildrenCursor read the group name under that alias.
     */
    public static final String GROUP_NAME_PROJECTION = "group_tag AS " + GROUP_NAME_COLUMN;

    /**
     * SQL COUNT skips null data1 values, so a group's shown count includes only rows whose data1
     * is set.
     */
    public static final String COUNT_PROJECTION = "COUNT(data1) AS " + COUNT_COLUMN;

    /**
     * Receives child clicks, child long clicks and filtered-row clicks; each path checks it for
     * null before calling it.
     */
    public RemoteContactsCallback callback;

    /**
     * Current profile, set by onProfileSelected; it is passed to photo loading and to the child
     * adapter when that adapter is created.
     */
    public SipProfile account;

    public Context context;

    /**
     * Set by onViewSelected; setSelectedText does nothing while it is null or not visible.
     */
    public View contactsPanel;

    public QuickAlphabeticBar alphabeticBar;

    /**
     * Created on the first non-blank filter text and kept for later filters; changeCursor(null)
     * also empties it.
     */
    public EduContactsAndGroupAdapter childAdapter;

    public ContactsExpandableAdapter(Cursor cursor, Context context, RemoteContactsCallback callback) {
        super(cursor, context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Static accessor the click listener classes use to reach the callback at click time.
     */
    public static RemoteContactsCallback getCallback(ContactsExpandableAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public void setGroupCursor(Cursor cursor) {
        super.setGroupCursor(cursor);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // Clear the filtered list as well when the group cursor goes away.
        if (cursor == null && childAdapter != null) {
            childAdapter.changeCursor(null);
        }
    }

    @Override
    public void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        String name = cursor.getString(cursor.getColumnIndex("cnName"));
        // The id column is both the displayed number and the value handed to the callbacks.
        final String number = cursor.getString(cursor.getColumnIndex("id"));
        String photo = cursor.getString(cursor.getColumnIndex("headUrl"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

        ChildViewHolder holder = (ChildViewHolder) view.getTag();
        // Listeners are set again on every bind so that a reused row view reports the number and
        // isLastChild of the row it now shows.
        holder.itemView.setOnClickListener(new ContactsExpandableChildClickListener(this, number, isLastChild));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click is consumed only when a callback exists; without one, returning
                // false lets the event pass on.
                if (callback != null) {
                    callback.onContactDeselected(v, number, isLastChild);
                    return true;
                }
                return false;
            }
        });
        holder.nameText.setText(name);
        holder.numberText.setText(number);
        // The number is written to the row but hidden, so only the name and photo appear.
        holder.numberText.setVisibility(View.GONE);
        // The photo load depends on the current account and updateTime, so notifyDataSetChanged
        // after a profile change rebinds rows and loads them again.
        ContactsAsyncHelper.loadContactPhoto(this.context, holder.photo, number, name, photo, account, false, false, updateTime);
    }

    @Override
    public View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        View ccv = View.inflate(context, R.layout.fragment_contacts_child_item, null);
        ChildViewHolder holder = new ChildViewHolder();
        holder.photo = (ImageView) ccv.findViewById(R.id.contact_photo);
        holder.nameText = (TextView) ccv.findViewById(R.id.name);
        holder.numberText = (TextView) ccv.findViewById(R.id.number);
        holder.itemView = ccv;
        // bindChildView casts this tag back to ChildViewHolder, so child rows must be created
        // here.
        ccv.setTag(holder);
        return ccv;
    }

    @Override
    public void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {

        GroupViewHolder holder = (GroupViewHolder) view.getTag();
        // Both the indicator and the divider follow isExpanded: an expanded group shows
        // group_expand and keeps its divider's space but hides it.
        holder.indicator.setImageResource(isExpanded ?
                R.drawable.group_expand : R.drawable.group_collapse);

        String groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME_COLUMN));
        holder.nameText.setText(TextUtils.isEmpty(groupName) ? "" : groupName);

        int count = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));
        holder.checkBox.setText(String.valueOf(count));
        // The count is written but hidden, like the number in child rows.
        holder.checkBox.setVisibility(View.GONE);
        // The raw group name, which may be null, is also stored on the row under the R.id.name
        // key.
        holder.itemView.setTag(R.id.name, groupName);
        holder.divider.setVisibility(isExpanded ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        View gcv = View.inflate(context, R.layout.fragment_contacts_group_item, null);
        GroupViewHolder holder = new GroupViewHolder();
        // In the group layout the expand indicator uses the contact_photo id.
        holder.indicator = (ImageView) gcv.findViewById(R.id.contact_photo);
        holder.nameText = (TextView) gcv.findViewById(R.id.name);
        holder.checkBox = (TextView) gcv.findViewById(R.id.contact_ckbox);
        holder.itemView = gcv;
        holder.divider = gcv.findViewById(R.id.contacts_group_item_divider);
        gcv.setTag(holder);
        return gcv;
    }

    /**
     * Runs the filter query in the background. Without a query provider set,
     * all groups by tag are returned regardless of the constraint.
     *
     * @param constraint Filter constraints
     * @return Cursor Return results in a cursor
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // The default provider is installed on the first filter run and stays set, so later runs
        // use it as well.
        if (getFilterQueryProvider() == null) {
            setFilterQueryProvider(new FilterQueryProvider() {
                @Override
                public Cursor runQuery(CharSequence constraint) {
                    return EduContacts.getGroupByTag();
                }
            });
        }

        return super.runQueryOnBackgroundThread(constraint);
    }

    /**
     * Invoked when caller selected a sip profile; refreshes the list if it changed.
     *
     * @param account sip profile
     */
    @Override
    public void onProfileSelected(SipProfile account) {
        // Profiles are compared by reference, so a different object with the same content still
        // triggers a refresh; null is ignored and the previous profile is kept.
        if (account == null || this.account == account){
            return;
        }
        this.account = account;
        notifyDataSetChanged();
    }

    @Override
    public final String convertToString(Cursor cursor) {
        // Uses the same id column as the child rows, with surrounding whitespace trimmed.
        return cursor.getString(cursor.getColumnIndex("id")).trim();
    }

    /**
     * Sets the panel view that holds the contact lists.
     *
     * @param view panel view
     */
    @Override
    public void onViewSelected(View view) {
        this.contactsPanel = view;
    }

    @Override
    public Cursor getChildrenCursor(Cursor cursor) {
        // Children are looked up by the same name that the group row displays.
        String groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME_COLUMN));
        Cursor contactsCursor = EduContacts.getChildrenCursor(groupName);
        if (contactsCursor == null) {
            // A null cursor is only logged and is returned unchanged.
            Log.warn(TAG, "getChildrenCursor is null");
        }
        return contactsCursor;

    }

    /**
     * Combines the group and child IDs as the superclass does.
     *
     * @param groupId         the id of the group that contains the child for which we want the ID
     * @param childCursorId   the cursor id for the child that we want the ID of
     * @return                the ID of the child
     * @see #getCombinedGroupId(long)
     */
    @Override
    public long getCombinedChildId(long groupId, long childCursorId) {
        return super.getCombinedChildId(groupId, childCursorId);
    }

    /**
     * Shows the group list when the text is empty, otherwise a flat list of
     * contacts filtered by the text.
     *
     * @param in_filtered filter text
     */
    @Override
    public void setSelectedText(String in_filtered) {
        if (in_filtered == null || contactsPanel == null
                || contactsPanel.getVisibility() != View.VISIBLE) {
            return;
        }

        // Trimming makes whitespace-only text count as empty: "  " becomes "" and takes the
        // group-list branch.
        String name = in_filtered.trim();
        final ViewGroup panel = (ViewGroup) contactsPanel.findViewById(R.id.remote_contacts_panel);
        final View expandableList = (ViewGroup) contactsPanel.findViewById(R.id.pull_refresh_expandablelist);
        final View filtered = (ViewGroup) contactsPanel.findViewById(R.id.pull_refresh_list);
        View shown = expandableList;
        View hidden = filtered;

        if (TextUtils.isEmpty(name)) {
            // Empty text re-runs the group filter, which, with the default provider, reloads every
            // group.
            getFilter().filter(name);
        } else {
            if (childAdapter == null) {
                // Created without a cursor; the account and bar it receives are the ones known at
                // this moment.
                childAdapter = new EduContactsAndGroupAdapterImpl(context, null, false);
                childAdapter.setAccount(account);
                childAdapter.setQuickAlphabeticBar(alphabeticBar);
                childAdapter.setAlphaIndexer();
            }

            final ListView listView = (ListView) filtered;
            listView.setAdapter(childAdapter);
            // The list and its item listener are attached again on each non-blank filter, and taps
            // go to callback.onItemClick.
            listView.setOnItemClickListener(new ContactsExpandableFilteredItemClickListener(this));
            // Filter the flat contacts list.
            childAdapter.setSelectedText(name);
            shown = filtered;
            hidden = expandableList;
        }

        // Exactly one of the two lists stays visible; the other is GONE and takes no space.
        shown.setVisibility(View.VISIBLE);
        hidden.setVisibility(View.GONE);
    }

    @Override
    public void onAlphabeticBarSelected(QuickAlphabeticBar bar) {
        this.alphabeticBar = bar;
    }

    /**
     * Sections are not supported; always returns 0.
     *
     * @param indexter the section index
     * @return Returns 0
     */
    @Override
    public int getPositionForSection(int indexter) {
        return 0;
    }

    /**
     * Sections are not supported; always returns 0.
     *
     * @param position the position
     * @return Returns 0
     */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Views of one group row, kept in its tag by newGroupView.
     */
    public class GroupViewHolder {
        public ImageView indicator;
        public View divider;
        public TextView nameText;
        public TextView checkBox;
        public View itemView;

        private GroupViewHolder() {}
    }

    /**
     * Views of one child row, kept in its tag by newChildView.
     */
    public class ChildViewHolder {
        public ImageView photo;
        public TextView nameText;
        public TextView numberText;
        public View itemView;

        private ChildViewHolder() {}
    }
}
