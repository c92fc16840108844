/*
 * Shows locally stored contacts grouped by tag in a list where tapping a group inserts or removes
 * its members right below it, and lets the user tick single contacts or whole groups while a
 * horizontal strip shows one avatar per selected number. Contacts are read off the main thread
 * into TagInfo objects that own their ContactInfo members, and that one list is shared by both
 * adapters. A checkbox change flows from the list adapter's model flags to the select-all box and
 * then to the strip adapter, which rebuilds its selection from those flags. Numbers passed in
 * through the intent load ticked and locked. On confirm, a single pick opens the message screen
 * or, for other request codes, the numbers and display names are returned to the caller.
 * readIntentExtras runs only from getTitleStringId, so requestCode and selectedMembers keep their
 * defaults until that method has run.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.basicres.widgets.SwipeRefreshView;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.httprequest.ContactEM;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.component.commonlib.wdiget.recyclerview.SpaceHorizontalItemDecoration;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Request code 2, the default, returns the picked numbers as an activity result; codes 0 and 1
 * route the confirm button to messaging instead.
 */
public class RemoteContactExpandableActivity extends BasicToolBarAppComapctActivity {

    public static final String logTag   = "RemoteContactExpandableActivity";

    public SwipeRefreshView refreshLayout;
    public ListView listView;
    public InnerContactsAdapter      contactsAdapter;
    public RInnerSelectedContactsAdapter selectedAdapter;
    public RecyclerView selectedRecyclerView;
    public CheckBox selectAllCheckBox;

    public SipProfile sipProfile;

    /**
     * Defaults to 2 when the intent has no code; 0 or 1 select the messaging branch of
     * submitSelection, and any other value returns the selection through setResult.
     */
    public int requestCode   = 2;
    public boolean gotoMessage = true;
    public WaitDialog waitDialog;
    /**
     * Numbers already chosen by the caller; contacts whose id is in this list load ticked and
     * disabled, so they cannot be unticked and are left out of the returned numbers.
     */
    public ArrayList<String> selectedMembers;
    public String displayName;

    public final String sortOrder = "group_sort_key desc, group_tag desc";

    /**
     * When true the confirm button is hidden and tapping a contact row closes the screen instead
     * of toggling its checkbox.
     */
    public boolean shareMode = false;

    @Override
    public int getTitleStringId() {
        // The intent is read first because the title depends on requestCode and shareMode; e.g.
        // code 0 or 1 gives the pickup title, code 2 gives the share title in share mode and the
        // add title otherwise.
        readIntentExtras();
        if (requestCode != 2) {
            return R.string.pickup_contact;
        } else if (shareMode) {
            return R.string.share_select_contacts;
        }
        return R.string.add_contacts;
    }

    @Override
    public int getCenterToolBarLayoutId() {
        return R.layout.toolbar_right_layout;
    }

    @Override
    public void onCreateCenterToolBarView(View centerLayoutView) {
        super.onCreateCenterToolBarView(centerLayoutView);
        // The confirm button sits in the right-hand toolbar layout and hands the current selection
        // to submitSelection.
        final Button saveBtn = centerLayoutView.findViewById(R.id.btn_right);
        saveBtn.setText(R.string.ok);
        if (shareMode){
            saveBtn.setVisibility(View.GONE);
        }else {
            saveBtn.setVisibility(View.VISIBLE);
        }
        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.contacts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The active profile is needed later to open messages and to put the user's own name first
        // in display names; it may be null.
        sipProfile = SipProfile.getActiveProfile();

        // initViews must run before loadContacts so the load callback finds both adapters ready to
        // fill.
        initViews();

        loadContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pull-to-refresh only asks ContactEM to sync; this method does not reload the list itself.
     */
    private void fetchContacts() {
        // 更新联系人数据
        ContactEM.getInstance().syncContacts(this);
    }

    /**
     * Forwards a recorded video to the message screen only when both the path and a positive
     * duration are present in the intent; otherwise returns null.
     */
    private Bundle buildVideoBundle() {
        Intent intentThis = getIntent();
        if (intentThis != null) {
            String videoPath = intentThis.getStringExtra("_video_local_path");
            int videoSeconds = intentThis.getIntExtra("_video_seconds", 0);
            if (!TextUtils.isEmpty(videoPath) && videoSeconds > 0) {

                Bundle extras = new Bundle();
                extras.putString("_video_local_path", videoPath);
                extras.putInt("_video_seconds", videoSeconds);
                return extras;
            }
        }
        return null;
    }

    /**
     * Missing extras fall back to code 2 and gotoMessage true; selectedMembers stays null when the
     * list extra is absent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            requestCode= intent.getIntExtra("remote_contact_request_code", 2);
            gotoMessage = intent.getBooleanExtra("remote_contact_goto_message", true);
            selectedMembers = intent.getStringArrayListExtra("selected_group_member_list");
        }
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.swiperefreshLayout);
        listView = findViewById(R.id.listView);
        selectedRecyclerView = findViewById(R.id.selected_contacts_recyclerview);
        selectAllCheckBox = findViewById(R.id.selectall_ckbox);
        findViewById(R.id.fast_scroller).setVisibility(View.GONE);

        contactsAdapter = new InnerContactsAdapter();
        listView.setAdapter(contactsAdapter);

        selectedAdapter = new RInnerSelectedContactsAdapter(this);
        selectedRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecyclerView.setLayoutManager(layoutManager);
        // 10 is the horizontal gap passed to the decoration between selected avatars.
        SpaceHorizontalItemDecoration itemDecoration = new SpaceHorizontalItemDecoration(10);
        selectedRecyclerView.addItemDecoration(itemDecoration);
        selectedRecyclerView.setAdapter(selectedAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchContacts();
            }
        });
        // Consumes touches while the strip has no items; once it holds avatars, returning false
        // lets the RecyclerView handle scrolling and clicks normally.
        selectedRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != selectedAdapter && selectedAdapter.getItemCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        // notifyDataSetChanged detaches and reattaches this listener whenever it sets the box from
        // code, so only user taps reach it.
        selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);
    }

    private void loadContacts() {
        // The query runs through AsyncTaskMgr with an input value the transform ignores; the
        // callback is bound to this activity and turns the cursor into groups for both adapters.
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Cursor>() {
            @Override
            public Cursor apply(Integer integer) {
                Cursor cursor = EduContacts.loadContacts(0,"2","3");
                return cursor;
            }
        }).subscribeBound(RemoteContactExpandableActivity.this).subscribe(new AsyncTaskMgr.ConsumerCallback<Cursor>() {
            @Override
            public void onReceived(Cursor contactCursor) {
                try {
                    // Holds only TagInfo entries at first; members are attached to their tag
                    // rather than listed, so every group starts collapsed.
                    ArrayList<AbstractInfo> tags = new ArrayList<AbstractInfo>();
                    if (contactCursor != null) {
                        contactCursor.moveToFirst();
                        while (!contactCursor.isAfterLast()) {
                            String name = contactCursor.getString(contactCursor.getColumnIndex("cnName"));
                            String number = contactCursor.getString(contactCursor.getColumnIndex("id"));
                            String url = contactCursor.getString(contactCursor.getColumnIndex("headUrl"));
                            String group = contactCursor.getString(contactCursor.getColumnIndex("group_tag"));
                            // Rows without a group tag are collected under one "no group" tag.
                            group = TextUtils.isEmpty(group) ? "no group" : group;
                            TagInfo tag = new TagInfo(group);
                            // TagInfo equality is by name, so contains and indexOf find the
                            // earlier tag of the same name and each row joins that one instance;
                            // e.g. rows tagged A, B, A give two tags, A holding two members.
                            if (tags.contains(tag)) {
                                tag = (TagInfo) tags.get(tags.indexOf(tag));
                            } else {
                                tags.add(tag);
                            }
                            // The contact keeps a reference back to its tag, which the checkbox
                            // code uses to update the group's tick.
                            ContactInfo contactInfo = new ContactInfo(name, number, url, tag);
                            tag.members.add(contactInfo);
                            Log.warn(logTag, "Read contacts: " + tag.name + " name  :" + contactInfo.name + " number:" + contactInfo.number);
                            contactCursor.moveToNext();
                        }
                    }
                    // Preselected numbers are matched against each contact's id column, so one
                    // number can mark members in several groups.
                    if (selectedMembers != null && selectedMembers.size() > 0) {
                        for (AbstractInfo abstractInfo : tags) {
                            if (abstractInfo instanceof TagInfo) {
                                for (ContactInfo contactInfo : ((TagInfo) abstractInfo).members) {
                                    if (selectedMembers.contains(contactInfo.number)) {
                                        contactInfo.checked = true;
                                        contactInfo.enabled = false;
                                    }
                                }
                            }
                        }
                        // The second pass derives each group's flags after all preselections are
                        // applied; e.g. a group of 3 with all 3 preselected ends checked and
                        // disabled, while 2 of 3 leaves it enabled and unchecked.
                        for (AbstractInfo abstractInfo : tags) {
                            if (abstractInfo instanceof TagInfo) {
                                int disabledCount = 0;
                                int checkedCount = 0;
                                for (ContactInfo contactInfo : ((TagInfo) abstractInfo).members) {
                                    if (!contactInfo.enabled) {
                                        ++disabledCount;
                                    }
                                    if (contactInfo.checked) {
                                        ++checkedCount;
                                    }
                                }
                                // A group whose members are all preselected is disabled as a
                                // whole, and its group checkbox ignores changes.
                                if (disabledCount == ((TagInfo) abstractInfo).members.size()) {
                                    ((TagInfo) abstractInfo).enabled = false;
                                }
                                if (checkedCount == ((TagInfo) abstractInfo).members.size()) {
                                    ((TagInfo) abstractInfo).checked = true;
                                }
                            }
                        }
                    }
                    // Both adapters receive the same list object, so rows inserted on expand are
                    // also present when the strip adapter scans it; it skips anything that is not
                    // a TagInfo.
                    if (contactsAdapter != null) {
                        contactsAdapter.setItems(tags);
                    }
                    if (selectedAdapter != null) {
                        selectedAdapter.setInfos(tags);
                    }
                } catch (Exception e) {
                    // An error while reading rows leaves the adapters as they were; the cursor is
                    // still closed in finally.
                    Log.logException(logTag, "onQueryComplete", e);
                } finally {
                    if (contactCursor != null) {
                        contactCursor.close();
                    }
                }
            }
        });
    }

    /**
     * Takes the numbers plus a short name of up to 3 entries and a full name of all entries from
     * the strip adapter, then routes by requestCode.
     */
    private void submitSelection() {
        ArrayList<String> selectedNumbers = null;
        String shortName = null;
        String fullName = null;
        if (selectedAdapter != null) {
            selectedNumbers = selectedAdapter.getSelectedNumbers();
            shortName = selectedAdapter.getDisplayName(3);
            fullName = selectedAdapter.getDisplayName(-1);
        }
        Log.warn(logTag, "select numbers : " + selectedNumbers);
        Log.warn(logTag, "displayName    : " + shortName);
        Log.warn(logTag, "displayFullName: " + fullName);
        // An empty selection shows a toast and keeps the screen open; a null list, which occurs
        // only without a strip adapter, falls through.
        if (selectedNumbers != null && selectedNumbers.size() == 0) {
            ToastHelper.showToast(this, "请选择联系人...", Toast.LENGTH_SHORT);
            return;
        }
        if (requestCode == 0 || requestCode == 1) {
            if (selectedNumbers != null) {
                // A single number opens the message screen with any video extras and closes this
                // screen, but only with a valid active profile; without one nothing happens.
                if (selectedNumbers.size() == 1) {
                    String number = selectedNumbers.get(0);
                    if (sipProfile != null && sipProfile.isValid()) {
                        if (!shareMode) {
                            HttpMessageUtils.startMessageActivity(number, null, buildVideoBundle(), this);
                        }
                        finish();
                    }
                } else {
                    // Several numbers show the wait dialog and keep the short name in displayName.
                    showWaitDialog2(getString(R.string.create_notify));
                    displayName = shortName;
                    try {
                        JSONArray personJsonArray = new JSONArray();
                        for (String number : selectedNumbers) {
                            personJsonArray.put(number);
                        }
                    } catch (Exception e) {
                        Log.logException(logTag, "JSON error", e);
                    }
                }
            }
        } else if (selectedNumbers != null && selectedNumbers.size() > 0) {
            // Other request codes return the numbers under GET_CONTACT, the short name as cnName
            // and the full name list as members_name, then close.
            Intent dataIntent = new Intent();
            Bundle dataBundle = new Bundle();
            dataBundle.putStringArrayList("GET_CONTACT", selectedNumbers);
            dataBundle.putString("cnName", shortName);
            dataBundle.putString("members_name", fullName);
            dataIntent.putExtras(dataBundle);
            setResult(RESULT_OK,dataIntent);
            finish();
        } else {
            // Reached only when selectedNumbers is null, since an empty list already returned
            // above; the screen just closes.
            finish();
        }
    }

    /**
     * Reuses a single WaitDialog and only updates its text if it is already showing; an empty
     * message shows nothing.
     */
    private void showWaitDialog2(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        waitDialog.setMessage(msg.toString());
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * Ticking sets every enabled group and contact in the list adapter, unticking clears them, and
     * the strip then rebuilds from those flags; disabled preselected entries keep their state
     * either way.
     */
    public CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (contactsAdapter != null) {
                    contactsAdapter.selectAll();
                }
                if (selectedAdapter != null) {
                    selectedAdapter.selectAll();
                }
            } else {
                if (contactsAdapter != null) {
                    contactsAdapter.deselectAll();
                }
                if (selectedAdapter != null) {
                    selectedAdapter.deselectAll();
                }
            }
        }
    };

    /**
     * Both adapters implement this so the select-all box can drive them together; the strip
     * adapter only recomputes its selection.
     */
    public interface CheckBoxCallback {
        public void selectAll();

        public void deselectAll();
    }

    /**
     * Shared selection flags: checked is the tick state, and enabled false marks a preselected
     * entry whose tick cannot be changed.
     */
    public abstract class AbstractInfo {
        public String name;
        public boolean checked = false;
        public boolean enabled = true;

        private AbstractInfo() {}
    }

    /**
     * A group; expanded tells whether its members are currently inserted into the list adapter's
     * items directly after it.
     */
    public class TagInfo extends AbstractInfo {
        public boolean expanded = false;
        public ArrayList<ContactInfo> members = new ArrayList<ContactInfo>();

        public TagInfo(String name) {
            this.name = name;
        }

        /**
         * Equal by name only, which loadContacts relies on to merge rows and syncContactState uses
         * to skip the changed contact's own group.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof TagInfo) {
                TagInfo to = (TagInfo) o;
                return this.name.equals(to.name);
            }
            return super.equals(o);
        }
    }

    /**
     * The same person may exist as separate objects under several groups; the number is what links
     * those copies.
     */
    public class ContactInfo extends AbstractInfo {
        public String number;
        public TagInfo group;
        public String  photoUrl;

        public ContactInfo(String name, String number, String photoUrl, TagInfo group) {
            this.name = name;
            this.number = number;
            this.photoUrl = photoUrl;
            this.group = group;
        }

        /**
         * Compares numbers only, ignoring the group, so copies of one person in different groups
         * match.
         */
        public boolean matchesNumber(Object o) {
            if (o instanceof ContactInfo) {
                ContactInfo to = (ContactInfo) o;
                return this.number.equals(to.number);
            }
            return false;
        }

        /**
         * Equal only with the same group name and number, so removeAll on collapse drops this
         * group's members and keeps copies that belong to other expanded groups.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof ContactInfo) {
                ContactInfo to = (ContactInfo) o;
                return this.group.equals(to.group) && this.matchesNumber(to);
            }
            return super.equals(o);
        }
    }

    /**
     * Flat list adapter whose items hold every tag plus the members of expanded tags right after
     * them; tick state lives in the model objects, not in the row views.
     */
    public class InnerContactsAdapter extends android.widget.BaseAdapter implements CheckBoxCallback {

        public static final int TYPE_GROUP = 0;
        public static final int TYPE_CONTACT = 1;

        public ArrayList<AbstractInfo> items = new ArrayList<AbstractInfo>();

        private InnerContactsAdapter() {}

        /**
         * Keeps the given list itself, so expand and collapse later edit the same list the strip
         * adapter reads.
         */
        public void setItems(ArrayList<AbstractInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Two row layouts, group and contact, so a recycled convertView always matches the type of
         * the row being bound.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) instanceof TagInfo ? TYPE_GROUP : TYPE_CONTACT;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * item的类型分为两个，一个是group，一个是联系人
         * 展开后，某一个分组下面是该分组的联系人
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            int type = getItemViewType(position);
            final Object o = getItem(position);
            final RemoteContactExpandableActivity that = RemoteContactExpandableActivity.this;
            // 如果是分组，则要设置分组名称，以及展开状态
            switch (type) {
                // 如果是分组
                case TYPE_GROUP: {
                    final ViewHolder holder;
                    final TagInfo tag;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        view = View.inflate(that, R.layout.activity_remote_expandable_contacts_group_item, null);
                        holder.groupName = (TextView) view.findViewById(R.id.name);
                        holder.groupCheckBox = (CheckBox) view.findViewById(R.id.contact_ckbox);
                        holder.groupIcon = (ImageView) view.findViewById(R.id.contact_photo);
                        holder.groupDivider = view.findViewById(R.id.contacts_group_item_divider);
                        holder.groupCheckBoxFrame = view.findViewById(R.id.contact_ckbox_frame);
                        view.setTag(holder);
                    } else {
                        view = convertView;
                        holder = (ViewHolder) view.getTag();
                    }
                    if (shareMode){
                        holder.groupCheckBoxFrame.setVisibility(View.GONE);
                        holder.groupCheckBox.setVisibility(View.GONE);
                    }

                    tag = (TagInfo) o;
                    holder.groupName.setText(tag.name);
                    // The listener is cleared before setChecked so binding a recycled view does
                    // not fire the previous row's listener and alter that row's model.
                    holder.groupCheckBox.setOnCheckedChangeListener(null);
                    holder.groupCheckBox.setChecked(tag.checked);
                    holder.groupCheckBox.setVisibility(View.VISIBLE);
                    holder.groupIcon.setImageResource(tag.expanded ?
                            R.drawable.group_expand
                            : R.drawable.group_collapse);
                    // The divider is hidden under an expanded group.
                    holder.groupDivider.setVisibility(tag.expanded ? View.INVISIBLE : View.VISIBLE);
                    // 单击时展开或收起分组
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int index, size;
                            // Expanding inserts this tag's members right after its own position;
                            // e.g. a tag at 2 with 3 members puts them at 3 to 5 and shifts later
                            // rows down.
                            if (!tag.expanded) {
                                size = items.size();
                                index = position + 1;
                                // index may equal size when the tag is the last row, which addAll
                                // accepts as an append.
                                if (index < 0 || index > size) {
                                    Log.verbose(logTag, String.format("Some internal error occurs! That size=%d and index=%d.", size, index));
                                    return;
                                }
                                items.addAll(index, tag.members);
                                tag.expanded = true;
                                notifyDataSetChanged();
                            } else {
                                // Collapsing removes by ContactInfo.equals, which needs both the
                                // same group and number, so only this tag's members leave the
                                // list.
                                items.removeAll(tag.members);
                                tag.expanded = false;
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // The wider frame around the checkbox forwards taps, toggling only while the
                    // box is enabled.
                    holder.groupCheckBoxFrame.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            if (holder.groupCheckBox.isEnabled()) {
                                holder.groupCheckBox.toggle();
                            }
                        }
                    });
                    holder.groupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!tag.enabled) {
                                return;
                            }
                            // Only enabled members follow the group box; each change is mirrored
                            // to same-number contacts in other groups by syncContactState.
                            for (ContactInfo item : tag.members) {
                                if (item.enabled) {
                                    item.checked = isChecked;
                                    syncContactState(item);
                                }
                            }
                            tag.checked = isChecked;
                            notifyDataSetChanged();
                            // The strip rebuilds after the flags change so its avatars match the
                            // list.
                            if (selectedAdapter != null) {
                                selectedAdapter.refreshSelected();
                            }
                        }
                    });
                    // Enabling is applied last, after the listener is attached, so a disabled
                    // group still shows its tick but cannot be clicked.
                    holder.groupCheckBox.setEnabled(tag.enabled);
                    break;
                }
                // 如果是联系人
                case TYPE_CONTACT: {
                    final ViewHolder holder;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        view = View.inflate(that, R.layout.search_contact_list_item, null);
                        holder.contactPhoto = (ImageView) view.findViewById(R.id.contact_photo);
                        holder.contactName = (TextView) view.findViewById(R.id.name);
                        holder.contactCheckBox = (CheckBox) view.findViewById(R.id.contact_ckbox);
                        // The number text is hidden; contact rows show only photo and name.
                        view.findViewById(R.id.number).setVisibility(View.GONE);
                        holder.contactCheckBoxFrame = view.findViewById(R.id.contact_ckbox_frame);
                        view.setTag(holder);
                    } else {
                        view = convertView;
                        holder = (ViewHolder) view.getTag();
                    }
                    if (shareMode){
                        holder.contactCheckBoxFrame.setVisibility(View.GONE);
                        holder.contactCheckBox.setVisibility(View.GONE);
                    }
                    final ContactInfo contact = (ContactInfo) o;
                    holder.contactName.setText(contact.name);
                    holder.contactCheckBox.setOnCheckedChangeListener(null);
                    holder.contactCheckBox.setChecked(contact.checked);
                    holder.contactCheckBox.setVisibility(View.VISIBLE);

                    ContactsAsyncHelper.loadContactPhoto(that, holder.contactPhoto,
                            contact.number, contact.name, contact.photoUrl, null, false, false);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In share mode a contact tap closes the screen without toggling
                            // anything.
                            if (shareMode) {
                                finish();
                                return;
                            }
                            if (holder.contactCheckBox.isEnabled()) {
                                holder.contactCheckBox.toggle();
                            }
                        }
                    });
                    holder.contactCheckBoxFrame.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            if (holder.contactCheckBox.isEnabled()) {
                                holder.contactCheckBox.toggle();
                            }
                        }
                    });
                    holder.contactCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Preselected contacts ignore changes to their box.
                            if (!contact.enabled) {
                                return;
                            }
                            contact.checked = isChecked;
                            // Unticking any member clears the group tick; ticking re-checks the
                            // group only once every member is ticked, e.g. the third of three.
                            if (!isChecked && contact.group.checked) {
                                contact.group.checked = false;
                            }
                            if (isChecked) {
                                int count = 0;
                                for (ContactInfo item : contact.group.members) {
                                    if (item.checked) {
                                        count += 1;
                                    }
                                }
                                if (count == contact.group.members.size()) {
                                    contact.group.checked = true;
                                }
                            }
                            // Mirrors the new state to same-number copies and other groups,
                            // refreshes rows and the select-all box via notifyDataSetChanged, then
                            // rebuilds the strip.
                            syncContactState(contact);
                            notifyDataSetChanged();
                            if (selectedAdapter != null) {
                                selectedAdapter.refreshSelected();
                            }
                        }
                    });
                    holder.contactCheckBox.setEnabled(contact.enabled);
                    break;
                }
            }


            return view;
        }

        /**
         * Besides refreshing rows, recomputes the select-all box: it is ticked only if every tag
         * and every member of every tag is checked, so an empty list leaves it ticked. It uses
         * selectAllCheckBox, which initViews assigns before data arrives.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            boolean allChecked = true;
            for (AbstractInfo abstractInfo : items) {
                if (abstractInfo instanceof TagInfo) {
                    TagInfo tagInfo = (TagInfo) abstractInfo;
                    if (!tagInfo.checked) {
                        allChecked = false;
                        break;
                    }
                    boolean shouldBreak = false;
                    for (ContactInfo contactInfo : tagInfo.members) {
                        if (!contactInfo.checked) {
                            allChecked = false;
                            shouldBreak = true;
                            break;
                        }
                    }
                    if (shouldBreak) {
                        break;
                    }
                }
            }
            // The listener is detached while setting the box so this recomputation does not call
            // selectAll or deselectAll back.
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(allChecked);
            selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);
        }

        // 当联系人选择框的状态发生变化时同步分组或
        // 者其它联系人的状态变化
        private void syncContactState(final ContactInfo contact) {
            // 检查其它联系人中是否存在同样号码的联系人，如果存在则一起更新选择状态
            for (AbstractInfo item : items) {
                if (item instanceof TagInfo) {
                    TagInfo itemTag = (TagInfo) item;
                    // The contact's own group is skipped; the caller updates that group's tick
                    // itself.
                    if (itemTag.equals(contact.group)) {
                        continue;
                    }
                    for (ContactInfo itemContact : itemTag.members) {
                        // Disabled copies keep their preselected state.
                        if (!itemContact.enabled) {
                            continue;
                        }
                        if (itemContact.matchesNumber(contact)) {
                            itemContact.checked = contact.checked;
                        }
                    }
                }
            }
            // 同步分组的选择状态
            for (AbstractInfo item : items) {
                if (item instanceof TagInfo) {
                    TagInfo itemTag = (TagInfo) item;
                    // Every other enabled group is re-derived from its members, e.g. 2 of 3 ticked
                    // makes it unchecked; disabled groups keep their flags.
                    if (itemTag.equals(contact.group)) {
                        continue;
                    }
                    if (itemTag.enabled) {
                        int count = 0;
                        for (ContactInfo itemContact : itemTag.members) {
                            if (itemContact.checked) {
                                count += 1;
                            }
                        }
                        itemTag.checked = count == itemTag.members.size();
                    }
                }
            }
        }

        // 取消某个联系人的选择
        public void uncheckContact(ContactInfo contact) {
            contact.checked = false; // 取消联系人选择
            if (contact.group.checked) { // 取消所在分组的选择
                contact.group.checked = false;
            }
            // Called from a strip avatar tap and then follows the same sync and refresh path as a
            // checkbox change.
            syncContactState(contact);
            notifyDataSetChanged();
            if (selectedAdapter != null) {
                selectedAdapter.refreshSelected();
            }
        }

        @Override
        public void selectAll() {
            // items holds every tag plus any expanded members, so members are reached through
            // their tag and the else branch re-marks objects already updated; enabled flags keep
            // preselected entries untouched.
            for (AbstractInfo abstractInfo : items) {
                if (abstractInfo instanceof TagInfo) {
                    if (abstractInfo.enabled) {
                        abstractInfo.checked = true;
                    }
                    for (ContactInfo contactInfo : ((TagInfo) abstractInfo).members) {
                        if (contactInfo.enabled) {
                            contactInfo.checked = true;
                        }
                    }
                } else {
                    if (abstractInfo.enabled) {
                        abstractInfo.checked = true;
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void deselectAll() {
            // Mirror of selectAll: clears enabled tags and members and leaves preselected ones
            // ticked.
            for (AbstractInfo abstractInfo : items) {
                if (abstractInfo instanceof TagInfo) {
                    if (abstractInfo.enabled) {
                        abstractInfo.checked = false;
                    }
                    for (ContactInfo contactInfo : ((TagInfo) abstractInfo).members) {
                        if (contactInfo.enabled) {
                            contactInfo.checked = false;
                        }
                    }
                } else {
                    if (abstractInfo.enabled) {
                        abstractInfo.checked = false;
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * One holder type serves both row layouts; only the fields of its own layout are filled.
         */
        public class ViewHolder {
            public CheckBox contactCheckBox;
            public ImageView contactPhoto;
            public TextView contactName;
            public CheckBox groupCheckBox;
            public ImageView groupIcon;
            public TextView groupName;
            public View groupDivider;
            public View contactCheckBoxFrame;
            public View groupCheckBoxFrame;

            private ViewHolder() {}
        }

    }

    /**
     * Shows one avatar per selected number, derived from the same tag list the list adapter edits;
     * tapping an avatar unticks that contact through the list adapter.
     */
    public class RInnerSelectedContactsAdapter extends RecyclerView.Adapter<RInnerSelectedContactsAdapter.ViewHolder> implements CheckBoxCallback{
        public ArrayList<AbstractInfo> infos = new ArrayList<>();
        public Context context;
        /**
         * Rebuilt by refreshSelected; binding and getSelectedNumbers read this list, not infos.
         */
        public ArrayList<ContactInfo> selectedContacts = new ArrayList<>();

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatar;

            public ViewHolder(View contactsView) {
                super(contactsView);
                avatar = contactsView.findViewById(R.id.contact_item_imageview);
            }
        }

        public RInnerSelectedContactsAdapter(Context context) {
            this.context = context;
        }

        public void setInfos(ArrayList<AbstractInfo> infos) {
            this.infos = infos;
            // The selection is derived before notifying so the first layout already shows
            // preselected contacts.
            refreshSelected();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contactsView = LayoutInflater.from(context).
                    inflate(R.layout.selected_contacts_list_item, parent, false);
            return new ViewHolder(contactsView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ContactInfo info = selectedContacts.get(position);
            // The tap unticks the contact in the list adapter, which calls back refreshSelected
            // and so removes this avatar.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contactsAdapter != null) {
                        contactsAdapter.uncheckContact(info);
                    }
                }
            });
            // Preselected contacts get a disabled avatar so a tap cannot remove them.
            holder.avatar.setEnabled(info.enabled);
            ContactsAsyncHelper.loadContactPhoto(RemoteContactExpandableActivity.this.context, holder.avatar,
                    info.number, info.name, info.photoUrl, null, false, false);
        }

        @Override
        public int getItemCount() {
            if (selectedContacts == null) {
                return 0;
            }
            return selectedContacts.size();
        }
        /**
         * Only enabled contacts are returned; e.g. with a preselected A and a newly ticked B in
         * the strip the result holds just B's number.
         */
        public ArrayList<String> getSelectedNumbers() {
            ArrayList<String> numbers = new ArrayList<String>();
            for (ContactInfo item : selectedContacts) {
                if (!item.enabled) {
                    continue;
                }
                numbers.add(item.number);
            }
            return numbers;
        }

        /**
         * A checked group contributes all of its members, an unchecked group only its checked
         * ones. Numbers are de-duplicated with the first occurrence kept, so a person ticked in
         * two groups shows once.
         */
        public void refreshSelected() {
            ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
            for (AbstractInfo info : infos) {
                if (!(info instanceof TagInfo)) {
                    continue;
                }
                TagInfo tagInfo = (TagInfo) info;
                if (tagInfo.checked) {
                    for (ContactInfo member : tagInfo.members) {
                        if (!containsNumber(contacts, member.number)) {
                            contacts.add(member);
                        }
                    }
                } else {
                    for (ContactInfo member : tagInfo.members) {
                        if (!member.checked || member.group.checked) {
                            continue;
                        }
                        if (!containsNumber(contacts, member.number)) {
                            contacts.add(member);
                        }
                    }
                }
            }
            selectedContacts = contacts;
            notifyDataSetChanged();
        }

        /**
         * Matches by number only, so copies of one person from different groups count as the same
         * entry.
         */
        private boolean containsNumber(ArrayList<ContactInfo> contacts, String number) {
            for (ContactInfo item : contacts) {
                if (item.number.equals(number)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Builds the entries used for names: an enabled group whose tick is set counts as one
         * entry under the group name, otherwise each enabled ticked member counts once per number;
         * e.g. all of group A plus Bob from B gives A and Bob. Disabled groups are skipped along
         * with their members.
         */
        private ArrayList<AbstractInfo> buildSelectedList() {
            ArrayList<AbstractInfo> tags = new ArrayList<AbstractInfo>();
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> numbers = new ArrayList<String>();
            for (AbstractInfo info : infos) {
                if (!info.enabled) {
                    continue;
                }
                if (!(info instanceof TagInfo)) {
                    continue;
                }
                TagInfo tagInfo = (TagInfo) info;
                if (tagInfo.checked) {
                    if (!names.contains(tagInfo.name)) {
                        names.add(tagInfo.name);
                        tags.add(tagInfo);
                    }
                } else {
                    for (ContactInfo member : tagInfo.members) {
                        if (!member.enabled || !member.checked) {
                            continue;
                        }
                        if (!numbers.contains(member.number)) {
                            numbers.add(member.number);
                            tags.add(member);
                        }
                    }
                }
            }
            return tags;
        }

        /**
         * maxNum zero or less lists every entry with no suffix; otherwise at most maxNum names are
         * joined by 、 and 等 is added when some were cut off, e.g. entries A, B, C, D with maxNum 3
         * give A、B、C等. An empty selection yields an empty string.
         */
        public String getDisplayName(int maxNum) {
            ArrayList<AbstractInfo> tags = buildSelectedList();
            if (tags == null || tags.size() == 0) {
                return "";
            }
            boolean hideTrip = maxNum <= 0;
            int count = 0;
            StringBuilder sb = new StringBuilder();
            // With requestCode 0, the user's own name always goes first and uses up one of the
            // maxNum slots. With maxNum 3 the result is "Me、A、B等". The user's own entry is removed
            // so it is not listed twice. Without an active profile the user's own name is left out.
            if (requestCode == 0 && sipProfile != null) {// 显示自己的姓名
                CallerInfo info = CallerInfo.getCallerInfoFromSipUri(RemoteContactExpandableActivity.this,
                        sipProfile.username, 0L, true, true);
                String me = TextUtils.isEmpty(info.name) ? sipProfile.username : info.name;
                ContactInfo self = null;
                for (AbstractInfo symbol : tags) {
                    if (!(symbol instanceof ContactInfo)) {
                        continue;
                    }
                    ContactInfo item = (ContactInfo) symbol;
                    if (sipProfile != null && sipProfile.username.equals(item.number)) {
                        self = item;
                        break;
                    }
                }
                sb.append(me).append("、");
                maxNum--;
                if (self != null) {
                    tags.remove(self);
                }
            }
            for (AbstractInfo item : tags) {
                if (item instanceof TagInfo) {
                    sb.append(((TagInfo) item).name).append("、");
                    count += 1;
                } else if (item instanceof ContactInfo) {
                    sb.append(((ContactInfo) item).name).append("、");
                    count += 1;
                }
                if (!hideTrip) {
                    if (count == maxNum) {
                        break;
                    }
                }
            }
            // Drops the trailing separator.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            if (!hideTrip) {
                // Compared against the entries left after the user's own entry was removed.
                if (count < tags.size()) {
                    sb.append("等");
                }
            }
            return sb.toString();
        }

        @Override
        public void selectAll() {
            refreshSelected();
        }

        @Override
        public void deselectAll() {
            refreshSelected();
        }
    }

}
