/*
 * Shows the remote contact directory in a pull-to-refresh list with an alphabet bar. The search
 * field's text is passed to ContactsAdapter through inflateHeader. onCreateView builds the adapter
 * and onViewCreated wires refresh and item clicks. On resume the filter is re-applied when the
 * stored contacts version has grown, when search text was pending, or when text is showing in a
 * visible list. The scroll position is saved in onDestroyView and restored once on the next
 * onResume, and taps go through the single-click aspect to remoteCallback.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.loader.content.Loader;

import com.daldaren.basicres.widgets.SwipeRefreshView;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;

public class ContactsRemoteFragment extends ContactsRootFragment implements TextWatcher, View.OnKeyListener {

    public static final String TAG = "ContactsRemoteFragment";


    public ListView contactsListView;
    public ContactsAdapter contactsAdapter;
    public EditText searchEditText;
    public ViewGroup contactsPanel;
    /**
     * Starts true, so the first onResume re-applies the search text; onPause then sets it from
     * whether the field held text.
     */
    public boolean restoreSearchText = true;
    public boolean hasSavedListState;
    /**
     * The contacts version last seen; onResume compares it with the stored version to notice newer
     * contact data.
     */
    public long localVersion = 0;
    /**
     * Reset in onCreateView because each new list view needs its header added again.
     */
    public boolean headerAdded = false;
    public int savedListPosition = 0;
    public int savedItemPosition = 0;
    public SwipeRefreshView swipeRefreshView;
    public RelativeLayout topField;
    public QuickAlphabeticBar alphabeticBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The starting version is read here, so only data newer than this counts as changed in
        // onResume.
        localVersion = EduContacts.getLocalVersion(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merge_remote_contacts, container, false);
        searchEditText = (EditText) view.findViewById(R.id.digitsText);
        topField = (RelativeLayout) view.findViewById(R.id.topField);
        contactsPanel = (ViewGroup) view.findViewById(R.id.remote_contacts_panel);
        swipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.swiperefreshLayout);
        contactsListView = (ListView) view.findViewById(R.id.contacts_refresh_list);
        alphabeticBar = (QuickAlphabeticBar) view.findViewById(R.id.fast_scroller);
        // Needs contactsListView and alphabeticBar found first; it attaches the adapter to the
        // newly inflated list.
        getRemoteContactsCheckDate();
        headerAdded = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Saving after super still works because the list view reference is only replaced in the
        // next onCreateView.
        super.onDestroyView();

        saveListState();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    private void setupListeners() {
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh passes true to refreshRemoteContacts, while onAttach and
                // onProfileChanged pass false.
                refreshRemoteContacts(true);
            }
        });
        contactsListView.setOnItemClickListener(new ContactsRemoteItemClickListener(this));
    }

    public RemoteContactsCallback remoteCallback = new RemoteContactsCallback() {
        @Override
        public void onContactDeselected(View v, String phoneNumber, boolean isPhone) {

        }

        // Opens the profile screen for a non-empty id; a null or empty id does nothing.
        @Override
        public void onContactSelected(View anchorView, String ucsId, boolean isPhone) {
            if (!TextUtils.isEmpty(ucsId)) {
                Intent intent = new Intent(getActivity(), UserPersonalInfoActivity.class);
                intent.putExtra("contactPhoto", ucsId);
                getActivity().startActivity(intent);
            }
        }

        // The row view's tag is cast to String, so it must hold the contact id or be null; a null
        // or empty tag ignores the tap.
        @Override
        public void onItemClick(AdapterView list, View v, int position, long id) {
            String ucsId = (String) v.getTag();
            if (!TextUtils.isEmpty(ucsId)) {
                Intent intent = new Intent(getActivity(), UserPersonalInfoActivity.class);
                intent.putExtra("contactPhoto", ucsId);
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * Restores the saved scroll once. The flag is cleared afterwards, so later resumes without a
     * new save leave the scroll alone.
     */
    private void restoreListState() {
        if (!hasSavedListState || contactsListView == null) {
            return;
        }
        contactsListView.setSelectionFromTop(savedListPosition, savedItemPosition);
        Log.warn(TAG, "restoreExpandableListViewInstanceState: mListPosition=" + savedListPosition + " mItemPosition=" + savedItemPosition);
        hasSavedListState = false;
    }

    /**
     * Stores the first visible row and its top offset. For example, row 12 scrolled up by 30
     * pixels saves 12 and -30, and setSelectionFromTop(12, -30) later puts it back at the same
     * spot. With no child views the offset is 0.
     */
    private void saveListState() {
        if (contactsListView == null) {
            return;
        }
        savedListPosition = contactsListView.getFirstVisiblePosition();
        View headerView = contactsListView.getChildAt(0);
        savedItemPosition = (headerView == null ? 0 : headerView.getTop());
        hasSavedListState = true;
        Log.warn(TAG, "storeExpandableListViewInstanceState: mListPosition=" + savedListPosition + " mItemPosition=" + savedItemPosition);
    }

    @Override
    public void refreshState() {
        // Returns without a view, for example when called before onCreateView.
        if (swipeRefreshView == null) {
            return;
        }
        // The refresh indicator is closed 200 ms later on the view's own handler rather than
        // immediately.
        swipeRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSwipeRefreshView(ContactsRemoteFragment.this).finishRefresh();
            }
        }, 200);
    }

    public static SwipeRefreshView getSwipeRefreshView(ContactsRemoteFragment v) {
        return v.swipeRefreshView;
    }

    public static RemoteContactsCallback getRemoteCallback(ContactsRemoteFragment v) {
        return v.remoteCallback;
    }


    private void inflateHeader() {
        String name = searchEditText.getText().toString();
        if (contactsAdapter != null) {
            contactsAdapter.setSelectedText(name);
        }
    }

    /**
     * The adapter is created once with no cursor and bound to the alphabet bar. On every new view
     * it is given the new top field, its filter is cleared to "" and it is set on the list.
     */
    private void getRemoteContactsCheckDate() {
        if (null == contactsAdapter) {
            contactsAdapter = new ContactsAdapter(null, getActivity(), remoteCallback);
            contactsAdapter.onAlphabeticBarSelected(alphabeticBar);
        }
        contactsAdapter.onViewSelected(topField);
        contactsAdapter.setSelectedText("");

        contactsListView.setAdapter(contactsAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {
        inflateHeader();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void onPause() {
        searchEditText.removeTextChangedListener(this);

        restoreSearchText = !TextUtils.isEmpty(searchEditText.getText().toString());
        searchEditText.setText(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        long ver = EduContacts.getLocalVersion(getActivity());
        // A newer stored version wins over any pending restore and re-applies the search text at
        // once. Otherwise pending text is applied once. Failing both, the text is re-applied only
        // if the field has text and both the panel and the list are visible.
        if (ver > localVersion) {
            localVersion = ver;
            restoreSearchText = false;

            inflateHeader();
        } else if (restoreSearchText) {
            inflateHeader();
            restoreSearchText = false;
        } else if (!TextUtils.isEmpty(searchEditText.getText().toString())
                && contactsPanel.getVisibility() == View.VISIBLE
                && contactsListView.getVisibility() == View.VISIBLE) {
            inflateHeader();
        }


        // The watcher is reattached only after the calls above, so they do not trigger it a second
        // time.
        searchEditText.addTextChangedListener(this);
        restoreListState();
    }

    @Override
    public void onStop() {
        Log.warn(TAG, "onStop ");
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        afterTextChanged(searchEditText.getText());
    }


    @Override
    public void onProfileChanged(SipProfile profile) {
        // Both the refresh and the adapter update run on every profile change; the adapter call is
        // skipped when no view has built it yet.
        refreshRemoteContacts(false);

        Log.warn(TAG, "onAccountStateChanged account=" + profile);

        if (contactsAdapter != null) {
            contactsAdapter.onProfileSelected(profile);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so it cannot depend on the list or the
        // refresh view.
        refreshRemoteContacts(false);


    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every event is forwarded as a fresh key-down with only the key code, whatever its
        // original action, repeat count or meta state.
        KeyEvent localKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        return searchEditText.onKeyDown(keyCode, localKeyEvent);
    }

    @Override
    public void loadActiveProfile() {
        inflateHeader();
        refreshState();
    }

    @Override
    public void onDetach() {
        if (contactsAdapter != null) {
            contactsAdapter.changeCursor(null);
        }
        super.onDetach();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (contactsAdapter != null) {
            contactsAdapter.changeCursor(null);
        }
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void addHeaderView(View header) {
        // The header is added at most once per list view and is not selectable, since isSelectable
        // is false.
        if (!headerAdded) {
            contactsListView.addHeaderView(header, null, false);
            headerAdded = true;
        }
    }
}
