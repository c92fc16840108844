package com.daldaren.component.commonlib.sipapi;

import android.net.Uri;

import com.daldaren.component.commonlib.utils.PackageUtils;

/**
 * Constants for sip intents, extras and content providers.
 */
public final class SipManager {
    /**
     * Plain int codes with distinct values 0 to 2. RESULT_OK below is also 0, so a bare int cannot
     * tell a mode from a result.
     */
    public static final int  MODE_DEFAULT  = 0;
    public static final int  MODE_ALTERNATE  = 1;
    public static final int  MODE_EXTRA  =  2;


    public static final int  RESULT_OK  = 0 ;

    /**
     * 最大重连次数
     */
    public static final int MAX_RETRY_COUNT = 10;

    /**
     * A fixed literal, not built from getCurrentPackageName() like the actions further down, so it
     * stays the same whatever package the build runs as. Receivers must use this exact string.
     */
    public static final String receiptResponseReceivedAction = "com.tianmajimu.service.RECEIPTE_RESPONSE_MSG_RECEIVED";

    public static final int  STATE_ONE  = 1 ;
    public static final int  STATE_TWO  = 2 ;
    public static final int  STATE_THREE  = 3 ;

    /**
     * Scheme for csip profile wizard
     */
    public static final String  csipScheme  = "csip";
    public static final String  sipScheme  = "sip";
    public static final String  sipsScheme  = "sips";
    public static final String  extraLibName  = "lib_name";
    public static final String  extraInitFactory  = "init_factory";
    public static final String  extraDeinitFactory  = "deinit_factory";

    /**
     * Events
     */
    public static final String  phoneStateAction  = "android.intent.action.PHONE_STATE";

    // Content providers & intent description
    public static final String  mimeTypeDirPrefix  = "vnd.android.cursor.dir/vnd.";
    /**
     * The dir and item prefixes differ only in the "dir"/"item" segment. A vendor name is appended
     * right after the trailing dot.
     */
    public static final String  mimeTypeItemPrefix  = "vnd.android.cursor.item/vnd.";


    // Call logs
    public static final String  callLogsPath  = "calllogs";

    /**
     * These literals are the matching prefix followed directly by ".calllog", which is where the
     * double dot comes from. Keep them identical to the types the provider returns; if a prefix
     * changes, these will not follow it.
     */
    public static final String  callLogMimeTypeDir  = "vnd.android.cursor.dir/vnd..calllog";
    public static final String  callLogMimeTypeItem  = "vnd.android.cursor.item/vnd..calllog";

    /**
     * Extra filters
     */
    public static final String  filterMimeTypeItem  = "vnd.android.cursor.item/vnd..filter";
    /**
     * Written the same way as the call log types, as a prefix plus ".filter".
     */
    public static final String  filterMimeTypeDir  = "vnd.android.cursor.dir/vnd..filter";


    /**
     * 接受到新的消息广播
     */
    public static final String sipMessageAction = "android.intent.action.sip.Message";

    // Sip message extras
    public static final String  extraUsername = "username";
    /**
     * These extra keys carry no package prefix, unlike the sipcall extras below. Senders and
     * receivers must agree on the bare string.
     */
    public static final String  extraCurrentUsername  = "current_username";
    public static final String  extraAccountId  = "account_id";
    public static final String  extraStatusCode  = "status_code";
    public static final String  extraStatusText  = "status_text";
    public static final String  extraCallInfo  = "call_info";
    public static final String  extraCallMode  = "call_mode";
    public static final String  extraIsSync  = "is_sync";
    public static final String  extraFilePath  = "file_path";
    public static final String  extraFallbackBehavior  = "fallback_behavior";
    public static final String  extraOutgoingFilters = "outgoing_filters";
    public static final String  extraOutgoingActivity  = "outgoing_activity";

    /**
     * The possible states for presence.
     */
    public enum PresenceStatus {
        /**
         * 未知
         */
        UNKNOWN,
        /**
         * 在线
         */
        ONLINE,

        /**
         * 离线
         */
        OFFLINE,

        /**
         * 忙
         */
        BUSY,
        /**
         * 离开
         */
        AWAY;

        /**
         * Enum constructors are implicitly private. Reordering the constants changes ordinal() and
         * compareTo() for every value.
         */
        PresenceStatus(){}
    }

    // Static intents


    /**
     * Intent to start conversation list
     */
    public static final String conversationListAction = PackageUtils.getCurrentPackageName() + ".phone.action.CONVERSATION_LIST";

    /**
     * Intent to start push launcher
     */
    public static final String pushLauncherAction = PackageUtils.getCurrentPackageName() + ".mi.msg.push_launcher";

    /**
     * Intent to start webLoginActivity
     */
    public static final String webLoginAction = PackageUtils.getCurrentPackageName() + ".web_login";

    /**
     * VOIP权限
     */
    public static final String usePermission = "android.permission." + PackageUtils.getCurrentPackageName()+".USE_VOIP";

    /**
     * From here on, action strings call a method, so they are not compile-time constants. Each one
     * is computed once, when SipManager is first loaded, and read from the field at runtime rather
     * than inlined into callers. If getCurrentPackageName() throws during that load, it surfaces
     * as ExceptionInInitializerError and SipManager stays unusable.
     */
    public static final String sdkInitAction = PackageUtils.getCurrentPackageName()+".action.SDK_INIT";

    public static final String loginStatusAction = PackageUtils.getCurrentPackageName()+".action.LOGIN_STATUS";

    /**
     * SipService
     */
    public static final String sipServiceAction = PackageUtils.getCurrentPackageName() + ".service.SipService";

    /**
     * 启动PJSIP
     */
    public static final String startPjsipAction =PackageUtils.getCurrentPackageName() + ".service.START_PJSIP";

    /**
     * 激活账号
     */
    public static final String activateAccountsAction = PackageUtils.getCurrentPackageName() + ".accounts.activate";


    /**
     * 通话中
     */
    public static final String inCallAction = PackageUtils.getCurrentPackageName() + ".phone.action.INCALL";

    /**
     * 通话记录
     */
    public static final String callLogAction = PackageUtils.getCurrentPackageName() + ".phone.action.CALLLOG";


    /**
     * APP消息
     */
    public static final String appMsgAction = PackageUtils.getCurrentPackageName() + ".sdk.phone.action.APPMSG";

    /**
     * 文本APP
     */
    public static final String textAppAction = PackageUtils.getCurrentPackageName() + ".sdk.action.TEXT_APP";

    /**
     * 主界面
     */
    public static final String mainActivityAction = PackageUtils.getCurrentPackageName() + ".phone.action.MAIN_ACTIVITY";

    /**
     * Intent to open the accounts screen (registration notification).
     */
    public static final String accountsAction = PackageUtils.getCurrentPackageName() + ".phone.action.ACCOUNTS";

    /**
     * Intent to open a web page given in the "key_url" extra.
     */
    public static final String webPageAction = PackageUtils.getCurrentPackageName() + ".phone.action.WEB_PAGE";


    /**
     * Intent to start login activity
     */
    public static final String loginActivityAction = PackageUtils.getCurrentPackageName() + ".phone.action.LOGIN_ACTIVITY";

    /**
     * Intent to open a message item.
     */
    public static final String messageItemAction = PackageUtils.getCurrentPackageName() + ".phone.action.MESSAGE_ITEM";

    /**
     * Intent to open conversation messages activity.
     */
    public static final String messagesAction = PackageUtils.getCurrentPackageName() + ".phone.action.MESSAGES";

    /**
     * Intent to send a collected message.
     */
    public static final String sendCollectMessageAction = PackageUtils.getCurrentPackageName() + ".action.SEND_COLLECT_MESSAGE";

    /**
     * Intent to open global preference activity.
     */
    public static final String prefsGlobalAction = PackageUtils.getCurrentPackageName() + ".ui.action.PREFS_GLOBAL";


    // Broadcast actions
    /**
     * Intent sent if a csip call state changed
     */
    public static final String callChangedAction = PackageUtils.getCurrentPackageName() + ".service.CALL_CHANGED";

    /**
     * Intent sent if a csip call is coming or outgoing
     */
    public static final String callNewCallAction = PackageUtils.getCurrentPackageName() + ".service.CALL_NEW_CALL";


    /**
     * Intent to register an account
     */
    public static final String registerAccountAction = PackageUtils.getCurrentPackageName() + ".service.REGISTER_ACCOUNT";



    /**
     * Intent sent when main activity is resumed.
     */
    public static final String activityOnResumeAction = PackageUtils.getCurrentPackageName() + ".service.ACTIVITY_ONRESUME";


    /**
     * 清除cookie缓存
     */
    public static final String clearCookieCacheAction= PackageUtils.getCurrentPackageName()+".webview.CLEAR_COOKIE_CACHE";

    // Actions for UI
    public static final String registrationChangedAction = PackageUtils.getCurrentPackageName() + ".service.REGISTRATION_CHANGED";


    /**
     * Intent to unregister all accounts.
     */
    public static final String unregisterAccountsAction = PackageUtils.getCurrentPackageName() + ".service.UNREGISTER_ACCOUNTS";

    /**
     * Sent when a message conversation is deleted.
     */
    public static final String messageConversationDeletedAction = PackageUtils.getCurrentPackageName() + ".service.MESSAGE_CONVERSATION_DELETED";
    /**
     * The value is matched exactly by intent filters and receivers, so the spelling of the suffix
     * is part of the contract.
     */
    public static final String messageReadStatusChangedAction = PackageUtils.getCurrentPackageName() + ".service.MESSAGE_READ_STATUS_CHANGED";
    public static final String setViewingMessageAction = PackageUtils.getCurrentPackageName() + ".service.ACTION_SET_VIEWING_MESSAGE";

    /**
     * Actions about push messages
     */
    public static final String sendMessageAction = PackageUtils.getCurrentPackageName() + ".service.ACITON_SEND_MESSAGE";
    /**
     * The "ACITON" spelling is what receivers match. Changing it here alone stops delivery.
     */
    public static final String resendMessageAction = PackageUtils.getCurrentPackageName() + ".service.ACITON_RESEND_MESSAGE";
    public static final String forwardMessageAction = PackageUtils.getCurrentPackageName() + ".service.ACITON_FORWARD_MESSAGE";


    /**
     * Make call action with options.
     */
    public static final String makeCallWithOptionsAction = PackageUtils.getCurrentPackageName() + ".service.ACTION_MAKE_CALL_WITH_OPTIONS";


    /**
     * Action broadcast when an account is off line.
     */
    public static final String accountOffLineAction = PackageUtils.getCurrentPackageName() + ".service.ACCOUNT_OFF_LINE";

    /**
     * Action broadcast when an account logs out.
     */
    public static final String accountLogoutAction = PackageUtils.getCurrentPackageName() + ".service.ACCOUNT_LOGOUT";


    /**
     * Intent to start logout activity
     */
    public static final String logoutActivityAction = PackageUtils.getCurrentPackageName() + ".phone.action.LOGOUT_ACTIVITY";


    /**
     * Like the other package-derived actions, this one differs between builds installed under
     * different package names.
     */
    public static final String cancelAllNotificationsAction = PackageUtils.getCurrentPackageName() + ".service.CANCEL_ALL_NOTIFICATIONS";

    // Actions for media
    public static final String mediaChangedAction = PackageUtils.getCurrentPackageName() + ".service.MEDIA_CHANGED";

    // Actions for asking zrtp display
    public static final String showSasAction = PackageUtils.getCurrentPackageName() + ".service.SHOW_SAS";

    /**
     * Broadcast action when message is received.
     */
    public static final String messageReceivedAction = PackageUtils.getCurrentPackageName() + ".service.MESSAGE_RECEIVED";
    /**
     * 接收到apps消息时发出此广播
     */
    public static final String appMessageReceivedAction = PackageUtils.getCurrentPackageName() + ".service.APP_MESSAGE_RECEIVED";
    /**
     * Intent sent when main activity moving into foreground.
     */
    public static final String backToFrontAction = PackageUtils.getCurrentPackageName() + ".back_to_front";
    /**
     * Intent sent when main activity moving into background.
     */
    public static final String frontToBackAction = PackageUtils.getCurrentPackageName() + ".front_to_back";

    /**
     * Intent sent when new record file is created.
     */
    public static final String callRecordedAction = PackageUtils.getCurrentPackageName() + ".service.CALL_RECORDED";

    /**
     * Intent sent when the stack confirms stop
     */
    public static final String sipCanBeStoppedAction = PackageUtils.getCurrentPackageName() + ".service.ACTION_SIP_CAN_BE_STOPPED";

    /**
     * Intent to request stack restart
     */
    public static final String sipRequestRestartAction = PackageUtils.getCurrentPackageName() + ".service.ACTION_SIP_REQUEST_RESTART";

    /**
     * Intent to request stack stop
     */
    public static final String exitAction = PackageUtils.getCurrentPackageName() + ".service.ACTION_EXIT";

    /**
     * Intent to get drawables for current theme
     */
    public static final String getDrawablesAction = PackageUtils.getCurrentPackageName() + ".themes.GET_DRAWABLES";


    /**
     * Intent sent by others csip API clients to make a call.
     */
    public static final String handleCallAction = PackageUtils.getCurrentPackageName() + ".phone.action.HANDLE_CALL";
    /**
     * Intent to handle a call through a plugin.
     */
    public static final String handleCallPluginAction = PackageUtils.getCurrentPackageName() + ".sipcall.action.HANDLE_CALL_PLUGIN";

    /**
     * Unlike the short extra keys above, these keys are namespaced with the package name.
     */
    public static final String minStateExtra = PackageUtils.getCurrentPackageName() + ".sipcall.MIN_STATE";
    public static final String maxStateExtra = PackageUtils.getCurrentPackageName() + ".sipcall.MAX_STATE";
    public static final String callWayExtra = PackageUtils.getCurrentPackageName() + ".sipcall.CALL_WAY";

    /**
     * Built the same way as the phone.action intents above.
     */
    public static final String rewriteNumberAction = PackageUtils.getCurrentPackageName() + ".phone.action.REWRITE_NUMBER";


    // Database handlers

    /**
     * the authority for databse provider.
     */
    public static final String dbAuthority = PackageUtils.getCurrentPackageName() + ".db";
    /**
     * Call logs content uri.
     */
    public static final Uri callLogsUri = Uri.parse("content://" + dbAuthority + "/" + callLogsPath);
    public static final Uri callLogsSlashUri = Uri.parse("content://" + dbAuthority + "/" + callLogsPath + "/");
    /**
     * The path is a literal here rather than a named constant. Keep it in step with the provider's
     * table path.
     */
    public static final Uri outgoingFiltersUri = Uri.parse("content://" + dbAuthority + "/" + "outgoing_filters");
    public static final Uri outgoingFiltersSlashUri = Uri.parse("content://" + dbAuthority + "/" + "outgoing_filters" + "/");


}
