/*
 * Shows contacts in an expandable list backed by a ContactsExpandableAdapter and filtered by the
 * text in digitsEditText, which inflateHeader passes to the adapter as its selected text.
 * onCreateView finds the views and binds the adapter, onViewCreated installs the refresh and
 * item-click listeners, and onResume re-applies the filter and the scroll position that
 * onDestroyView saved. onPause detaches the text watcher and clears the field, recording in
 * pendingSearchRefresh whether a filter was active. onResume compares EduContacts' local version
 * with localVersion to decide whether to filter again. Row taps go through
 * ContactsExpandableFragmentItemClickListener, and opening a contact's details uses
 * requestCodePersonalInfo so onActivityResult can redraw the list.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Activity;
import android.content.Intent;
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

import com.daldaren.basicres.widgets.SwipeRefreshView;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

/**
 * 联系人主界面
 */
public class ContactsExpandableFragment extends ContactsRootFragment implements TextWatcher, View.OnKeyListener {


    public static final String logTag = "ContactsExpandableFragment";

    /**
     * onActivityResult redraws the list only when this request code comes back with RESULT_OK.
     */
    public static final int requestCodePersonalInfo = 10010;

    public EditText digitsEditText;
    public RelativeLayout topField;

    // 远程联系人UI面板
    public ViewGroup remotePanel;

    public ExpandableListView expandableListView;
    public ContactsExpandableAdapter contactsAdapter;
    public SwipeRefreshView refreshView;

    /**
     * Set in onPause from whether the search field held text, so the next onResume filters again.
     * It starts true, so the first resume applies the empty filter once.
     */
    public boolean pendingSearchRefresh = true;

    /**
     * Contacts version read in onCreate; onResume filters again only when EduContacts reports a
     * larger value.
     */
    public long localVersion = 0;
    /**
     * Keeps addHeaderView to a single header per created view; onCreateView resets it.
     */
    public boolean headerAdded = false;

    /**
     * Saved scroll state: mListPosition is the first visible flat position, mItemPosition that
     * row's top offset in pixels, and restorePending marks a save not yet applied.
     */
    public int mListPosition = 0;
    public int mItemPosition = 0;
    public boolean restorePending;


    @Override
    public int getTitleStringId() {
        return 0;
    }

    /**
     * 长按条目时提示名称
     */
    private void initLongClickListener() {

        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows keep their display name as a tag under R.id.name. A nameless row, or a
                // fragment with no activity, returns false so the long click is not consumed.
                String name = (String)view.getTag(R.id.name);
                if (getActivity() == null || TextUtils.isEmpty(name)) {
                    return false;
                }

                ToastHelper.show(getActivity(), name, Toast.LENGTH_SHORT);
                return true;
            }
        });
    }

    private void initClickListeners() {

        refreshView.setOnRefreshListener(new SwipeRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the remote contacts.
                refreshRemoteContacts(true);
            }
        });


        expandableListView.setOnItemClickListener(new ContactsExpandableFragmentItemClickListener(this));
    }

    /**
     * Handed to the adapter. Selecting a contact or clicking a row opens its personal-info screen;
     * deselection is ignored.
     */
    public RemoteContactsCallback remoteContactsCallback = new RemoteContactsCallback() {

        @Override
        public void onContactSelected(View view, String accountPhone, boolean isConfiged) {
            openPersonalInfo(ContactsExpandableFragment.this, accountPhone);
        }

        @Override
        public void onContactDeselected(View view, String toPhone, boolean isConfiged) {

        }

        @Override
        public void onItemClick(AdapterView view, View convertView, int position, long id) {

            // Rows carry the phone number as their default tag.
            String phoneNumber = (String)convertView.getTag();
            openPersonalInfo(ContactsExpandableFragment.this, phoneNumber);
        }
    };

    private void restoreListPosition() {

        // Applies a saved position at most once per save, so later resumes without a new save do
        // not jump back.
        if (!restorePending) {
            return;
        }
        if (expandableListView == null) {
            return;
        }
        // Scrolls so flat row mListPosition sits mItemPosition pixels below the top; for example,
        // 5 and -30 shows row 5 with 30 px scrolled off.
        expandableListView.setSelectionFromTop(mListPosition, mItemPosition);
        Log.d(logTag, "restoreExpandableListViewInstanceState: mListPosition=" + mListPosition + " mItemPosition=" + mItemPosition);
        restorePending = false;
    }

    private void saveListPosition() {

        if (expandableListView == null) {
            return;
        }
        // Called from onDestroyView while the list still holds its children; the offset falls back
        // to 0 when no row is laid out.
        mListPosition = expandableListView.getFirstVisiblePosition();
        View v = expandableListView.getChildAt(0);
        mItemPosition = (v == null ? 0 : v.getTop());
        restorePending = true;
        Log.d(logTag, "storeExpandableListViewInstanceState: mListPosition=" + mListPosition + " mItemPosition=" + mItemPosition);
    }

    private void startPersonalInfo( String accountPhone) {

        // An empty or null number opens nothing. The number travels under the "contactPhoto"
        // extra.
        if (TextUtils.isEmpty(accountPhone)) {
            return;
        }
        Intent intent = new Intent(getActivity(), UserPersonalInfoActivity.class);
        intent.putExtra("contactPhoto", accountPhone);
        startActivityForResult(intent, requestCodePersonalInfo);
    }

    /**
     * Static entry point through which the click listener and the adapter callback reach the
     * private starter.
     */
    public static void openPersonalInfo(ContactsExpandableFragment fragment, String accountPhone) {
        fragment.startPersonalInfo(accountPhone);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initClickListeners();
    }

    @Override
    public void refreshState() {

        if (refreshView == null) {
            return;
        }
        // Stops the refresh indicator 200 ms later through the view's own message queue, not at
        // once.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ContactsExpandableFragment.getRefreshView(ContactsExpandableFragment.this).finishRefresh();
            }
        }, 200);

    }

    public static SwipeRefreshView getRefreshView(ContactsExpandableFragment fragment) {
        return fragment.refreshView;
    }

    private void inflateHeader() {

        // Pushes the current search text into the adapter as its filter; it does nothing to the
        // list until the adapter exists.
        String filterText = digitsEditText.getText().toString();
        if (contactsAdapter != null) {
            contactsAdapter.setSelectedText(filterText);
        }
    }

    /**
     * 创建并绑定联系人适配器
     */
    private void getRemoteContactsCheckDate() {

        // The adapter is created once, with no cursor and the current sipProfile, and it lives on
        // the fragment. Each new view rebinds it to the new topField and list and resets the
        // filter to empty.
        if (contactsAdapter == null) {
            contactsAdapter = new ContactsExpandableAdapter(null, getActivity(), remoteContactsCallback);
            contactsAdapter.onProfileSelected(sipProfile);
        }
        contactsAdapter.onViewSelected(topField);
        contactsAdapter.setSelectedText("");
        expandableListView.setAdapter(contactsAdapter);
    }

    /**
     * Both this and getContactSipProfile return the same inherited sipProfile.
     */
    public static SipProfile getSipProfile(ContactsExpandableFragment fragment) {
        return fragment.sipProfile;
    }

    public static SipProfile getContactSipProfile(ContactsExpandableFragment fragment) {
        return fragment.sipProfile;
    }



    @Override
    public void loadActiveProfile() {
        // Re-applies the filter, then schedules the refresh indicator to stop.
        inflateHeader();
        refreshState();
    }

    @Override
    public void onProfileChanged(SipProfile sipProfile) {

        // Reloads contacts without the pull-to-refresh flag, then gives the new profile to the
        // adapter if one has been created.
        refreshRemoteContacts(false);

        Log.d(logTag, "onAccountStateChanged account=" + sipProfile);
        if (contactsAdapter != null)
            contactsAdapter.onProfileSelected(sipProfile);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestCodePersonalInfo && getActivity().RESULT_OK == resultCode) {
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Contact loading starts on attach, before any view exists.
        refreshRemoteContacts(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        localVersion = EduContacts.getLocalVersion(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.contacts_expandable_layout, container, false);

        digitsEditText = (EditText) rootView.findViewById(R.id.digitsText);
        topField = (RelativeLayout)rootView.findViewById(R.id.topField);
        remotePanel = (ViewGroup)rootView.findViewById(R.id.remote_contacts_panel);
        refreshView = (SwipeRefreshView) rootView.findViewById(R.id.swiperefreshLayout);
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.pull_refresh_expandablelist);
        // The adapter must be bound here because the click listeners set later in onViewCreated
        // and the long-click listener all use expandableListView.
        getRemoteContactsCheckDate();
        initLongClickListener();

        // A freshly inflated list has no header, so one may be added again.
        headerAdded = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Captures the scroll position so onResume can restore it when the view is rebuilt.
        saveListPosition();
    }

    @Override
    public void onDetach() {

        if (contactsAdapter != null) {
            // Drops the adapter's cursor before the fragment leaves its activity.
            contactsAdapter.changeCursor(null);
        }
        super.onDetach();
    }



    // TextWatcher
    @Override
    public void afterTextChanged(Editable s) {
        inflateHeader();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Replays the key as a fresh ACTION_DOWN on the search field, so key presses from other
        // views type into it; the result says whether the field consumed the key.
        KeyEvent dialEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        return digitsEditText.onKeyDown(keyCode, dialEvent);
    }

    @Override
    public void onPause() {
        // The watcher is removed first so that clearing the field below does not trigger a filter
        // pass.
        digitsEditText.removeTextChangedListener(this);

        pendingSearchRefresh = !TextUtils.isEmpty(digitsEditText.getText().toString());
        digitsEditText.setText(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Newer contact data, or a pending filter, re-filters and clears the flag. Otherwise it
        // filters only when the field has text and both the remote panel and the list are visible.
        long newVersion = EduContacts.getLocalVersion(getActivity());
        if (newVersion > localVersion) {
            localVersion = newVersion;
            pendingSearchRefresh = false;
            inflateHeader();
        } else if (pendingSearchRefresh) {
            inflateHeader();
            pendingSearchRefresh = false;
        } else if (!TextUtils.isEmpty(digitsEditText.getText().toString())
                && remotePanel.getVisibility() == View.VISIBLE
                && expandableListView.getVisibility() == View.VISIBLE) {
            inflateHeader();
        }
        // The watcher comes back only after the filter pass above, and the saved scroll position
        // is applied last.
        digitsEditText.addTextChangedListener(this);
        restoreListPosition();

    }

    @Override
    public void onStop() {

        Log.d(logTag, "onStop ");
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Each edit reaches inflateHeader from both onTextChanged and afterTextChanged.
        afterTextChanged(digitsEditText.getText());
    }

    @Override
    public void addHeaderView(View header) {

        // The header is added as non-selectable, and a second call on the same view is ignored.
        if (!headerAdded) {
            expandableListView.addHeaderView(header, null, false);
            headerAdded = true;
        }
    }

}
