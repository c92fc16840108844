/*
 * Shows a group's member list, read as JSON from the local contacts store, and acts on it
 * according to the GroupMemberViewType passed in the intent. In VIEW_MEMBER mode a tap opens a
 * profile; in VIEW_ATALL mode a tap returns the picked name and number. CHANGE_OWNER,
 * ADD_GROUP_ADMIN and DELETE_MEMBER send a GroupDataEM request from the menu's submit button, save
 * the returned group JSON, and finish with RESULT_OK. allMembers holds the unfiltered list, and
 * the search box rebuilds displayedMembers from it. The two multi-select modes also keep a
 * horizontal preview of the chosen members and a select-all box in step with the adapter's
 * selection.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.api.GroupMember;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.GroupDataEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PinyinConverter;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.TopBarRightTextColorUtils;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.group.MemberPreviewAdapter;
import com.daldaren.yuntongxun.sdk.ui.contacts.group.bean.GroupMemberViewType;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public class GroupMemberActivity extends BasicToolBarAppComapctActivity implements TextWatcher {

    public final static String TAG = "GroupMemberActivity";

    /**
     * Result extras set in VIEW_ATALL mode when a member is picked.
     */
    public final static String EXTRA_MEMBER_NAME = "group_member_name";
    public final static String EXTRA_MEMBER_NUM = "group_member_num";
    /**
     * Request code used when the profile screen is opened; onActivityResult reloads members when
     * it returns RESULT_OK.
     */
    public static final int REQUEST_CODE_MEMBER_PICK = 10013;
    public final static String EXTRA_NUMBER = "number";
    public final static String EXTRA_TYPE = "type";
    public ListView memberListView;

    /**
     * Members currently shown, possibly narrowed by the search text; loadGroupMembers replaces
     * this reference and afterTextChanged refills it in place.
     */
    public ArrayList<GroupMember> displayedMembers = new ArrayList<GroupMember>();
    /**
     * Unfiltered member list after mode-specific ordering; search always filters from this copy.
     */
    public ArrayList<GroupMember> allMembers = new ArrayList<GroupMember>();
    public GroupMembersAtAdapter membersAdapter;
    public GroupMemberViewType viewType;
    public String groupNumber;
    public EditText searchEditText;
    public String memberJson;
    /**
     * Role of the signed-in user in this group, found by matching the active SIP username. It
     * starts at 9, the type partitionMembers treats as the end of the leading admin block, until a
     * match is found.
     */
    public int currentUserType = 9;
    /**
     * Number of members that select-all can pick. The box shows checked exactly when the selection
     * size equals this.
     */
    public int memberCount = 0;
    public LinearLayout previewLayout;
    public RecyclerView previewRecyclerView;
    public CheckBox selectAllCheckBox;
    public MemberPreviewAdapter previewAdapter;
    /**
     * Mirror of the adapter's selection that backs the preview strip; it exists only in the two
     * multi-select modes.
     */
    public ArrayList<GroupMember> selectedMembers;

    @Override
    public int getTitleStringId() {
        return R.string.group_members;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_member_acitivity;
    }

    //在oncreate中执行 加载群信息
    private void refreshGroupInfo() {
        // Run only for VIEW_ATALL: fetches fresh group data from the server, and on success
        // re-reads the members from the local store.
        GroupDataEM.getSharedInstance().getGroupData(this, groupNumber, 2, new ProcessNotifyInterface() {
            @Override
            public void onComplete(int resultCode, String resultMsg) {
                // Picks the toast text from the status code. Other non-200 codes keep the generic
                // "try again" message.
                if (resultCode != 200) {
                    int stringResId = R.string.please_try_again;
                    if (resultCode == 401) {
                        stringResId = R.string.acct_regforbidden;
                    } else if (resultCode == 404) {
                        // A 404 marks the group deleted locally, then closes the screen after one
                        // second so the toast can still be seen.
                        new EduContacts(GroupMemberActivity.this).updateGroupDeleted(groupNumber, 2);
                        stringResId = R.string.return_not_found;
                        memberListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GroupMemberActivity.this.finish();
                            }
                        }, 1000);
                    } else if (resultCode == 400) {
                        stringResId = R.string.return_not_found;
                    } else if (resultCode == 0) {
                        stringResId = R.string.connection_not_valid;
                    }
                    // Any exception thrown while showing the toast is swallowed, so the callback
                    // itself never fails.
                    try {
                        ToastHelper.show(GroupMemberActivity.this, stringResId, Toast.LENGTH_LONG);
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onSuccess(String responseJson) {
                loadGroupMembers();
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    private void initViews() {

        searchEditText = (EditText) findViewById(R.id.digitsText);
        searchEditText.addTextChangedListener(this);
        memberListView = (ListView) findViewById(R.id.lv_groupMembers);
        // The adapter is built with the still-empty list; loadGroupMembers later hands it the
        // parsed members through updateList.
        membersAdapter = new GroupMembersAtAdapter(GroupMemberActivity.this, displayedMembers, viewType);
        memberListView.setAdapter(membersAdapter);

        membersAdapter.setOnItemClickListener(new GroupMembersAtAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, GroupMember data) {
                if (GroupMemberViewType.VIEW_MEMBER == viewType) {
                    Intent intent = new Intent(GroupMemberActivity.this, UserPersonalInfoActivity.class);
                    intent.putExtra("key_group_id", groupNumber);//圈子id
                    intent.putExtra("contactPhoto", data.getUserName());
                    startActivityForResult(intent, REQUEST_CODE_MEMBER_PICK);
                } else if (GroupMemberViewType.VIEW_ATALL == viewType) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_MEMBER_NAME, data.getDisplayName());
                    intent.putExtra(EXTRA_MEMBER_NUM, data.getUserName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType || GroupMemberViewType.DELETE_MEMBER == viewType) {
                    updateSelectionPreview();
                }
            }
        });

        if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType || GroupMemberViewType.DELETE_MEMBER == viewType) {
            previewLayout = (LinearLayout) findViewById(R.id.lin_proeview);

            ViewGroup.LayoutParams mParams = previewLayout.getLayoutParams();
            // Preview height is 40dp scaled by the user's font scale plus 12dp of padding. For
            // example, at density 2 and font scale 1.5 this is 80 × 1.5 + 24 = 144 px.
            mParams.height = (int) (Utils.dip2px(this, 40) * (PreferencesWrapper.getInstance(this).getFontScale())) + Utils.dip2px(this, 12);
            previewLayout.setLayoutParams(mParams);

            previewRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_preview);
            selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);

            previewRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            previewRecyclerView.setLayoutManager(linearLayoutManager);
            selectedMembers = new ArrayList<>();
            previewAdapter = new MemberPreviewAdapter(this, selectedMembers);
            previewRecyclerView.setAdapter(previewAdapter);

            previewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View itemView) {
                    // Removing a chip must also deselect the member in the list adapter; otherwise
                    // the next updateSelectionPreview would put it back.
                    membersAdapter.getSelectedMembers().remove(selectedMembers.get(position));
                    membersAdapter.notifyDataSetChanged();
                    selectedMembers.remove(position);
                    previewAdapter.notifyDataSetChanged();
                    // Removing any chip means the selection is no longer complete, so select-all
                    // is cleared directly.
                    selectAllCheckBox.setChecked(false);
                }
            });
            selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Only a user tap counts. updateSelectionPreview calls setChecked, which also
                    // fires this listener, and without this check that call would re-run
                    // select-all.
                    if (buttonView.isPressed()) {
                        ArrayList<GroupMember> selected = membersAdapter.getSelectedMembers();
                        if (isChecked) {
                            // Select-all only covers the members currently shown, so an active
                            // search limits it.
                            for (GroupMember member : displayedMembers) {
                                // When adding admins, only type-9 members can be chosen.
                                if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType) {
                                    if (9 == member.getType() && !selected.contains(member)) {
                                        selected.add(member);
                                    }
                                } else {
                                    // When deleting, a type-0 user can select everyone except
                                    // type-0 entries, and a type-1 user only type-9 members. Any
                                    // other role selects nothing.
                                    if (currentUserType == 0) {
                                        if (member.getType() != 0 && !selected.contains(member)) {
                                            selected.add(member);
                                        }
                                    } else if (1 == currentUserType) {
                                        if (member.getType() == 9 && !selected.contains(member)) {
                                            selected.add(member);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Unchecking clears the whole selection, including members hidden by
                            // the current search.
                            selected.clear();
                        }

                        membersAdapter.notifyDataSetChanged();
                        updateSelectionPreview();
                    }
                }
            });
            previewLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadGroupMembers() {

        // Queries the stored group row through AsyncTaskMgr, bound to this activity, and handles
        // the cursor in the callback.
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Cursor>() {
            @Override
            public Cursor apply(Integer input) {
                return EduContacts.loadGroupInfo(groupNumber);
            }
        }).subscribeBound(this).subscribe(new AsyncTaskMgr.ConsumerCallback<Cursor>() {
            @Override
            public void onReceived(Cursor data) {
                // With no cursor or no row, the method returns and leaves the current list
                // untouched; an empty cursor is still closed.
                if (data == null)
                    return;
                if (!data.moveToFirst()) {
                    data.close();
                    return;
                }

                memberJson = data.getString(data.getColumnIndex("members"));

                // Parse or preparation errors are only logged. The adapter is still updated with
                // whatever displayedMembers holds, and the cursor is closed after the try.
                try {
                    displayedMembers = (ArrayList<GroupMember>) JsonHelper.fromJson(memberJson, new TypeToken<ArrayList<GroupMember>>() {
                    }.getType());
                    if (displayedMembers != null) {
                        // allMembers is rebuilt after the mode-specific reshaping below, so search
                        // results keep the same ordering and exclusions.
                        allMembers.clear();
                        if (GroupMemberViewType.VIEW_MEMBER == viewType) {
                            partitionMembers();
                        } else if (GroupMemberViewType.VIEW_ATALL == viewType) {
                            // Removes the current user and sorts. The synthetic "@all" entry is
                            // inserted at index 0 after sorting so it always stays on top.
                            prepareMembers(displayedMembers, true);
                            GroupMember groupMemberAtAll = new GroupMember("@all", getString(R.string.txt_group_at_all_displayname), getString(R.string.txt_group_at_all_convertname));
                            displayedMembers.add(0, groupMemberAtAll);

                        } else if (GroupMemberViewType.CHANGE_OWNER == viewType) {
                            // Removes the current user, so ownership cannot be handed to oneself.
                            prepareMembers(displayedMembers, true);
                        }
                        else if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType) {
                            partitionMembers();
                        } else if (GroupMemberViewType.DELETE_MEMBER == viewType) {
                            partitionMembers();
                        }
                        allMembers.addAll(displayedMembers);
                    }
                } catch (Exception e) {
                    Log.logException(TAG, "", e);
                }
                membersAdapter.updateList(displayedMembers, currentUserType);
                data.close();
            }
        });
    }

    /**
     * Picks the toolbar title for the mode; VIEW_MEMBER and VIEW_ATALL keep the default
     * group-members title.
     */
    private void updateTitle() {

        int titleResId = R.string.group_members;
        if (GroupMemberViewType.VIEW_ATALL == viewType) {
            titleResId = R.string.group_members;
        } else if (GroupMemberViewType.CHANGE_OWNER == viewType) {
            titleResId = R.string.txt_group_change_owner;
        } else if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType) {
            titleResId = R.string.txt_group_add_group_admin;
        } else if (GroupMemberViewType.DELETE_MEMBER == viewType) {
            titleResId = R.string.txt_group_owner_delete_member;
        }

        Toolbar toolBar = getToolBar();
        if (toolBar != null)
            toolBar.setTitle(titleResId);
    }

    /**
     * Splits displayedMembers into the leading run of non-type-9 entries and the rest, then
     * rebuilds the list and memberCount for the mode. It expects the stored list to place all
     * non-9 entries first.
     */
    private void partitionMembers() {
        // 分解群组成员,将管理员单独显示出来
        ArrayList<GroupMember> adminList = new ArrayList<GroupMember>();
        GroupMember member;

        PinyinConverter converter = PinyinConverter.getInstance(this);
        for (Iterator<GroupMember> it = displayedMembers.iterator(); it.hasNext(); ) {
            member = it.next();
            // The scan stops at the first type-9 member. A non-9 entry after it stays in the
            // remaining list and is sorted with it.
            if (member.getType() != 9) {
                if (member.getUserName().equals(SipProfile.getActiveProfileUsername()))
                    currentUserType = member.getType();
                member.setConvertName(converter.convert(member.getDisplayName(), true, true));

                adminList.add(member);
            } else {
                break;
            }
        }

        displayedMembers.removeAll(adminList);

        // Only the remaining members are sorted; the leading block keeps its stored order.
        prepareMembers(displayedMembers, false);

        if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType) {
            // Adding admins lists only the type-9 members, so all of them are selectable.
            memberCount = displayedMembers.size();
        } else if (GroupMemberViewType.DELETE_MEMBER == viewType) {
            if (currentUserType == 0) {
                // A type-0 user deleting sees the leading block minus its first entry, followed by
                // the rest. For example, 2 leading entries and 3 others give 3 + 2 − 1 = 4
                // selectable rows.
                memberCount = displayedMembers.size() + adminList.size() - 1;
                adminList.addAll(displayedMembers);
                adminList.remove(0);
                displayedMembers = adminList;
            } else
                memberCount = displayedMembers.size();
        } else {
            // VIEW_MEMBER shows the leading block first, then the sorted rest.
            adminList.addAll(displayedMembers);
            displayedMembers = adminList;
        }

        //创建群成员只有群主自己一个时隐藏全选
        if (memberCount == 0) {
            // selectAllCheckBox only exists in these two modes. This check keeps VIEW_MEMBER,
            // which also calls partitionMembers, from touching it.
            if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType || GroupMemberViewType.DELETE_MEMBER == viewType) {
                selectAllCheckBox.setVisibility(View.GONE);
            }
        }
    }

    private void updateSelectionPreview() {
        // Copies rather than shares the adapter's selection, so the preview adapter's list
        // reference stays stable.
        selectedMembers.clear();
        selectedMembers.addAll(membersAdapter.getSelectedMembers());
        selectAllCheckBox.setChecked(selectedMembers.size() == memberCount);
        previewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        groupNumber = intent.getStringExtra(EXTRA_NUMBER);
        // The mode must be read before initViews, because view setup, the title, loading and the
        // menu all branch on it.
        viewType = (GroupMemberViewType) intent.getSerializableExtra(EXTRA_TYPE);

        // Views and adapters must exist before loading, since the load callback uses
        // membersAdapter and partitionMembers may hide selectAllCheckBox.
        initViews();
        updateTitle();
        loadGroupMembers();
        if (GroupMemberViewType.VIEW_ATALL == viewType) {
            refreshGroupInfo();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The viewing modes have no submit action, so they only get the base menu.
        if (GroupMemberViewType.VIEW_MEMBER == viewType || GroupMemberViewType.VIEW_ATALL == viewType) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.pick_contact_menu, menu);
        if (GroupMemberViewType.CHANGE_OWNER == viewType) {
            menu.findItem(R.id.submit_btn).setTitle(R.string.txt_group_member_sure);
        }
        TopBarRightTextColorUtils.getInstance().applyMenuItemTextColor(this, menu, R.id.submit_btn);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.submit_btn) {
            // Submit with nothing selected does nothing; the event still falls through to the
            // superclass.
            if (GroupMemberViewType.CHANGE_OWNER == viewType) {
                GroupMember member = membersAdapter.getSelectedMember();
                if (member != null) {
                    transferOwner(member);
                }
            } else if (GroupMemberViewType.ADD_GROUP_ADMIN == viewType) {
                ArrayList<GroupMember> selectedMembers = membersAdapter.getSelectedMembers();
                if (selectedMembers.size() > 0) {
                    assignAdmins(selectedMembers);
                }
            } else if (GroupMemberViewType.DELETE_MEMBER == viewType) {
                ArrayList<GroupMember> selectedMembers = membersAdapter.getSelectedMembers();
                if (selectedMembers.size() > 0) {
                    removeGroupMembers(selectedMembers);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Works on the same list object the adapter was last given, refilling it from allMembers
        // rather than replacing it.
        displayedMembers.clear();
        // Whitespace-only input counts as empty and restores the full list.
        if (TextUtils.isEmpty(s.toString().trim())) {
            displayedMembers.addAll(allMembers);
        } else {
            ArrayList<GroupMember> filteredMembers = new ArrayList<GroupMember>();
            for (GroupMember member : allMembers) {
                // Case-insensitive substring match on either the pinyin convert name or the user
                // name. For example, " LI " is trimmed and lower-cased to "li" and matches a user
                // name "li01".
                if (member.getConvertName().toLowerCase().contains(s.toString().trim().toLowerCase())
                        || member.getUserName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                    filteredMembers.add(member);
                }
            }
            displayedMembers.addAll(filteredMembers);
        }
        membersAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the group id and the chosen member's user name through createMassGroup. On success the
     * returned group JSON is stored and the screen closes.
     */
    private void transferOwner(final GroupMember member) {
        showWaitDialog();

        GroupDataEM.GroupRequest groupRequest = new GroupDataEM.GroupRequest();
        groupRequest.id = groupNumber;
        groupRequest.userName = member.getUserName();
        GroupDataEM.getSharedInstance().createMassGroup(this, groupRequest, new ProcessNotifyInterface() {
            @Override
            public void onComplete(int status, @org.jetbrains.annotations.Nullable String msg) {

                // The wait dialog is hidden in onComplete, which both outcomes share; the success
                // and failure callbacks only handle their own follow-up.
                hideWaitDialog();
            }

            @Override
            public void onFailure(int status) {
                showConnectionError(status);
            }

            @Override
            public void onSuccess(@NotNull String newGDate) {

                finishWithGroupResult(newGDate);
            }
        });
    }

    /**
     * Sends the selected user names as the admin list with type set to true through
     * submitGroupRequest.
     */
    private void assignAdmins(ArrayList<GroupMember> selectedMembers) {
        showWaitDialog();

        ArrayList<String> adins = new ArrayList<>();
        for (GroupMember member : selectedMembers) {
            adins.add(member.getUserName());
        }
        GroupDataEM.GroupRequest groupRequest = new GroupDataEM.GroupRequest();
        groupRequest.id = groupNumber;
        groupRequest.admin = adins;
        groupRequest.type = true;
        GroupDataEM.getSharedInstance().submitGroupRequest(this, groupRequest, new ProcessNotifyInterface() {
            @Override
            public void onComplete(int status, @org.jetbrains.annotations.Nullable String msg) {
                hideWaitDialog();
            }

            @Override
            public void onFailure(int status) {
                showConnectionError(status);
            }

            @Override
            public void onSuccess(@NotNull String newGDate) {
                finishWithGroupResult(newGDate);
            }
        });
    }

    /**
     * Sends the selected user names as the members list through createGroup with mode 2. Success
     * is handled the same way as the other submit actions.
     */
    private void removeGroupMembers(ArrayList<GroupMember> selectedMembers) {

        showWaitDialog();

        ArrayList<String> adins = new ArrayList<>();
        for (GroupMember member : selectedMembers) {
            adins.add(member.getUserName());
        }
        GroupDataEM.GroupRequest groupRequest = new GroupDataEM.GroupRequest();
        groupRequest.id = groupNumber;
        groupRequest.members = adins;
        GroupDataEM.getSharedInstance().createGroup(context, groupRequest, 2, new ProcessNotifyInterface() {
            @Override
            public void onComplete(int status, String msg) {

                hideWaitDialog();
            }

            @Override
            public void onFailure(int status) {
                showConnectionError(status);
            }

            @Override
            public void onSuccess(String newGDate) {

                finishWithGroupResult(newGDate);
            }
        });

    }

    /**
     * The returned group is saved locally before finishing, so the caller sees RESULT_OK only
     * after the store holds the new data.
     */
    private void finishWithGroupResult(@NotNull String newGDate) {

        GroupDataEM.getSharedInstance().saveGroupFromJson(this, newGDate);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The status code is ignored; every failure shows the same connection message.
     */
    private void showConnectionError(int status) {

        ToastHelper.show(this, R.string.connection_not_valid, Toast.LENGTH_SHORT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Sets each member's pinyin convert name, records currentUserType from the entry matching the
     * active SIP username, and can drop that entry. It then sorts with PinyinComparator and
     * returns the same list, or null when given null.
     */
    private ArrayList<GroupMember> prepareMembers(ArrayList<GroupMember> members, boolean removeSelf) {
        // 标记群组成员，排除自己，并将群组成员姓名转换为拼音
        // 姓名。
        if (members != null) {
            GroupMember self = null;
            GroupMember member;
            PinyinConverter converter = PinyinConverter.getInstance(this);
            for (Iterator<GroupMember> it = members.iterator(); it.hasNext(); ) {
                member = it.next();

                member.setConvertName(converter.convert(member.getDisplayName(), true, true));
                if (SipProfile.getActiveProfileUsername().equals(member.getUserName())) {
                    currentUserType = member.getType();
                    if (removeSelf)
                        self = member;
                }
            }
            // Self is removed after the loop rather than through the iterator during it; only the
            // last match is removed.
            if (removeSelf && self != null)
                members.remove(self);

            Collections.sort(members, new PinyinComparator());
        }
        return members;
    }

    /**
     * Starts the screen without expecting a result, so submit results reach no caller.
     */
    public static void launch(Context context, String number, GroupMemberViewType type) {
        Intent t = new Intent(context, GroupMemberActivity.class);
        t.putExtra(EXTRA_NUMBER, number);
        t.putExtra(EXTRA_TYPE, type);
        context.startActivity(t);
    }

    public static void launchForResult(Activity context, String number,
                                       GroupMemberViewType type, int requestCode) {
        Intent t = new Intent(context, GroupMemberActivity.class);
        t.putExtra(EXTRA_NUMBER, number);
        t.putExtra(EXTRA_TYPE, type);
        context.startActivityForResult(t, requestCode);
    }

    /**
     * 从fragment发起到群成员权限页面的跳转
     */
    public static void launchFromFragment(Fragment fragment, String number,
                                          GroupMemberViewType type, int requestCode) {
        Intent t = new Intent(fragment.getContext(), GroupMemberActivity.class);
        t.putExtra(EXTRA_NUMBER, number);
        t.putExtra(EXTRA_TYPE, type);
        fragment.startActivityForResult(t, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the profile screen reports a change, this screen also reports RESULT_OK and
        // re-reads the members from the local store.
        if (requestCode == REQUEST_CODE_MEMBER_PICK && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadGroupMembers();
        }
    }

}
