/*
 * Shows and edits a mass-message group: its name, member grid, pin-to-top flag and a dissolve
 * action. The group id comes from the host intent in onCreate. onViewCreated wires the views, then
 * starts a local database load and a server load, and both fill the same groupName, membersJson
 * and groupMembers fields before calling updateViews. Rename, add, remove and dissolve each send a
 * GroupDataEM request behind the waitDialog2 progress dialog; success reloads from the server and
 * non-200 codes go to handleError. The adapter's delete mode is the only edit state; the reduce
 * and add-or-reduce controls toggle it, and Back leaves it.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.mass;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.daldaren.aspect.SingleClick;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.utils.ContactSelectUtils;
import com.daldaren.component.commonlib.api.Group;
import com.daldaren.component.commonlib.api.GroupMember;
import com.daldaren.component.commonlib.api.message.Conversation;
import com.daldaren.component.commonlib.api.message.MessageNotifyFilter;
import com.daldaren.component.commonlib.api.message.SessionAttributeBean;
import com.daldaren.component.commonlib.app.BasicFragment;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.GroupDataEM;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.circle.NoScrollGridView;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;
import com.daldaren.yuntongxun.sdk.utils.BaseBackPressedListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Must be hosted by MassInfoActivity, since onViewCreated casts getActivity() to that type to
 * install its Back handler.
 */
public class MassInfoFragment extends BasicFragment implements View.OnClickListener {
    public static final String TAG = "MassInfoFragment";

    public LinearLayout groupNameLayout;
    public LinearLayout memberManagerLayout;
    public LinearLayout addOrReduceLayout;
    public LinearLayout dissolveGroupLayout;
    public NoScrollGridView membersGridView;
    public TextView groupNameView;
    public TextView groupMembersCountView;

    public ImageView addMemberButton;
    public ImageView reduceMemberButton;
    public CheckBox topMsgCheckBox;
    public MassMembersAdapter memberAdapter;

    public String groupName;
    /**
     * Raw member JSON from the last load; onActivityResult parses it again to drop people who are
     * already members, and treats null or empty as nothing loaded, ending the add flow.
     */
    public String membersJson;
    /**
     * Set once in onCreate and used as the target id of every request and every local lookup.
     */
    public String groupId;

    /**
     * Each successful load replaces this list rather than changing it, so updateViews must hand
     * the new reference to the adapter; if JSON parsing throws, the previous list stays.
     */
    public ArrayList<GroupMember> groupMembers = new ArrayList<>();
    /**
     * Active SIP profile read in onCreate; its user name identifies the current user, whose own
     * cell cannot be removed from the grid.
     */
    public SipProfile userProfile = null;
    /**
     * Progress dialog for group edits; showWaitDialog overwrites it on each call, and
     * dismissWaitDialog2 closes whatever it currently points to.
     */
    public WaitDialog waitDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mass_info;
    }

    @Override
    public int getTitleStringId() {
        return R.string.mass_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the member picker launched with request code 1405. The wait dialog is shown
        // first, so every path below ends either in dismissWaitDialog2 or in addMembers, whose
        // onComplete dismisses it.
        if (requestCode == 1405 && data != null) {
            showWaitDialog(R.string.adding_group_member);

            if (membersJson == null || TextUtils.isEmpty(membersJson)) {
                dismissWaitDialog2();
            } else {
                List<String> members = new ArrayList<>();
                if (resultCode == Activity.RESULT_OK) {
                    // A cancelled picker, meaning any result other than RESULT_OK, leaves members
                    // empty, which falls through to the plain dismiss below.
                    String[] select = PickContactsOrGroups.parseSelectedKeysFromIntent(data);

                    if (select != null && select.length > 0) {
                        for (int i = 0; i < select.length; i++) {
                            String memberId = select[i];
                            members.add(memberId);
                        }
                    }
                }

                // 比较已选的群成员是否已经包含在列表中
                if (members.size() > 0) {
                    // Example: if membersJson lists users a and b and the picker returns b and c,
                    // b is removed and the request carries only c; if the picker returns only a,
                    // the list empties and the repeat toast is shown instead.
                    List<GroupMember> groupMemberTemp = Group.parseToMemberList(membersJson);
                    for (int i = 0; i < groupMemberTemp.size(); i++) {
                        if (members.contains(groupMemberTemp.get(i).getUserName())) {
                            members.remove(groupMemberTemp.get(i).getUserName());
                        }
                    }

                    if (members.size() == 0) {
                        ToastHelper.show(getActivity(), getResources().getString(R.string.txt_add_members_repeat), Toast.LENGTH_SHORT);
                        dismissWaitDialog2();
                    } else {
                        GroupDataEM.GroupRequest request = new GroupDataEM.GroupRequest();
                        request.id = groupId;
                        request.members = members;
                        addMembers(request);
                    }
                } else {
                    dismissWaitDialog2();
                }
            }
        }
        // The superclass call runs for every request code, after any handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.groupNameLayout) {
            showGroupNameDialog();
        }

        if (viewId == R.id.dissolveGroupLayout) {
            showDissolveDialog();
        } else if (viewId == R.id.addGroupMember) {
            ArrayList<String> selected = new ArrayList<>();
            ArrayList<String> selectedPers = new ArrayList<>();

            if (groupMembers != null) {
                for (int i = 0; i < groupMembers.size(); i++) {
                    String selectedPer = groupMembers.get(i).getUserName();
                    String name = groupMembers.get(i).getDisplayName();
                    selected.add(selectedPer);
                    selectedPers.add(name);
                }
            }

            // Request code 1405 must match the check in onActivityResult, which is where the
            // chosen contacts come back.
            PickContactGroupActivity.launchFromFragmentWithContactInfo(this, ContactSelectUtils.getInstance().newSelectableInfo(1405, 3), MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW, 1);

        } else if (viewId == R.id.reduceGroupMember) {
            // The minus button turns the adapter's delete mode on, and the combined add-or-reduce
            // layout turns it off.
            setEditMode(true);
        } else if (viewId == R.id.addOrReduceGroupMember) {
            setEditMode(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userProfile = SipProfile.getActiveProfile();
        // The group id is read from the host intent's "contactPhoto" extra. It must be set here,
        // because onViewCreated uses it for the pin state and for both loads.
        groupId = getActivity().getIntent().getStringExtra("contactPhoto");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        groupNameLayout = view.findViewById(R.id.groupNameLayout);
        groupNameView = view.findViewById(R.id.groupNameTextView);
        memberManagerLayout = view.findViewById(R.id.ll_group_member_manager);
        groupMembersCountView = view.findViewById(R.id.groupMembersCount);
        membersGridView = view.findViewById(R.id.groupMembersGridView);
        addOrReduceLayout = view.findViewById(R.id.addOrReduceGroupMember);
        addMemberButton = view.findViewById(R.id.addGroupMember);
        reduceMemberButton = view.findViewById(R.id.reduceGroupMember);
        topMsgCheckBox = view.findViewById(R.id.top_msg_chckbox);
        dissolveGroupLayout = view.findViewById(R.id.dissolveGroupLayout);

        // The initial checked state comes from the local session-top flag, before any server round
        // trip.
        topMsgCheckBox.setChecked(IMPluginManager.getManager(getActivity()).isSessionTop(groupId));

        topMsgCheckBox.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled by the time this runs, so isChecked is the
                // requested new state; setSessionTop reverts it if the server rejects the change.
                setSessionTop(topMsgCheckBox.isChecked());
            }
        });

        // The adapter survives view re-creation and is built only once, bound to the list instance
        // present at that moment.
        if (memberAdapter == null) {
            memberAdapter = new MassMembersAdapter(getActivity(), groupMembers);
        }

        membersGridView.setAdapter(memberAdapter);
        memberAdapter.setSipProfile(userProfile);
        membersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each cell stores its member's user name as a tag keyed by the nameTextView id; a
                // click on a cell with no tag is ignored.
                String peer = (String) view.getTag(R.id.nameTextView);
                if (TextUtils.isEmpty(peer)) return;

                if (memberAdapter.isDeleteMode()) {
                    // In delete mode, tapping any other member removes it at once with no
                    // confirmation; tapping the current user only shows the alert dialog.
                    if (!peer.equals(userProfile.getUserName())) {
                        showWaitDialog(R.string.deleting_group_member);
                        removeMember(peer);
                    } else {
                        showAlertDialog();
                    }
                } else {
                    // Outside delete mode the tap opens the member's profile, passing the user
                    // name under the same "contactPhoto" key this screen reads its own id from.
                    Intent intent = new Intent(getActivity(), UserPersonalInfoActivity.class);
                    intent.putExtra("contactPhoto", peer);
                    getActivity().startActivity(intent);
                }
            }
        });

        groupNameLayout.setOnClickListener(this);
        dissolveGroupLayout.setOnClickListener(this);
        addMemberButton.setOnClickListener(this);
        reduceMemberButton.setOnClickListener(this);
        addOrReduceLayout.setOnClickListener(this);
        memberManagerLayout.setOnClickListener(this);

        ((MassInfoActivity) getActivity()).setOnBackPressedListener(new BaseBackPressedListener(getActivity()) {
            @Override
            public void onBackPressed() {
                // The first Back leaves delete mode; only a Back with delete mode off finishes the
                // activity.
                if (memberAdapter.isDeleteMode()) {
                    setEditMode(false);
                } else {
                    getActivity().finish();
                }
            }
        });
        // Both loads run asynchronously and write the same fields. The screen can first show
        // cached data, and whichever callback runs last decides what stays on screen.
        loadGroupFromDatabase();
        loadGroupFromServer();
    }

    /**
     * Delegates to the adapter, which owns the delete-mode flag that the item click and Back
     * handlers read.
     */
    public void setEditMode(boolean isEditMode) {
        memberAdapter.setDeleteMode(isEditMode);
    }

    private void loadGroupFromDatabase() {
        // Runs EduContacts.loadGroupInfo through AsyncTaskMgr, bound to the activity, and passes
        // the resulting cursor to onReceived; the map step ignores the seed value 1.
        AsyncTaskMgr.just(1).map((AsyncTaskMgr.Transform<Integer, Cursor>) integer -> EduContacts.loadGroupInfo(MassInfoFragment.this.groupId)).bindTo(getActivity()).subscribe(new AsyncTaskMgr.ConsumerCallback<Cursor>() { @Override public void onReceived(Cursor cursor) {
            // A null or empty cursor means no cached row. The cursor is closed if present, and the
            // views stay unchanged.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }

            // The "members" and "cnName" columns hold the member JSON and the display name.
            membersJson = cursor.getString(cursor.getColumnIndex("members"));
            groupName = cursor.getString(cursor.getColumnIndex("cnName"));

            try {
                // If parsing throws, groupMembers keeps its previous list, but updateViews still
                // runs and shows the new name.
                groupMembers = (ArrayList<GroupMember>) JsonHelper.fromJson(membersJson, new TypeToken<ArrayList<GroupMember>>() {
                }.getType());
            } catch (Exception e) {
                Log.e(TAG, "GroupInfoFragment get groupMemberList failed cause " + e.toString());
            }
            updateViews();
            // The cursor is closed only after updateViews, once every column has been read.
            cursor.close();
        }});
    }

    private void loadGroupFromServer() {
        // Fetches the current group record. This is also the reload step after every successful
        // edit: onSuccess refreshes the fields and views, and onComplete reports non-200 codes.
        GroupDataEM.getSharedInstance().getGroupData(getActivity(), groupId, 4, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String data) {
                Group group = JsonHelper.fromJson(data, Group.class);
                // With more than one member, the host result becomes RESULT_OK with
                // remove_group_members set to true. For example, a count of 3 sets it, while a
                // count of 1 leaves the result untouched.
                if (group != null && group.getMemberCount() > 1) {
                    Intent intent = new Intent();
                    intent.putExtra("remove_group_members", true);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                // A body that parses to null stops here, leaving the previous data on screen.
                if (group == null) {
                    return;
                }
                membersJson = group.getMembersStr();
                groupName = group.getName();

                try {
                    groupMembers = (ArrayList<GroupMember>) JsonHelper.fromJson(membersJson, new TypeToken<ArrayList<GroupMember>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e(TAG, "MassInfoFragment get groupMemberList failed cause " + e.toString());
                }
                updateViews();
            }

            @Override
            public void onComplete(int resultCode, String desc) {
                // Non-200 codes go to handleError with the activity, so a 404 here also finishes
                // the screen.
                if (resultCode != 200) {
                    handleError(resultCode, getActivity());
                }
            }

            @Override
            public void onFailure(int resultCode) {;
            }
        });
    }

    private void updateViews() {
        // A false result from bindContactName means no name was bound, and only then is the loaded
        // groupName used; a null groupName leaves the text unchanged.
        if (!ContactUtils.bindContactName(getActivity(), groupNameView, groupId)) {
            if (groupName != null) {
                groupNameView.setText(groupName);
            }
        }

        if (groupMembers != null) {
            // Example: with 5 parsed members, the count string is formatted with 5. A null list
            // leaves the old count in place.
            groupMembersCountView.setText(String.format(getActivity().getResources().getString(R.string.group_members_count), groupMembers.size()));
        }
        // Needed because each load assigns a new list object, which the adapter would otherwise
        // not see.
        memberAdapter.setMembers(groupMembers);
    }

    private void removeMember(String userId) {
        // Builds a request with this group's id and the single user to remove, and sends it
        // through createGroup. Success reloads from the server, and onComplete always closes the
        // wait dialog.
        GroupDataEM.GroupRequest request = new GroupDataEM.GroupRequest();
        request.id = groupId;
        List<String> members = new ArrayList<>();
        members.add(userId);
        request.members = members;

        GroupDataEM.getSharedInstance().createGroup(getActivity(), request, 4, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String data) {
                loadGroupFromServer();
            }

            @Override
            public void onComplete(int resultCode, String desc) {
                dismissWaitDialog2();
                if (resultCode != 200) {
                    // Because null is passed, a 404 here only marks the local group deleted and
                    // shows a toast, without finishing the screen.
                    handleError(resultCode, null);
                }
            }

            @Override
            public void onFailure(int resultCode) {;
            }
        });
    }

    /**
     * Sends the filtered member list from onActivityResult; on success the server copy is
     * reloaded, so the grid and count pick up the new members.
     */
    private void addMembers(GroupDataEM.GroupRequest request) {
        GroupDataEM.getSharedInstance().inviteMembers(getActivity(), request, 4, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String data) {
                loadGroupFromServer();
            }

            @Override
            public void onComplete(int resultCode, String desc) {
                dismissWaitDialog2();
                if (resultCode != 200) {
                    handleError(resultCode, null);
                }
            }

            @Override
            public void onFailure(int resultCode) {;
            }
        });
    }

    private void dissolveGroup() {
        // The activity is captured before the request, so both callbacks act on the activity that
        // started the dissolve.
        final Activity hostActivity = getActivity();
        GroupDataEM.getSharedInstance().getGroupInfo(getActivity(), groupId, 4, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String data) {
                // Success sets RESULT_OK with an empty intent and finishes the captured host, if
                // there is one.
                if (hostActivity != null) {
                    hostActivity.setResult(Activity.RESULT_OK, new Intent());
                    hostActivity.finish();
                }
            }

            @Override
            public void onComplete(int resultCode, String desc) {
                dismissWaitDialog2();
                // On code 200, the local group record and its message thread are deleted; any
                // other code goes to handleError with the captured activity.
                if (resultCode == 200) {
                    EduContacts.deleteGroup(getActivity(), groupId, 4);
                    GroupDataEM.getSharedInstance().deleteGroupThread(getActivity(), groupId);
                } else {
                    handleError(resultCode, hostActivity);
                }
            }

            @Override
            public void onFailure(int resultCode) {
            }
        });
    }

    /**
     * Only id, name and, when non-empty, introduction are filled. The rename dialog passes null,
     * so introduction stays unset.
     */
    private void modifyGroupInfo(final String id, final String name, final String introduction) {
        GroupDataEM.GroupRequest request = new GroupDataEM.GroupRequest();
        request.id = id;
        request.name = name;
        if (!TextUtils.isEmpty(introduction)) {
            request.introduction = introduction;
        }

        GroupDataEM.getSharedInstance().modifyGroup(getActivity(), request, 4, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String data) {
                // Resets the cached caller info stored under the group id, then reloads the group
                // from the server.
                CallerInfo.resetCallerInfoByUserName(getActivity(), id);
                loadGroupFromServer();
            }

            @Override
            public void onComplete(int resultCode, String desc) {
                dismissWaitDialog2();
                if (resultCode != 200) {
                    handleError(resultCode, null);
                }
            }

            @Override
            public void onFailure(int resultCode) {;
            }
        });
    }

    /**
     * Maps a result code to a toast: 401 gives the registration-forbidden text, 404 and 400 give
     * the not-found text, 0 gives the connection text, and any other code gives the retry text.
     */
    private void handleError(final int resultCode, Activity hostActivity) {
        int tipId = R.string.please_try_again;
        if (resultCode == 401) {
            tipId = R.string.acct_regforbidden;
        } else if (resultCode == 404) {
            // Only 404 also changes local state: it flags the group deleted in the contacts store
            // and finishes hostActivity when one is passed.
            new EduContacts(getActivity()).updateGroupDeleted(groupId, 4);
            tipId = R.string.return_not_found;
            if (hostActivity != null) {
                hostActivity.finish();
            }
        } else if (resultCode == 400) {
            tipId = R.string.return_not_found;
        } else if (resultCode == 0) {
            tipId = R.string.connection_not_valid;
        }
        // Any exception from showing the toast is swallowed, so error handling never throws out of
        // a network callback.
        try {
            ToastHelper.show(getActivity(), tipId, Toast.LENGTH_LONG);
        } catch (Exception e) {
        }
    }

    private void showGroupNameDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.throw_share_draft_dialog_style);
        final LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.edit_text_view_dialog, null, false);
        final TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) layout.findViewById(R.id.dialog_desc);
        editText.setMaxLines(2);
        // The name is capped at 30 characters and displayed on at most two lines.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        final Button confirmButton = (Button) layout.findViewById(R.id.ok);
        final Button cancelButton = (Button) layout.findViewById(R.id.cancel);
        titleView.setText(R.string.group_name);
        editText.setText(groupNameView.getText());
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // Returning true for an Enter key event marks the action as handled, so Enter does
                // nothing in this field.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        dialog.setContentView(layout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT));
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is centred at 86 percent of the screen width; on a screen 1080 pixels wide
        // that is (int) 928.8, or 928 pixels.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.86);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The window's soft input starts hidden. The keyboard is then shown explicitly for
                // the edit field, after the cursor moves to the end of the text and focus is
                // requested.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                editText.setSelection(editText.getText().toString().length());
                editText.requestFocus();

                InputMethodUtils.showSoftInput(getActivity(), editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                // The dialog closes before the name is checked. An empty or whitespace-only name
                // therefore just shows a toast and leaves the group name unchanged.
                String name = editText.getText().toString().trim();
                dialog.dismiss();
                if (!TextUtils.isEmpty(name)) {
                    showWaitDialog(R.string.modifying_group_name);
                    modifyGroupInfo(groupId, name, null);
                } else {
                    ToastHelper.show(getActivity(), R.string.group_name_can_not_empty, Toast.LENGTH_LONG);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showDissolveDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.throw_share_draft_dialog_style);
        final LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.throw_share_draft_dialog, null, false);
        final TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
        final TextView contentView = (TextView) layout.findViewById(R.id.dialog_desc);
        final Button confirmButton = (Button) layout.findViewById(R.id.ok);
        final Button cancelButton = (Button) layout.findViewById(R.id.cancel);
        titleView.setText(R.string.prompt);
        contentView.setGravity(Gravity.LEFT);
        contentView.setText(R.string.are_you_sure_to_dissolve_the_mass);

        dialog.setContentView(layout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT));
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Same centred, 86-percent-wide window as the rename dialog.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.86);

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                // Only the OK button leads to dissolveGroup; the confirmation closes before the
                // wait dialog appears.
                dialog.dismiss();
                showWaitDialog(R.string.removing_group);
                dissolveGroup();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the pin-to-top change for this session and updates the local conversation only on
     * success. It uses the base class's no-argument wait dialog rather than waitDialog2.
     */
    private void setSessionTop(final boolean top) {
        showWaitDialog();
        SessionAttributeBean bean = new SessionAttributeBean();
        bean.setSessionId(groupId);
        // The cancel flag set here is the inverse of the checkbox state. The local conversation is
        // only updated once the server accepts the change.
        bean.setCancel(!top);
        bean.setType(SessionAttributeBean.Companion.getTOP());
        MessageNotifyFilter.sendSessionAttribute(getActivity(), bean, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(@NotNull String data) {
                Conversation.setTop(MassInfoFragment.this.getActivity(), groupId, top);
                dismissWaitDialog();
            }

            @Override
            public void onComplete(int code, @Nullable String data) {
                if (code != 200) {
                    // On a non-200 code, the checkbox is set back to its previous state, undoing
                    // the click's toggle.
                    topMsgCheckBox.setChecked(!top);
                    dismissWaitDialog();
                    ToastHelper.show(getActivity(), R.string.txt_set_session_attribute_top_failded);
                }
            }

            @Override
            public void onFailure(int e) {

            }
        });
    }

    /**
     * Notice shown when users tap their own cell in delete mode; its OK button only closes it.
     */
    private void showAlertDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.throw_share_draft_dialog_style);
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.alter_dialog, null, false);
        //设置Dialog内容
        final Button confirmButton = (Button) layout.findViewById(R.id.ok);

        dialog.setContentView(layout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT));
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.86);

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showWaitDialog(int id) {
        // A new dialog is created on every call and the field is overwritten, so
        // dismissWaitDialog2 can reach only the most recent one.
        waitDialog2 = new WaitDialog(getActivity());
        waitDialog2.setMessageRes(id);
        if (!waitDialog2.isShowing()) {
            waitDialog2.show();
        }
    }

    private void dismissWaitDialog2() {
        // With a null field or an already hidden dialog this does nothing, so callbacks can call
        // it without checking first.
        if (waitDialog2 != null && waitDialog2.isShowing()) {
            waitDialog2.dismiss();
        }
    }
}
