package com.daldaren.component.commonlib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.api.MsgType;
import com.daldaren.component.commonlib.api.message.MessageTopFilter;
import com.daldaren.component.commonlib.db.room.entity.UserProfile;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.interfaces.OnMenuItemClickListener;
import com.daldaren.component.commonlib.manager.inter.OnAccountsNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnCallNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnIMBindViewListener;
import com.daldaren.component.commonlib.manager.inter.OnMissCallNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnMsgNotificationClickListener;
import com.daldaren.component.commonlib.manager.inter.OnMutiPersonsMsgNotifyClickListener;
import com.daldaren.component.commonlib.manager.inter.OnOfflineNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnRegisterSuccessIconListener;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.service.SipNotifications;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the IMConfiguration the app applied (servers, notification listeners, icons and colours)
 * and answers the SDK's questions about it. The account server, the data server and the https
 * switch are also kept in the core-init preferences, so a process that starts before the app
 * applies its configuration still finds the last values.
 */
public class IMPluginManager {

    public static final String TAG = "IMPluginManager";

    public static volatile IMPluginManager instance;

    public Context context;
    /**
     * The configuration from applyConfiguration; null until the app applied one.
     */
    public IMConfiguration configuration;
    /**
     * The chat-layout settings a web page sent (loadNotifySettings: menu bar, text input, avatar
     * clicks and the user names they go with); null until one did.
     */
    public IMConfiguration layoutConfiguration;
    /**
     * Built-in chat panel items to show, in this order; null shows the default set.
     */
    public ArrayList<Integer> msgPanelIds;
    /**
     * App-defined chat panel items; null when there are none.
     */
    public ArrayList<IMPanel> imPanels;
    /**
     * Chat panel items from the server configuration and the listener their clicks go to.
     */
    public ArrayList<MsgType> msgTypes;
    public OnMenuItemClickListener menuItemClickListener;

    private IMPluginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The single instance; only the first caller's context (its application context) is kept.
     */
    public static IMPluginManager getManager(Context context) {
        if (instance == null) {
            synchronized (IMPluginManager.class) {
                if (instance == null) {
                    instance = new IMPluginManager(context);
                }
            }
        }
        return instance;
    }

    private PreferencesWrapper getInitPreferences() {
        return PreferencesWrapper.getInstance(context, CoreConfig.Init.INSTANCE);
    }

    /**
     * Takes the configuration built by the app. A set account server and data server domain are
     * stored, and so is the https switch.
     */
    public void applyConfiguration(IMConfiguration configuration) {
        this.configuration = configuration;
        if (configuration == null) {
            return;
        }
        PreferencesWrapper preferences = getInitPreferences();
        if (!TextUtils.isEmpty(configuration.accountServer)) {
            preferences.putString(CoreConfig.Init.accountServerKey, configuration.accountServer);
        }
        if (!TextUtils.isEmpty(configuration.httpDomain)) {
            preferences.putString(CoreConfig.Init.httpServerKey, configuration.httpDomain);
        }
        preferences.putBoolean(CoreConfig.Init.useHttpsKey, configuration.useHttps);
        Log.info(TAG, "applyConfiguration account server " + configuration.accountServer
                + ", data server " + configuration.httpDomain + ", https " + configuration.useHttps);
    }

    /**
     * Takes the chat-layout settings (menu bar, text input, avatar clicks) a web page sent.
     */
    public void loadNotifySettings(IMConfiguration configuration) {
        this.layoutConfiguration = configuration;
    }

    /**
     * Domain of the account (SIP login) server; null when none was configured.
     */
    public String getAccountServer() {
        String server = getInitPreferences().getString(CoreConfig.Init.accountServerKey);
        return TextUtils.isEmpty(server) ? null : server;
    }

    public void setAccountServer(String accountServer) {
        getInitPreferences().putString(CoreConfig.Init.accountServerKey, accountServer);
    }

    /**
     * Domain of the data servers, which the http hosts prefix with their sub-domain.
     */
    public String getDataServer() {
        return getInitPreferences().getString(CoreConfig.Init.httpServerKey);
    }

    public boolean isUseHttps() {
        return getInitPreferences().getBoolean(CoreConfig.Init.useHttpsKey, false);
    }

    /**
     * The user names a web page gave with its chat-layout settings; null when none.
     */
    public String[] getServerAddresses() {
        return layoutConfiguration != null ? layoutConfiguration.getStringArray() : null;
    }

    /**
     * True when the configuration asks for the minimal mode (simpleModeType above 0).
     */
    public boolean isSimpleMode() {
        return configuration != null && configuration.simpleModeType > 0;
    }

    /**
     * Chatting (and with it the OAuth login the chat needs) is on unless the minimal mode is set;
     * the minimal mode only registers the SIP account.
     */
    public boolean isSingleChatEnabled() {
        return !isSimpleMode();
    }

    public OnIMBindViewListener getImBindViewListener() {
        return configuration != null ? configuration.getImBindViewListener() : null;
    }

    public OnAccountsNotiClickListener getAccountsNotiClickListener() {
        return configuration != null ? configuration.getAccountsNotiClickListener() : null;
    }

    public OnCallNotiClickListener getCallNotiClickListener() {
        return configuration != null ? configuration.getCallNotiClickListener() : null;
    }

    public OnMissCallNotiClickListener getMissCallNotiClickListener() {
        return configuration != null ? configuration.getMissCallNotiClickListener() : null;
    }

    public OnMsgNotificationClickListener getMsgNotificationClickListener() {
        return configuration != null ? configuration.getMsgNotificationClickListener() : null;
    }

    public OnMutiPersonsMsgNotifyClickListener getMutiPersonsMsgNotifyClickListener() {
        return configuration != null ? configuration.getMutiPersonsMsgNotifyClickListener() : null;
    }

    public OnOfflineNotiClickListener getOfflineNotiClickListener() {
        return configuration != null ? configuration.getOfflineNotiClickListener() : null;
    }

    public OnRegisterSuccessIconListener getRegisterSuccessIconListener() {
        return configuration != null ? configuration.getRegisterSuccessIconListener() : null;
    }

    /*
     * Resource ids of the configuration; 0 (not configured) lets the caller use its default.
     * Drawables: I notification icon, J app icon, O toolbar navigation icon, P contact avatar,
     * Q group avatar. Colours: K toolbar title, L toolbar right text.
     */

    public int getNotifyIconRes() {
        return configuration != null ? configuration.getDrawableResI() : 0;
    }

    public int getAppIconRes() {
        return configuration != null ? configuration.getDrawableResJ() : 0;
    }

    /**
     * The toolbar navigation (back) icon.
     */
    public int getPanelStyle() {
        return configuration != null ? configuration.getDrawableResO() : 0;
    }

    public int getContactAvatarRes() {
        return configuration != null ? configuration.getDrawableResP() : 0;
    }

    public int getGroupAvatarRes() {
        return configuration != null ? configuration.getDrawableResQ() : 0;
    }

    /**
     * The colour of the toolbar title.
     */
    public int getNotifyCount() {
        return configuration != null ? configuration.getColorResK() : 0;
    }

    /**
     * The colour of the toolbar's right-hand text buttons.
     */
    public int getMsgDetailMode() {
        return configuration != null ? configuration.getColorResL() : 0;
    }

    /**
     * True when avatar taps in the chat are switched off (a web page set needHeadClick false).
     */
    public boolean isVibrateToNotify() {
        return layoutConfiguration != null && !layoutConfiguration.needHeadClick;
    }

    /**
     * False when the system blocks this app's notifications (recorded at launch).
     */
    public boolean isNotifyEnabled() {
        return !PreferencesWrapper.getInstance(context, CommonConfig.IM.INSTANCE)
                .getBoolean(CommonConfig.IM.forbiddenNotifyKey, false);
    }

    public boolean isMsgSoundEnabled() {
        return PreferencesWrapper.getInstance(context).getBoolean(SipNotifications.msgSoundPrefKey, true);
    }

    public boolean isMsgVibrateEnabled() {
        return PreferencesWrapper.getInstance(context).getBoolean(SipNotifications.msgVibratePrefKey, true);
    }

    public boolean isShowTxtMsgDetail() {
        return PreferencesWrapper.getInstance(context).getBoolean(SipNotifications.privacyShowTxtMsgDetailKey, true);
    }

    /**
     * Whether avatars are drawn round (the user's "circle header" setting).
     */
    public boolean isCircleAvatar() {
        return CoreConfig.Common.isUseCircleHeader();
    }

    /**
     * Whether the enter key sends the message (chat option).
     */
    public boolean isEnterSendEnabled() {
        return PreferencesWrapper.getInstance(context, CommonConfig.IM.INSTANCE)
                .getBoolean(CommonConfig.IM.enterKeySendMsgKey, false);
    }

    public void setEnterSendEnabled(boolean enabled) {
        PreferencesWrapper.getInstance(context, CommonConfig.IM.INSTANCE)
                .putBoolean(CommonConfig.IM.enterKeySendMsgKey, enabled);
    }

    /**
     * Whether the conversation with sessionId is pinned to the top of the list.
     */
    public boolean isSessionTop(String sessionId) {
        return MessageTopFilter.getInstance().isMsgTop(context, sessionId);
    }

    public ArrayList<Integer> getMsgPanelIds() {
        return msgPanelIds;
    }

    public ArrayList<IMPanel> getImPanels() {
        return imPanels;
    }

    public ArrayList<MsgType> getMsgTypes() {
        return msgTypes;
    }

    public OnMenuItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }

    /**
     * Takes the chat panel items of the server configuration and the listener of their clicks.
     */
    public void setMenuItems(List<MsgType> msgTypes, OnMenuItemClickListener listener) {
        this.msgTypes = msgTypes != null ? new ArrayList<MsgType>(msgTypes) : null;
        this.menuItemClickListener = listener;
    }

    /**
     * Deletes the chat history with userName.
     */
    public void clearConversation(String userName) {
        HttpMessageUtils.deleteConversation(context, userName);
    }

    /**
     * Deletes the chat history of every conversation.
     */
    public void clearAllMessageRecords(Context context) {
        HttpMessageUtils.clearAllMessages(context);
    }

    /**
     * Stores a new display name of userName and drops its cached caller info, so it is read again.
     * The database write runs on the IO thread.
     */
    public void updateUserNickname(final String userName, final String nickName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        AsyncTaskMgr.just(1).subscribeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer value) {
                UserProfile userProfile = UserProfile.getUserProfileById(userName);
                userProfile.setCnname(nickName);
                userProfile.save();
                CallerInfo.clearCallerInfoCache(context, userName);
            }
        });
    }
}
