/*
 * Runs a picker screen that lists contacts or groups from EduContacts cursors, lets the user
 * choose one or several, and returns the choice to the hosting activity. onCreateView fixes the
 * setup order. initData reads the arguments and seeds the selection, initViews builds adapters
 * over those lists, bindListeners attaches handlers and registers dataObserver, and loadCursor
 * fills the list. Row clicks, preview clicks and the select-all box all edit selectedIds and
 * selectedNames and then fire changeNotifier. Its observer redraws the list, rebuilds previewIds
 * from selectedIds and syncs the select-all box.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Activity;
import android.content.Context;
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils.Mode;
import com.daldaren.basicres.widgets.SwipeRefreshView;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.api.Group;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.ContactEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;
import com.daldaren.component.commonlib.wdiget.recyclerview.SpaceHorizontalItemDecoration;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PickGroupFragment extends BasicNoToolBarFragment {

    public static final String TAG = "PickFriendForGroupFragment";
    public static final int SELECTION_TYPE_CONTACT = 0;
    public static final int SELECTION_TYPE_GROUP = 1;
    public static final int REQUEST_CODE_CREATE_GROUP = 1;

    /**
     * Cursor-backed list adapter, created in initViews with the selection list, filterProvider and
     * selection mode.
     */
    public PickContactAdapter contactAdapter;
    public ContactPreviewAdapter previewAdapter;
    public SipProfile sipProfile;
    /**
     * Ids currently picked in multi-selection. They are created in initData, so they are null
     * until onCreateView has run.
     */
    public ArrayList<String> selectedIds;
    public List<String> selectedNames;
    /**
     * Preselected ids and names taken from the arguments. They become null when the bundle lacks
     * the key, because getStringArrayList returns null in that case.
     */
    public List<String> contactIds;
    public List<String> contactNames;
    /**
     * 0 lists contacts and 1 lists groups; this picks which EduContacts query both loadCursor and
     * filterProvider run.
     */
    public int selectionType = SELECTION_TYPE_CONTACT;
    public Context context;
    /**
     * 要选择的总数
     */
    public int totalContactCount = -1;
    public SwipeRefreshView swipeRefreshView;
    public ListView contactList;
    public View previewContainer;
    public CheckBox selectAllCheckBox;
    public TextView choiceText;
    /**
     * Mirror of selectedIds shown in the horizontal preview strip. dataObserver rebuilds it, and
     * preview clicks index into it by position.
     */
    public ArrayList<String> previewIds;
    /**
     * True only for a multi-select, contact-only preview mode opened with request code 1405. In
     * that case preselected contacts cannot be removed from the preview and are merged back in
     * collectSelection.
     */
    public boolean preselectEnabled;
    public EditText searchBox;
    /**
     * Default only: onCreateView replaces it, and the arguments may then replace it again in
     * initData.
     */
    public Mode selectionMode = Mode.SELECT_ONE_CONTACT_OR_GROUP;
    public int requestCode = -1;
    /**
     * java.util.Observable delivers only when its changed flag is set. The override sets the flag
     * first; without it, every notifyObservers call here would reach no observer.
     */
    public Observable changeNotifier = new Observable() {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    };
    public String searchKeyword = null;
    public ContactSelectWithInfo contactSelectInfo;
    public WaitingDialogHandler waitingDialog;
    public boolean previewVisible = false;
    public TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the keyword so filterContacts can use it. For the contact type, non-empty
            // text calls setPreviewVisible(true) and empty text calls setPreviewVisible(false);
            // every edit re-runs the filter.
            String key = s.toString();
            searchKeyword = key;
            if (isSingleSelection()) {
                if (!TextUtils.isEmpty(searchKeyword)) {
                    setPreviewVisible(true);
                } else {
                    setPreviewVisible(false);
                }
            }
            filterContacts();
        }
    };

    /**
     * These static accessors let the two click-listener classes read the fragment's fields and
     * reach the private finishWithResult.
     */
    public static HashMap<String, String> getSelectedContacts(PickGroupFragment fragment) {
        return fragment.selectedContacts;
    }

    public static Mode getSelectionMode(PickGroupFragment fragment) {
        return fragment.selectionMode;
    }

    public static void finishWithSelection(PickGroupFragment fragment) {
        fragment.finishWithResult();
    }

    public static ArrayList<String> getSelectedIds(PickGroupFragment fragment) {
        return fragment.selectedIds;
    }

    public static List<String> getSelectedNames(PickGroupFragment fragment) {
        return fragment.selectedNames;
    }

    public static Observable getChangeNotifier(PickGroupFragment fragment) {
        return fragment.changeNotifier;
    }

    /**
     * The result data is the activity's own launch intent with "selected_contacts" added. With a
     * null or empty map the result is left as it was before finish.
     */
    private void finishWithResult() {
        if (selectedContacts != null && selectedContacts.size() > 0) {
            Intent data = getActivity().getIntent();
            Bundle args = new Bundle();
            args.putSerializable("selected_contacts", selectedContacts);
            data.putExtras(args);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        getActivity().finish();
    }

    /**
     * Depends only on selectionType (true for contacts, type 0), not on selectionMode.
     */
    private boolean isSingleSelection() {
        return selectionType == SELECTION_TYPE_CONTACT;
    }

    /**
     * Syncs contacts through ContactEM. onFailure shows a toast, and onComplete reloads the cursor
     * for the current type and ends the pull-to-refresh spinner.
     */
    private void requestRemoteContacts() {
        ContactEM.getInstance().syncContactsWithCheckDate(getActivity(), true,
                new ProcessNotifyInterface() {
                    @Override
                    public void onSuccess(String message) {
                    }

                    @Override
                    public void onFailure(int code) {
                        ToastHelper.show(getActivity(), getString(R.string.txt_get_remote_failed), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete(int code, String message) {
                        loadCursor(selectionType);
                        stopRefreshDelayed();
                    }
                });
    }

    /**
     * Waits 200 ms before finishing the refresh animation; does nothing if the refresh view was
     * never found.
     */
    private void stopRefreshDelayed() {
        if (swipeRefreshView != null) {
            swipeRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    swipeRefreshView.finishRefresh();
                }
            }, 200L);
        }
    }

    /**
     * The previewVisible flag turns a repeated call with the same value into a no-op. Hiding uses
     * INVISIBLE, so the list keeps its layout space.
     */
    public void setPreviewVisible(boolean visible) {
        if (visible) {
            if (previewVisible) {
                return;
            }
            previewVisible = true;
            contactList.setVisibility(View.VISIBLE);
        } else {
            if (!previewVisible) {
                return;
            }

            previewVisible = false;
            contactList.setVisibility(View.INVISIBLE);
        }
    }

    private void reloadContacts() {
        requestRemoteContacts();
    }

    /**
     * A no-op until initViews has created the adapter.
     */
    public void filterContacts() {
        if (contactAdapter != null) {
            contactAdapter.search(searchKeyword);
        }
    }

    /**
     * Must run after initViews, since it dereferences contactList, contactAdapter and
     * swipeRefreshView, and in preview mode also previewAdapter and selectAllCheckBox.
     */
    public void bindListeners() {
        contactList.setOnItemClickListener(itemClickListener);
        // Only the contact type gets the row click listener and pull-to-refresh reloading.
        if (isSingleSelection()) {
            contactAdapter.setContactClickListener(previewClickListener);
            swipeRefreshView.setOnRefreshListener(new SwipeRefreshView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadContacts();
                }
            });
        }
        if (selectionMode.showPreview) {
            previewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // Ignores positions that fall outside previewIds and null entries.
                    if (position < previewIds.size()) {
                        String id = previewIds.get(position);
                        if (id != null) {
                            if (preselectEnabled) {
                                if (!contactIds.contains(id)) {
                                    //不允许清除预选联系人
                                    removeSelection(id, position);
                                }
                            } else {
                                removeSelection(id, position);
                            }
                        }
                    }
                }
            });
            selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed passes only real user taps. The setChecked calls in dataObserver
                    // and initViews would otherwise trigger a full reload or clear each time the
                    // box is synced.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            // Loads every contact id and name on an IO thread, then applies them
                            // on the main thread; the list carries ids at index 0 and names at
                            // index 1.
                            AsyncTaskMgr.just(context).observeOnIo().map(new AsyncTaskMgr.Transform<Context, ArrayList<ArrayList<String>>>() {
                                @Override
                                public ArrayList<ArrayList<String>> apply(Context context) {
                                    ArrayList<String> allContacts = EduContacts.getAllContacts(context);
                                    ArrayList<String> allContactsName = EduContacts.getAllContactsName(context);
                                    ArrayList<ArrayList<String>> list = new ArrayList<>();
                                    list.add(allContacts);
                                    list.add(allContactsName);
                                    return list;
                                }
                            }).observeOnMain().subscribe(new AsyncTaskMgr.ConsumerCallback<ArrayList<ArrayList<String>>>() {
                                @Override
                                public void onReceived(ArrayList<ArrayList<String>> list) {
                                    // Requires exactly two lists, and replaces names only when the
                                    // ids list is present. The notify fires even when loading
                                    // returned nothing, which just redraws the current state.
                                    if (list != null && list.size() == 2) {
                                        ArrayList<String> allContacts = list.get(0);
                                        ArrayList<String> allContactsName = list.get(1);
                                        if (allContacts != null) {
                                            selectedIds.clear();
                                            selectedIds.addAll(allContacts);
                                            if (allContactsName != null) {
                                                selectedNames.clear();
                                                selectedNames.addAll(allContactsName);
                                            }
                                        }
                                    }

                                    changeNotifier.notifyObservers();
                                }
                            });
                        } else {
                            // Unchecking keeps preselected contacts in preselect mode; for
                            // example, a preset [a,b] with a selection [a,b,c,d] becomes [a,b].
                            // dataObserver then rebuilds previewIds from selectedIds.
                            selectedIds.clear();
                            selectedNames.clear();
                            if (preselectEnabled && contactIds != null) {
                                selectedNames.addAll(contactNames);
                                selectedIds.addAll(contactIds);
                                previewIds.addAll(contactIds);
                            }
                            changeNotifier.notifyObservers();
                        }
                    }
                }
            });
        }
        // Registered last, so changes fired during setup before this point reach no observer.
        changeNotifier.addObserver(dataObserver);
    }

    /**
     * The id is removed by value, but the name is removed by the preview position, and only when
     * that index exists in selectedNames.
     */
    private void removeSelection(String id, int position) {
        selectedIds.remove(id);
        if (position < selectedNames.size()) {
            selectedNames.remove(position);
        }
        changeNotifier.notifyObservers();
    }

    /**
     * Type 0 runs the contact query and any other type the group query. Delivery is bound to the
     * activity, and a null or closed cursor, or a missing adapter, is skipped.
     */
    private void loadCursor(final int type) {
        AsyncTaskMgr.just(type).map(new AsyncTaskMgr.Transform<Integer, Cursor>() {
            @Override
            public Cursor apply(Integer type) {
                if (type == 0) {
                    return EduContacts.loadPickContact(0, String.valueOf(3));
                } else {
                    return EduContacts.loadPickGroup(2, 1);
                }
            }
        }).subscribeBound(getActivity()).subscribe(new AsyncTaskMgr.ConsumerCallback<Cursor>() {
            @Override
            public void onReceived(Cursor cursor) {
                if (contactAdapter != null && cursor != null && !cursor.isClosed()) {
                    contactAdapter.changeCursor(cursor);
                }
            }
        });
    }

    /**
     * Runs after every change. With totalContactCount 12, the select-all box becomes checked when
     * previewIds holds 12 ids and unchecked at 11; while the count is -1 the box stays unchecked.
     */
    public Observer dataObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (contactAdapter != null) {
                contactAdapter.notifyDataSetChanged();
            }
            if (previewAdapter != null) {
                previewIds.clear();
                previewIds.addAll(selectedIds);
                previewAdapter.notifyDataSetChanged();
                selectAllCheckBox.setChecked(totalContactCount == previewIds.size());
            }
        }
    };
    /**
     * Field initializers run at construction, so both listeners exist before bindListeners uses
     * them.
     */
    public AdapterView.OnItemClickListener itemClickListener = new PickGroupItemClickListener(this);
    /**
     * Single-choice result mapping an id or number to a name; every row tap clears it before
     * adding anything.
     */
    public HashMap<String, String> selectedContacts = new HashMap<String, String>();

    public View.OnClickListener previewClickListener = new PickGroupContactRowClickListener(this);
    /**
     * A constraint of " ann " is trimmed and wrapped as "%ann%". An empty or null constraint runs
     * the same unfiltered query as loadCursor.
     */
    public FilterQueryProvider filterProvider = new FilterQueryProvider() {
        @Override
        public Cursor runQuery(CharSequence constraint) {
            boolean hasFilter = !TextUtils.isEmpty(constraint);
            Cursor cursor;
            if (selectionType == 0) {//联系人
                if (hasFilter) {
                    String selection = "%" + constraint.toString().trim() + "%";
                    cursor = EduContacts.filterPickContacts(0, String.valueOf(3), selection);
                } else {
                    cursor = EduContacts.loadPickContact(0, String.valueOf(3));
                }
            } else {
                if (hasFilter) {
                    cursor = EduContacts.filterPickGroup(2, 1, "%" + constraint.toString().trim() + "%");
                } else {
                    cursor = EduContacts.loadPickGroup(2, 1);
                }

            }
            return cursor;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The create-group request returns picked contacts that are used to create a
                // group. The other listed codes pass the result straight on to this activity's
                // caller.
                case REQUEST_CODE_CREATE_GROUP:
                    // The selected keys become createGroup's phones and the selected names its
                    // second argument.
                    String[] pickContacts = PickContactsOrGroups.parseSelectedKeysFromIntent(data);
                    String[] names = PickContactsOrGroups.parseSelectedFromIntent(data);
                    createGroup(pickContacts, names);
                    break;
                case 1403:
                case 1404:
                case 1407:
                case 1408:
                    // Passes the returned data through unchanged and closes this screen as well.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept as the context for background loads and adapters.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.activity_pick_group, null);
        // Set before initData so that the arguments can still override it.
        selectionMode = Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW;
        sipProfile = SipProfile.getActiveProfile();
        // Order matters: the views need the lists from initData, the listeners need the views, and
        // loading needs the adapter.
        initData();
        initViews(viewRoot);
        bindListeners();
        loadCursor(selectionType);
        return viewRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contactAdapter != null) {
            // Detaches the cursor from the adapter when the fragment is destroyed.
            contactAdapter.changeCursor(null);
        }
    }

    private void initViews(View viewRoot) {
        swipeRefreshView = (SwipeRefreshView) viewRoot.findViewById(R.id.swiperefreshLayout);
        contactList = (ListView) viewRoot.findViewById(R.id.contact_list);
        previewContainer = viewRoot.findViewById(R.id.preview_container);
        selectAllCheckBox = (CheckBox) viewRoot.findViewById(R.id.selectall_ckbox);
        // 选择一个群组
        View chatHead = View.inflate(getActivity(), R.layout.chat_contact_head, null);
        choiceText = (TextView) chatHead.findViewById(R.id.choice_tv);
        choiceText.setText(R.string.choice_a_groups);

        // In preselect mode the adapter's filtering is disabled, and the preselected contactIds
        // are handed to it as its excluded contacts.
        contactAdapter = new PickContactAdapter(getActivity(), selectedIds, filterProvider, selectionMode);
        contactAdapter.setFilterDisabled(preselectEnabled);
        contactAdapter.setExcludedContacts(contactIds);
        contactList.setAdapter(contactAdapter);
        contactList.setVisibility(View.VISIBLE);
        if (selectionMode.showPreview) {
            RecyclerView selectedList = (RecyclerView) viewRoot.findViewById(R.id.selected_contacts_recyclerview);
            selectedList.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            selectedList.setLayoutManager(linearLayoutManager);
            selectedList.addItemDecoration(new SpaceHorizontalItemDecoration(10));
            // totalContactCount stays -1 when the all-contacts query returns null.
            if (EduContacts.getAllContacts(context) != null) {
                totalContactCount = EduContacts.getAllContacts(context).size();
            }
            previewIds = new ArrayList<String>();
            if (contactIds != null && contactIds.size() > 0) {
                previewIds.addAll(contactIds);
            }
            previewAdapter = new ContactPreviewAdapter(context, previewIds);
            selectedList.setAdapter(previewAdapter);
            // With no countable contacts, the whole preview container, including select-all, is
            // hidden.
            if (totalContactCount > 0) {
                selectAllCheckBox.setChecked(totalContactCount == previewIds.size());
            } else {
                //关闭全选
                previewContainer.setVisibility(View.GONE);
            }
        } else {
            previewContainer.setVisibility(View.GONE);
        }
        searchBox = (EditText) viewRoot.findViewById(R.id.search_box);
        searchBox.addTextChangedListener(searchWatcher);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true, consuming the action, for GO, SEARCH and SEND; other actions
                // return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    return true;
                }
                return false;
            }
        });
    }


    private void initData() {
        // Fresh lists are made on each call; the preselected lists may then be replaced from the
        // bundle.
        selectedIds = new ArrayList<String>();
        selectedNames = new ArrayList<String>();
        contactIds = new ArrayList<String>();
        contactNames = new ArrayList<String>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            contactSelectInfo = bundle.getParcelable("contact_info");
            contactIds = bundle.getStringArrayList("key_contacts_ids");
            contactNames = bundle.getStringArrayList("key_contacts_names");
            // getInt yields 0 when "request_code" is absent.
            requestCode = bundle.getInt("request_code");
            // allowMultiSelect forces SELECT_ONE_GROUP_ONLY and ignores any "selection_mode"
            // argument.
            if (contactSelectInfo != null && contactSelectInfo.allowMultiSelect) {
                selectionMode = Mode.SELECT_ONE_GROUP_ONLY;
            } else {
                Mode mode = (Mode) bundle.getSerializable("selection_mode");
                if (mode != null) {
                    selectionMode = mode;
                }
            }
            selectionType = selectionMode.isContactOnly() ? SELECTION_TYPE_CONTACT : SELECTION_TYPE_GROUP;
        }
        // Example: a multi-select, contact-only mode with showPreview and requestCode 1405 gives
        // true. A single-selection mode, a group mode, or any other request code gives false.
        preselectEnabled = selectionMode.isSingleSelectionMode() || !selectionMode.isContactOnly()
                || !(selectionMode.showPreview && requestCode == 1405)
                ? false : true;
        // Preselected ids and names seed the selection, so they start checked and appear in the
        // preview.
        if (contactIds != null && contactIds.size() > 0) {
            selectedIds.addAll(contactIds);
        }
        if (contactNames != null && contactNames.size() > 0) {
            selectedNames.addAll(contactNames);
        }
    }

    /**
     * 创建组
     */
    public void createGroup(String[] phones, String[] groupIds) {
        // With fewer than two phones nothing happens and no dialog appears.
        if (phones != null && phones.length > 1) {
            boolean succeed = Group.createGroup(Arrays.asList(phones), Arrays.asList(groupIds), new ProcessNotifyInterface() {

                @Override
                public void onSuccess(String message) {
                }

                @Override
                public void onFailure(int code) {
                }

                @Override
                public void onComplete(int code, String message) {
                    // Always dismisses the dialog. Code 200 refreshes the list and stores the
                    // current time under "remote_contacts_check_date"; any other code shows a
                    // toast.
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                    if (code != 200) {
                        ToastHelper.show(getActivity(), getString(R.string.txt_get_remote_failed), Toast.LENGTH_LONG);
                    } else {
                        contactAdapter.notifyDataSetChanged();
                        PreferencesWrapper.getInstance(getActivity()).putLong("remote_contacts_check_date", System.currentTimeMillis());
                    }
                }
            });
            // The dialog is shown only when Group.createGroup returned true; it is created lazily
            // and reused on later calls.
            if (succeed) {
                if (waitingDialog == null) {//启动等待
                    waitingDialog = new WaitingDialogHandler(getActivity());
                }
                waitingDialog.show(R.string.join_prompt_sending_request);
            }
        }
    }

    /**
     * 预选模式下把预选联系人并入当前选择后输出，否则直接输出当前选择
     */
    public void collectSelection(List<String> selectedIds, ArrayList<String> names, List<String> ids) {
        // In preselect mode nothing is written when contactIds is null or its size equals
        // this.selectedIds' size. Otherwise removeAll then addAll moves the preset ids to the end
        // without duplicates, e.g. [c,a,d] with preset [a,b] becomes [c,d,a,b], and the ids and
        // names outputs are refilled.
        if (preselectEnabled) {
            if (contactIds == null) {
                return;
            }
            if (this.selectedIds.size() == contactIds.size()) {
                return;
            }
            this.selectedIds.removeAll(contactIds);
            this.selectedIds.addAll(contactIds);

            if (contactNames != null && selectedNames.size() != contactNames.size()) {
                selectedNames.removeAll(contactNames);
                selectedNames.addAll(contactNames);
            }
            if (ids != null) {
                ids.clear();
                ids.addAll(this.selectedIds);
            }
            if (names != null) {
                names.clear();
                names.addAll(selectedNames);
            }
        } else {
            // The selectedIds parameter shadows the field; outside preselect mode the output lists
            // are cleared and then refilled from the fragment's own lists.
            if (selectedIds != null && selectedIds.size() > 0) {
                selectedIds.clear();
            }
            if (names != null && names.size() > 0) {
                names.clear();
            }
            if (this.selectedIds != null) {
                selectedIds.addAll(this.selectedIds);
            }
            if (selectedNames != null && selectedNames.size() > 0) {
                names.addAll(selectedNames);
            }
        }
    }

    /**
     * Returns a new list, empty when selectedNames is null, so edits by the caller do not touch
     * the fragment's list.
     */
    public List<String> copySelectedNames() {
        ArrayList<String> savedSelection = new ArrayList<String>();
        if (selectedNames != null) {
            for (String name : selectedNames) {
                savedSelection.add(name);
            }
        }
        return savedSelection;
    }

}
