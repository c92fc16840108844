/*
 * Shows the device's local contacts in a searchable list with an alphabet fast-scroll bar. Views
 * are found in onCreateView, then onViewCreated attaches the search adapter, wires the alphabet
 * indexer and asks for the contacts permission. Text typed in the digits field goes to the adapter
 * through the TextWatcher callbacks, but only while the local contact layout is visible. A tap
 * opens the contact's profile screen through the single-click aspect; a long press or checkbox
 * change records the row in selectedContacts.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactsSearchAdapter;
import com.daldaren.yuntongxun.sdk.widgets.StandardVoipFragment;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactsLocalFragment extends StandardVoipFragment implements TextWatcher, View.OnKeyListener, EasyPermissions.PermissionCallbacks {

    public static final String TAG = "Contacts2LocalFragment";
    public static final int DEFAULT_INDEX = 0;
    public static final String SPECIAL_CODE_7667 = "**7667**";
    public static final String SPECIAL_CODE_8668 = "**8668**";

    public ListView autoCompleteList;
    public EditText digitsEditText;
    public QuickAlphabeticBar alphabeticBar;

    /**
     * loadedOnce, listInitialized and initialSearch are not read or written anywhere in this
     * class.
     */
    public boolean loadedOnce = false;
    public boolean listInitialized = false;
    /**
     * Starts true, so the first onResume pushes the search text once; onPause then sets it again
     * from whether the field held text.
     */
    public boolean shouldRestoreSearch = true;

    public ContactsSearchAdapter searchAdapter;

    public OnAutoCompleteListItemClicked itemClickListener;

    /**
     * Set before the view is created; onViewCreated reads it to decide whether the search bar
     * starts hidden.
     */
    public boolean initialSearch = true;

    public boolean hideTopOnCreate = false;
    public RelativeLayout localContactLayout;
    /**
     * Keyed by list position, so checking the same row twice replaces its entry rather than adding
     * a second one.
     */
    public HashMap<Integer, ContactLocal> selectedContacts = new HashMap<Integer, ContactLocal>();
    public RelativeLayout searchTopLayout;

    private void hideSearchTop() {
        searchTopLayout.setVisibility(View.GONE);
    }

    /**
     * Inner class, so each instance is tied to one fragment; outer() reaches it when the static
     * advice method needs the activity or the digits field.
     */
    public class OnAutoCompleteListItemClicked implements AdapterView.OnItemClickListener {
        /**
         * Built once per class load by the static block and reused for every click as the static
         * part of each new join point.
         */
        public static JoinPoint.StaticPart joinPointPart = null;
        public ContactsSearchAdapter adapter;

        static {
            initJoinPointParts();
        }

        public OnAutoCompleteListItemClicked(ContactsSearchAdapter adapter) {
            this.adapter = adapter;
        }

        public static void initJoinPointParts() {
            Factory factory = new Factory("ContactsLocalFragment.java", OnAutoCompleteListItemClicked.class);
            joinPointPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onItemClick",
                            "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsLocalFragment$OnAutoCompleteListItemClicked",
                            "android.widget.AdapterView:android.view.View:int:long", "list:v:position:id", "", "void"), 300);
        }

        @Override
        public void onItemClick(AdapterView<?> list, View v, int position, long id) {
            try {
                // Boxes the click arguments into a join point and into a closure state array. The
                // state array must keep the order read back by
                // ContactsLocalAutoCompleteItemClickedAjcClosure1.run. Whether the advice body
                // runs is left to SingleClickAspect.aroundSingleClick.
                JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this,
                        new Object[]{list, v, Conversions.intObject(position), Conversions.longObject(id)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] args = {this, list, v, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
                // the click is routed through the single-click aspect, which runs the body below
                aspect.aroundSingleClick(new ContactsLocalAutoCompleteItemClickedAjcClosure1(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Does nothing when the adapter has no item at the position. Otherwise it turns the item
         * into text through the adapter's filter and hides the soft keyboard. It then starts
         * UserPersonalInfoActivity with that text under "contactPhoto" and "key_from_local" set to
         * true.
         */
        public static final void onItemClickAdvice(OnAutoCompleteListItemClicked clicked, AdapterView list, View v,
                int position, long id, JoinPoint joinPoint) {
            Object selectedItem = clicked.adapter.getItem(position);
            if (null != selectedItem) {
                CharSequence contactName = clicked.adapter.getFilter().convertResultToString(selectedItem);
                InputMethodUtils.hideSoftInput(clicked.outer().getActivity(), getDigitsEditText(clicked.outer()));
                Intent intent = new Intent(clicked.outer().getActivity(), UserPersonalInfoActivity.class);
                intent.putExtra("contactPhoto", contactName);
                intent.putExtra("key_from_local", true);
                clicked.outer().getActivity().startActivity(intent);
            }
        }

        /**
         * The unchecked cast to the type parameter lets any Throwable, checked ones included,
         * leave onItemClick without being wrapped or declared. The RuntimeException return type
         * only lets the caller write "throw rethrow(...)".
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private ContactsLocalFragment outer() {
            return ContactsLocalFragment.this;
        }
    }

    /**
     * The adapter and its click listener are created once and kept across view recreation. The
     * alphabet bar and list view are rebound on every call because onCreateView supplies new ones.
     */
    private void setupListAdapter() {
        if (null == searchAdapter) {
            searchAdapter = new ContactsSearchAdapter(getActivity(), false);
            itemClickListener = new OnAutoCompleteListItemClicked(searchAdapter);
        }
        searchAdapter.setQuickAlphabeticBar(alphabeticBar);
        autoCompleteList.setAdapter(searchAdapter);
        autoCompleteList.setOnItemClickListener(itemClickListener);
    }

    /**
     * The static accessors let the nested listener and other classes reach private state through a
     * fragment reference.
     */
    public static EditText getDigitsEditText(ContactsLocalFragment v) {
        return v.digitsEditText;
    }

    public static ListView getAutoCompleteList(ContactsLocalFragment v) {
        return v.autoCompleteList;
    }

    public static void hideSearchTopOf(ContactsLocalFragment v) {
        v.hideSearchTop();
    }

    /**
     * Does nothing while the local contact layout is hidden, so text typed then is only applied on
     * a later call such as onResume or a permission grant.
     */
    private void applySearchText() {
        String name = digitsEditText.getText().toString();
        if (localContactLayout.getVisibility() == View.VISIBLE) {
            searchAdapter.setSelectedText(name);
        }
    }

    private void attachAdapter() {
        Log.warn(TAG, "attachAdapter");
        setupListAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The alphabet bar must be found here before onViewCreated, because setupListAdapter and
        // configureListView both use it.
        View inflatedView = inflater.inflate(R.layout.merge_local_contacts, container, false);
        alphabeticBar = (QuickAlphabeticBar) inflatedView.findViewById(R.id.fast_scroller);
        alphabeticBar.setOverlayView((TextView) inflatedView.findViewById(R.id.fast_position));
        alphabeticBar.setVisibility(View.VISIBLE);
        digitsEditText = (EditText) inflatedView.findViewById(R.id.digitsText);
        searchTopLayout = (RelativeLayout) inflatedView.findViewById(R.id.rl_search_top);
        bindViews(inflatedView, savedInstanceState);
        return inflatedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void bindViews(View inflatedView, Bundle savedInstanceState) {
        autoCompleteList = (ListView) inflatedView.findViewById(R.id.autoCompleteList);
        localContactLayout = (RelativeLayout) inflatedView.findViewById(R.id.local_contact_layout);
    }

    @Override
    public void onDetach() {

        // Gives the adapter a null cursor so it no longer holds the current one once the fragment
        // leaves its activity.
        if (null != searchAdapter) {
            searchAdapter.changeCursor(null);
        }
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Must run after attachAdapter: it calls setAlphaIndexer on searchAdapter, which is null until
     * setupListAdapter creates it.
     */
    private void configureListView(View inflatedView) {
        alphabeticBar.setListView(autoCompleteList);
        searchAdapter.setAlphaIndexer();
        inflatedView.setOnKeyListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return (new CursorLoader(getActivity(),
                Uri.EMPTY, null, null,
                null, null));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> l) {
    }

    public void swapCursor(Cursor csr) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> l, Cursor csr) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-reads the whole field instead of using the changed range, so every edit pushes the
        // full current text to the adapter.
        afterTextChanged(digitsEditText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        applySearchText();
    }

    public class OnAutoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The row position must be stored as an Integer tag under R.id.contact_ckbox, because
            // unboxing a missing tag throws. The default tag must be the row's Cursor. Its id,
            // name and number are read at whatever row the cursor currently points to.
            int pos = (int) buttonView.getTag(R.id.contact_ckbox);
            ContactLocal contactLocal = new ContactLocal();
            Cursor data = (Cursor) buttonView.getTag();
            long id = data.getLong(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            String name = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            contactLocal.setName(name);
            contactLocal.setPhone(normalizePhone(number));
            contactLocal.setGroupId(0L);
            // Checking stores a fresh ContactLocal with group 0 and the normalized number.
            // Unchecking removes the entry for that position, and removing one that is not there
            // is harmless.
            if (isChecked) {
                selectedContacts.put(pos, contactLocal);
            } else {
                selectedContacts.remove(Integer.valueOf(pos));
            }
        }
    }


    @Override
    public void onPause() {
        // The watcher is detached first, so clearing the field below does not push an empty filter
        // to the adapter. The flag records whether there was text to restore.
        digitsEditText.removeTextChangedListener(this);
        shouldRestoreSearch = !TextUtils.isEmpty(digitsEditText.getText().toString());

        digitsEditText.setText(null);
        super.onPause();
    }

    /**
     * Returns "" for null or empty input. Otherwise it strips separators and keeps at most the
     * last 11 characters. For example, "+12 3456-7890-12" strips to "+123456789012", 13 characters
     * long, and substring(2, 13) gives "23456789012".
     */
    public String normalizePhone(String phone) {
        String normaizePhone = "";
        if (TextUtils.isEmpty(phone)) {
            return normaizePhone;
        }
        phone = PhoneNumberUtils.stripSeparators(phone);
        normaizePhone = phone;
        // keep only the last 11 digits
        if (phone.length() > 11) {
            normaizePhone = phone.substring(phone.length() - 11, phone.length());
        }
        return normaizePhone;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the field's current text once, usually the empty text left by onPause, then
        // reattaches the watcher so later edits filter live.
        if (shouldRestoreSearch) {
            applySearchText();
            shouldRestoreSearch = false;
        }
        digitsEditText.addTextChangedListener(this);
    }

    @Override
    public void onStop() {
        Log.warn(TAG, "onStop ");
        super.onStop();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // preferences is only fetched when still null, so a fragment that is attached again keeps
        // the same wrapper.
        if (preferences == null) {
            preferences = PreferencesWrapper.getInstance(getActivity());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProfileChanged(SipProfile profile) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.warn(TAG, "onHiddenChanged " + hidden);
        super.onHiddenChanged(hidden);

    }

    /**
     * Empty or null input returns false with no toast. Input holding anything other than ASCII
     * letters and digits, such as "ab_1", shows the invalid-username toast and returns false.
     */
    public static boolean isValidUsername(Context context, CharSequence username) {
        boolean valid = false;
        if (!TextUtils.isEmpty(username)) {
            if (Pattern.matches("[a-zA-Z0-9]+", username)) {
                valid = true;
            } else {
                ToastHelper.show(context, R.string.toast_message_ime_action_go_invalid_username, Toast.LENGTH_SHORT);
            }
        }
        return valid;
    }

    /**
     * A long press marks the row checked and ticks its checkbox. It then hides the search bar and
     * returns true, so the list does not also report a normal click for that press.
     */
    public class OnAutoItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            autoCompleteList.setItemChecked(position, true);
            CheckBox view2CheckBox = (CheckBox) view.findViewById(R.id.contact_ckbox);
            view2CheckBox.setChecked(true);
            hideSearchTop();
            return true;
        }
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are passed on, as a new key-down carrying just the key code. The
        // repeat count and meta state of the original event are dropped.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        KeyEvent localKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        return digitsEditText.onKeyDown(keyCode, localKeyEvent);
    }

    /**
     * Only asks when READ_CONTACTS is missing, with request code 1002. The answer comes back
     * through onRequestPermissionsResult, which hands it to EasyPermissions to call
     * onPermissionsGranted or onPermissionsDenied.
     */
    public void loadActiveProfile() {
        Activity activity = getActivity();
        if (!ContactsPermission.hasContactsPermission(getActivity())) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_contacts), 1002,
                    new String[]{Manifest.permission.READ_CONTACTS});
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before configureListView sets its indexer, and
        // both need the views found in onCreateView.
        attachAdapter();
        configureListView(view);
        if (hideTopOnCreate) {
            hideSearchTop();
        }
        loadActiveProfile();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.warn(TAG, "onPermissionsGranted:" + perms.size());
        // Re-applies the search text after contacts access is granted, so the list reflects the
        // current field.
        applySearchText();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial that can still be asked again does nothing. Only a permanent denial shows the
        // dialog that points the user to the app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            new AppSettingsDialog.Builder(getActivity())
                    .setTitle(R.string.permission_need_contacts_title)
                    .setRationale(R.string.permission_need_contacts)
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the onPermissionsGranted and
        // onPermissionsDenied callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
