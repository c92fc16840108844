/*
 * Shows the contacts screen as an expandable list whose rows are filtered by the text typed into
 * digitsText, with a header row that opens the public-accounts and groups screens. Pull-to-refresh
 * forces a remote contacts sync, while attaching the fragment or changing profile syncs only when
 * the stored check date is more than a day old; a completed sync reapplies the filter and stops
 * the refresh spinner. Across pause and resume it clears the search field, decides from the stored
 * contacts version and searchPending whether to reapply the filter, and puts the list back at its
 * saved scroll offset. Row clicks go to NewContactsItemClickListener, and the adapter's callback
 * opens the personal-info screen.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.daldaren.basicres.widgets.SwipeRefreshView;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.ContactEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;
import com.daldaren.yuntongxun.sdk.widgets.StandardVoipFragment;

/**
 * 联系人界面
 */
public class NewContactsFragment extends StandardVoipFragment implements TextWatcher,
        View.OnKeyListener {

    /**
     * Argument key that newInstance(boolean) writes into the fragment's Bundle.
     */
    public static final String EXTRA_OPEN_FROM_EDUWEB = "is_open_from_eduweb";


    public static final int DEFAULT_MODE = 0;
    public static final String TAG = "ContactsRemoteFragment";

    public SwipeRefreshView refreshView;
    public ExpandableListView listView;
    public EditText digitsText;

    public ContactsExpandableAdapter adapter;

    public RelativeLayout topField;

    public ViewGroup remotePanel;

    /**
     * restorePending is set by saveListPosition and cleared by restoreListPosition, so a saved
     * scroll position is applied once. searchPending starts true, so the first onResume reapplies
     * the filter.
     */
    public boolean restorePending;
    public boolean searchPending = true;

    /**
     * Adapter position of the first visible row and that row's top offset in pixels, as saved when
     * the view is destroyed.
     */
    public int mListPosition = 0;
    public int mItemPosition = 0;

    /**
     * Contacts version last seen by this fragment; onResume reapplies the filter when the stored
     * version has grown past it.
     */
    public long localVersion = 0L;


    public static NewContactsFragment newInstance() {
        return newInstance(false);
    }

    public static NewContactsFragment newInstance(boolean isOpenFromEduWeb) {
        NewContactsFragment f = new NewContactsFragment();

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_OPEN_FROM_EDUWEB, isOpenFromEduWeb);
        f.setArguments(args);

        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Takes the version here so that the first onResume reapplies the filter only if contacts
        // change after creation.
        localVersion = EduContacts.getLocalVersion(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has found listView and topField and added the header, so
        // setAdapter comes after addHeaderView.
        setupList();
        setupListeners();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.new_contacts_fragment_layout, container, false);

        digitsText = (EditText) v.findViewById(R.id.digitsText);
        topField = (RelativeLayout) v.findViewById(R.id.topField);
        remotePanel = (ViewGroup) v.findViewById(R.id.remote_contacts_panel);

        initViews(v);
        return v;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onAttach runs before onCreateView, so refreshView is still null here and refreshState
        // returns without doing anything if the profile check fails.
        refreshRemoteContacts(false);

        if (preferences == null) {
            preferences = PreferencesWrapper.getInstance(getActivity());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Records the scroll position so the next onResume can restore it once the view is
        // rebuilt.
        saveListPosition();
    }


    @Override
    public void onDetach() {
        if (adapter != null) {
            // Gives the adapter a null cursor so it stops holding the old data once the fragment
            // leaves its activity.
            adapter.changeCursor(null);
        }
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Pushes the current field text to the adapter on every edit, so the filter is set both
        // here and in afterTextChanged.
        afterTextChanged(digitsText.getText());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String filterString = digitsText.getText().toString();
        if (adapter != null) {
            adapter.setSelectedText(filterString);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing.
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any key event on the watched view is replayed into digitsText as a new ACTION_DOWN with
        // the same key code, whatever the original action was.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        return digitsText.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onProfileChanged(SipProfile account) {
        // A profile change triggers the same day-based sync as attaching, and the new profile is
        // passed to the adapter.
        refreshRemoteContacts(false);
        Log.warn(TAG, "onAccountStateChanged account=" + account);

        if (adapter != null) {
            adapter.onProfileSelected(account);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onPause() {
        // The watcher is removed first so that clearing the field below does not push an empty
        // filter to the adapter.
        digitsText.removeTextChangedListener(this);

        // Records whether a search was typed before the field is cleared, so onResume knows to
        // reapply the filter.
        searchPending = !TextUtils.isEmpty(digitsText.getText().toString());

        digitsText.setText(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the stored version has grown, the new version is kept and the filter reapplied.
        // Otherwise the filter is reapplied if a search was pending, or if the field has text and
        // both the panel and the list are visible.
        long v = EduContacts.getLocalVersion(getActivity());
        if (v > localVersion) {
            localVersion = v;
            searchPending = false;
            applySearchText();
        } else if (searchPending) {
            // 搜索状态需要恢复
            applySearchText();
            searchPending = false;
        } else if (!TextUtils.isEmpty(digitsText.getText().toString())) {
            if (remotePanel.getVisibility() == View.VISIBLE && listView.getVisibility() == View.VISIBLE) {
                applySearchText();
            }
        }
        // The watcher is attached again only after the filter has been reapplied, so later typing
        // filters live.
        digitsText.addTextChangedListener(this);
        restoreListPosition();

    }

    @Override
    public void onStop() {
        Log.warn(TAG, "onStop ");
        super.onStop();
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(getActivity(), Uri.EMPTY, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
    }

    @Override
    public void refreshState() {
        if (refreshView == null) {
            return;
        }
        // Ends the refresh indicator 200 ms later rather than at once.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.finishRefresh();
            }
        }, 200);
    }

    /**
     * Without a valid profile it only ends the refresh indicator. Otherwise it syncs when forced
     * or when the last check is more than a day old.
     */
    public void refreshRemoteContacts(boolean isForce) {
        if (!isProfileValid()) {
            refreshState();
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // 距上次获取超过一天才重新获取，强制刷新除外
        if (isForce || currentTimeMillis - 86400000L > loadActiveProfile()) {
            Log.info(TAG, "try to get message");
            // On failure a long toast is shown. On completion the filter is reapplied and the
            // spinner is stopped. onSuccess does nothing.
            ContactEM.getInstance().syncContactsWithCheckDate(getActivity(), true, new ProcessNotifyInterface() {
                @Override
                public void onFailure(int expcode) {
                    ToastHelper.show(getActivity(), getString(R.string.txt_get_remote_failed),
                           Toast.LENGTH_LONG);
                }

                @Override
                public void onComplete(int syncCount, String date) {
                    applySearchOf(NewContactsFragment.this);
                    refreshState();
                }

                @Override
                public void onSuccess(String result) {

                }
            });
        }
    }

    /**
     * Static entry point that the sync callback uses to reapply the fragment's current search
     * text.
     */
    public static void applySearchOf(NewContactsFragment c) {
        c.applySearchText();
    }


    // 获取上次获取联系人的时间
    public long loadActiveProfile() {
        if (preferences == null) {
            preferences = PreferencesWrapper.getInstance(getActivity());
        }
        // Millisecond timestamp of the last remote contacts check, read from preferences under
        // this key, with preferences created lazily if onAttach has not set them yet.
        return preferences.getLong("remote_contacts_check_date");
    }

    private void initViews(View v) {
        refreshView = (SwipeRefreshView) v.findViewById(R.id.swiperefreshLayout);
        listView = (ExpandableListView) v.findViewById(R.id.pull_refresh_expandablelist);

        // The header is added here in onCreateView, before setupList sets the adapter in
        // onViewCreated.
        addHeaderViews();
    }


    private void setupList() {
        setupAdapter();
    }

    private void addHeaderViews() {
        View view = View.inflate(getActivity(), R.layout.fragment_contacts_header_item, null);
        View mLayoutPublicAccounts = view.findViewById(R.id.contact_header_public_accounts_layout);
        View mLayoutGroups = view.findViewById(R.id.contact_header_groups_layout);
        // 跳转到公众号界面
        mLayoutPublicAccounts.setOnClickListener(new NewContactsPublicAccountsClickListener(this));
        // 跳转到群组界面
        mLayoutGroups.setOnClickListener(new NewContactsGroupsClickListener(this));
        // The header is added as not selectable and sits above the first contact row.
        listView.addHeaderView(view, null, false);
    }

    private void setupAdapter() {
        if (adapter == null) {
            // First creation: there is no cursor yet, the adapter gets the current SIP profile and
            // top field, and the filter starts empty.
            adapter = new ContactsExpandableAdapter(null, getActivity(), callback);
            adapter.onProfileSelected(sipProfile);
            adapter.onViewSelected(topField);
            listView.setAdapter(adapter);
            adapter.setSelectedText("");
        } else {
            // When the view is recreated, the existing adapter is kept and only rebound to the new
            // top field and list.
            adapter.onViewSelected(topField);
            listView.setAdapter(adapter);
        }

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press shows the row's name tag as a toast and consumes the event only
                // when that name is non-empty.
                String name = (String) view.getTag(R.id.name);
                if (getActivity() != null && !TextUtils.isEmpty(name)) {
                    ToastHelper.show(getActivity(), name, Toast.LENGTH_SHORT);
                    return true;
                }

                return false;
            }
        });

    }

    private void applySearchText() {
        String filterString = digitsText.getText().toString();
        if (adapter != null) {
            adapter.setSelectedText(filterString);
        }
    }

    private void setupListeners() {
        refreshView
                .setOnRefreshListener(new SwipeRefreshView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        refreshRemoteContacts(true);
                       }
                });

        // Item clicks are handled by NewContactsItemClickListener through SingleClickAspect.
        listView.setOnItemClickListener(new NewContactsItemClickListener(this));
    }

    /**
     * Adapter callback. Both onItemClick and onContactSelected open UserPersonalInfoActivity with
     * the row's entry under "contactPhoto", and deselection is ignored.
     */
    public RemoteContactsCallback callback = new RemoteContactsCallback() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            String entry = (String) view.getTag();
            if (!TextUtils.isEmpty(entry)) {
                // 跳转到个人信息界面
                Intent intent = new Intent(getActivity(), UserPersonalInfoActivity.class);
                intent.putExtra("contactPhoto", entry);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onContactSelected(View view, String entry, boolean isComesFromSearch) {
            if (!TextUtils.isEmpty(entry)) {
                // 跳转到个人信息界面
                Intent intent = new Intent(getActivity(), UserPersonalInfoActivity.class);
                intent.putExtra("contactPhoto", entry);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onContactDeselected(View view, String nameKey, boolean isComesFromSearch) {
        }
    };

    private void restoreListPosition() {
        if (!restorePending) {
            return;
        }
        if (listView == null) {
            return;
        }

        // Example: if row 5 was first and its top was at -30 px, the list returns to row 5 shifted
        // up by 30 px.
        listView.setSelectionFromTop(mListPosition, mItemPosition);
        Log.warn(TAG, "restoreExpandableListViewInstanceState: mListPosition=" + mListPosition
                + " mItemPosition=" + mItemPosition);
        restorePending = false;
    }

    private void saveListPosition() {
        if (listView == null) {
            return;
        }
        // The offset comes from the first child view; it is 0 when the list has no children.
        mListPosition = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        mItemPosition = v == null ? 0 : v.getTop();
        restorePending = true;
        Log.warn(TAG, "storeExpandableListViewInstanceState: mListPosition=" + mListPosition
                + " mItemPosition=" + mItemPosition);
    }

}
