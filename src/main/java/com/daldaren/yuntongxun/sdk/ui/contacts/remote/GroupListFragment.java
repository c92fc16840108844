/*
 * Shows the remote group list with a search box that filters it, and offers a menu entry for
 * creating a group from picked contacts. Views are bound in onCreateView. onStart then runs
 * setupAdapter, which creates a RemoteCommonAdapter in groups mode once, reapplies the search text
 * and starts the remote fetch only the first time. Creating a group goes through the contact
 * picker with request code 1403; onActivityResult passes the picked ids and names to
 * createRemoteGroup, which sends the request and shows a waiting dialog. On a 200 reply it records
 * the new group and reapplies the filter, while row clicks go to GroupListItemClickListener.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.home.IBackListener;
import com.daldaren.basicres.home.ITab;
import com.daldaren.basicres.utils.ContactSelectUtils;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.api.Group;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.GroupDataEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactTools;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups;

import java.util.Arrays;

public class GroupListFragment extends BasicNoToolBarFragment implements ITab, IBackListener {
    public ListView listView;

    public EditText searchText;
    public RemoteCommonAdapter adapter;
    public SipProfile sipProfile;
    public WaitingDialogHandler waitingDialog;
    /**
     * Set after the first loadRemoteGroups call so that later onStart calls and the refresh after
     * group creation do not fetch again; it stays true even when the fetch fails.
     */
    public boolean dataLoaded = false;
    /**
     * Read through isPickMode by GroupListItemClickListener. When true, a tap opens the remote
     * contact picker instead of a chat.
     */
    public boolean pickMode = false;
    /**
     * Read from the arguments whenever the menu is built. A value of 1 shows the create-group
     * entry and any other value hides it; newInstance sets no such key, so it reads as 0.
     */
    public int showChatContactHead = 0;

    public static boolean isPickMode(GroupListFragment fragment) {
        return fragment.pickMode;
    }

    public static SipProfile getSipProfile(GroupListFragment fragment) {
        return fragment.sipProfile;
    }

    private void initData() {
        // Requires arguments to be set, as newInstance does; a missing key yields 0.
        showChatContactHead = getArguments().getInt("show_chat_contact_head", 0);
    }

    private void bindListeners() {
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter may not exist yet, because the watcher is added in onCreateView and
                // the adapter is only created in onStart. It is also set back to null in
                // onDestroy.
                if (null != adapter) {
                    adapter.setSelectedText(s.toString());
                }
            }
        });

        listView.setOnItemClickListener(new GroupListItemClickListener(this));
    }

    private void setupAdapter() {
        // The active profile is read only once, so later onStart calls keep the first profile.
        if (null == sipProfile) {
            sipProfile = SipProfile.getActiveProfile();
        }

        // Created once and attached to the list, so later onStart calls reuse the same adapter.
        if (null == adapter) {
            adapter = new RemoteCommonAdapter(getActivity(), null, RemoteCommonAdapter.MODE_GROUPS);
            adapter.setAccount(sipProfile);
            listView.setAdapter(adapter);
        }

        updateSelectedText();
        if (!dataLoaded) {
            loadRemoteGroups();
            dataLoaded = true;
        }
    }

    public static GroupListFragment newInstance() {
        GroupListFragment fragment = new GroupListFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private void updateSelectedText() {
        if (adapter != null) {
            adapter.setSelectedText(searchText.getText().toString());
        }
    }

    private void loadRemoteGroups() {
        // Only success reacts, by reapplying the search text. Completion and failure are ignored,
        // so a failed fetch leaves the list unchanged and is not retried, because dataLoaded is
        // already true.
        GroupDataEM.getSharedInstance().getGroupOrMassList(getActivity(), 2, new ProcessNotifyInterface() {
            @Override
            public void onComplete(int i, String s) {

            }

            @Override
            public void onSuccess(String s) {
                updateSelectedText();
            }

            @Override
            public void onFailure(int i) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // 1403 is the request code used by the create-group picker and by the pick-mode row click.
        // The picked ids and names from the result go to createRemoteGroup.
        if (resultCode == FragmentActivity.RESULT_OK && requestCode == 1403) {
            String[] ids = PickContactsOrGroups.parseSelectedKeysFromIntent(data);
            String[] names = PickContactsOrGroups.parseSelectedFromIntent(data);
            createRemoteGroup(ids, names);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves the create-group entry as the only item this fragment adds,
        // whatever the menu held before.
        menu.clear();
        initData();
        if (showChatContactHead == 1) {
            inflater.inflate(R.menu.create_group_menu, menu);
            TopBarTitleColorUtils.setMenuItemIcon(menu, R.id.create_group, R.drawable.create_conversation_selector);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_remote_groups, container, false);
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != adapter) {
            adapter.changeCursor(null);
            adapter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_group) {
            // 创建群组
            ContactSelectWithInfo info = ContactSelectUtils.getInstance().newSelectInfoWithFlag(1403, 1, true);
            info.showContacts = false;
            PickContactGroupActivity.launchFromFragmentWithContactInfo(this, info, MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW, 2);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void markCurrentTab(boolean hasSelected) {

    }

    @Override
    public boolean isCurrentTab() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        setupAdapter();
    }

    private void bindViews(View view) {
        searchText = view.findViewById(R.id.digitsText);
        listView = view.findViewById(R.id.pull_refresh_list);
    }

    private void createRemoteGroup(String[] ids, String[] names) {
        // At least two picked contacts are required. A null array or a single id returns with no
        // request sent and no dialog shown.
        if (null == ids || ids.length <= 1) {
            return;
        }

        // The reply may come after the user has left this screen; the application context still
        // records the new group then.
        final Context context = getActivity().getApplicationContext();
        // The waiting dialog is shown only when createGroup returns true; onComplete dismisses it.
        if (Group.createGroup(Arrays.asList(ids), Arrays.asList(names), new ProcessNotifyInterface() {
            @Override
            public void onComplete(int i, String s) {
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // Any status other than 200 counts as failure: a toast is shown and nothing is
                // recorded.
                if (i != 200) {
                    ToastHelper.show(context, context.getString(R.string.txt_get_remote_failed), Toast.LENGTH_LONG);
                    return;
                }

                //  保存检查时间
                PreferencesWrapper.getInstance(context).setLong("remote_contacts_check_date", System.currentTimeMillis());

                // Stores a local group-created message made from the reply text s and the joined
                // display names of the picked members.
                EduContacts.insertCreateGroupOrMassMessage(context, s, ContactTools.joinDisplayNames(Arrays.asList(ids), Arrays.asList(names), true), 1403, null);

                // Refreshes the search filter while the screen is still there. The remote fetch
                // does not repeat because dataLoaded is already true.
                if (isAdded()) {
                    setupAdapter();
                }

            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(int i) {

            }
        })) {
            if (waitingDialog == null) {
                // One dialog is created on first use and reused by later requests.
                waitingDialog = new WaitingDialogHandler(getActivity());
            }
            waitingDialog.show(R.string.join_prompt_sending_request);
        }
    }
}
