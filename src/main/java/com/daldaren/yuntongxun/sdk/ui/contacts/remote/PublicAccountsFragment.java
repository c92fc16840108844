/*
 * Shows public accounts from the local EduContacts store in a filterable list and refreshes that
 * store from the server once per fragment instance. onStart binds a RemoteCommonAdapter in
 * public-accounts mode to the list and reapplies the filter text. On the first start only, it also
 * requests the remote contacts. The success callback replaces the stored public accounts, and
 * onComplete pushes the current filter text to the adapter again. Typing in digitsText sends each
 * new text to the adapter, and item clicks go to PublicAccountsItemClickListener.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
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

import com.daldaren.component.commonlib.api.EduContactsGroup;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.ContactEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.SearchZhiXueContactsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  远程通讯录内容
 */
public class PublicAccountsFragment extends BasicNoToolBarFragment {

    public static final String TAG = "PublicAccountsFragment";

    public EditText digitsText;
    public ListView listView;

    /**
     * Created lazily by loadLocalPublicAccounts and released in onDestroy, where
     * changeCursor(null) closes its current cursor.
     */
    public RemoteCommonAdapter adapter;
    /**
     * Set right after the request is issued, before any reply arrives, so later onStart calls do
     * not fetch again.
     */
    public boolean accountsLoaded = false;

    /**
     * Taken from SipProfile.getActiveProfile on the first load and handed to the adapter when it
     * is created.
     */
    public SipProfile profile;

    public static PublicAccountsFragment newInstance() {
        PublicAccountsFragment f = new PublicAccountsFragment();
        f.setArguments(new Bundle());
        return f;
    }

    private void loadLocalPublicAccounts() {
        long start = SystemClock.uptimeMillis();
        Log.warn(TAG, "loadLocalPublicAccounts-> started");
        if (profile == null) {
            profile = SipProfile.getActiveProfile();
        }
        if (adapter == null) {
            // The adapter starts with no cursor; it and its profile are set up only once and kept
            // across stop and start while the fragment lives.
            adapter = new RemoteCommonAdapter(getActivity(), null, RemoteCommonAdapter.MODE_PUBLIC_ACCOUNTS);
            adapter.setAccount(profile);
            adapter.setAlphaIndexer();
        }
        // The adapter is re-attached only when the list holds a different one, such as a new
        // ListView from onCreateView paired with an adapter that already exists.
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }
        // Reapplies any text already in digitsText, so after a restart the adapter sees the same
        // filter the field shows.
        applyFilterText();
        if (!accountsLoaded) {
            // 获取远程联系人号码
            fetchRemoteAccounts();
            accountsLoaded = true;
        }
        long end = SystemClock.uptimeMillis() - start;
        Log.warn(TAG, "loadLocalPublicAccounts-> finished and cost time: " + end + " ms.");

    }

    /**
     * Does nothing once onDestroy has cleared the adapter, which also covers an onComplete that
     * arrives late.
     */
    private void applyFilterText() {
        if (adapter != null) {
            adapter.setSelectedText(digitsText.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.contact_toolbar_menus, menu);
        TopBarTitleColorUtils.setMenuItemIcon(menu, R.id.contact_create, R.drawable.create_conversation_selector);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before bindListeners, which uses the fields it sets.
        View v = inflater.inflate(R.layout.activity_remote_public_accounts, container, false);
        bindViews(v);
        bindListeners();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after closing the cursor makes any later applyFilterText or text
        // change skip the adapter.
        if (adapter != null) {
            adapter.changeCursor(null);
            adapter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.contact_create) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchZhiXueContactsActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading runs in onStart rather than onCreate because listView and digitsText exist only
        // after onCreateView.
        loadLocalPublicAccounts();
    }

    private void bindViews(View v) {
        digitsText = (EditText) v.findViewById(R.id.digitsText);
        listView = (ListView) v.findViewById(R.id.pull_refresh_list);
    }

    private void bindListeners() {
        digitsText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends the full current text to the adapter, not just the change.
                if (adapter != null) {
                    adapter.setSelectedText(s.toString());
                }
            }
        });
        listView.setOnItemClickListener(new PublicAccountsItemClickListener(this));
    }

    /**
     * 获取远程联系人信息
     */
    private void fetchRemoteAccounts() {
        ContactEM.getInstance().requestContactsFallback(getActivity(), new ProcessNotifyInterface() {

            @Override
            public void onFailure(int feedBack) {
            }

            @Override
            public void onSuccess(String result) {
                List<EduContacts> contacts = null;
                // The parsed group's tag and type are copied onto every item, and all stored
                // public accounts are deleted first, so the store then holds only this response.
                // If parsing gives null, nothing is deleted and contacts is passed on as null.
                EduContactsGroup eduContactsGroup = JsonHelper.fromJson(result, EduContactsGroup.class);
                com.daldaren.component.commonlib.utils.Log.warn(TAG, eduContactsGroup + "");
                if (eduContactsGroup != null) {
                    EduContacts.deleteAllPublicAccount(getActivity());
                    contacts = new ArrayList<>();

                    for (EduContacts contact : eduContactsGroup.getItems()) {
                        contact.setGroupTag(eduContactsGroup.getTag());
                        contact.setGroupType(eduContactsGroup.getType());
                        contacts.add(contact);
                    }
                }
                try {
                    // Storage errors are logged and swallowed, so they do not leave this callback.
                    EduContacts.updateEduContactsOnlyPublicAccounts(getActivity(), contacts);
                } catch (Exception e) {
                    com.daldaren.component.commonlib.utils.Log.verbose(TAG, "get remote contacts failed cause " + e.toString());
                }
            }

            @Override
            public void onComplete(int what, String result) {
                applyFilterText();
            }
        });
    }
}
