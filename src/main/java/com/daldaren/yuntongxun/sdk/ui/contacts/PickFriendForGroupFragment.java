/*
 * Lets the user pick contacts or groups from a local contacts cursor. The chosen ids and names are
 * kept in lists that this package's click listeners edit through the static accessors at the end.
 * onCreateView sets a default mode, then runs initData, initViews, bindListeners and reloadCursor.
 * initData reads the arguments and seeds the selection; initViews builds the lists, search box and
 * preview strip; bindListeners wires the clicks and the select-all box; reloadCursor loads the
 * cursor. Every selection change ends with selectionObservable.notifyObservers, which makes
 * dataObserver redraw the list and copy selectedIds into previewIds. Results leave through
 * finishWithSelection, group creation in onActivityResult, or fillSelection.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.annotation.SuppressLint;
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.widgets.SwipeRefreshView;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.api.Group;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.ContactEM;
import com.daldaren.component.commonlib.manager.HttpUrlConfig;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;
import com.daldaren.component.commonlib.wdiget.recyclerview.SpaceHorizontalItemDecoration;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The selection state: selectedIds and selectedNames are appended in pairs by the listeners,
 * previewIds mirrors selectedIds for the preview strip, and selectedContacts maps a number to a
 * name for single picks.
 */
public class PickFriendForGroupFragment extends BasicNoToolBarFragment {
	private View previewContainer;

	private static final String TAG = "PickFriendForGroupFragment";
	/**
	 * The values taken by selectionType; initViews also compares GROUP_MODE with
	 * contactInfo.selectMode.
	 */
	private static final int CONTACT_MODE = 0x00;
	private static final int GROUP_MODE = 0x01;
	/**
	 * The request code that onActivityResult treats as a returned member pick to build a group
	 * from.
	 */
	private static final int PICK_REQUEST_CODE = 0x01;
	private Context context;
	private FrameLayout groupsLayout;
	private FrameLayout orgLayout;
	private TextView choiceText;
	private SwipeRefreshView swipeRefreshView;
	private ListView contactsRefreshList;
	private ListView contactList;
	private View preArrow;
	private ContactPreviewAdapter previewAdapter;
	private CheckBox selectAllCheckBox;
	/**
	 * The total contact count loaded in initViews. It stays -1 until that load finishes, so before
	 * then the select-all box never matches the preview size.
	 */
	private int checkedCount = -1;
	private PickContactAdapter pickAdapter;
	private ArrayList<String> selectedIds;
	private ArrayList<String> previewIds;
	private List<String> selectedNames;
	/**
	 * setChanged is called first because the plain Observable.notifyObservers does nothing unless
	 * the object is marked changed.
	 */
	private Observable selectionObservable = new Observable() {
		@Override
		public void notifyObservers() {
			setChanged();
			super.notifyObservers();
		}
	};
	private EditText searchBox;
	/**
	 * The latest search text; null until the first edit.
	 */
	private String searchKeyword = null;
	/**
	 * Tracks which list is showing, so setPreviewVisible only swaps views on a real change.
	 */
	private boolean previewShown = false;
	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int begin, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int begin, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			searchKeyword = s.toString();
			if (isContactMode()) {
				// In contact mode, any text shows the search list over the pull-to-refresh list,
				// and clearing the text switches back.
				boolean has = !TextUtils.isEmpty(searchKeyword);
				setPreviewVisible(has);
			}
			// The filter runs in both modes, after any list swap.
			applySearchFilter();
		}
	};
	private WaitingDialogHandler waitingDialog;
	/**
	 * Runs on every selection change. It redraws the list's checkboxes, rebuilds previewIds from
	 * selectedIds, and checks select-all only when all contacts are chosen. For example, 40 loaded
	 * contacts with 40 preview ids checks the box, and 39 unchecks it.
	 */
	private Observer dataObserver = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			if (pickAdapter != null) {
				pickAdapter.notifyDataSetChanged();
			}
			if (previewAdapter != null) {
				previewIds.clear();
				previewIds.addAll(selectedIds);
				previewAdapter.notifyDataSetChanged();
				selectAllCheckBox.setChecked(checkedCount == previewIds.size());
			}
		}
	};
	private String orgUrl;
	private SipProfile sipProfile;
	/**
	 * A default that onCreateView replaces before initData; a selection_mode argument then
	 * replaces that.
	 */
	private MessageModuleUtils.Mode selectionMode = MessageModuleUtils.Mode.SELECT_ONE_CONTACT_OR_GROUP;
	private List<String> contactIds;
	private List<String> contactNames;
	private ContactSelectWithInfo contactInfo;
	private int selectionType = CONTACT_MODE;
	/**
	 * When true, the ids passed in as arguments stay selected: preview taps cannot remove them,
	 * and fillSelection and unchecking select-all restore them.
	 */
	private boolean selectionLocked;
	/**
	 * Taken from contactInfo.maxCount; it stays -1 when no contact info is passed.
	 */
	private int requestCode = -1;

	/**
	 * Reads the arguments (preselected ids and names, the mode and the contact info), decides
	 * selectionLocked, then copies the preselected ids and names into the selection.
	 */
	private void initData() {
		orgUrl = HttpUrlConfig.getInstance(getContext()).getOrgSelectUrl();
		selectedIds = new ArrayList<>();
		selectedNames = new ArrayList<>();
		contactIds = new ArrayList<>();
		contactNames = new ArrayList<>();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// These replace the empty lists made above and can be null when a key is missing,
			// which is why the copies at the end check for null.
			contactIds = bundle.getStringArrayList("key_contacts_ids");
			contactNames = bundle.getStringArrayList("key_contacts_names");
			MessageModuleUtils.Mode mode = (MessageModuleUtils.Mode) bundle.getSerializable("selection_mode");
			if (mode != null) {
				selectionMode = mode;
			}
			// selectionType follows the final mode: contact mode whenever that mode can select
			// contacts.
			selectionType = selectionMode.canSelectContact() ? CONTACT_MODE : GROUP_MODE;
			contactInfo = bundle.getParcelable("contact_info");
			if (contactInfo != null) {
				requestCode = contactInfo.maxCount;
			}
		}
		// Locking applies only to multi-select, contact-only modes that show a preview, and then
		// only for the two request codes listed.
		if (!selectionMode.isSingleSelectionMode()
				&& selectionMode.isContactOnly()
				&& selectionMode.showPreview) {
			if (requestCode == 1405
					|| requestCode == 1502) {
				selectionLocked = true;
			} else {
				selectionLocked = false;
			}
		} else {
			selectionLocked = false;
		}
		if (contactIds != null && contactIds.size() > 0) {
			selectedIds.addAll(contactIds);
		}
		if (contactNames != null && contactNames.size() > 0) {
			selectedNames.addAll(contactNames);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode != PICK_REQUEST_CODE) {
			// For any other request code, the result data is passed up and the activity ends, but
			// only when contactInfo asks for avatars.
			if (contactInfo != null && contactInfo.showAvatar) {
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}
			return;
		}
		// For a PICK_REQUEST_CODE result, the picked keys and names go to createGroup.
		String[] members = PickContactsOrGroups.parseSelectedKeysFromIntent(data);
		String[] names = PickContactsOrGroups.parseSelectedFromIntent(data);
		createGroup(members, names);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity, used as the context for the background loads in initViews and
		// bindListeners.
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_pick_contact_group, null);
		// The order matters. initViews needs the lists and mode from initData, and bindListeners
		// needs the views and adapters that initViews creates.
		selectionMode = MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW;
		sipProfile = SipProfile.getActiveProfile();
		initData();
		initViews(view);
		bindListeners();
		reloadCursor(selectionType);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pickAdapter != null) {
			// Detaches the adapter's cursor when the fragment goes away.
			pickAdapter.changeCursor(null);
		}
	}

	private boolean isContactMode() {
		return selectionType == CONTACT_MODE;
	}

	private void syncRemoteContacts() {
		// Completion and success both end the refresh spinner, while failure only shows a toast.
		ContactEM.getInstance().syncContactsWithCheckDate(getActivity(), true, new ProcessNotifyInterface() {
			@Override
			public void onComplete(int checkCode, String nextDate) {
				stopRefreshDelayed();
			}

			@Override
			public void onFailure(int errorCode) {
				ToastHelper.showToast(getActivity(), getString(R.string.txt_get_remote_failed), Toast.LENGTH_LONG);
			}

			@Override
			public void onSuccess(String checkCode) {
				stopRefreshDelayed();
			}
		});
	}

	private void refreshRemoteContacts() {
		syncRemoteContacts();
	}

	private void stopRefreshDelayed() {
		if (swipeRefreshView != null) {
			// Ends the pull-to-refresh animation 200 ms later on the view's thread.
			swipeRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeRefreshView.finishRefresh();
				}
			}, 200);
		}
	}

	public void setPreviewVisible(boolean visible) {
		if (visible) {
			if (previewShown) {
				return;
			}
			previewShown = true;
			// Showing search results puts contactList in front and gives it the shared adapter
			// again.
			contactList.setVisibility(View.VISIBLE);
			contactsRefreshList.setVisibility(View.INVISIBLE);
			contactList.setAdapter(pickAdapter);
		} else {
			if (!previewShown) {
				return;
			}
			previewShown = false;
			contactList.setVisibility(View.INVISIBLE);
			contactsRefreshList.setVisibility(View.VISIBLE);
		}
	}

	public void applySearchFilter() {
		if (pickAdapter != null) {
			pickAdapter.search(searchKeyword);
		}
	}

	public void bindListeners() {
		// The header entries open groups and the org page, and item clicks on contactList go to
		// the list-item listener.
		groupsLayout.setOnClickListener(new PickFriendGroupsEntryClickListener(this));
		orgLayout.setOnClickListener(new PickFriendOrgEntryClickListener(this));
		contactList.setOnItemClickListener(itemClickListener);
		if (isContactMode()) {
			// Row checkbox clicks and pull-to-refresh are wired only in contact mode.
			pickAdapter.setContactClickListener(checkClickListener);
			swipeRefreshView.setOnRefreshListener(new SwipeRefreshView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					refreshRemoteContacts();
				}
			});
		}
		if (selectionMode.showPreview) {
			previewAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(int position, View view) {
					// Tapping a preview chip removes that id; when locked, ids passed in as
					// arguments cannot be removed.
					if (position < previewIds.size()) {
						String id = previewIds.get(position);
						if (id != null) {
							if (selectionLocked) {
								if (!contactIds.contains(id)) {
									removeSelected(id, position);
								}
							} else {
								removeSelected(id, position);
							}
						}
					}
				}
			});
			selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
					// isPressed filters out the setChecked calls made by dataObserver and
					// initViews, so only user taps change the selection.
					if (buttonView.isPressed()) {
						Log.warn(TAG, "allCheckBox:" + isChecked);
						// Checking the box loads every contact id and name on an IO thread, then
						// replaces the selection on the main thread.
						if (isChecked) {
							/*当要点击全选时，需要重新计算已选择的列表 */
							AsyncTaskMgr.just(context)
									.observeOnIo().map(new AsyncTaskMgr.Transform<Context, ArrayList<ArrayList<String>>>() {
								@Override
								public ArrayList<ArrayList<String>> apply(Context context) {

									ArrayList<String> contactIdList;
									ArrayList<String> contactNameList;

									contactIdList = EduContacts.getAllContacts(context);
									contactNameList = EduContacts.getAllContactsName(context);
									ArrayList<ArrayList<String>> lists = new ArrayList<>();
									lists.add(contactIdList);
									lists.add(contactNameList);
									return lists;
								}
							}).observeOnMain().subscribe(new AsyncTaskMgr.ConsumerCallback<ArrayList<ArrayList<String>>>() {
								@Override
								public void onReceived(ArrayList<ArrayList<String>> arrayLists) {
									// The results are used only when both lists came back, and
									// names are replaced only when ids were also found.
									if (arrayLists != null && arrayLists.size() == 2) {
										ArrayList<String> contactsIdList = arrayLists.get(0);
										ArrayList<String> contactsNameList = arrayLists.get(1);
										if (contactsIdList != null) {
											selectedIds.clear();
											selectedIds.addAll(contactsIdList);
											if (contactsNameList != null) {
												selectedNames.clear();
												selectedNames.addAll(contactsNameList);
											}
										}
									}
									// Notifies even when the load returned nothing, so the box
									// state is recomputed from the unchanged selection.
									selectionObservable.notifyObservers();
								}
							});
						} else {
							// Unchecking the box clears the selection; when locked, it puts back
							// the ids and names passed in as arguments.
							selectedIds.clear();
							selectedNames.clear();
							if (selectionLocked && contactIds != null) {
								selectedNames.addAll(contactNames);
								selectedIds.addAll(contactIds);
								previewIds.addAll(contactIds);
							}
							selectionObservable.notifyObservers();
						}
					}
				}
			});
		}
		// dataObserver is attached only after all listeners are set.
		selectionObservable.addObserver(dataObserver);
	}

	/**
	 * Returns a new list, so changes to the result leave selectedNames untouched; the list is
	 * empty when selectedNames is null.
	 */
	public List<String> copySelectedNames() {
		List<String> names = new ArrayList<>();
		if (selectedNames != null) {
			for (String name : selectedNames) {
				names.add(name);
			}
		}
		return names;
	}

	private void finishWithSelection() {
		// Sets RESULT_OK with the number-to-name map only when something was picked; the activity
		// finishes either way.
		if (selectedContacts != null && selectedContacts.size() > 0) {
			Intent it = getActivity().getIntent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("selected_contacts", selectedContacts);
			it.putExtras(bundle);
			getActivity().setResult(Activity.RESULT_OK, it);
		}
		getActivity().finish();
	}

	/**
	 * Removes the id by value but the name by preview position. For example, tapping the third
	 * chip removes selectedNames index 2.
	 */
	private void removeSelected(String id, int position) {
		selectedIds.remove(id);
		if (position < selectedNames.size()) {
			selectedNames.remove(position);
		}
		selectionObservable.notifyObservers();
	}

	private void initViews(View view) {
		swipeRefreshView = view.findViewById(R.id.swiperefreshLayout);
		contactsRefreshList = view.findViewById(R.id.contacts_refresh_list);
		contactList = view.findViewById(R.id.contact_list);
		previewContainer = view.findViewById(R.id.preview_container);
		ViewGroup.LayoutParams layoutParams = previewContainer.getLayoutParams();
		// The strip height scales normalHeight by the font scale and adds offset. For example, a
		// normalHeight of 120 at scale 1.5 with an offset of 36 gives 180 + 36 = 216.
		int normalHeight = Utils.dip2px(getContext(), 40);
		float textSize = normalHeight * PreferencesWrapper.getInstance(getContext()).getFontScale();
		int offset = Utils.dip2px(getContext(), 12);
		layoutParams.height = (int) textSize + offset;
		previewContainer.setLayoutParams(layoutParams);
		preArrow = view.findViewById(R.id.pre_arrow_llyt);
		preArrow.setVisibility(View.VISIBLE);
		selectAllCheckBox = view.findViewById(R.id.selectall_ckbox);
		@SuppressLint("InflateParams")
		View headView = View.inflate(getActivity(), R.layout.chat_contact_head, null);
		groupsLayout = headView.findViewById(R.id.groups_layout);
		orgLayout = headView.findViewById(R.id.org_layout);
		// The org entry is hidden when no org URL is configured.
		orgLayout.setVisibility(TextUtils.isEmpty(orgUrl) ? View.GONE : View.VISIBLE);
		choiceText = headView.findViewById(R.id.choice_tv);
		// The header is added only for a positive selectMode. showPhone hides the groups entry,
		// and a false showName hides the org entry.
		if (contactInfo != null && contactInfo.selectMode > 0) {
			contactsRefreshList.addHeaderView(headView);
			if (contactInfo.showPhone) {
				groupsLayout.setVisibility(View.GONE);
			}
			if (!contactInfo.showName) {
				orgLayout.setVisibility(View.GONE);
			}
			// selectMode also chooses the header's prompt text.
			if (contactInfo.selectMode == GROUP_MODE
					|| contactInfo.selectMode == 0x03) {
				choiceText.setText(R.string.choice_a_groups);
			} else if (contactInfo.selectMode == 0x02) {
				choiceText.setText(R.string.choice_a_mass);
			}
		}

		pickAdapter = new PickContactAdapter(getActivity(), selectedIds, queryProvider, selectionMode);
		// In locked mode the adapter's filter is disabled.
		pickAdapter.setFilterDisabled(selectionLocked);
		pickAdapter.setExcludedContacts(contactIds);
		// Contact mode shows the pull-to-refresh list, and group mode shows only contactList.
		if (isContactMode()) {
			contactList.setVisibility(View.INVISIBLE);
			contactsRefreshList.setAdapter(pickAdapter);
			contactsRefreshList.setVisibility(View.VISIBLE);
		} else {
			contactList.setAdapter(pickAdapter);
			contactsRefreshList.setVisibility(View.GONE);
			contactList.setVisibility(View.VISIBLE);
		}

		if (selectionMode.showPreview) {
			RecyclerView recyclerView = view.findViewById(R.id.selected_contacts_recyclerview);
			recyclerView.setHasFixedSize(true);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager);
			SpaceHorizontalItemDecoration decoration = new SpaceHorizontalItemDecoration(10);
			recyclerView.addItemDecoration(decoration);
			// Counts all contacts through AsyncTaskMgr. A positive count sets the select-all box,
			// while zero or a failed load, which returns -1, hides the preview strip.
			AsyncTaskMgr.just(context).map(new AsyncTaskMgr.Transform<Context, Integer>() {
				@Override
				public Integer apply(Context context) {
					int totalCount = -1;
					ArrayList<String> contactsList;
					contactsList = EduContacts.getAllContacts(context);
					if (contactsList != null) {
						totalCount = contactsList.size();
					}
					return totalCount;
				}
			}).bindTo(getActivity()).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
				@Override
				public void onReceived(Integer integer) {
					checkedCount = integer;
					if (checkedCount > 0) {
						selectAllCheckBox.setChecked(checkedCount == previewIds.size());
					} else {
						previewContainer.setVisibility(View.GONE);
					}
				}
			});
			// previewIds starts as a copy of the passed-in ids.
			previewIds = new ArrayList<>();
			if (contactIds != null && contactIds.size() > 0) {
				previewIds.addAll(contactIds);
			}
			previewAdapter = new ContactPreviewAdapter(context, previewIds);
			recyclerView.setAdapter(previewAdapter);
		} else {
			previewContainer.setVisibility(View.GONE);
		}

		searchBox = view.findViewById(R.id.search_box);
		searchBox.addTextChangedListener(searchWatcher);
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true for go, search and send consumes the keyboard action; the filter
				// already follows each edit.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_SEND) {
					handled = true;
				}
				return handled;
			}
		});
	}

	/**
	 * Loads the contact or group cursor for queryMode and hands it over only if the adapter exists
	 * and the cursor is still open.
	 */
	private void reloadCursor(int queryMode) {
		AsyncTaskMgr.just(queryMode).map(new AsyncTaskMgr.Transform<Integer, Cursor>() {
			@Override
			public Cursor apply(Integer integer) {
				Cursor cursor;
				if (integer == CONTACT_MODE) {
					cursor = EduContacts.loadPickContact(0,
							String.valueOf(3));
				} else {
					cursor = EduContacts.loadPickGroup(2, 1);
				}
				return cursor;
			}
		}).subscribeBound(getActivity()).subscribe(new AsyncTaskMgr.ConsumerCallback<Cursor>() {
			@Override
			public void onReceived(Cursor cursor) {
				if (pickAdapter != null && cursor != null && !cursor.isClosed()) {
					pickAdapter.changeCursor(cursor);
				}
			}
		});
	}

	final private AdapterView.OnItemClickListener itemClickListener = new PickFriendListItemClickListener(this);
	/**
	 * Number-to-name map for single picks, filled by the click listeners and returned by
	 * finishWithSelection.
	 */
	private HashMap<String, String> selectedContacts = new HashMap<>();
	private View.OnClickListener checkClickListener = new PickFriendContactRowClickListener(this);
	/**
	 * Wraps the trimmed text in % for a contains match, so " li " becomes %li%; empty text loads
	 * the full list for the current type.
	 */
	private FilterQueryProvider queryProvider = new FilterQueryProvider() {
		@Override
		public Cursor runQuery(CharSequence constraint) {
			Cursor cursor;
			boolean hasfilter = !TextUtils.isEmpty(constraint);
			if (selectionType == CONTACT_MODE) {
				if (hasfilter) {
					String filter = "%" + constraint.toString().trim() + "%";
					cursor = EduContacts.filterPickContacts(0,
							String.valueOf(3),
							filter);
				} else {
					cursor = EduContacts.loadPickContact(0,
							String.valueOf(3));
				}
			} else {
				if (hasfilter) {
					String filter = "%" + constraint.toString().trim() + "%";
					cursor = EduContacts.filterPickGroup(2, 1, filter);
				} else {
					cursor = EduContacts.loadPickGroup(2, 1);
				}
			}
			return cursor;
		}
	};

	public void createGroup(String[] numbers, String[] names) {
		// A group is requested only for more than one number. The waiting dialog is shown only
		// when Group.createGroup returns true, and the completion callback dismisses it.
		if (numbers != null
				&& numbers.length > 1
				&& Group.createGroup(Arrays.asList(numbers), Arrays.asList(names), new ProcessNotifyInterface() {
			@Override
			public void onComplete(final int reason, String data) {
				if (waitingDialog != null) {
					waitingDialog.dismiss();
				}
				// Any code other than 200 shows the failure toast. Success redraws the list and
				// stores the current time as the remote contacts check date.
				if (reason != 200) {
					ToastHelper.showToast(getActivity(), getString(R.string.txt_get_remote_failed), Toast.LENGTH_LONG);
				} else {
					pickAdapter.notifyDataSetChanged();
					PreferencesWrapper.getInstance(getActivity()).putLong("remote_contacts_check_date", System.currentTimeMillis());
				}
			}

			@Override
			public void onFailure(int reason) {

			}

			@Override
			public void onSuccess(String data) {

			}
		})) {
			if (waitingDialog == null) {
				waitingDialog = new WaitingDialogHandler(getActivity());
			}
			waitingDialog.show(R.string.join_prompt_sending_request);
		}
	}

	/**
	 * Copies the selection into caller lists. Locked: when the sizes differ, the passed-in ids and
	 * names are moved to the end of the selection and copied into returnIds and names, and equal
	 * sizes copy nothing. Unlocked: ids and names are replaced by the selection, and returnIds is
	 * unused.
	 */
	public void fillSelection(List<String> ids, ArrayList<String> names, List<String> returnIds) {
		if (selectionLocked) {
			if (contactIds == null) {
				return;
			}
			if (selectedIds.size() != contactIds.size()) {
				selectedIds.removeAll(contactIds);
				selectedIds.addAll(contactIds);
				if (contactNames != null && selectedNames.size() != contactNames.size()) {
					selectedNames.removeAll(contactNames);
					selectedNames.addAll(contactNames);
				}
				if (returnIds != null) {
					returnIds.clear();
					returnIds.addAll(selectedIds);
				}
				if (names != null) {
					names.clear();
					names.addAll(selectedNames);
				}
			}
		} else {
			if (ids != null && ids.size() > 0) {
				ids.clear();
			}
			if (names != null && names.size() > 0) {
				names.clear();
			}
			if (selectedIds != null) {
				ids.addAll(selectedIds);
			}
			if (selectedNames != null && selectedNames.size() > 0) {
				names.addAll(selectedNames);
			}
		}
	}

	// Access points for the click listener classes of this package
	public static HashMap<String, String> getSelectedContacts(PickFriendForGroupFragment fragment) {
		return fragment.selectedContacts;
	}

	public static MessageModuleUtils.Mode getSelectionMode(PickFriendForGroupFragment fragment) {
		return fragment.selectionMode;
	}

	public static void triggerFinish(PickFriendForGroupFragment fragment) {
		// Ends the hosting activity, with a result only if a single pick was stored.
		fragment.finishWithSelection();
	}

	public static ArrayList<String> getSelectedIds(PickFriendForGroupFragment fragment) {
		return fragment.selectedIds;
	}

	public static List<String> getSelectedNames(PickFriendForGroupFragment fragment) {
		return fragment.selectedNames;
	}

	public static Observable getSelectionObservable(PickFriendForGroupFragment fragment) {
		return fragment.selectionObservable;
	}

	public static ContactSelectWithInfo getContactInfo(PickFriendForGroupFragment fragment) {
		return fragment.contactInfo;
	}

	public static int getRequestCode(PickFriendForGroupFragment fragment) {
		return fragment.requestCode;
	}

	public static String getOrgUrl(PickFriendForGroupFragment fragment) {
		return fragment.orgUrl;
	}

}
