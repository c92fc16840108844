/*
 * Shows one group's details and lets the user edit them: avatar, name, description, announcement,
 * member grid, pin and receive-message switches, and dissolve or quit. The group id comes from the
 * host activity's "contactPhoto" extra; loadGroupFromDb and loadGroupFromServer fill the shared
 * group and members fields, and refreshGroupView derives myMemberType from them, which then gates
 * what the click handlers allow. Clicks pass through SingleClickAspect to the static handleClick,
 * and the listener classes in this package reach private actions through the public static call*
 * bridges. Sub-screens report back through onActivityResult request codes, and a SetGroupAvatar
 * event triggers a reload.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.api.ImageBean;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.basicres.utils.PickUpImageUtils;
import com.daldaren.component.commonlib.api.EventBusEvents;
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
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.circle.NoScrollGridView;
import com.daldaren.yuntongxun.sdk.ui.contacts.group.GroupManagementActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.group.bean.GroupMemberViewType;
import com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.PreviewPhotosActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchActivity;
import com.daldaren.yuntongxun.sdk.utils.UCropUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 群组信息
 */
public class GroupInfoFragment extends BasicFragment implements View.OnClickListener {

    public static final String TAG = "GroupInfoFragment";
    public static final String GROUP_CHANGING_KEY = "selected_group_member_list";

    /**
     * Request codes handled in onActivityResult. They must stay apart from the codes 1405
     * (member picker) and 203 (crop result) handled there too.
     */
    public static final int REQ_TAKE_PHOTO = 1;
    public static final int REQ_PICK_FOR_CROP = 4;

    /**
     * Request codes for the delete-member, group-management and member screens; onActivityResult
     * answers each with loadGroupFromDb when the result is RESULT_OK.
     */
    public static final int SUBACTIVITY_DELETE_MEMBER = 10011;
    public static final int SUBACTIVITY_UPDATED_GROUPMESSAGE = 10012;
    public static final int SUBACTIVITY_UPDATED_MEMBER_MESSAGE = 10013;

    /**
     * Size limit passed to PickUpImageUtils.handleTakePhotoResult for camera photos: 1024 * 150 =
     * 153600.
     */
    public static final int MAX_AVATAR_FILESIZE = 1024 * 150;

    public static JoinPoint.StaticPart clickJoinPoint = null;

    public NoScrollGridView groupMembersGridView;
    public TextView groupMembersCountTextView;
    public ImageView groupAvatar;
    public String imagePath;
    public TextView groupNameTextView;
    public TextView groupDescTextView;
    public TextView dissolveGroupTextView;
    public CheckBox topMsgCheckBox;
    public CheckBox receiveMsgCheckBox;

    public GroupMembersAdapter membersAdapter;
    public LinearLayout groupNameLayout;
    public LinearLayout groupDescLayout;
    public LinearLayout dissolveGroupLayout;
    public LinearLayout groupClearMsgLayout;

    /**
     * Set in onCreate; every server, database and preference call in this class is keyed by it.
     */
    public String groupId;

    /**
     * Members shown in the grid. refreshGroupView may replace it with a truncated copy, so its
     * size can be below the group's member count, and the grid click listener indexes into this
     * same list.
     */
    public ArrayList<GroupMember> members = new ArrayList<>();

    public TextView announcementTextView;
    public TextView noAnnouncementTextView;
    public LinearLayout announcementLayout;
    public View announcementLine;
    public LinearLayout groupManagementLayout;
    public LinearLayout groupMemberManagerLayout;

    /**
     * Read in onCreate; its username is matched against members to find myMemberType.
     */
    public SipProfile sipProfile = null;

    public Group group;
    public LinearLayout groupAvatarLayout;
    public ImageView groupAvatarEditIcon;
    /**
     * Passed with every GroupDataEM and EduContacts call in this class and not reassigned here.
     */
    public int chatType = 2;
    /**
     * loadingDialog backs showWaitDialog(int) and uploadDialog backs the avatar upload;
     * dismissDialogs closes whichever is showing.
     */
    public WaitDialog loadingDialog;
    public WaitDialog uploadDialog;
    /**
     * Starts at 9 and is overwritten by refreshGroupView when the active profile is found among
     * members. Type 9 hides management and disables name and avatar editing; type 0 switches the
     * quit wording to dissolve.
     */
    public int myMemberType = 9;
    /**
     * Set when the announcement page is opened for editing, so that onResume reloads from the
     * server once.
     */
    public boolean needRefreshOnResume = false;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static part describing this class's onClick; the static initializer runs it
     * before any click can happen.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("GroupInfoFragment.java", GroupInfoFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoFragment",
                        "android.view.View", "v", "", "void"), 420);
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_info;
    }

    @Override
    public int getTitleStringId() {
        return R.string.group_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every path leaves the switch, so super.onActivityResult below always runs.
        switch (requestCode) {
            // The three sub-screen codes share one response, a reload of the cached group from the
            // database on RESULT_OK; a cancel leaves the view as it is.
            case SUBACTIVITY_DELETE_MEMBER:
                if (resultCode == Activity.RESULT_OK) {
                    loadGroupFromDb();
                }
                break;
            case SUBACTIVITY_UPDATED_GROUPMESSAGE:
                if (resultCode == Activity.RESULT_OK) {
                    loadGroupFromDb();
                }
                break;
            case SUBACTIVITY_UPDATED_MEMBER_MESSAGE:
                if (resultCode == Activity.RESULT_OK) {
                    loadGroupFromDb();
                }
                break;
            case 1405:// 拉人入群
                if (intent == null) {
                    break;
                } else {
                    // The wait dialog opens before any check, so each branch below must end either
                    // in dismissDialogs or in addMembers, whose onComplete closes it.
                    showWaitDialog(R.string.adding_group_member);
                    if (!TextUtils.isEmpty(group.getMembersStr())) {
                        List<String> selectList = new ArrayList<>();

                        // Picked keys are taken only on RESULT_OK; a cancel leaves selectList
                        // empty and falls to the dismiss branch.
                        if (resultCode == Activity.RESULT_OK) {
                            String[] originalPickList = PickContactsOrGroups.parseSelectedKeysFromIntent(intent);
                            if (originalPickList != null && originalPickList.length > 0) {
                                for (int i = 0; i < originalPickList.length; ++i) {
                                    selectList.add(originalPickList[i]);
                                }
                            }
                        }

                        // Members already in the group are dropped: picking a, b and c for a group
                        // holding a and c sends [b], while picking only a leaves nothing and shows
                        // the repeat toast.
                        if(selectList.size()>0){
                            List<GroupMember> groupMemberList =  Group.parseToMemberList(group.getMembersStr());

                            for(int i=0;i<groupMemberList.size();i++){
                                boolean b = selectList.contains(groupMemberList.get(i).getUserName());
                                if(b){
                                    selectList.remove(groupMemberList.get(i).getUserName());
                                }
                            }
                            if(selectList.size()==0){
                                ToastHelper.show(getActivity(),getResources().getString(R.string.txt_add_members_repeat),Toast.LENGTH_SHORT);
                                dismissDialogs();
                            }else{
                                GroupDataEM.GroupRequest request = new GroupDataEM.GroupRequest();
                                request.id = groupId;
                                request.members = selectList;
                                addMembers(request);
                            }
                        } else {
                            dismissDialogs();
                        }
                    }else {
                        dismissDialogs();
                    }
                }
                break;
            // Camera result. imagePath was set by takePhoto before the camera started; the file
            // must exist and pass handleTakePhotoResult, a false return stops here, and otherwise
            // the photo is handed to UCropUtils for cropping.
            case REQ_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                        if (!PickUpImageUtils.handleTakePhotoResult(getActivity(), imagePath, intent, MAX_AVATAR_FILESIZE)) {
                            break;
                        }
                        UCropUtils.getInstance().cropImage(getActivity(),this,imagePath);
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: //图片裁剪的结果回调
            case REQ_PICK_FOR_CROP:{
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        break;
                    }

                    // uploadDialog stays open after uploadAvatar returns; it is closed by
                    // dismissDialogs in the SetGroupAvatar handler, or just below when no path was
                    // obtained.
                    showUploadingAvatarShareDialog();
                    FileUtils.createDirs(CustomDistribution.AVATAR_PATH);
                    String selectPath = null;
                    // ImageChooserActivity returns the path in the "image_cropped_path" extra,
                    // while the crop result carries a Uri whose file path is used.
                    if(requestCode == REQ_PICK_FOR_CROP){
                        selectPath = intent.getStringExtra("image_cropped_path");
                    }else {
                        CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                        Uri resultUri = result.getUri();
                        selectPath = resultUri.getPath();
                    }
                    if (TextUtils.isEmpty(selectPath)) {
                        ToastHelper.show(getActivity().getApplicationContext(),
                                R.string.toast_message_sdcard_left_space_not_enough, Toast.LENGTH_LONG);
                        dismissDialogs();
                        break;
                    }
                    uploadAvatar(selectPath);
                }
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the time in which setHeaderAvatar
        // receives SetGroupAvatar events.
        EventBus.getDefault().register(this);
        sipProfile = SipProfile.getActiveProfile();
        // The id is read from the host activity's intent, not from fragment arguments.
        groupId = getActivity().getIntent().getStringExtra("contactPhoto");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot reload: the flag is cleared after use. It is false on the first resume, since
        // onViewCreated already loads the group.
        if(needRefreshOnResume) {
            loadGroupFromServer();
            needRefreshOnResume = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //群组头像
        groupAvatarLayout = (LinearLayout) view.findViewById(R.id.groupAvatarLayout);
        groupAvatar = (ImageView) view.findViewById(R.id.groupAvatar);
        groupAvatarEditIcon = (ImageView) view.findViewById(R.id.groupAvatarOnclickTo);
        //群组名称
        groupNameLayout = (LinearLayout) view.findViewById(R.id.groupNameLayout);
        groupNameTextView = (TextView) view.findViewById(R.id.groupNameTextView);
        //群组介绍
        groupDescLayout = (LinearLayout) view.findViewById(R.id.groupDescLayout);
        groupDescTextView = (TextView) view.findViewById(R.id.groupDescTextView);
        // 群组公告
        announcementLayout = (LinearLayout) view.findViewById(R.id.ll_group_announcement);
        noAnnouncementTextView = (TextView) view.findViewById(R.id.tv_group_announcement_no_setting);
        announcementTextView = (TextView) view.findViewById(R.id.tv_group_announcement);
        announcementLine = view.findViewById(R.id.view_group_announcement_line);
        // 群组管理
        groupManagementLayout = (LinearLayout) view.findViewById(R.id.ll_group_management);
        groupMemberManagerLayout = (LinearLayout) view.findViewById(R.id.ll_group_member_manager);
        //群组成员
        groupMembersCountTextView = (TextView) view.findViewById(R.id.groupMembersCount);
        groupMembersGridView = (NoScrollGridView) view.findViewById(R.id.groupMembersGridView);
        // 查找聊天记录
        LinearLayout searchChatMsgLayout = (LinearLayout) view.findViewById(R.id.ll_search_chat_msg);
        //置顶
        topMsgCheckBox = (CheckBox) view.findViewById(R.id.top_msg_chckbox);
        //接收群消息
        receiveMsgCheckBox = (CheckBox) view.findViewById(R.id.receive_msg_chckbox);
        //清空聊天记录
        groupClearMsgLayout = (LinearLayout) view.findViewById(R.id.groupClearMsgLayout);
        //解散群组
        dissolveGroupLayout = (LinearLayout) view.findViewById(R.id.dissolveGroupLayout);
        dissolveGroupTextView = (TextView) view.findViewById(R.id.dissolveGroupTextView);

        // Both checkboxes get their state before their listeners are attached, so setting the
        // initial state sends no session update.
        topMsgCheckBox.setChecked(IMPluginManager.getManager(getActivity()).isSessionTop(groupId));
        // The pin box uses a click listener, so the setChecked rollbacks in updateSessionSettings
        // do not fire it again; the receive box uses a change listener and needs the tag guard
        // instead.
        topMsgCheckBox.setOnClickListener(new GroupInfoPinSwitchClickListener(this));

        // Checked means messages are received, the inverse of MessageNotifyFilter.isNotNotify.
        receiveMsgCheckBox.setChecked(!MessageNotifyFilter.isNotNotify(getActivity(),groupId));
        receiveMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 回滚时设置的 false 标记只跳过一次回调
                if(receiveMsgCheckBox.getTag() != null && !(Boolean)receiveMsgCheckBox.getTag()){
                    // A false tag comes only from updateSessionSettings just before a programmatic
                    // setChecked. A null or true tag means the user changed the box, and the
                    // change is sent with isReceiveMsg true.
                    receiveMsgCheckBox.setTag(true);
                    return;
                }

                updateSessionSettings(isChecked, true);
            }
        });

        // The adapter is created once and reused if the view is recreated; it starts with the
        // current myMemberType and gets the real mode and members in refreshGroupView.
        if (membersAdapter == null) {
            membersAdapter = new GroupMembersAdapter(getActivity(), members, myMemberType);
        }
        groupMembersGridView.setAdapter(membersAdapter);
        membersAdapter.setSipProfile(sipProfile);
        // The grid listener reads members and groupId from this fragment at click time, not when
        // it is attached.
        groupMembersGridView.setOnItemClickListener(new GroupInfoMemberGridItemClickListener(this));

        //各个组件点击事件
        groupAvatarLayout.setOnClickListener(this);
        groupAvatar.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        groupDescLayout.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);
        groupManagementLayout.setOnClickListener(this);
        groupMemberManagerLayout.setOnClickListener(this);
        searchChatMsgLayout.setOnClickListener(this);
        groupClearMsgLayout.setOnClickListener(this);
        dissolveGroupLayout.setOnClickListener(this);


        // The database copy is shown first, and the server copy replaces group and members when it
        // arrives; both paths end in refreshGroupView.
        loadGroupFromDb();

        //每次进入群组信息时主动从服务端获取一次群组信息
        loadGroupFromServer();
    }

    @Subscribe
    public void setHeaderAvatar(EventBusEvents.SetGroupAvatar event) {
        // Fetches group data again after an avatar upload. onSuccess reloads from the database
        // rather than parsing jsonRet, onComplete closes the upload dialog, and errors are
        // reported with a null activity, so a 404 marks the group deleted but does not finish the
        // screen.
        GroupDataEM.getSharedInstance()
                .getGroupData(getActivity(), groupId, chatType, new ProcessNotifyInterface() {
                    @Override
                    public void onSuccess(String jsonRet) {
                        loadGroupFromDb();
                    }

                    @Override
                    public void onComplete(int resultCode, String message) {
                        dismissDialogs();
                        if (resultCode != 200) {
                            handleErrorCode(resultCode, null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
    }

    /**
     * 调用相应接口更新某人在会话中的消息接收类型和是否置顶
     * @param isChecked
     * @param isReceiveMsg
     */
    private void updateSessionSettings(final boolean isChecked, final boolean isReceiveMsg){
        // Uses the inherited no-argument wait dialog, which dismissWaitDialog below closes;
        // dismissDialogs does not.
        showWaitDialog();
        SessionAttributeBean bean = new SessionAttributeBean();
        bean.setSessionId(groupId);
        bean.setCancel(isChecked);
        // Worked cases: a checked receive box sends NO_ACCEPT with cancel true, and an unchecked
        // one sends cancel false. A checked pin box sends TOP with cancel false, and an unchecked
        // one sends cancel true.
        if(isReceiveMsg) {//不接收消息
            bean.setCancel(isChecked);
            bean.setType(SessionAttributeBean.Companion.getNO_ACCEPT());
        }
        else {
            bean.setCancel(!isChecked);//本地选中 则不执行cancel 否则执行cancel
            bean.setType(SessionAttributeBean.Companion.getTOP());//置顶
        }
        MessageNotifyFilter.sendSessionAttribute(getActivity(), bean, new ProcessNotifyInterface() {
            @Override
            public void onComplete(int resultCode, @Nullable String message) {
                // On a non-200 result the box is flipped back to !isChecked. Only the receive box
                // needs the false tag, because its change listener would otherwise send a second
                // request.
                if(resultCode != 200){

                    if(isReceiveMsg){
                        receiveMsgCheckBox.setTag(false);
                        receiveMsgCheckBox.setChecked(!isChecked);//回滚
                    }else {
                        topMsgCheckBox.setChecked(!isChecked);//回滚
                    }
                    dismissWaitDialog();
                    ToastHelper.show(getActivity(),isReceiveMsg ? R.string.txt_set_session_attribute_failded : R.string.txt_set_session_attribute_top_failded);
                }
            }

            @Override
            public void onSuccess(@NotNull String jsonRet) {
                // Success updates local state. If the local not-notify store cannot be changed,
                // the receive box is reverted, again with the false tag so that no request is
                // sent.
                if(isReceiveMsg) {
                    // 移除不接收消息
                    if (isChecked) {
                        if(!MessageNotifyFilter.removeNotNotify(getActivity(), groupId)) {
                            receiveMsgCheckBox.setTag(false);
                            receiveMsgCheckBox.setChecked(false);
                        }
                    } else {
                        if(!MessageNotifyFilter.setNotNotify(getActivity(), groupId)) {
                            receiveMsgCheckBox.setTag(false);
                            receiveMsgCheckBox.setChecked(true);
                        }
                    }
                }else {
                    //置顶
                    Conversation.setUsernameFiltered(getActivity(), groupId, isChecked);
                }
                dismissWaitDialog();
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    private void loadGroupFromDb() {
         // The seed value 1 only starts the chain; the map step runs
         // EduContacts.loadGroupInfo(groupId), and the callback consumes the Cursor it returns.
         AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Cursor>() {
            @Override
            public Cursor apply(Integer value) {
                return EduContacts.loadGroupInfo(groupId);
            }
        }).subscribeBound(getActivity()).subscribe(new AsyncTaskMgr.ConsumerCallback<Cursor>() {
            @Override
            public void onReceived(Cursor cursor) {
                try {
                // Only the first row is used; a null or empty cursor leaves group, members and the
                // view unchanged.
                if(cursor!= null && cursor.moveToFirst() ) {
                    group = new Group(cursor);
                    try {
                        // If member JSON parsing throws, members keeps its previous list and the
                        // view is still refreshed with the new group.
                        members = JsonHelper.fromJson(group.getMembersStr(), new TypeToken<ArrayList<GroupMember>>() {
                        }.getType());
                    } catch (Exception e) {
                        Log.e(TAG,"GroupInfoFragment get groupMemberList failed cause "+ e.toString());
                    }
                    refreshGroupView();
                }
                } finally {
                    // The cursor is closed in finally even when Group construction or
                    // refreshGroupView throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    private void loadGroupFromServer() {
        GroupDataEM.getSharedInstance().getGroupData(getActivity(), groupId, chatType, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String jsonRet) {
                // The group field is replaced by the parsed response. A group with at least one
                // member also sets RESULT_OK with "remove_group_members" on the host activity
                // before its members are parsed and the view refreshed.
                group = JsonHelper.fromJson(jsonRet, Group.class);
                if (group != null && group.getMemberCount() > 0) {
                    Intent returnData = new Intent();
                    returnData.putExtra("remove_group_members", true);
                    getActivity().setResult(Activity.RESULT_OK, returnData);
                    try {
                        members = JsonHelper.fromJson(
                                group.getMembersStr(),
                                new TypeToken<ArrayList<GroupMember>>() {
                                }.getType());
                    } catch (Exception e) {
                        Log.e(TAG,"GroupInfoFragment get groupMemberList failed cause "+ e.toString());
                    }
                    refreshGroupView();
                } else {
                    // A null group or a zero member count is handled as a 404: the group is marked
                    // deleted locally and the activity finishes.
                    handleErrorCode(404, getActivity());
                }
            }

            @Override
            public void onComplete(int resultCode, String message) {
                // Non-200 results pass the activity, so a 404 here finishes the screen.
                if (resultCode != 200) {
                    handleErrorCode(resultCode, getActivity());
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    /**
     * 刷新群组信息
     */
    private void refreshGroupView() {
        // When members is null the header still refreshes, but myMemberType and the grid list are
        // not updated.
        if (members == null) {
            Log.e(TAG,"\u7fa4\u6210\u5458\u5217\u8868\u4e3a\u7a7a");
        } else {
            // The first member whose user name equals the active profile's sets myMemberType; if
            // none matches, the previous value stays, which is 9 on first load.
            for (GroupMember groupMember : members) {
                if (sipProfile.username.equals(groupMember.getUserName())) {
                    myMemberType = groupMember.getType();
                    break;
                }
            }
            // 成员类型为9时最多显示前10个群成员，其余类型最多显示前8个
            if (myMemberType == 9) {
                if (members.size() > 10) {
                    ArrayList<GroupMember> temp = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        temp.add(members.get(i));
                    }
                    members = temp;
                }
            } else {
                if (members.size() > 8) {
                    ArrayList<GroupMember> temp = new ArrayList<>();
                    for (int i = 0; i < 8; i++) {
                        temp.add(members.get(i));
                    }
                    members = temp;
                }
            }
        }
        // The avatar is loaded with the group's head URL and update time.
        ContactsAsyncHelper.loadAvatar(
                getActivity(),
                groupAvatar,
                groupId,
                null,
                group.getHeadUrl(),
                sipProfile,
                true,
                false,
                group.getUpdateTime());


        // bindContactName returning true means it set the name itself; only otherwise is the
        // group's own name used, and an empty name leaves the previous text.
        boolean replaceNickName = ContactUtils.bindContactName(getActivity(), groupNameTextView, groupId);
        if (!replaceNickName) {
            if (!TextUtils.isEmpty(group.getName())) {
                groupNameTextView.setText(group.getName());
            }
        }
        if (!TextUtils.isEmpty(group.getIntroduction())) {
            groupDescTextView.setText(group.getIntroduction());
        }

        // A non-empty announcement clears the placeholder and shows the text; otherwise the
        // placeholder is set and the text view is hidden.
        if (!TextUtils.isEmpty(group.getContent())) {
            noAnnouncementTextView.setText("");
            announcementTextView.setVisibility(View.VISIBLE);
            announcementTextView.setText(group.getContent());
        } else {
            noAnnouncementTextView.setText(R.string.null_group_announcement_desc);
            announcementTextView.setVisibility(View.GONE);
        }

        // Type 9 hides the management entry and its divider; all other types show them.
        if(myMemberType == 9) {
            announcementLine.setVisibility(View.GONE);
            groupManagementLayout.setVisibility(View.GONE);
        } else {
            announcementLine.setVisibility(View.VISIBLE);
            groupManagementLayout.setVisibility(View.VISIBLE);
        }

        groupMembersCountTextView.setText(String.format(getActivity().getResources().getString(R.string.group_members_count), group.getMemberCount()));
        // Disabled layouts do not deliver clicks, so type 9 cannot open the name dialog or the
        // avatar picker from here.
        groupNameLayout.setEnabled((myMemberType != 9));
        groupAvatarLayout.setEnabled(myMemberType != 9);
        groupAvatarEditIcon.setVisibility((myMemberType != 9) ? View.VISIBLE : View.GONE);
        // Only type 0 gets the dissolve label, and every other type, 9 included, gets quit;
        // showDissolveOrQuitDialog uses the same test.
        dissolveGroupTextView.setText(myMemberType == 0?R.string.dissolve_group:R.string.quit_group);
        // The adapter gets its mode before the list, both taken from the refresh just done.
        membersAdapter.setMode(myMemberType);
        membersAdapter.setMembers(members);
    }

    @Override
    public void onClick(View v) {
        // 点击事件交由 SingleClickAspect 处理后再回调 handleClick
        try {
            // The state order {this, v, point} must match the casts in
            // GroupInfoFragmentAjcClosure1.run.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundSingleClick(new GroupInfoFragmentAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so that the closure can call it; it dispatches on the clicked view's id and works
     * through the fragment argument.
     */
    public static final void handleClick(GroupInfoFragment fragment, View v, JoinPoint point) {
        if (v.getId() == R.id.groupClearMsgLayout) {
            fragment.showClearMsgRecordDialog();
        } else if (v.getId() == R.id.ll_search_chat_msg) {
            MixedSearchActivity.start(fragment.getActivity(), null, fragment.groupId);
        } else if (v.getId() == R.id.groupNameLayout) {
            fragment.showEditNameDialog();
        } else if (v.getId() == R.id.groupDescLayout) {
            // Type 9 with no introduction gets only a toast; type 9 with an introduction opens the
            // dialog in read-only form.
            if(fragment.myMemberType == 9 && TextUtils.isEmpty(fragment.group.getIntroduction())) {
                ToastHelper.show(fragment.getActivity(), R.string.txt_group_no_desc);
            } else {
                fragment.showEditDescDialog();
            }
        } else if (v.getId() == R.id.dissolveGroupLayout) {
            fragment.showDissolveOrQuitDialog();
        } else if (v.getId() == R.id.groupAvatarLayout) {
            fragment.showPickImageDialog();
        }else if (v.getId() == R.id.groupAvatar) {
            //查看大图
            CallerInfo info = CallerInfo.getCallerInfoFromCache(fragment.getActivity(), fragment.groupId);
            // The preview path is the avatar cache file: CustomDistribution.AVATAR_PATH, a
            // separator, and the MD5 digest string of the cached avatar value.
            if(info == null || TextUtils.isEmpty(info.avatar)){
                //没有设置头像
                ToastHelper.show(fragment.getActivity(),R.string.txt_has_not_set_head);
            }else {
                ArrayList<String> images = new ArrayList<>();
                images.add(CustomDistribution.AVATAR_PATH + File.separator + MD5.digestString(info.avatar));
                PreviewPhotosActivity.start(fragment.getActivity(), fragment.groupAvatar, images, null, 0);
            }
        } else if (v.getId() == R.id.ll_group_management) {
            // The management screen gets the group id and member type, and its RESULT_OK reloads
            // from the database in onActivityResult.
            Intent intent = new Intent(fragment.getActivity(), GroupManagementActivity.class);
            intent.putExtra("contactPhoto", fragment.groupId);
            intent.putExtra("key_group_member_type", fragment.myMemberType);
            fragment.startActivityForResult(intent, SUBACTIVITY_UPDATED_GROUPMESSAGE);
        } else if (v.getId() == R.id.ll_group_member_manager) {
            // Launched through the host activity rather than this fragment, with request code
            // SUBACTIVITY_UPDATED_MEMBER_MESSAGE.
            GroupMemberActivity.launchForResult(fragment.getActivity(), fragment.groupId, GroupMemberViewType.VIEW_MEMBER, SUBACTIVITY_UPDATED_MEMBER_MESSAGE);
        } else if (v.getId() == R.id.ll_group_announcement) {
            // Both branches open the same notice URL; only the other branch sets
            // needRefreshOnResume, so onResume reloads an edited announcement.
            if(fragment.myMemberType == 9 ) {
                //群员只在公告内容不为空时查看
                if (!TextUtils.isEmpty(fragment.group.getContent()))
                    EduWebUtils.launchEduWebWithMenu( DomainPreference.getNoticeUrl(fragment.groupId), fragment.getString(R.string.group_announcement_desc),true,false );
            } else {
                //群主/管理员 可以修改群公告
                fragment.needRefreshOnResume = true;
                EduWebUtils.launchEduWebWithMenu( DomainPreference.getNoticeUrl(fragment.groupId), fragment.getString(R.string.group_announcement_desc),true,false );
            }
        }
    }

    private void showClearMsgRecordDialog() {
        // Confirms before clearing. The positive button deletes the conversation for groupId, and
        // a failure is logged and shown as a retry toast; the negative button only closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm_dialog_title)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(true)
                .setPositiveButton(R.string.delete,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    HttpMessageUtils.deleteConversation(getActivity(), groupId);
                                } catch (Exception e) {
                                    Log.e(TAG,"delete conversition failed cause " + e.toString());
                                    ToastHelper.show(getActivity(), R.string.please_try_again, Toast.LENGTH_LONG);
                                }
                            }
                        }).setNegativeButton(R.string.no, null)
                .setMessage(R.string.txt_clear_group_msg_record);
        builder.show();
    }

    /**
     * 添加群成员
     * @param request
     */
    private void addMembers(GroupDataEM.GroupRequest request) {
        // onSuccess saves the returned group JSON and reloads from the database; onComplete closes
        // the wait dialog opened in the 1405 case and reports non-200 codes without finishing the
        // screen.
        GroupDataEM.getSharedInstance().inviteMembers(getActivity(), request, chatType, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String jsonRet) {
                GroupDataEM.getSharedInstance().saveGroupFromJson(getActivity(), jsonRet);
                loadGroupFromDb();
            }

            @Override
            public void onComplete(int resultCode, String message) {
                dismissDialogs();
                if (resultCode != 200) {
                    handleErrorCode(resultCode, null);
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    /**
     * 更新群组信息
     * @param id
     * @param groupName
     * @param groupIntroduction
     */
    private void updateGroupInfo(final String id, String groupName,
                                 String groupIntroduction) {
        GroupDataEM.GroupRequest request = new GroupDataEM.GroupRequest();
        request.id = id;
        request.name = groupName;
        // The name is always sent. The introduction is sent only when non-empty, so an empty
        // string leaves the request's introduction field unset.
        if (!TextUtils.isEmpty(groupIntroduction)) {
            request.introduction = groupIntroduction;
        }

        GroupDataEM.getSharedInstance().modifyGroup(getActivity(), request, chatType, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String jsonRet) {
                // After a successful change the cached caller info for this id is reset, then the
                // group is fetched from the server, whose refresh redraws the name and
                // description.
                CallerInfo.resetCallerInfoByUserName(getActivity(), id);
                loadGroupFromServer();
            }

            @Override
            public void onComplete(int resultCode, String message) {
                dismissDialogs();
                if (resultCode != 200) {
                    handleErrorCode(resultCode, null);
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    /**
     * 处理返回错误码
     *
     * @param errorCode
     * @param activity  若传入该值，收到404的提示后activity会自动退出
     */
    private void handleErrorCode(int errorCode, Activity activity) {
        int id = R.string.please_try_again;
        // Mapping: 401 gives acct_regforbidden, 404 and 400 give return_not_found, 0 gives
        // connection_not_valid, anything else gives please_try_again. Only 404 also marks the
        // group deleted locally and finishes the given activity.
        if (errorCode == 401) {
            id = R.string.acct_regforbidden;
        } else if (errorCode == 404) {
            new EduContacts(getActivity()).updateGroupDeleted(groupId, chatType);
            id = R.string.return_not_found;
            if(activity != null){
                activity.finish();
            }
        } else if (errorCode == 400) {
            id = R.string.return_not_found;
        } else if (errorCode == 0) {
            id = R.string.connection_not_valid;
        }
        // Exceptions from showing the toast are swallowed, so reporting an error never throws out
        // of a network callback.
        try {
            ToastHelper.show(getActivity(), id, Toast.LENGTH_LONG);
        } catch (Exception e) {
        }
    }

    private void showWaitDialog(int resId) {
        // A new WaitDialog replaces loadingDialog on each call, and dismissDialogs knows only the
        // latest one.
        loadingDialog = new WaitDialog(getActivity());
        loadingDialog.setMessageRes(resId);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void showUploadingAvatarShareDialog(){
        uploadDialog = new WaitDialog(getActivity());
        uploadDialog.setMessageRes(R.string.upload_avatar);
        uploadDialog.show();
    }

    private void dismissDialogs() {
        // Each dialog is checked for null and showing, so this may be called when neither was
        // created.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    private void uploadAvatar(String path) {
        // Only starts the upload; nothing here closes uploadDialog.
        GroupDataEM.getSharedInstance().uploadAvatar(groupId, path);
    }

    private void showEditNameDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.throw_share_draft_dialog_style);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.edit_text_view_dialog, null, false);
        TextView dialogTitle = (TextView) layout.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) layout.findViewById(R.id.dialog_desc);
        // The name is capped at 30 characters and two lines and is prefilled from the shown name.
        editText.setMaxLines(2);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        Button okBtn = (Button) layout.findViewById(R.id.ok);
        Button cancelBtn = (Button) layout.findViewById(R.id.cancel);

        dialogTitle.setText(R.string.group_name);
        editText.setText(groupNameTextView.getText());
        editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for an Enter key event consumes the editor action; other actions
                // pass through.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }

        });

        dialog.setContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.gravity = Gravity.CENTER;
        // The dialog width is 86% of the screen: 1080 px gives (int)(1080 * 0.86) = 928 px.
        layoutparams.width = (int)(getResources().getDisplayMetrics().widthPixels *0.86) ;
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // On show, the cursor moves to the end of the prefilled text and the keyboard is
                // requested for the field.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                editText.setSelection(editText.getText().toString().length());
                editText.requestFocus();
                InputMethodUtils.showSoftInput(getActivity(), editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // OK and cancel are separate listener classes that receive the dialog so that they can
        // close it.
        okBtn.setOnClickListener(new GroupInfoEditNameOkClickListener(this, editText, dialog));
        cancelBtn.setOnClickListener(new GroupInfoEditNameCancelClickListener(this, dialog));
    }

    private void showEditDescDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.throw_share_draft_dialog_style);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.edit_text_view_dialog, null, false);
        TextView dialogTitle = (TextView) layout.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) layout.findViewById(R.id.dialog_desc);
        final TextView dialogDesc = (TextView) layout.findViewById(R.id.tv_desc);
        Button okBtn = (Button) layout.findViewById(R.id.ok);
        Button cancelBtn = (Button) layout.findViewById(R.id.cancel);

        dialogTitle.setText(R.string.group_desc);

        // Type 9 sees the description as plain text instead of the editor, and the OK listener
        // also ignores input for type 9.
        if(myMemberType != 9) {
            editText.setVisibility(View.VISIBLE);
            dialogDesc.setVisibility(View.GONE);
            editText.setText(groupDescTextView.getText());
        } else {
            editText.setVisibility(View.GONE);
            dialogDesc.setVisibility(View.VISIBLE);
            dialogDesc.setText(groupDescTextView.getText());
        }

        // Descriptions are capped at 70 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});

        dialog.setContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.gravity = Gravity.CENTER;
        layoutparams.width = (int)(getResources().getDisplayMetrics().widthPixels *0.86) ;

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                editText.setSelection(editText.getText().toString().length());
                editText.requestFocus();
                InputMethodUtils.showSoftInput(getActivity(), editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        okBtn.setOnClickListener(new GroupInfoEditDescOkClickListener(this, dialog, editText));
        cancelBtn.setOnClickListener(new GroupInfoEditDescCancelClickListener(this, dialog));
    }

    private void showDissolveOrQuitDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.throw_share_draft_dialog_style);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.throw_share_draft_dialog, null, false);
        TextView dialogTitle = (TextView) layout.findViewById(R.id.dialog_title);
        final TextView contentTv = (TextView) layout.findViewById(R.id.dialog_desc);
        Button okBtn = (Button) layout.findViewById(R.id.ok);

        Button cancelBtn = (Button) layout.findViewById(R.id.cancel);

        dialogTitle.setText(R.string.prompt);

        contentTv.setGravity(Gravity.LEFT);
        // The wording follows the same type-0 test as the dissolve label set in refreshGroupView.
        contentTv.setText(myMemberType == 0 ? R.string.are_you_sure_to_dissolve_the_group : R.string.are_you_sure_to_quit_the_group);

        dialog.setContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.gravity = Gravity.CENTER;
        layoutparams.width = (int)(getResources().getDisplayMetrics().widthPixels *0.86) ;

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        okBtn.setOnClickListener(new GroupInfoDissolveOrQuitOkClickListener(this, dialog));
        cancelBtn.setOnClickListener(new GroupInfoDissolveOrQuitCancelClickListener(this, dialog));
    }

    private void showAlterDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.throw_share_draft_dialog_style);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.alter_dialog, null, false);
        Button okBtn = (Button) layout.findViewById(R.id.ok);

        dialog.setContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.gravity = Gravity.CENTER;
        layoutparams.width = (int)(getResources().getDisplayMetrics().widthPixels *0.86) ;

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        okBtn.setOnClickListener(new GroupInfoAlertOkClickListener(this, dialog));
    }

    /**
     * 退出群组
     */
    private void quitGroup() {
        // The activity is captured before the request, so the callbacks can finish it even if
        // getActivity() no longer returns it once the fragment is detached.
        Activity activity = getActivity();
        GroupDataEM.getSharedInstance().deleteGroup(getActivity(), groupId, chatType, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String jsonRet) {
                // Success sets RESULT_OK on the host activity and finishes it. A 200 completion
                // also removes the group and its message thread locally, and other codes go to
                // handleErrorCode with the activity, so a 404 finishes the screen too.
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, new Intent());
                    activity.finish();
                }
            }

            @Override
            public void onComplete(int resultCode, String message) {
                dismissDialogs();
                if (resultCode == 200) {
                    EduContacts.deleteGroup(getActivity(), GroupInfoFragment.this.groupId, chatType);
                    GroupDataEM.getSharedInstance().deleteGroupThread(getActivity(), groupId);
                } else {
                    handleErrorCode(resultCode, activity);
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    /**
     * 解散群组
     */
    private void dissolveGroup() {
        // Callback handling matches quitGroup: success finishes with RESULT_OK, a 200 completion
        // deletes the local group and its thread, and other codes are reported with the activity.
        Activity activity = getActivity();
        GroupDataEM.getSharedInstance().getGroupInfo(getActivity(), groupId, chatType, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String jsonRet) {
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, new Intent());
                    activity.finish();
                }
            }

            @Override
            public void onComplete(int resultCode, String message) {
                dismissDialogs();
                if (resultCode == 200) {
                    EduContacts.deleteGroup(getActivity(), GroupInfoFragment.this.groupId, chatType);
                    GroupDataEM.getSharedInstance().deleteGroupThread(getActivity(), groupId);
                } else {
                    handleErrorCode(resultCode, activity);
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    /**
     * A bottom-anchored sheet at 96% of the screen width whose camera, gallery and cancel buttons
     * are each bound to their own listener class.
     */
    private void showPickImageDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.pick_up_custom_dialog_style);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.custom_pick_up_image_dialog, null, false);

        Button photoBtn = (Button) layout.findViewById(R.id.photo_btn);
        Button galleryBtn = (Button) layout.findViewById(R.id.gallery_btn);
        Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);

        dialog.setContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.gravity = Gravity.BOTTOM;
        layoutparams.width = (int)(getResources().getDisplayMetrics().widthPixels *0.96);

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        photoBtn.setOnClickListener(new GroupInfoTakePhotoClickListener(this, dialog));
        galleryBtn.setOnClickListener(new GroupInfoPickGalleryClickListener(this, dialog));
        cancelBtn.setOnClickListener(new GroupInfoPickImageCancelClickListener(this, dialog));
    }

    /**
     * 拍照作为群组的头像
     */
    private void takePhoto() {
        // The capture directory and a temporary image entry are prepared before launch; imagePath
        // ends up as the bean's path, which the REQ_TAKE_PHOTO case reads back.
        String path = CustomDistribution.getPhotoPath();
        FileUtils.createDirs(path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        imagePath = path + File.separator + System.nanoTime() + ".jdat";
        ImageBean bean = PickUpImageUtils.createTempImageBean(getActivity(), intent);
        imagePath = bean.getImagePath();
        // The camera writes to the bean's Uri through EXTRA_OUTPUT.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, bean.getUri());
        try {
            startActivityForResult(intent, REQ_TAKE_PHOTO);
        } catch (Exception e) {
            ToastHelper.show(getActivity(), R.string.no_app_to_handle, Toast.LENGTH_LONG);
        }
    }

    /**
     * 启动图片选择器选择群组头像
     */
    private void pickImageFromGallery() {
        // Single selection; the result arrives as REQ_PICK_FOR_CROP with the path in
        // "image_cropped_path".
        Intent intent = new Intent(getActivity(), ImageChooserActivity.class).putExtra("multiple_choose",false);
        startActivityForResult(intent, REQ_PICK_FOR_CROP);
    }

    /**
     * Public static bridges let the listener classes in this package reach private actions; each
     * forwards its arguments unchanged.
     */
    public static void callTakePhoto(GroupInfoFragment fragment) {
        fragment.takePhoto();
    }

    public static void callPickImageFromGallery(GroupInfoFragment fragment) {
        fragment.pickImageFromGallery();
    }

    public static void callDissolveGroup(GroupInfoFragment fragment) {
        fragment.dissolveGroup();
    }

    public static void callQuitGroup(GroupInfoFragment fragment) {
        fragment.quitGroup();
    }

    public static void callUpdateSessionSettings(GroupInfoFragment fragment, boolean isChecked, boolean isReceiveMsg) {
        fragment.updateSessionSettings(isChecked, isReceiveMsg);
    }

    public static void callShowWaitDialog(GroupInfoFragment fragment, int resId) {
        fragment.showWaitDialog(resId);
    }

    public static void callUpdateGroupInfo(GroupInfoFragment fragment, String id, String groupName, String groupIntroduction) {
        fragment.updateGroupInfo(id, groupName, groupIntroduction);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
