/*
 * Runs a picker screen that lists usernames taken from Conversation (people, groups or both, by
 * selection mode) and returns the chosen usernames with their display names to the caller as a
 * HashMap under "selected_contacts". In single mode a row tap finishes at once; in multiple mode
 * taps toggle checkboxes and the toolbar button confirms. The selectedContacts map holds the
 * selection, refreshCounts rebuilds selectedKeys and selectedNameList from it, and the adapter
 * reads selectedKeys to draw checkboxes, so redraws must follow a refresh. A panel tap hands off
 * to PickContactGroupActivity, and onActivityResult merges what comes back, or routes through
 * MsgForwardActivity when the passed select info has showGroups set. Static helpers either open
 * this screen or launch PickContactGroupActivity directly, and two of them decode the result
 * intent.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.models.BasicListAdapter;
import com.daldaren.component.commonlib.api.message.Conversation;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.StringSlicer;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 用于单选或者多选联系人或群组
 */
@Route(path = "/voipSdk/pickcontactsorgroups")
public class PickContactsOrGroups extends BasicToolBarAppComapctActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by the static launchers: startMsgForward sets KEY_IS_MSG_FORWARD
     * to true, and startCloudForward stores its isSingle flag under KEY_IS_CLOUD_FORWARD.
     */
    public static final String KEY_IS_MSG_FORWARD = "is_msg_forward";
    public static final String KEY_IS_CLOUD_FORWARD = "is_cloud_forward";
    public static final String KEY_IS_MSG_OR_CLOUD_FORWARD = "is_msg_or_cloud_forward";
    /**
     * startMsgForward stores FORWARD_FROM_MSG under this key.
     */
    public static final String KEY_FORWARD_FROM_MSG_OR_COLLECT = "forward_from_msg_or_collect";
    public static final int FORWARD_FROM_COLLECT = 0;
    public static final int FORWARD_FROM_MSG = 1;
    /**
     * Overwritten in onCreateCenterToolBarView by the "selection_mode" extra, which is
     * dereferenced there, so every launcher that opens this screen must put one.
     */
    public MessageModuleUtils.Mode selectionMode = MessageModuleUtils.Mode.SELECT_ONE_CONTACT_OR_GROUP;
    /**
     * Insertion-ordered mirror of the keys of selectedContacts, rebuilt by syncSelection; the
     * adapter checks it to set each checkbox, so it must be resynced before the list redraws.
     */
    public LinkedHashSet<String> selectedKeys = new LinkedHashSet<String>();
    /**
     * Display names in the order Utils.getMapValues gives them for selectedKeys, rebuilt alongside
     * it and replaced in onActivityResult from the returned map's values.
     */
    public ArrayList<String> selectedNameList = new ArrayList<String>();
    public ContactAdapter contactAdapter;
    public ListView listView;
    public TextView contactCountView;
    public TextView groupCountView;
    public View contactsPanel;
    public View dividerView;
    public Context context;
    public LinearLayout orgPanel;
    /**
     * Request code whose results have group keys stripped from selectedKeys in applyFilter, and
     * which still triggers a refresh when the returned selection is empty.
     */
    public static final int REQUEST_CODE_PICK = 3;
    // 选人选群专用的联系人对象
    public ContactSelectWithInfo contactSelectInfo;
    /**
     * Current selection, username (CallerInfo.phoneNumber) to display name; this map is what
     * finishWithSelection and onActivityResult send back under "selected_contacts". Created lazily
     * by ensureSelectedContacts and replaced wholesale by a picker result.
     */
    public HashMap<String, String> selectedContacts = null;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items come from ContactAdapter, so the cast matches its CallerInfo list.
            final CallerInfo callerInfo = (CallerInfo) parent.getItemAtPosition(position);
            ensureSelectedContacts();
            if (callerInfo != null) {
                // Single mode keeps at most one entry: the map is cleared before the tapped
                // contact is put, then the screen finishes at once.
                if (selectionMode.isSingleSelectionMode()) {
                    if (selectedContacts != null) {
                        selectedContacts.clear();
                        selectedContacts.put(callerInfo.phoneNumber, callerInfo.name);
                    }
                    finishWithSelection();
                } else {
                    CheckBox ckb = (CheckBox) view.findViewById(R.id.contact_ckbox);
                    // The new state is the inverse of what the row's checkbox shows, so bindView
                    // must keep each checkbox in step with selectedKeys or a tap would toggle the
                    // wrong way.
                    boolean check = !ckb.isChecked();
                    if (check) {
                        // Entries are keyed by phoneNumber, so a second row with the same number
                        // adds nothing new, and unchecking either row removes the one shared
                        // entry.
                        if (!selectedContacts.containsKey(callerInfo.phoneNumber))
                            selectedContacts.put(callerInfo.phoneNumber, callerInfo.name);
                    } else {
                        if (selectedContacts.containsKey(callerInfo.phoneNumber))
                            selectedContacts.remove(callerInfo.phoneNumber);
                    }
                    ckb.setChecked(check);
                    // Resyncs selectedKeys from the map so recycled rows redraw with the new
                    // state, and updates the contact and group counters.
                    refreshCounts();
                }
            }
        }
    };
    /**
     * Accepts keys that EduContacts.isPerson reports as people; applyFilter passes it for request
     * code 1408.
     */
    public StringSlicer.IFilter<String> personFilter = new StringSlicer.IFilter<String>() {
        @Override
        public boolean accept(String item) {
            return EduContacts.isPerson(item);
        }
    };
    /**
     * Accepts keys that EduContacts.isGroup reports as groups; applyFilter passes it for
     * REQUEST_CODE_PICK.
     */
    public StringSlicer.IFilter<String> groupFilter = new StringSlicer.IFilter<String>() {
        @Override
        public boolean accept(String item) {
            return EduContacts.isGroup(item);
        }
    };
    /**
     * Reads the optional ContactSelectWithInfo under "contact_info", whose showGroups and showSelf
     * flags later decide in finishWithSelection and onActivityResult how the result is returned,
     * and makes sure the selection map exists.
     */
    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            contactSelectInfo = (ContactSelectWithInfo) intent.getParcelableExtra("contact_info");
        }
        ensureSelectedContacts();
    }

    /**
     * Appends each element in order; a null or empty array leaves the list as it is.
     */
    private void appendToList(ArrayList<String> targetList, String[] sourceArray) {
        if (sourceArray != null && sourceArray.length > 0) {
            for (String item : sourceArray) {
                targetList.add(item);
            }
        }
    }

    private String[] toStringArray(ArrayList<String> viewList) {
        String[] array = null;

        if (viewList != null && viewList.size() > 0) {
            array = new String[viewList.size()];
            final int viewCount = array.length;
            for (int i = 0; i < viewCount; i++) {
                array[i] = viewList.get(i);
            }
        }
        return array;
    }

    /**
     * Looks in selectedKeys, not the map, so it reflects the selection only as of the last
     * syncSelection.
     */
    private boolean isSelected(String key) {
        boolean selected = false;

        selected = selectedKeys.contains(key);
        return selected;
    }

    /**
     * Rebuilds both mirrors from selectedContacts: its keys become selectedKeys and the values
     * Utils.getMapValues returns for those keys become selectedNameList.
     */
    private void syncSelection() {
        String[] selectionKey = Utils.getMapKeys(selectedContacts);
        String[] selectionArr = Utils.getMapValues(selectedContacts, selectionKey);

        // Cleared first so entries already removed from the map do not linger in the mirrors.
        selectedKeys.clear();
        selectedNameList.clear();

        addAllTo(selectedKeys, selectionKey);

        appendToList(selectedNameList, selectionArr);

    }

    /**
     * Adds each element; the set drops duplicates and keeps first-seen order, and a null or empty
     * array adds nothing.
     */
    private void addAllTo(LinkedHashSet<String> collection, String[] array) {
        if (array != null && array.length > 0) {
            for (String item : array) {
                collection.add(item);
            }
        }
    }

    @Override
    public int getCenterToolBarLayoutId() {
        return R.layout.toolbar_right_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_contacts_or_groups;
    }

    @Override
    public int getTitleStringId() {
        return R.string.share_select;
    }

    /**
     * Binds CallerInfo rows; singleSelect decides whether each row shows and updates a checkbox.
     */
    public class ContactAdapter extends BasicListAdapter<CallerInfo> {
        public boolean singleSelect = true;

        public ContactAdapter(Context context, List<CallerInfo> data, boolean singleSelect) {
            super(context, data, R.layout.search_contact_list_item);
            this.singleSelect = singleSelect;
        }


        @Override
        public void bindView(View view, CallerInfo item) {
            if (item != null) {
                // The row whose username equals the active SIP profile's own username is shown
                // with the fixed my-PC label and icon instead of its name and avatar.
                if (item.phoneNumber.equals(SipProfile.getActiveProfileUsername())) {
                    bindTextOrImageCached(view, R.id.name, PickContactsOrGroups.this.getResources().getString(R.string.txt_my_pc));
                    final ImageView photoView = (ImageView) view.getTag(R.id.contact_photo);
                    ContactsAsyncHelper.loadImageResource(PickContactsOrGroups.this.context, photoView, R.drawable.icon_my_pc_account);
                } else {
                    // Falls back to the number when the name is null.
                    bindTextOrImageCached(view, R.id.name, null != item.name ? item.name : item.phoneNumber);
                    loadCallerAvatar(view, R.id.contact_photo, item);
                }

                // Rows are recycled, so the checkbox is set on every bind from isSelected rather
                // than left over from a previous item.
                if (!singleSelect) {
                    CheckBox ckb = (CheckBox) view.getTag(R.id.contact_ckbox);
                    if (ckb != null) {
                        ckb.setChecked(PickContactsOrGroups.this.isSelected(item.phoneNumber));
                    }
                }
            }
        }

        /**
         * Caches the child views that bindView later fetches through getTag, hides the number, and
         * makes the checkbox visible only in multiple mode.
         */
        @Override
        public void initView(View convertView) {
            cacheChildView(convertView, R.id.contact_photo);
            cacheChildView(convertView, R.id.name);
            cacheChildView(convertView, R.id.contact_ckbox);
            setChildVisibility(convertView, R.id.number, View.GONE);
            if (!singleSelect) {
                setChildVisibility(convertView, R.id.contact_ckbox, View.VISIBLE);
            }
        }
    }

    /**
     * Chooses which usernames to list from the mode, people only, groups only, or both, with 20
     * passed to each call, then turns them into CallerInfo rows for the adapter.
     */
    private void loadContactList() {
        final ArrayList<String> usernames;

        if (selectionMode.isContactOnly()) {
            usernames = Conversation.getSingleUsernames(this, 20);
        } else if (selectionMode.isGroupOnly()) {
            usernames = Conversation.getGroupUsernames(this, 20);
        } else {
            usernames = Conversation.getAllUsernames(this, 20);
        }

        // The adapter's singleSelect flag is fixed here from the mode, so selectionMode must
        // already hold the intent's value when the list is built.
        contactAdapter = new ContactAdapter(this, CallerInfo.queryCallerInfoByUsername(this, usernames), selectionMode.isSingleSelectionMode());
        listView.setAdapter(contactAdapter);
    }


    /**
     * Creates the map only when absent; later calls keep the existing selection.
     */
    private void ensureSelectedContacts() {
        if (selectedContacts == null)
            selectedContacts = new HashMap<String, String>();
    }

    /**
     * Resyncs the mirrors, then counts group keys and treats every other key as a contact. E.g.
     * keys {alice, bob, g1} with only g1 a group give countGroup 1 and countContact 2, shown as "
     * (2)" and " (1)"; a zero count clears its label instead of showing " (0)".
     */
    private void refreshCounts() {
        int countContact = 0;
        int countGroup = 0;
        syncSelection();
        if (selectedKeys.size() > 0) {
            for (String key : selectedKeys) {
                if (EduContacts.isGroup(key)) {
                    countGroup += 1;
                }
            }
            countContact = selectedKeys.size() - countGroup;
        }

        if (countContact > 0) {
            contactCountView.setText(" (" + countContact + ")");
        } else {
            contactCountView.setText(null);
        }

        if (countGroup > 0) {
            groupCountView.setText(" (" + countGroup + ")");
        } else {
            groupCountView.setText(null);
        }
    }

    /**
     * Toolbar confirm handler in multiple mode: finishes when something is picked, otherwise shows
     * a toast and stays open.
     */
    private void confirmOrWarn() {
        if (selectedContacts != null
                && selectedContacts.size() > 0) {
            finishWithSelection();
        } else {
            Toast.makeText(this, R.string.select_contacts_no_selection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With a non-empty selection, either hands the map and select info to MsgForwardActivity under
     * request code 6 when showGroups is set, whose OK result then comes back through
     * onActivityResult, or returns the map with RESULT_OK. An empty or missing selection finishes
     * with RESULT_CANCELED.
     */
    private void finishWithSelection() {
        if (selectedContacts != null && selectedContacts.size() > 0) {
            if (contactSelectInfo != null && contactSelectInfo.showGroups) {
                Intent intent = new Intent(this, MsgForwardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_contacts", selectedContacts);
                intent.putExtras(bundle);
                intent.putExtra("contact_info", contactSelectInfo);
                startActivityForResult(intent, 6);
            } else {
                // Reuses the launching intent, so the caller also gets its own extras back
                // alongside the selection.
                Intent data = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_contacts", selectedContacts);
                data.putExtras(bundle);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Only RESULT_OK results change anything; a cancelled picker leaves the current selection
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Strips person keys for request code 1408 and group keys for REQUEST_CODE_PICK from
            // selectedKeys before the returned keys are added.
            applyFilter(selectedKeys, requestCode);
            if (selectedContacts != null)
                selectedContacts.clear();
            if (data != null) {
                // The returned map replaces the current one instead of being merged into it.
                selectedContacts = (HashMap<String, String>) data.getSerializableExtra("selected_contacts");
            }
            // selectionArr holds the returned usernames and selectionKey their names; the name
            // list is replaced only when at least one name came back.
            String[] selectionArr = Utils.getMapKeys(selectedContacts);
            String[] selectionKey = Utils.getMapValues(selectedContacts, selectionArr);
            if (selectionKey != null && selectionKey.length > 0 && selectedNameList != null) {
                selectedNameList.clear();
                selectedNameList.addAll(Arrays.asList(selectionKey));
            }
            // When the select info has showGroups or showSelf, as after a MsgForwardActivity round
            // trip, the returned map is passed straight back to the caller and this screen closes.
            if (contactSelectInfo != null && (contactSelectInfo.showGroups || contactSelectInfo.showSelf)) {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_contacts", selectedContacts);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Otherwise single mode finishes with the returned pick, while multiple mode stays
                // open and redraws so the new picks show as checked.
                if (selectionArr != null && selectionArr.length > 0) {
                    selectedKeys.addAll(Arrays.asList(selectionArr));
                    if (selectionMode.isSingleSelectionMode()) {
                        finishWithSelection();
                    } else {
                        refreshCounts();
                        if (contactAdapter != null) {
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (requestCode == REQUEST_CODE_PICK
                        || requestCode == 1408) {
                    // Reached for an empty returned selection only with request code 3 or 1408;
                    // for other codes, such as the 1 used by the multiple-mode panel tap, nothing
                    // is redrawn.
                    refreshCounts();
                    if (contactAdapter != null) {
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Sets up the confirm button and reads selection_mode from the intent; the button stays hidden
     * in single mode, where a row tap already finishes the screen.
     */
    @Override
    public void onCreateCenterToolBarView(View toolView) {
        super.onCreateCenterToolBarView(toolView);
        final Button confirmBtn = (Button) toolView.findViewById(R.id.btn_right);
        confirmBtn.setText(getResources().getString(R.string.net_disk_ok));
        confirmBtn.setVisibility(View.GONE);

        /* 获得参数 */
        final Intent intent = getIntent();
        selectionMode = (MessageModuleUtils.Mode) intent.getSerializableExtra("selection_mode");
        if (!selectionMode.isSingleSelectionMode()) {
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmOrWarn();
                }
            });
        }
    }

    /**
     * Binds views, hides the org panel and its divider, loads the list, and wires the contacts
     * panel and row taps. initData runs first so contactSelectInfo and the map exist before any
     * click arrives.
     */
    @Override
    public void onCreateContentView(View contentView) {
        super.onCreateContentView(contentView);
        initData();
        // Kept for the adapter, which loads the my-PC icon with it.
        context = this;
        contactsPanel = findViewById(R.id.contacts_panel);
        listView = (ListView) findViewById(R.id.listview);
        contactCountView = (TextView) findViewById(R.id.contact_count);
        groupCountView = (TextView) findViewById(R.id.group_count);
        dividerView = findViewById(R.id.divider_org);
        orgPanel = (LinearLayout) findViewById(R.id.org_panel);
        dividerView.setVisibility(View.GONE);
        orgPanel.setVisibility(View.GONE);

        loadContactList();

        contactsPanel.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
    }

    // 按请求码用联系人或群组过滤器处理已选项
    private void applyFilter(HashSet<String> set, int requestTag) {
        // Any other request code leaves the set unchanged.
        if (requestTag == 1408) {
            StringSlicer.removeMatching(set, personFilter);
        } else if (requestTag == REQUEST_CODE_PICK) {
            StringSlicer.removeMatching(set, groupFilter);
        }
    }

    /**
     * A panel tap opens PickContactGroupActivity: single mode with request code 1408, multiple
     * mode with preview, request code 1 and the select info, which defaults to maxCount 6 and
     * selectMode 3 when none was passed in.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_panel) {
            if (selectionMode.isSingleSelectionMode()) {
                PickContactGroupActivity.launchPicker(PickContactsOrGroups.this, MessageModuleUtils.Mode.SELECT_ONE_CONTACT_OR_GROUP, 1408);
            } else {
                if (contactSelectInfo == null) {
                    // Stored in the field, so later panel taps and finishWithSelection see this
                    // default too.
                    contactSelectInfo = new ContactSelectWithInfo();
                    contactSelectInfo.maxCount = 6;
                    contactSelectInfo.selectMode = 3;
                }
                PickContactGroupActivity.launchWithContactInfo(PickContactsOrGroups.this, contactSelectInfo, MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_OR_GROUP_WITH_PREVIEW, 1);
            }
        }
    }

    /**
     * 获取选择结果1
     */
    public static String[] parseSelectedFromIntent(Intent data) {
        // Returns the names, the map's values, or null when the intent, the map or its values are
        // missing or empty.
        if (data != null) {
            final HashMap<String, String> selectedContacts = (HashMap<String, String>) data.getSerializableExtra("selected_contacts");
            if (selectedContacts != null && selectedContacts.size() > 0) {
                final String[] selectionArr = Utils.getMapKeys(selectedContacts);
                final String[] selectionKey = Utils.getMapValues(selectedContacts, selectionArr);
                if (selectionKey != null && selectionKey.length > 0) {
                    return selectionKey;
                }
            }
        }
        return null;
    }

    /**
     * 获取选择结果中的key
     */
    public static String[] parseSelectedKeysFromIntent(Intent data) {
        // Returns the usernames, the map's keys, following the same null rules.
        if (data != null) {
            final HashMap<String, String> selectedContacts = (HashMap<String, String>) data.getSerializableExtra("selected_contacts");
            if (selectedContacts != null && selectedContacts.size() > 0) {
                final String[] selectionArr = Utils.getMapKeys(selectedContacts);
                if (selectionArr != null && selectionArr.length > 0) {
                    return selectionArr;
                }
            }
        }
        return null;
    }

    /**
     * 转发消息
     */
    public static void startMsgForward(Activity activity, int requestCode, SipMessage message) {
        // Opens this screen in multiple mode with preview and copies the message's MIME type, body
        // and file path into the intent for the forward.
        final MessageModuleUtils.Mode mode = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_OR_GROUP_WITH_PREVIEW;
        final Intent intent = new Intent(activity, PickContactsOrGroups.class);
        intent.putExtra("selection_mode", mode);

        intent.putExtra("mime_type", message.getMimeType());
        intent.putExtra("body", message.getBody());
        intent.putExtra("file_path", message.getFilePath());
        intent.putExtra(KEY_FORWARD_FROM_MSG_OR_COLLECT, FORWARD_FROM_MSG);
        intent.putExtra(KEY_IS_MSG_FORWARD, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 转发云盘文件
     */
    public static void startCloudForward(Activity activity, int requestCode,boolean isSingle) {
        // isSingle is stored only as the KEY_IS_CLOUD_FORWARD flag; the selection mode is multiple
        // with preview either way.
        final MessageModuleUtils.Mode mode = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_OR_GROUP_WITH_PREVIEW;
        final Intent intent = new Intent(activity, PickContactsOrGroups.class);
        intent.putExtra("selection_mode", mode);
        intent.putExtra(KEY_IS_CLOUD_FORWARD,isSingle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 转发云盘文件（is_cloud_forward 为 false）
     */
    public static void startCloudForward(Activity activity, int requestCode) {
        startCloudForward(activity, requestCode, false);
    }

    /**
     * 带选择信息选择联系人或群组，请求码取自选择信息
     */
    public static void startWithInfo(Activity activity, ContactSelectWithInfo contactSelectWithInfo) {
        final MessageModuleUtils.Mode mode = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_OR_GROUP_WITH_PREVIEW;
        final Intent intent = new Intent(activity, PickContactsOrGroups.class);
        intent.putExtra("selection_mode", mode);
        intent.putExtra("contact_info", contactSelectWithInfo);
        // maxCount doubles as the request code, so the caller's onActivityResult must match on
        // that value.
        activity.startActivityForResult(intent, contactSelectWithInfo.maxCount);
    }
    /**
     * 带选择信息选择联系人或群组（从Fragment中启动），请求码取自选择信息
     */
    public static void startWithInfoFromFragment(Activity activity, Fragment fragment, ContactSelectWithInfo contactSelectWithInfo) {
        final MessageModuleUtils.Mode mode = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_OR_GROUP_WITH_PREVIEW;
        final Intent intent = new Intent(activity, PickContactsOrGroups.class);
        intent.putExtra("selection_mode", mode);
        intent.putExtra("contact_info", contactSelectWithInfo);
        // Starting from the fragment routes the result to the fragment's onActivityResult, again
        // keyed by maxCount.
        fragment.startActivityForResult(intent, contactSelectWithInfo.maxCount);
    }

    /**
     * 选择联系人回调（单选）
     */
    public static void startSingleContact(Activity activity, int requestCode) {
        // Does not open this screen; PickContactGroupActivity handles the pick and returns under
        // the given request code.
        MessageModuleUtils.Mode mode = MessageModuleUtils.Mode.SELECT_ONE_CONTACT_ONLY;
        PickContactGroupActivity.launchPicker(activity, mode, requestCode);
    }

    /**
     * 选择群组回调（单选）
     */
    public static void startSingleGroup(Activity activity, int requestCode) {
        MessageModuleUtils.Mode mode = MessageModuleUtils.Mode.SELECT_ONE_GROUP_ONLY;
        PickContactGroupActivity.launchPicker(activity, mode, requestCode);
    }

    /**
     * 选择联系人或群组回调（单选）
     */
    public static void startContactsOrGroups(Activity activity, int requestCode) {
        final Intent intent = new Intent(activity, PickContactsOrGroups.class);
        // Unlike the neighbouring single-pick helpers, this opens PickContactsOrGroups itself,
        // where a row tap returns the pick at once.
        intent.putExtra("selection_mode", MessageModuleUtils.Mode.SELECT_ONE_CONTACT_OR_GROUP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择联系人回调（多选）
     */
    public static void startContactsWithPreview(Activity activity, int requestCode) {
        MessageModuleUtils.Mode mode = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW;
        PickContactGroupActivity.launchPicker(activity, mode, requestCode);
    }

    /**
     * 选择群组回调（多选）
     */
    public static void startGroupsOnly(Activity activity, int requestCode) {
        MessageModuleUtils.Mode mode = MessageModuleUtils.Mode.SELECT_MULTIPLY_GROUP_ONLY;
        PickContactGroupActivity.launchPicker(activity, mode, requestCode);
    }

    /**
     * 选择联系人回调（单选,带上数量）
     */
    public static void startSingleContactWithCode(Activity activity, int requestCode,int maxCount) {
        MessageModuleUtils.Mode singleSelectionMode = MessageModuleUtils.Mode.SELECT_ONE_CONTACT_ONLY;
        // Passes no preset ids, then the request code, maxCount, and 0 as the last argument.
        PickContactGroupActivity.launchPickerWithIdsAndLimits(activity, singleSelectionMode, null, requestCode,maxCount,0);
    }

    /**
     * 多选联系人回调
     */
    public static void startMultiContact(Activity activity, int requestCode) {
        PickContactGroupActivity.launchPicker(activity, MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_ONLY, requestCode);
    }

    /**
     * 可预览的多选联系人回调
     */
    public static void startContactsWithPreviewIndexed(Activity activity, int requestCode,int min,int max) {
        // Forwards min and max unchanged to PickContactGroupActivity.
        PickContactGroupActivity.launchPickerWithLimits(activity, MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW, requestCode,min ,max);
    }

    /**
     * 可预览的多选联系人回调(带上id列表)
     */
    public static void startWithPreview(Activity activity,ArrayList<String> id, int requestCode) {
        MessageModuleUtils.Mode multiContactWithPreview = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW;
        // The id list is handed to PickContactGroupActivity unchanged.
        PickContactGroupActivity.launchPickerWithIds(activity, multiContactWithPreview, id, requestCode);
    }

    /**
     * 可预览的多选联系人回调(带上联系人列表，包括id、name)
     */
    public static void startWithPreviewLists(Activity activity,ArrayList<String> id,ArrayList<String> name,int requestCode) {
        MessageModuleUtils.Mode multiContactWithPreview = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW;
        PickContactGroupActivity.launchPickerWithNames(activity, multiContactWithPreview, id,name, requestCode);
    }

    /**
     * 可预览的多选联系人回调(带上联系人列表，包括id、name, 从Fragment中启动)
     */
    public static void startFromFragment(Activity activity, Fragment fromFragment, ArrayList<String> id, ArrayList<String> name,int requestCode) {
        MessageModuleUtils.Mode multiContactWithPreview = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW;
        // Same mode as startWithPreviewLists but launched through the fragment, with 0 as the last
        // argument.
        PickContactGroupActivity.launchPickerFromFragment(activity, fromFragment, multiContactWithPreview, id,name, requestCode,0);
    }

    @Keep
    public static void pickContactsWithPreview(Activity activity, Fragment fromFragment, int requestCode, int maxSelCount) {
        MessageModuleUtils.Mode multiContactWithPreview = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW;
        PickContactGroupActivity.launchPickerFromFragment(activity, fromFragment, multiContactWithPreview, null,null, requestCode,maxSelCount);
    }

}
