/*
 * Shows a detail screen for one contact, a person or a public account, identified by a SIP address
 * in the launching Intent, and lets the user call, chat, share a name card, follow or befriend,
 * and set per-session notify and pin flags. onCreate binds views, derives userName from the
 * contactPhoto extra, sorts the user into types through EduContacts, hides rows to match, and then
 * calls setupPublicAccountLayout with loading on. That call either fetches the user profile
 * through loadUserProfile or, for public accounts, seeds cached state from the local UserProfile
 * row and fetches details through loadPublicAccountDetails. Network callbacks write into shared
 * fields such as isConcerned, canSubscribe, acceptMsg and admins, then re-run updateFocusButton or
 * setupPublicAccountLayout with loading off, so the rows are rebuilt from those fields without
 * another fetch. Sharing goes through a contact picker whose result comes back in
 * onActivityResult.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.utils.ContactSelectUtils;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.basicres.utils.clipboard.ClipboardWrapper;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.api.GroupMember;
import com.daldaren.component.commonlib.api.NameCard;
import com.daldaren.component.commonlib.api.message.Conversation;
import com.daldaren.component.commonlib.api.message.MessageNotifyFilter;
import com.daldaren.component.commonlib.api.message.SessionAttributeBean;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.db.room.entity.UserProfile;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.ChatMsgEM;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.MessageEntity;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.AppModuleUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.api.PublicAccountDetail;
import com.daldaren.yuntongxun.sdk.remote.publicAccount.PublicAccount;
import com.daldaren.yuntongxun.sdk.remote.publicAccount.PublicAccountCanCancelSubscription;
import com.daldaren.yuntongxun.sdk.remote.users.CardProperty;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactsCallOrSendSmsUtils;
import com.daldaren.yuntongxun.sdk.utils.userCard.UserCardUtils;
import com.daldaren.yuntongxun.sdk.widgets.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered with ARouter under this path, so other modules can open it by path as well as through
 * start or startFromNameCard.
 */
@Route(path = "/voipSdk/userpersonalinfoactivity")
public class UserPersonalInfoActivity extends BasicToolBarAppComapctActivity {

    public static final String LOG_TAG = "UserPersonalInfoActivity";

    /**
     * Intent key for a serializable NameCard; when present, its name is used instead of the cnName
     * extra, and if no local card exists for the user, its name, number and avatar are shown as
     * given.
     */
    public static final String EXTRA_FROM_NAME_CARD = "from_name_card";
    /**
     * Boolean Intent key copied into fromLocal in onCreate; false when the extra is absent.
     */
    public static final String EXTRA_KEY_FROM_LOCAL = "key_from_local";
    public static final int REQUEST_SELECT_CONTACT = 1022;
    public ClipboardWrapper clipboard;

    /**
     * Group id from the key_group_id extra; when non-empty, a fetched avatar is also written into
     * that group's stored member list.
     */
    public String groupId;
    /**
     * Raw SIP address from the contactPhoto extra; userName is derived from it, and the call,
     * chat, personal space and large-photo actions receive it as is.
     */
    public String contactPhoto = null;
    /**
     * Bare username parsed from contactPhoto; the key for every EduContacts, profile and session
     * lookup in this class.
     */
    public String userName = null;
    public PreferencesWrapper preferences;
    /**
     * Shown by refreshUserInfo while the profile loads and dismissed in loadUserProfile's
     * onComplete.
     */
    public WaitingDialogHandler waitingDialogHandler;

    public ImageView contactPhotoView;
    public TextView cnNameTextView;

    public LinearLayout focusLayout;
    public TextView focusButton;
    public TextView contactNumberTextView;
    public LinearLayout callLayout;
    public LinearLayout smsLayout;

    public LinearLayout personalSpaceLayout;
    public LinearLayout searchChatMsgLayout;
    public LinearLayout clearChatRecordsLayout;
    public LinearLayout receiveMsgNotifyLayout;
    public LinearLayout topMsgLayout;
    public CheckBox receiveMsgCheckBox;
    public CheckBox topMsgCheckBox;
    public LinearLayout deptsLayout;
    public TextView deptsTextView;

    public TextView callTextView;
    /**
     * Cached flag for whether a public account accepts subscriber replies; seeded from the local
     * profile, replaced by the server value in loadPublicAccountDetails, toggled in
     * updateAcceptMsg, and read by setupPublicAccountLayout.
     */
    public boolean acceptMsg = true;
    /**
     * Admins list as text; when set from the server it has the ArrayList.toString form, such as
     * "[a, b]". It is compared as a whole string to detect changes and parsed by isAdmin.
     */
    public String admins;
    /**
     * True when loadPublicAccountProfile found a local row; when false, loadPublicAccountDetails
     * always attempts the row update.
     */
    public boolean profileExistInDb = false;

    public String displayName;
    public NameCard fromNameCard = null;
    /**
     * Set only when the screen was opened from a name card and no local card exists for the user;
     * it makes the photo loader use the card's avatar instead of the placeholder.
     */
    public boolean isStranger = false;

    /**
     * Follow state of a public account; false until checkSubscriptionState or a follow toggle
     * returns a parsed result.
     */
    public boolean isConcerned = false;

    /**
     * Server flag from loadPublicAccountDetails that lets updateFocusButton offer the follow
     * button.
     */
    public boolean canSubscribe = false;
    /**
     * Whether the user was in local contacts when onCreate ran; it is not refreshed afterwards.
     */
    public boolean isContact = false;
    /**
     * Card chosen in onOptionsItemSelected and sent in onActivityResult; if it is still null
     * there, the send is skipped.
     */
    public NameCard shareCard = null;

    /**
     * Avatar URL from the last fetched profile, passed to the photo loader in loadUserProfile's
     * onComplete.
     */
    public String avatar = null;
    //用户名片
    public LinearLayout cardLayout;

    public Context activityContext;
    /**
     * Holds the profile's card JSON from getCard, not a display name; showUserCard renders it when
     * it is non-empty.
     */
    public String cnName = null;

    public View publicSettingSeparator;
    public View searchChatMsgDivider;
    public View personalSpaceDivider;
    public View clearChatRecordsDivider;
    public View receiveMsgNotifyDivider;
    public View topMsgDivider;

    //ActionBar显示
    public View actionView;

    /**
     * Department names from the fetched profile, joined with "-" by showSelectedNames.
     */
    public String[] selectedNames = null;

    public View deptsDivider;
    public View settingsContainer;

    /**
     * Active local account; its username hides the action bar on one's own page and decides admin
     * rights in setupPublicAccountLayout.
     */
    public SipProfile sipProfile;

    public UserProfile userProfile;

    public String extraName = null;
    public boolean fromLocal = false;

    @Override
    public int getLayoutId() {
        return R.layout.user_personal_info;
    }

    @Override
    public int getTitleStringId() {
        return R.string.user_info_details;
    }

    /**
     * Finishes the share-card flow. Request code 1501 matches the one given to the picker in
     * onOptionsItemSelected, and the picker returns a map under selected_contacts that
     * Utils.toUsernameArray turns into usernames. A confirmation dialog then sends shareCard to
     * each non-empty username and closes this screen. Any other request, an empty selection or a
     * null shareCard ends without a dialog.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1501 && resultCode == Activity.RESULT_OK) {
            HashMap selectedPersons = null;
            if (data != null) {
                selectedPersons = (HashMap) data.getSerializableExtra("selected_contacts");
            }
            if (selectedPersons != null && selectedPersons.size() > 0) {
                final String[] contacts = Utils.toUsernameArray(selectedPersons);
                // A null shareCard happens when the user matched none of a local card, a public
                // account or a person in onOptionsItemSelected.
                if (shareCard == null || contacts == null || contacts.length <= 0) {
                    return;
                }

                BasicDialog dialog = new BasicDialog();
                final BasicDialog finalDialog = dialog;
                dialog.create(activityContext, getSupportFragmentManager());
                dialog.setTitleResId(R.string.name_card_send_name_card);
                dialog.setMessage(String.format(activityContext.getString(R.string.name_card_send_prompt_message), shareCard.name));
                // Cancel sits on the positive button with no listener and OK on the negative
                // button; only OK sends.
                dialog.setPositiveButton(R.string.cancel, null);
                dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < contacts.length; i++) {
                            if (!TextUtils.isEmpty(contacts[i])) {
                                // Each recipient gets its own message of type text/namecard whose
                                // body is the card as JSON, handed off through a broadcast; empty
                                // usernames are skipped.
                                MessageEntity messageEntity = new MessageEntity("text/namecard", JsonHelper.toJson(shareCard), contacts[i]);
                                HttpMessageUtils.sendMessageBroadcast(activityContext, messageEntity);
                            }
                        }
                        finalDialog.dismiss();
                        // The screen closes after sending, so the user goes back to where the
                        // share started.
                        finish();
                    }
                });

                dialog.showSafely();
            }


        }
    }

    /**
     * Builds the screen in a fixed order: bind views, read Intent extras, sort the user into
     * types, apply visibility rules, set the name and photo, start loading through
     * setupPublicAccountLayout, then wire listeners. isStaticPublic and isPublicAccountMember must
     * be set before setDisplayName and setupPublicAccountLayout, since both read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipboard = ClipboardWrapper.getInstance(this);
        waitingDialogHandler = new WaitingDialogHandler(this);

        contactPhotoView = (ImageView) findViewById(R.id.contact_photo);
        cnNameTextView = (TextView) findViewById(R.id.cnname_text);

        //----关注开始----
        focusButton = (TextView) findViewById(R.id.btn_focus);
        focusButton.setTextColor(SkinManager.getInstance().getColor(R.color.color_txt_primary));
        focusLayout = (LinearLayout) findViewById(R.id.focus_layout);
        //----关注结束----

        contactNumberTextView = (TextView) findViewById(R.id.contact_number_text);
        callLayout = (LinearLayout) findViewById(R.id.call_layout);
        // Without the call module the call row stays hidden; setupPublicAccountLayout repeats this
        // check before showing it for persons.
        if (!AppModuleUtils.hasCallService()) {
            callLayout.setVisibility(View.GONE);
        }
        smsLayout = (LinearLayout) findViewById(R.id.sms_layout);

        settingsContainer = findViewById(R.id.settings_container);
        actionView = findViewById(R.id.action);


        personalSpaceLayout = (LinearLayout) findViewById(R.id.personal_space);
        personalSpaceDivider = findViewById(R.id.personal_space_divider);

        if (!AppModuleUtils.hasShareService()) {
            personalSpaceLayout.setVisibility(View.GONE);
            personalSpaceDivider.setVisibility(View.GONE);
        }

        searchChatMsgLayout = (LinearLayout) findViewById(R.id.ll_search_chat_msg);
        searchChatMsgDivider = findViewById(R.id.search_chat_msg_divider);
        receiveMsgNotifyLayout = (LinearLayout) findViewById(R.id.receiveMsgNotifyLayout);
        topMsgLayout = (LinearLayout) findViewById(R.id.top_msg_llyt);
        clearChatRecordsLayout = (LinearLayout) findViewById(R.id.clearChatRecordsLayout);
        publicSettingSeparator = findViewById(R.id.person_public_setting_separator);
        clearChatRecordsDivider = findViewById(R.id.clearChatRecordsLayoutDivider);
        receiveMsgNotifyDivider = findViewById(R.id.receiveMsgNotifyLayoutDivider);
        topMsgDivider = findViewById(R.id.top_msg_llyt_divider);
        topMsgCheckBox = (CheckBox) findViewById(R.id.top_msg_chckbox);
        //用户名片
        cardLayout = (LinearLayout) findViewById(R.id.cardLayout);
        // The card and department rows start hidden and appear only when data arrives, or, for the
        // card row, for account members.
        cardLayout.setVisibility(View.GONE);
        deptsLayout = (LinearLayout) findViewById(R.id.deptsLayout);
        deptsTextView = (TextView) findViewById(R.id.deptsTextView);
        deptsDivider = findViewById(R.id.depts_view_divide);
        deptsLayout.setVisibility(View.GONE);
        deptsDivider.setVisibility(View.GONE);

        callTextView = (TextView) findViewById(R.id.call);
        if (preferences == null) {
            preferences = PreferencesWrapper.getInstance(this);
        }

        if (getIntent() != null) {
            this.fromLocal = getIntent().getBooleanExtra(EXTRA_KEY_FROM_LOCAL, false);
        }

        sipProfile = SipProfile.getActiveProfile();

        groupId = getIntent().getStringExtra("key_group_id");
        contactPhoto = getIntent().getStringExtra("contactPhoto");
        String contactName = getIntent().getStringExtra("cnName");

        // Every lookup below keys on userName, so it must be derived before them.
        userName = SipUri.getUsername(contactPhoto);

        isContact = EduContacts.existContacts(userName);

        fromNameCard = (NameCard) getIntent().getSerializableExtra(EXTRA_FROM_NAME_CARD);

        isStaticPublic = EduContacts.isStaticPublic(userName);
        isPublicAccountMember = EduContacts.isPublicAccountMember(userName);
        activityContext = this;


        // Public accounts that are not members get the pin, notify and clear-history rows plus an
        // asynchronous follow-state query.
        if (!isPublicAccountMember && EduContacts.isPublic(SipUri.getUsername(userName))) {
            topMsgLayout.setVisibility(View.VISIBLE);
            topMsgDivider.setVisibility(View.VISIBLE);
            receiveMsgNotifyLayout.setVisibility(View.VISIBLE);
            clearChatRecordsLayout.setVisibility(View.VISIBLE);
            receiveMsgNotifyDivider.setVisibility(View.VISIBLE);
            checkSubscriptionState();
        }
        loadDepartments(userName);
        // This block runs after the one above, so for static public accounts it hides rows that
        // block may have just shown.
        if (isStaticPublic) {
            this.personalSpaceLayout.setVisibility(View.GONE);
            this.clearChatRecordsLayout.setVisibility(View.GONE);
            this.clearChatRecordsDivider.setVisibility(View.GONE);
            this.personalSpaceDivider.setVisibility(View.GONE);
            this.publicSettingSeparator.setVisibility(View.GONE);
            this.receiveMsgNotifyDivider.setVisibility(View.GONE);
            this.topMsgDivider.setVisibility(View.GONE);
            this.cardLayout.setVisibility(View.GONE);
            deptsLayout.setVisibility(View.GONE);
            deptsDivider.setVisibility(View.GONE);
        }

        // Members lose the clear-history, pin and notify rows but show the user card row, which
        // showUserCard fills later.
        if (isPublicAccountMember) {
            this.clearChatRecordsLayout.setVisibility(View.GONE);
            this.clearChatRecordsDivider.setVisibility(View.GONE);
            this.topMsgLayout.setVisibility(View.GONE);
            this.topMsgDivider.setVisibility(View.GONE);
            this.receiveMsgNotifyLayout.setVisibility(View.GONE);
            this.receiveMsgNotifyDivider.setVisibility(View.GONE);
            this.cardLayout.setVisibility(View.VISIBLE);
        }

        // A name card's name takes precedence over the cnName extra; setDisplayName falls back to
        // caller info when the chosen name is empty.
        setDisplayName(fromNameCard != null ? fromNameCard.name : contactName);

        // A name card for a user with no local card marks the user a stranger, and the card's own
        // name and number are shown as given.
        if (fromNameCard != null) {
            NameCard card = EduContacts.getNameCardByUsername(this, userName);
            isStranger = card == null;
            if (isStranger) {
                displayName = fromNameCard.name;
                cnNameTextView.setText(displayName);
                contactNumberTextView.setText(fromNameCard.number);
            }
        }

        // Strangers get the avatar from the name card; everyone else gets the default placeholder
        // until a fetched avatar replaces it.
        if (isStranger) {
            ContactsAsyncHelper.loadContactPhoto(this, contactPhotoView, userName, null,
                    fromNameCard.avatar, SipProfile.getActiveProfile(), false, false);
        } else {
            ContactsAsyncHelper.loadContactPhoto(this, contactPhotoView, userName,
                    R.drawable.ic_contact_picture_holo_dark);
        }

        // Passing true starts the network loads; later refreshes pass false, so no fetch repeats.
        setupPublicAccountLayout(userName, true);

        // This first pass runs with isConcerned and canSubscribe both false; the callbacks call it
        // again with real values.
        updateFocusButton();

        // focusLayout handles following public accounts; focusButton gets a separate
        // PersonalInfoFollowClickListener.
        this.focusLayout.setOnClickListener(focusClickListener);
        this.focusButton.setOnClickListener(new PersonalInfoFollowClickListener(this));
        // 与自己的会话不显示操作栏
        if (userName.equals(sipProfile.getUserName())) {
            this.actionView.setVisibility(View.GONE);
        }


        searchChatMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMessageActivity.Companion.start(UserPersonalInfoActivity.this, userName, displayName);
            }
        });
        // permission : 拨打语音通话
        callLayout.setOnClickListener(new DetachableOnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice depends on the local account, not the contact: when isSpaceNumster
                // holds for it, the user first picks voice or video.
                if (AppModuleUtils.isSpaceNumster(sipProfile.getUserName())) {
                    showCallTypeDialog();
                } else {
                    ContactsCallOrSendSmsUtils.applyCallConfirmDialogIfAllow(UserPersonalInfoActivity.this,
                            contactPhoto);
                }
            }
        });

        // permission : 发短信
        smsLayout.setOnClickListener(new DetachableOnClickListener() {
            @Override
            public void onClick(View view) {
                HttpMessageUtils.openChat(UserPersonalInfoActivity.this, contactPhoto, null);
            }
        });

        receiveMsgCheckBox = (CheckBox) findViewById(R.id.receive_msg_chckbox);
        // Checked means notifications are on, so the box shows the negation of the stored
        // not-notify flag.
        receiveMsgCheckBox.setChecked(!MessageNotifyFilter.isNotNotify(this, userName));
        receiveMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // A false tag marks a revert made in code by setSessionAttribute; that one change
                // is ignored, the tag goes back to true and no request is sent. A null or true tag
                // means a user tap.
                if (receiveMsgCheckBox.getTag() != null && !(Boolean) receiveMsgCheckBox.getTag()) {
                    receiveMsgCheckBox.setTag(true);
                    return;
                }
                setSessionAttribute(isChecked, true);
            }
        });

        findViewById(R.id.clearChatRecordsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BasicDialog dialog = new BasicDialog();
                dialog.create(UserPersonalInfoActivity.this, getSupportFragmentManager());
                dialog.setMessage("确定要清空与该聊天对象的聊天记录吗? ");
                dialog.setPositiveButton(R.string.cancel, null);
                dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing goes through IMPluginManager by username; the dialog is
                        // dismissed afterwards, but the screen stays open.
                        IMPluginManager.getManager(UserPersonalInfoActivity.this).clearConversation(userName);
                        dialog.dismiss();
                    }
                });
                dialog.showSafely();
            }
        });


        personalSpaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the original cnName extra when present rather than the shown text, which a
                // fetched name may have replaced.
                AppModuleUtils.startPersonalSpace(UserPersonalInfoActivity.this, userName, contactPhoto,
                        getIntent().hasExtra("cnName") ?
                                getIntent().getStringExtra("cnName") :
                                cnNameTextView.getText().toString());
            }
        });
        contactPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsAsyncHelper.showLargePhoto(UserPersonalInfoActivity.this, contactPhoto);
            }
        });

        // Pin state comes from IMPluginManager. This box uses a click listener, so the setChecked
        // revert in setSessionAttribute does not start a new request.
        topMsgCheckBox.setChecked(IMPluginManager.getManager(this).isSessionTop(userName));
        topMsgCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSessionAttribute(topMsgCheckBox.isChecked(), false);
            }
        });

        // Runs on every creation; nothing is requested when the permission check passes.
        requestContactsPermission();
    }

    /**
     * Share is offered only to users that are neither public-account members nor static public;
     * returning true displays the menu even when nothing was inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!EduContacts.isPublicAccountMember(userName) && !isStaticPublic) {
            getMenuInflater().inflate(R.menu.user_info_toolbar_menus, menu);
            TopBarTitleColorUtils.setMenuItemIcon(menu, R.id.btn_share, R.drawable.btn_share_selector);
        }
        return true;
    }

    /**
     * Builds shareCard before launching the picker: a local card first, else a public account from
     * the caller cache, else a person with the current display name. When caller info is missing
     * for a public account, the card carries only the number. The picker is launched with request
     * code 1501, which onActivityResult checks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_share) {
            shareCard = EduContacts.getNameCardByUsername(this, userName);
            if (shareCard == null) {
                if (EduContacts.isPublic(userName)) {
                    shareCard = new NameCard();
                    shareCard.number = userName;
                    CallerInfo callerInfo = CallerInfo.getCallerInfoFromCache(context, shareCard.number);
                    if (callerInfo != null){
                        shareCard.name = callerInfo.name;
                        shareCard.avatar = callerInfo.avatar;
                        shareCard.isPublicAccount = true;
                    }
                } else if (EduContacts.isPerson(userName)) {
                    shareCard = new NameCard();
                    shareCard.isPublicAccount = EduContacts.isPublic(userName);
                    shareCard.number = userName;
                    shareCard.name = displayName;
                }
            }
            PickContactGroupActivity.launchWithContactInfo(this,
                    ContactSelectUtils.getInstance().newSelectInfoWithFlag(1501, 3, true),
                    MessageModuleUtils.Mode.SELECT_ONE_CONTACT_OR_GROUP,
                    1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // ----------------关注开始-----------------
    public boolean isPublicAccountMember = false;

    public boolean isStaticPublic = false;

    /**
     * Toggles following for public accounts only; for other users the click does nothing. It asks
     * the server for the opposite of isConcerned, stores the parsed result and redraws the button;
     * on HTTP 200 it reloads the photo and the account details, which also refresh the
     * accept-message row. A failure shows a toast and leaves isConcerned unchanged.
     */
    public View.OnClickListener focusClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!EduContacts.isPublic(userName)) {
                return;
            }
            PublicAccount.changePublicAccountConcern(UserPersonalInfoActivity.this, !isConcerned, userName, new ProcessNotifyInterface() {
                @Override
                public void onSuccess(String json) {
                    PublicAccountCanCancelSubscription.Response response = PublicAccountCanCancelSubscription.parse(json);
                    if (response != null) {
                        isConcerned = response.result;
                        updateFocusButton();
                    }
                }

                @Override
                public void onComplete(int statusCode, String reason) {
                    if (statusCode == 200) {
                        ContactsAsyncHelper.loadContactPhoto(UserPersonalInfoActivity.this, contactPhotoView, userName, R.drawable.ic_contact_picture_holo_dark);
                        loadPublicAccountDetails(userName);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    ToastHelper.show(UserPersonalInfoActivity.this, R.string.public_account_concern_failed_operation_failed);
                }
            });

        }
    };

    /**
     * Chooses the focus row from cached state. A public account passes the outer test when it is
     * followed, can be subscribed, or was not in contacts at start; then followed-and-in-contacts
     * gives unfollow, else canSubscribe gives follow, else the row hides. Everything else goes to
     * the person check: friends see remove, other persons see add, and non-persons hide the row.
     * Example: a public account in contacts with isConcerned and canSubscribe both false fails the
     * outer test and, unless EduContacts also counts it as a person, hides the row.
     */
    public void updateFocusButton() {
        if ((isConcerned || canSubscribe || !isContact) && EduContacts.isPublic(userName)) {
            if (EduContacts.existContacts(userName) && isConcerned) {
                focusLayout.setVisibility(View.VISIBLE);
                focusButton.setText(R.string.public_account_cancel_concern);
                // The public-account branches show the action bar again, even if onCreate hid it.
                actionView.setVisibility(View.VISIBLE);

            } else if (canSubscribe) {
                focusLayout.setVisibility(View.VISIBLE);
                focusButton.setText(R.string.public_account_concern);
                actionView.setVisibility(View.VISIBLE);
            } else {
                focusLayout.setVisibility(View.GONE);
            }
        } else {
            if (EduContacts.isPerson(userName)) {
                if (EduContacts.isMyFriend(this, userName)) {
                    focusLayout.setVisibility(View.VISIBLE);
                    focusButton.setText(R.string.user_personal_details_remove_friend);
                } else {
                    focusLayout.setVisibility(View.VISIBLE);
                    focusButton.setText(R.string.user_personal_details_add_friend);
                }
            } else {
                focusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查询是否已关注该企业号
     */
    private void checkSubscriptionState() {
        // Only a parsed success changes isConcerned; failures and empty completions leave the
        // follow button as it was.
        PublicAccount.canCancelSubscription(this, userName, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String json) {
                PublicAccountCanCancelSubscription.Response response = PublicAccountCanCancelSubscription.parse(json);
                if (response != null) {
                    isConcerned = response.result;
                    updateFocusButton();
                }
            }

            @Override
            public void onComplete(int statusCode, String reason) {
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    // ----------------关注结束-----------------

    /**
     * 异步加载企业号/服务号数据
     */
    private void loadPublicAccountDetails(final String spcode) {
        // All the work happens in onComplete, which receives the response body as reason;
        // onSuccess and onFailure do nothing.
        Log.warn(LOG_TAG, "asyncLoadPublicAccountDetails spcode: " + spcode);
        // 网络请求企业号资料接口
        PublicAccount.syncPublicAccount(UserPersonalInfoActivity.this,
                false, spcode, new ProcessNotifyInterface() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onComplete(int statusCode, String reason) {

                        // 网络获取企业号数据结束获取，更新UI
                        String logName = null;
                        String helpUrl = null;
                        // Only a 200 with a non-empty body updates state; otherwise the photo
                        // reload and layout refresh below still run, with null name and icon.
                        if (statusCode == 200) {
                            if (!TextUtils.isEmpty(reason) && !TextUtils.isEmpty(spcode)) {
                                final PublicAccountDetail data = JsonHelper.fromJson(reason, PublicAccountDetail.class);
                                if (data != null) {
                                    boolean acceptMsg = data.isAcceptMsg();
                                    ArrayList<String> admins = data.getAdmins();
                                    String adminsJson = "";
                                    if (admins != null) {
                                        adminsJson = admins.toString();
                                    }
                                    // logName gets the icon URL and helpUrl gets the account name;
                                    // both are reused for the stored row and the avatar load
                                    // below.
                                    logName = data.getIconUrl();
                                    helpUrl = data.getName();
                                    setDisplayName(helpUrl);

                                    Log.warn(LOG_TAG,
                                            "pre<acceptMsg = " + UserPersonalInfoActivity.this.acceptMsg
                                                    + ", admins = " + UserPersonalInfoActivity.this.admins +
                                                    " isProfileExistInDb = " + profileExistInDb + ">");

                                    Log.warn(LOG_TAG, "post<acceptMsg = " + acceptMsg + ", admins = " + adminsJson
                                            + ">");
                                    Log.warn(LOG_TAG, data.toString());
                                    // Writes the local row when none existed at load time, or when
                                    // the accept flag or the admins text differs from the cached
                                    // values. Comparing admins as whole strings means a reordered
                                    // list also counts as a change. Example: cached "[a]" against
                                    // fresh "[a, b]" triggers a write.
                                    if (!profileExistInDb || acceptMsg != UserPersonalInfoActivity.this.acceptMsg
                                            || UserPersonalInfoActivity.this.admins == null
                                            || !UserPersonalInfoActivity.this.admins.equals(adminsJson)) {
                                        UserProfile profile = UserProfile.getUserProfileById(data.getSpcode());
                                        // Only an existing row is updated; when none exists,
                                        // nothing is inserted here.
                                        if (profile != null) {
                                            profile.setCnname(helpUrl);
                                            profile.setUpdateTime(System.currentTimeMillis());
                                            profile.setAdmins(adminsJson);
                                            profile.setAccept_msg(acceptMsg);
                                            if (!TextUtils.isEmpty(logName)) {
                                                profile.setHeadUrl(logName);
                                            }
                                            profile.save();
                                        }
                                    }

                                    // When canSubscribe is true, the row is shown with the label
                                    // matching isConcerned; when false, the row stays as
                                    // updateFocusButton last set it.
                                    canSubscribe = data.isCanSubscribe();
                                    if (canSubscribe) {
                                        focusLayout.setVisibility(View.VISIBLE);
                                        if (!isConcerned) {
                                            focusButton.setText(R.string.public_account_concern);
                                        } else {
                                            focusButton.setText(R.string.public_account_cancel_concern);
                                        }
                                    }
                                    // The cached values are replaced only after the comparison
                                    // above, so the next response is compared against this one.
                                    UserPersonalInfoActivity.this.acceptMsg = acceptMsg;
                                    UserPersonalInfoActivity.this.admins = adminsJson;
                                }
                            }
                        }

                        // 异步加载头像
                        ContactsAsyncHelper.loadContactPhoto(UserPersonalInfoActivity.this,
                                contactPhotoView, spcode, helpUrl, logName,
                                sipProfile, true, false);

                        // Passing false rebuilds the admin and accept rows from the new cache
                        // without calling loadPublicAccountDetails again, which would otherwise
                        // loop.
                        setupPublicAccountLayout(spcode, false);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                    }
                });
    }

    /**
     * 读取本地保存的企业号资料
     */
    private void loadPublicAccountProfile(final String spcode) {
        // Seeds acceptMsg, admins and profileExistInDb from the stored row; a non-public id leaves
        // all three untouched, and a missing row only clears profileExistInDb.
        if (!EduContacts.isPublic(spcode)) {
            return;
        }
        UserProfile profile = UserProfile.getUserProfileById(spcode);
        if (profile != null) {
            acceptMsg = profile.isAccept_msg();
            admins = profile.getAdmins();
            profileExistInDb = true;
        } else {
            profileExistInDb = false;
        }
    }


    /**
     * Matches the whole string: 1, then one of 3, 4, 5, 7 or 8, then nine digits, eleven
     * characters in all. Example: "13812345678" matches, "138-1234-5678" does not because of the
     * dashes, and null or empty gives false.
     */
    public static boolean isMobileNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String rule = "[1][34578]\\d{9}";
        String overUserUri = number;
        return overUserUri.matches(rule);
    }

    /**
     * Renders one key and value row per card property parsed from the JSON. A null or empty list
     * changes nothing, so an earlier card stays. Otherwise the old rows are removed first, so
     * repeated calls do not duplicate them. Values that pass isMobileNumber get the name text
     * color and, on tap, open a call confirmation with dashes removed.
     */
    private  void showUserCard(String json) {
        List<CardProperty> list = UserCardUtils.parseCardJson(json);
        LayoutInflater inflater = LayoutInflater.from(this);


        if (list != null && list.size() > 0) {
            cardLayout.setVisibility(View.VISIBLE);
            cardLayout.removeAllViews();

            for (int i = 0, pos = list.size(); i < pos; i++) {
                View c = inflater.inflate(R.layout.user_info_card_item, null);
                TextView key = (TextView) c.findViewById(R.id.cardKeyTv);
                final TextView value = (TextView) c.findViewById(R.id.cardValueTv);
                key.setText(list.get(i).propertyName);
                value.setText(list.get(i).propertyValue);
                final String callNumber = list.get(i).propertyValue;
                // Only non-empty values get a context menu with a copy item.
                if (!TextUtils.isEmpty(callNumber)) {
                    value.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                        @Override
                        public void onCreateContextMenu(ContextMenu menu, View v,
                                                        ContextMenu.ContextMenuInfo menuInfo) {
                            menu.add(0, 1, 0, R.string.copy);
                            clipboard.copyToClipboard("", callNumber);
                        }
                    });
                }
                if (isMobileNumber(list.get(i).propertyValue)) {
                    int green = context.getResources().getColor(R.color.name_text_color);
                    value.setTextColor(green);
                    value.setOnClickListener(new DetachableOnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showCallConfirmDialog(value.getText().toString().replace("-", ""));
                        }
                    });
                }
                cardLayout.addView(c);
            }
        }
    }

    /**
     * For ids that start with _pa_ and contain a dash, returns the segment after the first dash;
     * other ids come back unchanged, and null or empty gives an empty string. Example: "_pa_x-y"
     * gives "y", and "_pa_a-b-c" gives "b".
     */
    private String getPublicAccountId(String pa) {
        if (TextUtils.isEmpty(pa)) {
            return "";
        }
        String paid = pa;
        if (pa.startsWith("_pa_") && pa.contains("-")) {
            String[] array = paid.split("-");
            if (array != null && array.length > 1) {
                paid = array[1];
            }
        }
        return paid;
    }

    /**
     * Shows the stored departments only when the profile table has a non-empty value; otherwise
     * the row keeps its hidden state from onCreate.
     */
    private void loadDepartments(String username) {
        String mainPer = "";
        if (!TextUtils.isEmpty(username)) {
            mainPer = UserProfile.getDepts(username);
        }
        if (!TextUtils.isEmpty(mainPer)) {
            showDepartments(mainPer);
        }
    }

    private void showDepartments(String deptsName) {
        deptsLayout.setVisibility(View.VISIBLE);
        deptsDivider.setVisibility(View.VISIBLE);
        deptsTextView.setText(deptsName);
    }

    /**
     * When the given name is empty, or for account members regardless of input, the name comes
     * from caller info for contactPhoto and then from the SIP display name. The name view falls
     * back to userName when the result is empty, and the number view always shows userName.
     */
    private void setDisplayName(String displayName) {
        String localDisplayName = displayName;
        if (TextUtils.isEmpty(localDisplayName) || isPublicAccountMember) {
            CallerInfo callerInfo = CallerInfo.getCallerInfoFromSipUri(UserPersonalInfoActivity.this,
                    contactPhoto);
            localDisplayName = callerInfo.name;
            if (localDisplayName == null) {
                localDisplayName = SipUri.getDisplayName(contactPhoto);
            }
        }
        this.displayName = localDisplayName;
        String username = userName;
        this.cnNameTextView.setText(TextUtils.isEmpty(this.displayName) ? username : this.displayName);
        // The toolbar title changes only for public accounts; others keep the screen title.
        if (EduContacts.isPublic(SipUri.getUsername(userName))) {
            getToolBar().setTitle(TextUtils.isEmpty(this.displayName) ? username : this.displayName);
        }
        // 号码栏显示 username
        contactNumberTextView.setText(username);
    }

    /**
     * Joins names with "-" and shows them in the departments row, e.g. ["A", "B", "C"] gives
     * "A-B-C"; null or empty input leaves the row untouched.
     */
    private void showSelectedNames(String[] names) {
        StringBuffer buffer = new StringBuffer();
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                if (i != names.length - 1) {
                    buffer.append(names[i] + "-");
                } else {
                    buffer.append(names[i]);
                }
            }
            showDepartments(buffer.toString());
        }
    }

    /**
     * 在第 3 位和第 7 位后插入分隔符
     */
    private String formatPhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        char[] chars = number.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            builder.append(chars[i]);
            // Indices 2 and 6 are the third and seventh characters, e.g. "13812345678" becomes
            // "138-1234-5678".
            if (i == 2 || i == 6) {
                builder.append("-");
            }
        }
        return builder.toString().trim();
    }

    /**
     * Sets up the screen for the account type and can start loading. For non-public ids it hides
     * the accept-message row, shows the call row for persons when calling is available, and passes
     * the flag to refreshUserInfo. For public ids it reads the local profile first when loading,
     * hides calling, builds the accept-message row from admins and acceptMsg, and then fetches
     * details. Callbacks call it again with false, which rebuilds the rows from cached fields
     * only.
     */
    private void setupPublicAccountLayout(final String spcode, boolean asyncLoadPublicAccountData) {
        View mView = findViewById(R.id.publicAccountAcceptMsgLayout);
        boolean isPublicAccount = EduContacts.isPublic(spcode);

        if (!isPublicAccount) {
            mView.setVisibility(View.GONE);

            if (EduContacts.isPerson(spcode)) {
                if (AppModuleUtils.hasCallService()) {
                    callLayout.setVisibility(View.VISIBLE);
                }
            }
            refreshUserInfo(asyncLoadPublicAccountData);
            return;
        }

        if (asyncLoadPublicAccountData) {
            loadPublicAccountProfile(spcode);
        }
        mView.setVisibility(View.VISIBLE);
        callLayout.setVisibility(View.GONE);
        if (isPublicAccountMember) {
            refreshUserInfo(asyncLoadPublicAccountData);
        } else {
            personalSpaceLayout.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.sms)).setText(R.string.enter_public);
        }
        findViewById(R.id.person_public_setting_separator).setVisibility(View.GONE);

        final CheckBox mButton = (CheckBox) findViewById(R.id.publicAccountAcceptMsgChckBox);
        final TextView txtView = (TextView) findViewById(R.id.publicAccountAcceptMsgTxtView);
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.publicAccountAcceptMsgLayout);
        // Membership needs a whole entry of the stored admins list text, e.g. "[a, b]".
        if (null != admins && null != sipProfile.username && isAdmin(admins, sipProfile.username)) {
            // Admins get an editable switch and lose the follow row.
            linearLayout.setVisibility(View.VISIBLE);
            txtView.setText(R.string.public_account_allow_subscribers_reply_msg);
            focusLayout.setVisibility(View.GONE);
            mButton.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked so that restoring the cached value does
            // not send an update; it is attached again afterwards.
            mButton.setOnCheckedChangeListener(null);
            mButton.setChecked(acceptMsg);
            mButton.setEnabled(true);
            mButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stays disabled until the request finishes; updateAcceptMsg's onComplete
                    // re-runs this method, which enables it again.
                    buttonView.setEnabled(false);
                    updateAcceptMsg(spcode, isChecked);
                }
            });
        } else {
            // Non-admins see the row, as read-only text, only when replies are forbidden.
            linearLayout.setVisibility(acceptMsg ? View.GONE : View.VISIBLE);
            txtView.setText(acceptMsg ? R.string.public_account_allow_subscribers_reply_msg_allowed : R.string.public_account_allow_subscribers_reply_msg_forbidden);
            mButton.setVisibility(View.GONE);
            mButton.setOnCheckedChangeListener(null);
        }

        // 异步加载企业号资料与头像
        if (asyncLoadPublicAccountData) {
            loadPublicAccountDetails(spcode);
        }
    }

    /**
     * Sends one session flag for userName and keeps the checkbox in line with the outcome. For the
     * notify switch, cancel equals the checked state with type NO_ACCEPT; for pinning, cancel is
     * the opposite with type TOP. Example: checking receive sends cancel=true for NO_ACCEPT, and
     * unchecking pin sends cancel=true for TOP. The wait dialog is hidden on success or on a
     * non-200 completion.
     */
    void setSessionAttribute(final boolean value, final boolean isNotifySwitch) {
        showWaitDialog();
        SessionAttributeBean bean = new SessionAttributeBean();
        bean.setSessionId(userName);
        if (isNotifySwitch) {
            bean.setCancel(value);
            bean.setType(SessionAttributeBean.Companion.getNO_ACCEPT());
        } else {
            bean.setCancel(!value);
            bean.setType(SessionAttributeBean.Companion.getTOP());
        }
        MessageNotifyFilter.sendSessionAttribute(this, bean, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(@NotNull String json) {
                if (isNotifySwitch) {
                    if (value) {
                        // A false return from the local store reverts the box, and the false tag
                        // makes the listener ignore that revert.
                        if (!MessageNotifyFilter.removeNotNotify(UserPersonalInfoActivity.this, userName)) {
                            receiveMsgCheckBox.setTag(false);
                            receiveMsgCheckBox.setChecked(false);
                        }
                    } else {
                        if (!MessageNotifyFilter.setNotNotify(UserPersonalInfoActivity.this, userName)) {
                            receiveMsgCheckBox.setTag(false);
                            receiveMsgCheckBox.setChecked(true);
                        }
                    }
                } else {
                    // Pin results are stored locally through Conversation.setUsernameFiltered.
                    Conversation.setUsernameFiltered(UserPersonalInfoActivity.this, userName, value);
                }
                hideWaitDialog();
            }

            @Override
            public void onComplete(int statusCode, @Nullable String reason) {
                // Any non-200 status puts the box back to its state before the tap and shows a
                // toast; the pin box needs no tag because it uses a click listener.
                if (statusCode != 200) {
                    if (isNotifySwitch) {
                        receiveMsgCheckBox.setTag(false);
                        receiveMsgCheckBox.setChecked(!value);
                    } else {
                        topMsgCheckBox.setChecked(!value);
                    }
                    hideWaitDialog();
                    ToastHelper.show(UserPersonalInfoActivity.this,
                            isNotifySwitch ? R.string.txt_set_session_attribute_failded : R.string.txt_set_session_attribute_top_failded);
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    /**
     * Strips one pair of surrounding brackets, splits on comma plus space and checks each entry
     * for equality. Example: "[a, b]" with "b" is true, "[ab]" with "a" is false, and "[]" splits
     * into one empty entry, which matches no non-empty name.
     */
    private static boolean isAdmin(String adminsText, String username) {
        String list = adminsText;
        if (list.startsWith("[") && list.endsWith("]")) {
            list = list.substring(1, list.length() - 1);
        }
        for (String admin : list.split(", ")) {
            if (admin.equals(username)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the new state as the string "true" or "false". On success the cached flag is toggled
     * from its earlier value and stored with UserProfile.updateAcceptMsg. On completion the row is
     * always rebuilt without reloading, which enables the checkbox again. On failure a toast shows
     * the error code.
     */
    private void updateAcceptMsg(final String spcode, final boolean isChecked) {
        ChatMsgEM.AcceptMsgRequest requst = new ChatMsgEM.AcceptMsgRequest();
        requst.spcode = spcode;
        requst.acceptMsg = String.valueOf(isChecked);
        ChatMsgEM.getSharedInstance().sendAcceptMsg(this, requst, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String json) {
                boolean accept =  !acceptMsg;
                UserProfile.updateAcceptMsg(spcode, accept);
                acceptMsg = accept;
            }

            @Override
            public void onComplete(int statusCode, String reason) {
                setupPublicAccountLayout(spcode, false);
            }

            @Override
            public void onFailure(int errorCode) {
                ToastHelper.show(UserPersonalInfoActivity.this, String.format(getString(R.string.public_account_allow_subscribers_reply_msg_error), "" + errorCode), Toast.LENGTH_SHORT);
            }
        });

    }


    /**
     * Loads the group's row through AsyncTaskMgr, bound to this activity, and rewrites its members
     * JSON when the given user's head URL differs. Only the first matching member is changed; the
     * list is then serialized back, stored with EduContacts.updateGroupMember, and RESULT_OK is
     * set. A null cursor or an empty result changes nothing, and any cursor received is closed in
     * the finally block.
     */
    private void updateGroupMemberHeadUrl(final UserProfile profile) {
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Cursor>() {
            @Override
            public Cursor apply(Integer data) {
                return EduContacts.loadGroupInfo(groupId);
            }
        }).subscribeBound(this).subscribe(new AsyncTaskMgr.ConsumerCallback<Cursor>() {
            @Override
            public void onReceived(Cursor data) {
                if (data == null) {
                    return;
                }
                try {
                    if (data.moveToFirst()) {
                        String jsonMembers = data.getString(data.getColumnIndex("members"));
                        ArrayList<GroupMember> groupMembers = JsonHelper.fromJson(jsonMembers, new TypeToken<ArrayList<GroupMember>>() {
                        }.getType());
                        if (groupMembers != null) {
                            for (GroupMember groupMember : groupMembers) {
                                if (groupMember.getUserName().equals(profile.getUsername())
                                        && !profile.getHeadUrl().equals(groupMember.getHeadUrl())) {
                                    groupMember.setHeadUrl(profile.getHeadUrl());
                                    jsonMembers = JsonHelper.toJson(groupMembers);
                                    EduContacts.updateGroupMember(groupId, jsonMembers);
                                    setResult(RESULT_OK);
                                    break;
                                }
                            }
                        }
                    }
                } finally {
                    data.close();
                }
            }
        });
    }


    /**
     * false does nothing, so refreshes from callbacks never reload; true shows a waiting dialog
     * that loadUserProfile's onComplete dismisses.
     */
    private void refreshUserInfo(boolean dirty) {
        if (dirty) {
            waitingDialogHandler.show(R.string.getting_information);
            loadUserProfile();
        }
    }

    /**
     * 显示掩码后的号码
     */
    public static String maskPhoneNumber(Context ctx, String originNumber) {
        // Returns the input unchanged for a null context, an empty number, full-number mode, or
        // four characters or fewer; otherwise every character but the last four becomes '*'.
        // Example: "13812345678" becomes "*******5678".
        String ret = originNumber;
        if (ctx != null && !TextUtils.isEmpty(originNumber)) {
            PreferencesWrapper pref = PreferencesWrapper.getInstance(ctx);
            boolean isMaskModel = pref.isShowFullNumber();
            int len = originNumber.length();
            if (!isMaskModel && len > 4) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < len - 4; i++) {
                    builder.append("*");
                }
                builder.append(originNumber.substring(len - 4));
                ret = builder.toString();
            }
        }
        return ret;
    }

    /**
     * 请求联系人权限
     */
    private void requestContactsPermission() {
        // Uses request code 1001 and the permission set from ContactsPermission, with its
        // missing-permission message as the rationale.
        if (!ContactsPermission.hasCameraAudioStoragePermission(this)) {
            EasyPermissions.requestPermissions(this, ContactsPermission.buildMissingMessage(this), 1001, ContactsPermission.PERMISSIONS_FILE_CAMERA_AUDIO);
        }
    }

    /**
     * 加载用户资料
     */
    private void loadUserProfile() {
        final String username = userName;
        ChatMsgEM.ChatMsgRequst chatMsgRequst=new ChatMsgEM.ChatMsgRequst();
        // Account members are looked up by the id from getPublicAccountId, everyone else by
        // username.
        chatMsgRequst.username = isPublicAccountMember ? getPublicAccountId(userName) : username;
        ChatMsgEM.getSharedInstance().sendChatMsg(UserPersonalInfoActivity.this, chatMsgRequst, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String json) {
                // Null or an empty JSON array means no profile; the fields stay as they were, but
                // onComplete still renders them.
                if (json != null && !"[]".equals(json)) {
                   userProfile = JsonHelper.fromJson(json, UserProfile.class);
                    if (userProfile != null) {
                        avatar = userProfile.getAvatar();
                        if (!TextUtils.isEmpty(avatar)) {
                            // RESULT_OK tells the caller a new avatar exists; with a group id, the
                            // stored member list is updated too.
                            setResult(RESULT_OK);
                            if (!TextUtils.isEmpty(groupId)) {
                                updateGroupMemberHeadUrl(userProfile);
                            }
                        }
                        setDisplayName(userProfile.getCnname());
                        userProfile.save();
                        // getCard holds the card JSON that showUserCard renders in onComplete.
                        cnName = userProfile.getCard();
                        selectedNames = userProfile.getDepartment();
                    }

                    updateFocusButton();
                }
            }

            @Override
            public void onComplete(int statusCode, String reason) {
                // onComplete does the UI work for every outcome, using whatever fields the success
                // path set.
                waitingDialogHandler.dismiss();
                if (!TextUtils.isEmpty(cnName)) {
                    showUserCard(cnName);
                }

                // Called even when selectedNames is null; showSelectedNames then leaves the row as
                // it was.
                showSelectedNames(selectedNames);

                ContactsAsyncHelper.loadContactPhoto(UserPersonalInfoActivity.this,
                        contactPhotoView, userName, extraName, avatar,
                        sipProfile, true, false);
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }


    /**
     * 选择呼叫方式
     */
    private void showCallTypeDialog() {
        // Position 0 is a voice call through the usual confirmation and position 1 a video call;
        // returning true marks the click as handled.
        ListDialog dialog = new ListDialog();
        dialog.create(context, getSupportFragmentManager());

        List<String> dialogList = new ArrayList<String>();

        dialogList.add(context.getResources().getString(R.string.msg_voice_call));
        dialogList.add(context.getResources().getString(R.string.msg_video_call));

        dialog.setData(dialogList, null);
        ListDialog.OnListDialogItemClickListener listener = new ListDialog.OnListDialogItemClickListener() {
            @Override
            public boolean onItemClicked(View view, int position) {
                if (position == 0) {
                    ContactsCallOrSendSmsUtils.applyCallConfirmDialogIfAllow(UserPersonalInfoActivity.this,
                            contactPhoto);
                } else if (position == 1) {
                    ContactsCallOrSendSmsUtils.makeVideoCall(UserPersonalInfoActivity.this,
                            contactPhoto);
                }
                dialog.dismiss();
                return true;
            }
        };
        dialog.setOnItemClickListener(listener);
        dialog.showSafely();
    }

    /**
     * Cancel sits on the positive button and Call on the negative; Call dismisses the dialog first
     * and then dials the number.
     */
    private void showCallConfirmDialog(final String phoneNumber) {
        BasicDialog dialog = new BasicDialog();
        final BasicDialog finalDialog = dialog;
        dialog.create(this, getSupportFragmentManager());
        dialog.setTitle(getString(R.string.txt_call_mobile));
        dialog.setMessage(phoneNumber);
        dialog.setPositiveButton(R.string.cancel, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.txt_call, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                ContactsCallOrSendSmsUtils.dialNumber(context,
                        phoneNumber);
            }
        });
        dialog.showSafely();
    }

    /**
     * Opens the screen for a SIP address with an optional display name; the cnName extra is also
     * used first when opening the personal space.
     */
    public static void start(Context context, String contactPhoto, String cnName) {
        Intent intent = new Intent(context, UserPersonalInfoActivity.class);
        intent.putExtra("contactPhoto", contactPhoto);
        intent.putExtra("cnName", cnName);
        context.startActivity(intent);
    }

    /**
     * Passes no cnName, so onCreate takes the name from the card, and the personal-space action
     * falls back to the shown name.
     */
    public static void startFromNameCard(Context context, NameCard card) {
        Intent intent = new Intent(context, UserPersonalInfoActivity.class);
        intent.putExtra("contactPhoto", card.number);
        intent.putExtra(EXTRA_FROM_NAME_CARD, card);
        context.startActivity(intent);
    }

}
