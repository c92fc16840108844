package com.daldaren.component.commonlib.manager;

import android.content.Context;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.manager.impl.AccountMgrImpl;
import com.daldaren.component.commonlib.manager.inter.InitListener;
import com.daldaren.component.commonlib.manager.inter.MyeSdkInit;
import com.daldaren.component.commonlib.manager.inter.OnLoginStateListener;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.ui.offline.OfflineBroadcastManager;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Facade of the SDK for the app: start-up (the MyeSdkInit implementer, MyApplication), the account
 * manager (login, logout, login state) and the account events of the SIP process.
 */
public class MyeManager {

    public static final String TAG = "MyeManager";

    public static final MyeManager instance = new MyeManager();

    private MyeManager() {
    }

    public static MyeManager getInstance() {
        return instance;
    }

    /**
     * The SDK start-up, run by ServiceProvider in every process.
     */
    public static MyeSdkInit getSdkInit() {
        return MyApplication.getInstance();
    }

    public static AccountMgr getAccountMgr() {
        return AccountMgrImpl.getInstance();
    }

    private static Context getContext() {
        return MyApplication.getApplication().getContext();
    }

    /**
     * The listener gets the result of the SIP stack start (success or the MYEError).
     */
    public void init(InitListener listener) {
        getSdkInit().setInitListener(listener);
    }

    /**
     * Second start entry (MyeSdkManmager): runs the SDK start-up unless this process already did.
     * Whether debug features are on is decided by the start-up itself (whitelisted debuggable
     * builds), not by the flag.
     */
    public void initialize(Context context, boolean debug) {
        if (MyApplication.getInstance().isInitialized()) {
            Log.info(TAG, "sdk already initialized, debug=" + debug);
            return;
        }
        getSdkInit().initSdk(context);
    }

    /**
     * False until the app applied a configuration that asks for the minimal mode.
     */
    public boolean isSimpleMode() {
        IMPluginManager manager = IMPluginManager.instance;
        return manager != null && manager.isSimpleMode();
    }

    public void login(Context context, String userName, String password) {
        getAccountMgr().login(context, userName, password);
    }

    public void logout() {
        getAccountMgr().logout();
    }

    public void setOnLoginStateListener(OnLoginStateListener listener) {
        getAccountMgr().addLoginStateListener(listener);
    }

    public LoginStatus getLoginStatus() {
        return getAccountMgr().getLoginStatus();
    }

    public boolean isLoggedIn(Context context) {
        return getAccountMgr().isLoggedIn(context);
    }

    /**
     * Saves the profile (when given) and registers the account again.
     */
    public void setSipProfile(SipProfile sipProfile) {
        getAccountMgr().setSipProfile(sipProfile);
    }

    /**
     * The login screen is closing: its login listener and receivers are dropped.
     */
    public void onLoginPageFinished() {
        getAccountMgr().refresh();
    }

    /**
     * A login finished: the logged-in profile is kept as the account and the pending login profile
     * is dropped.
     */
    public void reset() {
        getAccountMgr().clearLoginState();
    }

    /**
     * Exits the app from the given activity (closes its activities, stops the SIP service).
     */
    public void registerActivity(BasicAppComapctActivity activity) {
        getAccountMgr().bindActivity(activity);
    }

    /**
     * Forgets the account this process holds in memory (active and pending login profile), so it is
     * read from the account database again.
     */
    public void clearAll() {
        SipProfile.cacheAccount(null);
        SipProfile.deleteLoginProfile();
    }

    /**
     * The SIP account registered (SIP process): an offline state left from an earlier kick-out no
     * longer applies.
     */
    public void onRegistered() {
        Context context = getContext();
        if (context != null && OfflineBroadcastManager.isOffline()) {
            OfflineBroadcastManager.clearOffline(context);
        }
    }

    /**
     * The profile changed (a new SIP token, SIP process): it becomes the active account and is
     * added to the stack again, which registers it with the new credentials.
     */
    public void updateAccount(SipProfile sipProfile) throws SipService.SameThreadException {
        SipProfile.cacheAccount(sipProfile);
        MyeIMClient client = MyeIMClient.getInstance(getContext());
        if (client != null) {
            client.addAllAccounts();
        }
    }
}
