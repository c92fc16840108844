/*
 * Shows the settings screen for one conversation, identified by the id passed in the
 * "contactPhoto" extra. The screen has a header with name and photo, toggles for pinning and
 * muting, search, clearing history and a button for starting a group. onCreate runs a fixed order:
 * it reads the id and the active profile, binds views to their stored states, sets the title,
 * requests the remote profile, and attaches listeners last. Both toggles go through
 * applySessionAttribute, which sends the change to the server and then either updates local state
 * or rolls the checkbox back. Contacts picked from the add-member button come back through
 * onActivityResult to createGroup, which adds the current contact and closes the screen once the
 * server answers 200.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaren.aspect.SingleClick;
import com.daldaren.basicres.api.ContactSelectWithInfo;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.utils.ContactSelectUtils;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.api.message.Conversation;
import com.daldaren.component.commonlib.api.message.MessageNotifyFilter;
import com.daldaren.component.commonlib.api.message.SessionAttributeBean;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.db.room.entity.UserProfile;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.ChatMsgEM;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.ContactTools;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups;
import com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 聊天界面(信息)
 */
public class ChatMsgActivity extends BasicToolBarAppComapctActivity {

    /**
     * Request code passed when the add-member button launches the contact picker.
     */
    public static final int pickRequestCode = 1;
    public static final String TAG = "ChatMsgActivity";

    /**
     * Conversation id from the intent; it is the session id for attributes and the key for the
     * profile lookup, photo loading and chat deletion.
     */
    public String contactId;
    /**
     * True when contactId equals the active SIP profile's username; the notify row, its divider,
     * the controls block and the separator are then hidden, and the title shows a fixed string.
     */
    public boolean isSelf = false;
    public WaitingDialogHandler waitingDialog;
    public TextView cnNameText;
    public ImageView contactPhoto;
    /**
     * Remote profile name and avatar, both null until loadUserProfile's success callback stores
     * them; the photo refresh and createGroup read them.
     */
    public String cnName = null;
    public String avatar = null;
    public SipProfile sipProfile;
    public ImageView addMemberImage;
    /**
     * Set by updateTitleText and used in the clear-history confirmation text.
     */
    public String displayName;//会话名称
    public View settingSeparator;
    /**
     * Toolbar icon that is visible while this conversation is muted; it changes only after a mute
     * change succeeds on both server and local filter.
     */
    public ImageView notifyIcon;
    public RelativeLayout controlsLayout;//会话信息
    public LinearLayout clearChatRecordsLayout;
    public CheckBox topMsgCheckBox, receiveMsgCheckBox;
    public LinearLayout searchChatMsgLayout;
    public LinearLayout headerLayout;
    public LinearLayout receiveMsgNotifyLayout;//消息免打扰
    public View receiveMsgNotifyDivider;

    @Override
    public int getLayoutId() {
        return R.layout.chat_msg_info;
    }

    @Override
    public int getTitleStringId() {
        return R.string.chat_msg_txt;
    }


    /**
     * Builds the member and name lists for a new group from the picker result, sends them, and on
     * a 200 reply stores a group record and finishes; the waiting dialog is dismissed in every
     * onComplete.
     */
    private void createGroup(String[] contactIds, String[] cnNames) {
        // A null or empty id array from the picker does nothing.
        if (contactIds == null || contactIds.length <= 0) return;
        List<String> contacts = new ArrayList<>();
        // Copies into ArrayLists because Arrays.asList gives a fixed-size list that would reject
        // the add calls below.
        contacts.addAll(Arrays.asList(contactIds));
        List<String> cnNameList = new ArrayList<>();
        cnNameList.addAll(Arrays.asList(cnNames));
        // The current contact is appended only if absent: picking [a, b] named [A, B] while
        // chatting with c named C sends [a, b, c] and [A, B, C], while picking [c, b] keeps two
        // ids. Names are checked separately from ids, so a name already among the picked names is
        // not added again.
        if (!contacts.contains(contactId)) {
            contacts.add(contactId);
        }
        if (!cnNameList.contains(cnName)) {
            cnNameList.add(cnName);
        }
        // The boolean result of the group call decides whether the waiting dialog is given the
        // sending message.
        if (com.daldaren.component.commonlib.api.Group.createGroup(contacts, cnNameList, new ProcessNotifyInterface() {
            @Override
            public void onComplete(int resultCode, String responseBody) {
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // Any code other than 200 only shows the toast and keeps this screen open.
                if (resultCode != 200) {
                    ToastHelper.showWithDuration(getApplicationContext(), getString(R.string.txt_get_remote_failed),
                            Toast.LENGTH_LONG);
                } else {
                    PreferencesWrapper preferencesWrapper = PreferencesWrapper.getInstance(ChatMsgActivity.this);
                    // Stores the current time under "remote_contacts_check_date" before saving the
                    // new group record.
                    preferencesWrapper.putLong("remote_contacts_check_date",
                            System.currentTimeMillis());
                    // The display names are joined from the picked arrays only, without the
                    // contact appended above, and the response body is stored with the record.
                    EduContacts.insertCreateGroupOrMassMessage(
                            ChatMsgActivity.this,
                            responseBody,
                            ContactTools.joinDisplayNames(Arrays.asList(contactIds), Arrays.asList(cnNames), true),
                            1403,
                            null);
                    // The screen closes only after the record is stored.
                    finish();
                }
            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(int errorCode) {

            }
        })) {
            // Reuses the dialog created in initData and creates one only if the field is null.
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialogHandler(this);
            }
            waitingDialog.setMessageResId(R.string.join_prompt_sending_request);
        }
    }

    /**
     * Must run first in onCreate, because initViews and every later step read contactId and
     * isSelf.
     */
    private void initData() {
        waitingDialog = new WaitingDialogHandler(this);
        sipProfile = SipProfile.getActiveProfile();
        // The header click forwards the id to UserPersonalInfoActivity under this same key.
        contactId = getIntent().getStringExtra("contactPhoto");
        if (contactId.equals(sipProfile.username)) {
            isSelf = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1502 is handled; 1502 is also the code stored
        // in the selection info built by the add-member handler.
        if (resultCode != RESULT_OK || requestCode != 1502) {
            return;
        }
        // Ids and names are parsed separately from the same intent and passed on as parallel
        // arrays.
        String[] ids = PickContactsOrGroups.parseSelectedKeysFromIntent(data);
        String[] names = PickContactsOrGroups.parseSelectedFromIntent(data);
        createGroup(ids, names);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        updateTitleText();
        loadUserProfile();
        // Listeners are attached after initViews has set both checkboxes from stored state, so
        // those initial setChecked calls never reach onCheckedChanged and send a request.
        bindListeners();
    }

    private void initViews() {
        // Inflated without a parent and added straight to the toolbar.
        View view = getLayoutInflater().inflate(R.layout.toolbar_chat_msg_icon, null);
        getToolBar().addView(view);
        notifyIcon = view.findViewById(R.id.chat_notify);
        // Visible exactly when the filter reports this conversation as not notified.
        notifyIcon.setVisibility(MessageNotifyFilter.isNotNotify(ChatMsgActivity.this, contactId) ? View.VISIBLE : View.GONE);
        //contactPhoto
        contactPhoto = (ImageView) findViewById(R.id.msg_contact_photo);
        //addMemberImage
        addMemberImage = findViewById(R.id.add_chat_member_img);
        //TextView
        cnNameText = (TextView) findViewById(R.id.msg_contact_cnname_text);
        //View
        settingSeparator = findViewById(R.id.person_public_setting_separator);
        //RelativeLayout
        controlsLayout = (RelativeLayout) findViewById(R.id.controls);
        clearChatRecordsLayout = findViewById(R.id.clearChatRecordsLayout);
        topMsgCheckBox = (CheckBox) findViewById(R.id.top_msg_chckbox);
        // Pinned state comes from the plugin manager's stored session flag.
        topMsgCheckBox.setChecked(IMPluginManager.getManager(ChatMsgActivity.this).isSessionTop(contactId));
        receiveMsgCheckBox = (CheckBox) findViewById(R.id.receive_msg_chckbox);
        // The inverse of the mute flag: checked means notifications are received.
        receiveMsgCheckBox.setChecked(!MessageNotifyFilter.isNotNotify(ChatMsgActivity.this, contactId));
        searchChatMsgLayout = (LinearLayout) findViewById(R.id.ll_search_chat_msg);

        // Shows the placeholder drawable until a photo for the id is loaded; onComplete of the
        // profile request refreshes it again.
        ContactsAsyncHelper.loadContactPhoto(ChatMsgActivity.this, contactPhoto,
                contactId, R.drawable.ic_contact_picture_holo_dark);
        headerLayout = findViewById(R.id.llyt_header);
        receiveMsgNotifyLayout = findViewById(R.id.receiveMsgNotifyLayout);
        receiveMsgNotifyDivider = findViewById(R.id.receiveMsgNotifyLayoutDivider);

        // A conversation with oneself has no mute or control options.
        if (isSelf) {
            receiveMsgNotifyLayout.setVisibility(View.GONE);
            receiveMsgNotifyDivider.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);
            settingSeparator.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 刷新用户信息
     */
    private void loadUserProfile() {
        // Sets the loading message on the shared waiting dialog; onComplete dismisses it.
        waitingDialog.setMessageResId(R.string.getting_information);
        ChatMsgEM.ChatMsgRequst chatMsgRequst = new ChatMsgEM.ChatMsgRequst();
        chatMsgRequst.username = contactId;
        ChatMsgEM.getSharedInstance().sendChatMsg(ChatMsgActivity.this, chatMsgRequst, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String response) {
                // A null body or an empty JSON array means no profile, and cnName and avatar stay
                // as they were.
                if (response != null && !"[]".equals(response)) {
                    UserProfile userProfile = JsonHelper.fromJson(response, UserProfile.class);
                    // A non-empty local contact name overrides the server's cnname before the
                    // profile is stored and saved.
                    String cnName = ContactUtils.resolveContactName(getActivityContext(ChatMsgActivity.this), getContactId(ChatMsgActivity.this));
                    if (!TextUtils.isEmpty(cnName) && userProfile != null)
                        userProfile.setCnname(cnName);
                    if (userProfile != null) {
                        setCnName(ChatMsgActivity.this, userProfile.getCnname());
                        setAvatar(ChatMsgActivity.this, userProfile.getAvatar());
                        userProfile.save();
                        // updateTitleText recomputes the title from caller info, not from the
                        // cnName stored just above.
                        refreshTitle(ChatMsgActivity.this);
                    }

                }
            }

            @Override
            public void onFailure(int code) {

            }

            @Override
            public void onComplete(int resultCode, String responseBody) {
                // The photo is refreshed with whatever cnName and avatar are held at this point,
                // so after an empty or failed response the null fields are passed.
                waitingDialog.dismiss();
                ContactsAsyncHelper.updateContactPhoto(ChatMsgActivity.this, contactPhoto
                        , getContactId(ChatMsgActivity.this), getCnName(ChatMsgActivity.this), getAvatar(ChatMsgActivity.this), getSipProfile(ChatMsgActivity.this), true, false);
            }
        });
    }

    /**
     * Shows the wait dialog, sends one attribute for either the receive toggle or the pin toggle,
     * then on the result applies it locally or restores the checkbox.
     */
    private void applySessionAttribute(boolean checked, boolean isReceiveMsg) {
        showWaitDialog();
        SessionAttributeBean sessionAttributeBean = new SessionAttributeBean();
        sessionAttributeBean.setSessionId(contactId);
        // For the receive row the NO_ACCEPT type is sent with cancel equal to checked, so
        // unchecking receive sends cancel false and mutes. For the pin row TOP is sent with cancel
        // equal to !checked, so checking top sends cancel false and pins.
        if (isReceiveMsg) {
            sessionAttributeBean.setCancel(checked);
            sessionAttributeBean.setType(SessionAttributeBean.Companion.getNO_ACCEPT());
        } else {
            sessionAttributeBean.setCancel(!checked);
            sessionAttributeBean.setType(SessionAttributeBean.Companion.getTOP());
        }
        MessageNotifyFilter.sendSessionAttribute(ChatMsgActivity.this, sessionAttributeBean, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(@NotNull String response) {
                // The server change is mirrored into the local filter; if that write fails, the
                // box is reverted with a false tag so the revert is not sent back. The toolbar
                // icon changes only when the write succeeds.
                if (isReceiveMsg) {
                    if (checked) {
                        if (!MessageNotifyFilter.removeNotNotify(ChatMsgActivity.this, getContactId(ChatMsgActivity.this))) {
                            receiveMsgCheckBox.setTag(false);
                            receiveMsgCheckBox.setChecked(false);
                        } else {
                            notifyIcon.setVisibility(View.GONE);
                        }
                    } else {
                        if (!MessageNotifyFilter.setNotNotify(ChatMsgActivity.this, getContactId(ChatMsgActivity.this))) {
                            receiveMsgCheckBox.setTag(false);
                            receiveMsgCheckBox.setChecked(true);
                        } else {
                            notifyIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Conversation.setUsernameFiltered(ChatMsgActivity.this, getContactId(ChatMsgActivity.this), checked);//true--置顶
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(int errorCode) {

            }

            @Override
            public void onComplete(int resultCode, @Nullable String responseBody) {
                // Any non-200 result restores the previous state: the receive box with a false tag
                // to silence its listener, and the pin box without one, since setChecked does not
                // fire its click listener.
                if (resultCode != 200) {
                    if (isReceiveMsg) {
                        receiveMsgCheckBox.setTag(false);
                        receiveMsgCheckBox.setChecked(!checked);
                    } else {
                        topMsgCheckBox.setChecked(!checked);
                    }
                    hideWaitDialog();
                    // The failure message differs between the mute and the pin toggle.
                    ToastHelper.show(ChatMsgActivity.this, isReceiveMsg ? R.string.txt_set_session_attribute_failded : R.string.txt_set_session_attribute_top_failded);
                }
            }

        });
    }


    private void bindListeners() {
        headerLayout.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View v) {
                // Opens the contact's personal info screen for the same id.
                Intent intent = new Intent(ChatMsgActivity.this, UserPersonalInfoActivity.class);
                intent.putExtra("contactPhoto", contactId);
                startActivity(intent);
            }
        });
        searchChatMsgLayout.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View v) {
                // Search is scoped to this conversation's id, with null as the first argument.
                MixedSearchActivity.start(ChatMsgActivity.this, null, getContactId(ChatMsgActivity.this));
            }
        });
        addMemberImage.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View v) {
                // The current contact is preselected together with cnName, which is still null if
                // the profile has not loaded.
                ArrayList<String> participants = new ArrayList<>();
                ArrayList<String> cnNames = new ArrayList<>();
                participants.add(getContactId(ChatMsgActivity.this));
                cnNames.add(getCnName(ChatMsgActivity.this));
                // The selection info carries request code 1502 and the prefilled lists, which
                // onActivityResult checks for.
                ContactSelectWithInfo info = ContactSelectUtils.getInstance().newSelectInfoWithLists(1502, participants, cnNames, 3);
                PickContactGroupActivity.launchWithContactInfo(ChatMsgActivity.this, info, MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_WITH_PREVIEW, pickRequestCode);
            }
        });

        receiveMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // a false tag marks a programmatic rollback, which must not be sent again
                if (receiveMsgCheckBox.getTag() == null || (boolean) receiveMsgCheckBox.getTag()) {
                    // Reached for a user change, when the tag is still null before any rollback or
                    // has been reset to true.
                    applySessionAttribute(isChecked, true);
                } else {
                    // Consumes the rollback marker so the next user change is sent again.
                    receiveMsgCheckBox.setTag(true);
                }
            }
        });
        // A click listener instead of a change listener: CompoundButton toggles before calling it,
        // so isChecked() is already the new state, and the programmatic setChecked rollback never
        // re-enters it.
        topMsgCheckBox.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View view) {
                applySessionAttribute(topMsgCheckBox.isChecked(), false);
            }
        });
        clearChatRecordsLayout.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View v) {
                //删除弹出框
                final String username = getContactId(ChatMsgActivity.this);
                final BasicDialog dialog = new BasicDialog();
                dialog.create(ChatMsgActivity.this, getSupportFragmentManager());
                dialog.setTitleResId(R.string.confirm_dialog_title);
                // Fills the message with the display name, or an empty string when there is none.
                dialog.setMessage(String.format(getString(R.string.user_personal_details_clear_chat_records_message),
                        (!TextUtils.isEmpty(getDisplayName(ChatMsgActivity.this)) ? getDisplayName(ChatMsgActivity.this) : "")));
                // The positive slot carries the cancel label and only dismisses; the negative slot
                // carries the ok label and deletes.
                dialog.setPositiveButton(R.string.cancel, new DetachableOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearChatRecords(ChatMsgActivity.this, username);
                        dialog.dismiss();
                    }
                });
                dialog.showSafely();

            }
        });

    }

    /**
     * Deletes the conversation only when the activity's contact id is non-empty and a context is
     * given; any exception is logged and not rethrown, so a failure leaves the screen unchanged.
     */
    private void clearChatRecords(Context context, String username) {
        try {
            if (!TextUtils.isEmpty(getContactId(ChatMsgActivity.this)) && context != null) {
                HttpMessageUtils.deleteConversation(ChatMsgActivity.this, username);
            }
        } catch (Exception e) {
            Log.logException(TAG, "Clear chat records failed!", e);
        }
    }

    /**
     * Takes the name from caller info for the id, falls back to the display name parsed from the
     * id itself, and stores it as displayName.
     */
    private void updateTitleText() {
        Activity activity = this;
        CallerInfo callerInfoFromSipUri = CallerInfo.getCallerInfoFromSipUri(activity, contactId);
        String tempName = callerInfoFromSipUri.name;
        if (tempName == null) {
            tempName = SipUri.extractDisplayName((CharSequence) contactId);
        }
        this.displayName = tempName;
        String contactId1 = contactId;
        if (!isSelf) {
            // An empty name falls back to showing the raw id.
            cnNameText.setText(!TextUtils.isEmpty(tempName) ? tempName : contactId1);
        } else {
            cnNameText.setText(getResources().getString(R.string.txt_my_pc));
        }
    }


    /**
     * Static accessors used by the anonymous callbacks; each one reads or writes a single field of
     * the given instance. This one returns the context field inherited from the base activity.
     */
    public static Context getActivityContext(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.context;
    }

    public static String getContactId(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.contactId;
    }

    public static CheckBox getTopMsgCheckBox(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.topMsgCheckBox;
    }

    public static String getDisplayName(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.displayName;
    }

    public static ImageView getNotifyIcon(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.notifyIcon;
    }

    public static String getCnName(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.cnName;
    }

    public static String getAvatar(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.avatar;
    }

    /**
     * Recomputes the header name through updateTitleText.
     */
    public static void refreshTitle(ChatMsgActivity chatMsgActivity) {
        chatMsgActivity.updateTitleText();
    }

    public static WaitingDialogHandler getWaitingDialog(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.waitingDialog;
    }

    public static ImageView getContactPhoto(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.contactPhoto;
    }

    public static SipProfile getSipProfile(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.sipProfile;
    }

    public static CheckBox getReceiveMsgCheckBox(ChatMsgActivity chatMsgActivity) {
        return chatMsgActivity.receiveMsgCheckBox;
    }

    /**
     * Stores the name on the instance and returns the same value.
     */
    public static String setCnName(ChatMsgActivity chatMsgActivity, String cnName) {
        chatMsgActivity.cnName = cnName;
        return cnName;
    }

    /**
     * Stores the avatar on the instance and returns the same value.
     */
    public static String setAvatar(ChatMsgActivity chatMsgActivity, String avatar) {
        chatMsgActivity.avatar = avatar;
        return avatar;
    }

    /**
     * Public entry to applySessionAttribute for code that holds an instance.
     */
    public static void setSessionAttribute(ChatMsgActivity chatMsgActivity, boolean checked, boolean isReceiveMsg) {
        chatMsgActivity.applySessionAttribute(checked, isReceiveMsg);
    }


}
