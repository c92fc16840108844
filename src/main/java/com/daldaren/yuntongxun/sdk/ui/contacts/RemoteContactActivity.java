/*
 * Shows a checkable contact list with an alphabetic scroller and a horizontal strip of the
 * contacts picked so far, then hands the selection back or acts on it. onCreate finds the views,
 * reads the request code and flags from the intent, and calls initAdapters, which links the list
 * adapter, a ContactTools instance and the strip adapter. Row, select-all and OK clicks go to
 * separate listener classes that reach back into this activity through the static accessors.
 * selectedContacts is the shared state: the listeners change it in place and the strip adapter
 * displays it. Confirming either returns the ContactTools intent as the result or, for
 * REQUEST_NONE and REQUEST_MEMBERS, runs prepareGroupName.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.component.commonlib.api.SelectedContactUitl;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.ContactTools;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;
import com.daldaren.component.commonlib.wdiget.recyclerview.SpaceHorizontalItemDecoration;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.edu.EduContactsAdapter;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;

import java.util.ArrayList;

import org.json.JSONArray;

public class RemoteContactActivity extends BasicToolBarAppComapctActivity{
    public static final String TAG = "RemoteContactActivity";
    /**
     * Intent extra keys read in onCreate; the request code extra picks one of the REQUEST_ values
     * below and falls back to REQUEST_DEFAULT when absent.
     */
    public static final String REQUEST_CODE_KEY = "remote_contact_request_code";
    public static final String GOTO_MESSAGE_KEY = "remote_contact_goto_message";
    /**
     * REQUEST_NONE and REQUEST_MEMBERS make confirmSelection run prepareGroupName; any other
     * value, REQUEST_DEFAULT included, returns the selection through setResult and finishes.
     */
    public static final int REQUEST_NONE = 0;
    public static final int REQUEST_MEMBERS = 1;
    public static final int REQUEST_DEFAULT = 2;

    public ListView listView;
    public QuickAlphabeticBar quickAlphabeticBar;
    public Button okButton;
    public CheckBox selectAllCheckBox;

    public EduContactsAdapter contactsAdapter;
    public SelectedContactsAdapter selectedContactsAdapter;
    public ContactTools contactTools;

    /**
     * Replaced in onCreate by the "selected_group_member_list" extra, which Android returns as
     * null when the extra is missing; whatever list is current is handed to ContactTools in
     * initAdapters.
     */
    public ArrayList<String> selectedMemberList = new ArrayList<String>();
    /**
     * The strip adapter is built over this exact list object, and the listeners clear, add and
     * remove on it before notifying, so reassigning the field would detach the strip from later
     * changes.
     */
    public ArrayList<SelectedContactUitl> selectedContacts = new ArrayList<>();
    public SipProfile sipProfile;
    public int requestCode = REQUEST_DEFAULT;
    public boolean gotoMessage = true;
    public RecyclerView selectedRecyclerView;
    public WaitDialog waitDialog;
    public String cnName, membersName;
    public ArrayList<String> contactNames;
    /**
     * Strip adapter, created once in initAdapters over selectedContacts; the listeners check it
     * for null before notifying.
     */
    public RSelectedContactsAdapter rSelectedAdapter;

    // Static accessors used by the click listeners
    public static ContactTools contactTools(RemoteContactActivity activity) {
        return activity.contactTools;
    }

    /**
     * Returns a raw ArrayList, so callers cast each element to SelectedContactUitl themselves.
     */
    public static ArrayList selectedContacts(RemoteContactActivity activity) {
        return activity.selectedContacts;
    }

    public static SelectedContactsAdapter selectedContactsAdapter(RemoteContactActivity activity) {
        return activity.selectedContactsAdapter;
    }

    /**
     * Both OK listeners call this to reach the private confirmSelection.
     */
    public static void finishOrConfirm(RemoteContactActivity activity) {
        activity.confirmSelection();
    }

    public static CheckBox selectAllCheckBox(RemoteContactActivity activity) {
        return activity.selectAllCheckBox;
    }

    /**
     * Creates the list adapter and the strip only when they are still null, so a second call
     * reuses both. ContactTools, however, is rebuilt on every call around whatever
     * selectedMemberList holds at that moment.
     */
    private void initAdapters() {
        if(contactsAdapter == null) {
            contactsAdapter = new EduContactsAdapter(this, null, true);
        }
        contactsAdapter.setQuickAlphabeticBar(quickAlphabeticBar);
        listView.setAdapter(contactsAdapter);

        contactTools = new ContactTools(contactsAdapter, selectedMemberList);
        contactsAdapter.setContactTools(contactTools);
        contactsAdapter.setSelectedText(null);

        if(rSelectedAdapter == null) {
            rSelectedAdapter = new RSelectedContactsAdapter(this,selectedContacts);
            selectedRecyclerView.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            selectedRecyclerView.setLayoutManager(manager);
            selectedRecyclerView.addItemDecoration(new SpaceHorizontalItemDecoration(10));
            selectedRecyclerView.setAdapter(rSelectedAdapter);

            // selectAllCheckBox is read when the click happens, so it may still be unset at
            // this point.
            rSelectedAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    try {
                        // position indexes selectedContacts, while cInfo.getPosition() is the list
                        // row stored by the item click listener, so the list row is unchecked
                        // before the chip is removed.
                        SelectedContactUitl cInfo = selectedContacts.get(position);
                        contactTools.uncheckItem(cInfo.getPosition());
                        selectedContacts.remove(position);
                        rSelectedAdapter.notifyDataSetChanged();

                        // Removing the last chip also clears the select-all box; for example, with
                        // two chips left, the first tap leaves one and the box stays as it was,
                        // and the second tap clears it.
                        if (selectedContacts.size() == 0) {
                            selectAllCheckBox.setChecked(false);
                        }
                    } catch (Exception exception) {
                        // Failures such as a stale position are only logged, which leaves the list
                        // and the strip as they were at the point of failure.
                        Log.verbose(TAG,"select contacts failed cause:"+exception);

                    }
                }
            });
        }
    }

    @Override
    public int getCenterToolBarLayoutId() {
        return R.layout.toolbar_right_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contacts;
    }

    @Override
    public int getTitleStringId() {
        return R.string.add_contacts;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sipProfile = SipProfile.getActiveProfile();

        listView = (ListView)findViewById(R.id.listView);
        listView.setVerticalScrollBarEnabled(false);
        selectedRecyclerView = (RecyclerView)findViewById(R.id.selected_contacts_recyclerview);
        quickAlphabeticBar = (QuickAlphabeticBar)findViewById(R.id.fast_scroller);
        quickAlphabeticBar.setOverlayView((TextView) findViewById(R.id.fast_position));

        selectedMemberList = getIntent().getStringArrayListExtra("selected_group_member_list");
        initAdapters();

        Intent aintent = getIntent();
        // The intent is read again, and the second initAdapters call keeps both adapters but
        // replaces contactTools with one bound to this member list.
        selectedMemberList = aintent.getStringArrayListExtra("selected_group_member_list");
        requestCode = aintent.getIntExtra(REQUEST_CODE_KEY, REQUEST_DEFAULT);
        gotoMessage = aintent.getBooleanExtra(GOTO_MESSAGE_KEY, true);
        initAdapters();

        listView.setOnItemClickListener(new RemoteContactItemClickListener(this));
        selectedRecyclerView.setVisibility(View.VISIBLE);
        // These views are looked up after initAdapters; the strip's click handler reads
        // selectAllCheckBox only when a tap happens, so by then it is set.
        okButton = (Button)findViewById(R.id.choose_contact_ok_button);
        selectAllCheckBox = (CheckBox)findViewById(R.id.selectall_ckbox);
        okButton.setOnClickListener(new RemoteContactOkClickListener(this));
        selectAllCheckBox.setOnClickListener(new RemoteContactSelectAllClickListener(this));
    }

    @Override
    public void onCreateCenterToolBarView(View toolBarView) {
        super.onCreateCenterToolBarView(toolBarView);
        // This local button shadows the okButton field; the toolbar button is wired separately but
        // also ends in finishOrConfirm.
        Button okButton = (Button) toolBarView.findViewById(R.id.btn_right);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(new RemoteContactToolbarOkClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The alphabet index is rebuilt on every resume, but only while the list is visible.
        if(listView.getVisibility() == View.VISIBLE) {
            quickAlphabeticBar.setListView(listView);
            contactsAdapter.setAlphaIndexer();
        }
    }

    /**
     * Reads the selection intent from ContactTools and stops if cnName is empty or no names are
     * present. A single name opens a chat and finishes. More names show the wait dialog, choose
     * membersName, check whether the user's own name is among the names, and for REQUEST_NONE put
     * the user's display name in front of cnName.
     */
    private void prepareGroupName(){
        Intent data = contactTools.getSelectedIntent();
        cnName = data.getStringExtra("cnName");
        contactNames = data.getStringArrayListExtra("GET_CONTACT");
        if(TextUtils.isEmpty(cnName) || contactNames == null) {
            return;
        }

        int contactSize = contactNames.size();
        // With one name, the chat opens only when the active profile is valid; otherwise the
        // method returns and nothing happens.
        if(contactSize == 1) {
            String contact = contactNames.get(0);
            if(this.sipProfile.isValid()) {
                SipUri.buildSipUri(sipProfile, contact);
                HttpMessageUtils.openChat(this, contact, null);
                finish();
           }
            return;
        }

        showWaitDialog();
        // REQUEST_MEMBERS takes membersName from the "members_name" extra; any other code uses a
        // character copy of cnName.
        if(this.requestCode == REQUEST_MEMBERS) {
            membersName = data.getStringExtra("members_name");
        } else {
            membersName = String.copyValueOf(cnName.toCharArray());
        }
        boolean contained = false;
        try {
            JSONArray contactArray = new JSONArray();
            for (String contactAlias : contactNames) {
                contactArray.put(contactAlias);
                // This is an exact, case-sensitive match of each alias against the profile
                // username; one hit is enough to set contained.
                if (contactAlias.equals(this.sipProfile.username)) {
                    contained = true;
                }
            }
        } catch (Exception e) {
            Log.logException(TAG, "JSON error", e);
        }

        if(!contained && this.requestCode == REQUEST_NONE) {
            CallerInfo callerInfo = CallerInfo.getCallerInfoFromSipUri(this, this.sipProfile.username, 0l, true, true);
            // Example: names [bob, amy], username "me" not among them, REQUEST_NONE, caller name
            // "Me" and cnName "Group" give "Me、Group". If the name lookup gives null, the raw
            // username is used.
            String name = callerInfo.name == null ? this.sipProfile.username : callerInfo.name;
            cnName = name + "、" + cnName;
        }
    }

    private void confirmSelection(){
        // Only REQUEST_NONE and REQUEST_MEMBERS stay on this screen to build a group name; every
        // other code returns the ContactTools intent with RESULT_OK.
        if(this.requestCode != REQUEST_NONE && this.requestCode != REQUEST_MEMBERS) {
            this.setResult(RESULT_OK, this.contactTools.getSelectedIntent());
            finish();
        } else {
            prepareGroupName();
        }
    }

    /**
     * Each call builds a fresh WaitDialog and overwrites the waitDialog field, so only the newest
     * dialog stays reachable from here.
     */
    public void showWaitDialog() {
        waitDialog = new WaitDialog(this);
        waitDialog.setMessageRes(R.string.create_notify);
        if(!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }
}
