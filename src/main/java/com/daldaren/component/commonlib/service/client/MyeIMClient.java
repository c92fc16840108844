/*
 * Owns the process-wide client that starts, authenticates and stops the native SIP stack, and
 * keeps the device awake while an account is registered. Start and destroy requests are wrapped as
 * runnables and queued on one executor thread. StartRunnable first starts the stack (create it,
 * load the native library, start it, register receivers, add the active account) and then sends an
 * auth request. The stack instance and the last auth hash are static, so they are shared across
 * calls. Registration changes flip the registered flag and take or release the CPU and Wi-Fi
 * locks. Outcomes and errors go out as init-result broadcasts carrying a code and a localized
 * message rather than as exceptions.
 */
package com.daldaren.component.commonlib.service.client;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.api.Request;
import com.daldaren.component.commonlib.api.Response;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.db.room.utils.AccountEM;
import com.daldaren.component.commonlib.http.AsyncProcessInterface;
import com.daldaren.component.commonlib.httprequest.SdkAuthEM;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.manager.MYEError;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.pjsip.UAStateReceiver;
import com.daldaren.component.commonlib.service.IMAccountStatusObserver;
import com.daldaren.component.commonlib.service.SipNotifications;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.SipWakeLock;
import com.daldaren.component.commonlib.service.receiver.DynamicReceiver4;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipProfileState;
import com.daldaren.component.commonlib.utils.JsonParseUtils;
import com.daldaren.component.commonlib.utils.KeyManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ShowBadgeUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusChangeLisener;
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusContentObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 简单封装服务的控制
 *
 */

public class MyeIMClient {
    public static final String LOG_TAG = MyeIMClient.class.getSimpleName();
    /**
     * Result codes compared against the auth response code in StartRunnable; any other non-null
     * code is reported as a network auth failure.
     */
    public static final String CODE_SUCCESS = "00";    //鉴权成功
    public static final String CODE_AUTH_FAILED = "01";   //鉴权失败
    public static final String CODE_UNUSABLE = "03";   //app不可用
    public static final String PLATFORM_ANDROID = "android";   //平台
    public static final int RESULT_OK = 0;
    /**
     * Created lazily by initPjSipService under a class lock; volatile so the null check outside
     * the lock sees a fully built instance. It stays null until the first start, so getters that
     * dereference it assume a start has already run.
     */
    public static volatile PjSipService pjSipService;
    /**
     * Hash of account server plus app key from the last successful auth. It is static, so a later
     * start with the same pair skips the auth request for the life of the process.
     */
    public static String lastAuthHash;

    /**
     * Both locks are created on the first acquireLocks and reused. They are not reference counted,
     * so one release frees them however many acquires ran.
     */
    public PowerManager.WakeLock cpuWakeLock;
    public WifiManager.WifiLock wifiLock;
    public boolean multipleCallsAllowed = false;
    /**
     * Makes acquireLocks return at once until releaseLocks clears it.
     */
    public boolean wakeLocksHeld = false;
    /**
     * Set by addAllAccounts and updateRegistrationState, and decides whether the locks are taken
     * or released.
     */
    public boolean registered = false;

    public SipNotifications notifications;
    public TelephonyManager telephonyManager;
    public ServicePhoneStateReceiver phoneStateReceiver;
    public DynamicReceiver4 deviceStateReceiver;
    public BroadcastReceiver actionReceiver;
    public AccountStatusChangeLisener accountStatusListener = null;
    public SipWakeLock sipWakeLock;
    public Context context;
    public PreferencesWrapper preferences;
    public SipServiceExecutor executor;
    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * builds the client and throws if that thread has none; it only shows toasts.
     */
    public Handler handler = new ServiceHandler(this);

    /**
     * Keeps the application context so the singleton does not hold an activity. The action
     * receiver is registered here at once, while device, phone and account listeners wait for a
     * successful stack start.
     */
    private MyeIMClient(Context context) {
        this.context = context.getApplicationContext();
        Log.info(LOG_TAG, "Create MyeIMClient");
        preferences = PreferencesWrapper.getInstance(this.context);

        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

        notifications = new SipNotifications(this.context);
        notifications.onServiceStarted();

        // Create wake lock regarding to global phone state
        PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        sipWakeLock = new SipWakeLock(pm);
        registerActionReceiver();

        deviceStateReceiver = new DynamicReceiver4(this);
    }

    /**
     * Double-checked lazy singleton; the context of the first caller builds the client and later
     * contexts are ignored.
     */
    public static class SingletonHolder {
        public static volatile MyeIMClient instance;

        public static MyeIMClient getInstance(Context context) {
            if (instance == null) {
                synchronized (SingletonHolder.class) {
                    if (instance == null) {
                        instance = new MyeIMClient(context);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Returns null when Utils.isCoreProcess is true for this context, so callers must handle null;
     * otherwise it delegates to the holder.
     */
    public static MyeIMClient getInstance(Context context) {
        if (Utils.isCoreProcess(context)) {
            Log.verbose(LOG_TAG, "This method must be called in the core process");
            return null;
        }
        return SingletonHolder.getInstance(context);
    }

    public static PreferencesWrapper getPreferences(MyeIMClient client) {
        return client.preferences;
    }

    public static Context getContext(MyeIMClient client) {
        return client.context;
    }

    /**
     * Created on first use; building it also starts the shared worker thread if it does not exist
     * yet.
     */
    public SipServiceExecutor getExecutor() {
        if (executor == null) {
            executor = new SipServiceExecutor(this);
        }
        return executor;
    }

    public PjSipService getPjSipService() {
        return pjSipService;
    }

    public PreferencesWrapper getPreferences() {
        return preferences;
    }

    /**
     * Reads the static stack directly and assumes a start has already created it.
     */
    public UAStateReceiver getUaStateReceiver() {
        return pjSipService.uaStateReceiver;
    }

    /**
     * 初始化SDK
     */
    public void initSdk() {
        Log.info(LOG_TAG, "initSdk");
        // Returns at once; the start and auth run on the executor thread and their outcome arrives
        // as init-result broadcasts.
        getExecutor().submit(new StartRunnable());
    }

    /**
     * IM是否可用
     */
    public boolean isReady() {
        return isConnected();
    }

    /**
     * 判断IM是否已连接
     */
    public boolean isConnected() {
        // Connected here means the service-enabled preference, not live network or registration
        // state.
        return preferences.isServiceEnabled();
    }

    /**
     * Only logs call state changes; the first callback is swallowed, so only later changes are
     * logged.
     */
    public class ServicePhoneStateReceiver extends PhoneStateListener {
        public boolean firstEvent = true;

        private ServicePhoneStateReceiver() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (!firstEvent) {
                Log.info(LOG_TAG, "Call state has changed !" + state + " : " + incomingNumber);
            } else {
                firstEvent = false;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    ;

    /**
     * 启动服务并进行SDK鉴权
     */
    public class StartRunnable extends SipRunnable {

        /**
         * True when no hash is stored or the pair changed. For example, on the first start
         * lastAuthHash is null, TextUtils.isEmpty makes this true, and a request is sent.
         */
        private boolean isNewAuthHash(String hash) {
            return TextUtils.isEmpty(getLastAuthHash()) || !hash.equals(getLastAuthHash());
        }

        private void authenticate() {
            String account = IMPluginManager.getManager(getSharedPjSipService().context).getAccountServer();
            String appkey = KeyManager.getInstance().getKey(getContext(MyeIMClient.this));
            // The MD5 of account server concatenated with app key identifies the credential pair,
            // so changing either one forces a new auth.
            final String hash = MD5.digestString(account + appkey);
            // When the same pair has already passed, no request is made and no auth broadcast is
            // sent.
            if (isNewAuthHash(hash)) {
                requestAuth(MyeIMClient.this, account, appkey, new AsyncProcessInterface() {

                    @Override
                    public boolean onSuccess(String response) {
                        Response result = JsonParseUtils.parseResponse(response);
                        // Only code 00 with data counts as success. The hash is stored only then,
                        // so a failed or empty reply leads to another request on the next start.
                        if (result != null && CODE_SUCCESS.equals(result.getCode())) {
                            if (result.getData() != null) {
                                setLastAuthHash(hash);
                                Log.info(getLogTag(), "authentication success");
                                // The product IP from the reply becomes the VoIP proxy.
                                CoreConfig.VoipProxy.setProxy(result.getData().getProductIp());
                            } else {
                                // Code 00 without data is reported as an auth failure but still
                                // returns true.
                                reportError(1004, R.string.txt_auth_failed);
                            }
                            return true;
                        } else if (result != null && CODE_AUTH_FAILED.equals(result.getCode())) {
                            Log.verbose(getLogTag(), "authentication fails,check your account server or key");
                            reportError(1004, R.string.txt_auth_failed);
                            // Bad credentials also queue a destroy, which stops the stack that
                            // execute has just started.
                            MyeIMClient.this.destroy();
                        } else if (result != null && CODE_UNUSABLE.equals(result.getCode())) {
                            Log.verbose(getLogTag(), "can not use sdk any more");
                            reportError(1004, R.string.app_not_useable);
                            // An app marked unusable gets a fixed proxy value in place of a
                            // product IP.
                            CoreConfig.VoipProxy.setProxy("8.8.8.8");
                        } else if (result != null) {
                            reportError(1004, R.string.txt_auth_net_failed);
                            Log.verbose(getLogTag(), "sdk authentication unkown" + result.getCode());
                        } else {
                            reportError(1004, R.string.txt_auth_net_failed);
                        }
                        // Each non-success branch returns false to the async layer.
                        return false;
                    }

                    @Override
                    public void onComplete(int responseCode, String description) {
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        reportError(1004, R.string.txt_auth_net_failed);
                        Log.verbose(getLogTag(), "sdk authentication fails" + errorCode);
                    }

                });
            }
        }

        @Override
        public void execute() throws SipService.SameThreadException {
            // The stack starts before auth, so on code 01 the queued destroy has a running stack
            // to stop.
            startServiceOf(MyeIMClient.this);
            authenticate();
        }

    }

    /**
     * 发送鉴权请求
     */
    private void sendAuthRequest(String accountServer, String authKey, AsyncProcessInterface callback) {
        // Only whether a key is present is logged, never the key itself.
        Log.info(LOG_TAG, "key---" + (TextUtils.isEmpty(authKey) ? "" : "******"));
        Request request = new Request();
        request.setAuthKey(authKey);
        request.setDomain(accountServer);
        request.setPlatformType(PLATFORM_ANDROID);
        SdkAuthEM em = SdkAuthEM.getInstance();
        em.requestSdkAuth(context, request, callback);
    }

    /**
     * 重新启动
     *
     * @throws SipService.SameThreadException
     */
    public void restartService() throws SipService.SameThreadException {
        // Restarts only when stopStack reports the stack stopped; otherwise the current state is
        // left as it is.
        boolean refresh = stopSipService();
        if (refresh) {
            startService();
        } else {
            Log.verbose(LOG_TAG, "Can't stop ... so do not restart ! ");
        }
    }

    public boolean stopSipService() throws SipService.SameThreadException {
        // Passes save=true through to stopSip; resetAccounts passes false instead.
        return stopStack(true);
    }


    /**
     * 更新注册状态
     */
    public void updateRegistrationState() {
        // Reads account status from the content provider. Only the first row is examined, and it
        // counts as registered only if it is valid for calls.
        Log.info(LOG_TAG, "Update registration state");
        Cursor c = null;
        // Stays -1 when no row is read, so the log shows code=-1 for an empty or failed query.
        int previousStatusCode = -1;
        ArrayList<SipProfileState> tmpSipProfileStates = new ArrayList<SipProfileState>();
        try {
            c = context.getContentResolver().query(SipProfile.ACCOUNT_STATUS_URI, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                SipProfileState currentAccountInfos = new SipProfileState(c);
                previousStatusCode = currentAccountInfos.getStatusCode();
                if (currentAccountInfos.isValidForCall()) {
                    tmpSipProfileStates.add(currentAccountInfos);
                }
            }
        } catch (Exception e) {
            Log.logException(LOG_TAG, "Error on looping over sip profiles", e);
        } finally {
            // Closed in finally, so the cursor is released even when building the state throws.
            if (c != null) {
                c.close();
            }
        }
        Collections.sort(tmpSipProfileStates, SipProfileState.getComparator());
        // A registered account shows the notification only when the status bar icon is enabled; an
        // unregistered one always cancels the service notification.
        if (tmpSipProfileStates.size() > 0) {
            registered = true;
            Log.info(LOG_TAG, "registered");

            // only callup notification if necessary
            if (CoreConfig.Common.isIconInStatusBar()) {
                Log.info(LOG_TAG, "Notify ...");
                notifications.showRegistrationNotification(tmpSipProfileStates, CoreConfig.Common.isIconInStatusBar());
            }
        } else {
            Log.info(LOG_TAG, "unregistered code=" + previousStatusCode);
            registered = false;
            notifications.cancelServiceNotification();
        }

        // The locks follow the registered flag computed above.
        if (registered) {
            acquireLocks();
        } else {
            releaseLocks();
        }
    }


    public static PjSipService getSharedPjSipService() {
        return pjSipService;
    }


    /**
     * 请求鉴权
     */
    public static void requestAuth(MyeIMClient client, String account, String key, AsyncProcessInterface callback) {
        client.sendAuthRequest(account, key, callback);
    }

    /**
     * 启动服务
     *
     * @throws SipService.SameThreadException
     */
    public static void startServiceOf(MyeIMClient client) throws SipService.SameThreadException {
        client.startService();
    }

    /**
     * 启动服务
     *
     * @throws SipService.SameThreadException
     */
    private void startService() throws SipService.SameThreadException {

        // A disabled service is reported as error 1000 but the start continues, so a listener may
        // get this error and a later success result.
        boolean ready = isConnected();
        multipleCallsAllowed = preferences.getBoolean("support_multiple_calls");

        if (!ready) {
            //发送错误码
            reportError(1000, R.string.connection_not_valid);
            Log.verbose(LOG_TAG, "No network");
        }
        Log.info(LOG_TAG, "Start was asked and we should actually start now");


        // Stack is not yet started, initialize it
        if (pjSipService == null) {
            Log.info(LOG_TAG, "Start was asked and pjService in not there");
            // A failed library load reports 1005 and returns before any receiver is registered or
            // any account added.
            boolean ok = initPjSipService();
            if (!ok) {
                reportError(1005, R.string.pjsipservice_start_faile);
                Log.verbose(LOG_TAG, "Unable to load SIP stack !! ");
                return;
            }
        }
        Log.info(LOG_TAG, "Ask pjservice to start itself");

        // Only a successful stack start registers broadcasts and adds the account. The init result
        // is broadcast with null meaning success, or with error 1001.
        if (pjSipService.startStack()) {

            // Pjsip has been started, set a privileged caller
            setPrivilegedCallerEnabled(true);

            // Register intent signal listener And co
            registerBroadcasts();

            // Add all accounts
            Log.info(LOG_TAG, "Add all accounts");
            addAllAccounts();

            // We are ready for work now !
            broadcastInitResult(null);
        } else {
            broadcastInitResult(new MYEError(1001, "PjSiPService init fail"));
        }
    }

    /**
     * Double-checked creation under the PjSipService class lock. The client is attached on every
     * call, so the stack points at the current client; the return value is the native library load
     * result.
     */
    private boolean initPjSipService() {
        if (pjSipService == null) {
            synchronized (PjSipService.class) {
                if (pjSipService == null) {
                    pjSipService = new PjSipService();
                }
            }
        }
        pjSipService.setImClient(this);
        return pjSipService
                .loadNativeLibrary();
    }

    public static String setLastAuthHash(String authHash) {
        lastAuthHash = authHash;
        return authHash;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public static String getLastAuthHash() {
        return lastAuthHash;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Asynchronous: the stop runs on the executor thread after any work already queued, such as a
     * pending start.
     */
    public void destroy() {
        getExecutor().submit(new DestroyRunnable());
    }

    /**
     * 停止服务，资源释放
     */
    public class DestroyRunnable extends SipRunnable {

        @Override
        public void execute() throws SipService.SameThreadException {
            stopSipService();
        }
    }

    ;

    /**
     * 停止Pjsip 服务
     *
     * @throws SipService.SameThreadException
     */
    public boolean stopStack(boolean save) throws SipService.SameThreadException {
        boolean done = true;
        Log.info(LOG_TAG, "Stop voip stack");
        if (pjSipService != null) {
            done &= pjSipService.stopSip(save);
        }
        if (done) {
            // Unregister broadcasts
            unregisterReceivers();
            // Clean locks
            releaseLocks();
        }
        return done;
    }


    /**
     * 注册各种广播
     */
    private void registerBroadcasts() {
        Log.info(LOG_TAG, "registerBroadcasts called");
        // The device receiver is registered on each call, while the phone and account listeners
        // are guarded by null checks, so they are added once until unregisterReceivers clears
        // them.
        if (deviceStateReceiver != null) {
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentfilter.addAction(SipManager.registerAccountAction);
            intentfilter.addAction(SipManager.unregisterAccountsAction);
            intentfilter.addAction(SipManager.sipCanBeStoppedAction);
            intentfilter.addAction(SipManager.sipRequestRestartAction);
            intentfilter.addAction(Intent.ACTION_SCREEN_ON);
            intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentfilter.addAction(SipManager.activityOnResumeAction);
            intentfilter.addAction("vpn.connectivity");
            intentfilter.addAction(SipManager.backToFrontAction);
            intentfilter.addAction(SipManager.frontToBackAction);

            Log.info(LOG_TAG, "registerBroadcasts deviceStateReceiver:" + deviceStateReceiver);
            context.registerReceiver(deviceStateReceiver, intentfilter);
            deviceStateReceiver.setContext(getContext());
        }

        if (phoneStateReceiver == null) {
            Log.info(LOG_TAG, "Listen for phone state ");
            phoneStateReceiver = new ServicePhoneStateReceiver();
            telephonyManager.listen(phoneStateReceiver, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Listen for internal events
        if (accountStatusListener == null) {
            accountStatusListener = new IMAccountStatusObserver(this);
            AccountStatusContentObserver.register(accountStatusListener, handler);

        }
    }


    /**
     * 注销广播与监听
     */
    private void unregisterReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught and logged, so stopping twice does not throw.
        if (deviceStateReceiver != null) {
            try {
                Log.info(LOG_TAG, "Stop and unregister device receiver");
                deviceStateReceiver.release();
                context.unregisterReceiver(deviceStateReceiver);
            } catch (IllegalArgumentException e) {
                Log.info(LOG_TAG, "Has not to unregister telephony receiver");
            }
        }

        if (phoneStateReceiver != null) {
            Log.info(LOG_TAG, "Unregister telephony receiver");
            telephonyManager.listen(phoneStateReceiver, PhoneStateListener.LISTEN_NONE);
            // Set to null so the next registerBroadcasts creates and registers a fresh listener.
            phoneStateReceiver = null;
        }

        if (accountStatusListener != null) {
            AccountStatusContentObserver.unregister(accountStatusListener);
            accountStatusListener = null;
        }
    }


    /**
     * Registers only the single active profile. registered is true only when a profile exists, the
     * stack exists and addAccount succeeds; the locks and notifications follow that result.
     */
    public void addAllAccounts() throws SipService.SameThreadException {
        Log.info(LOG_TAG, "We are adding all accounts right now....");
        SipProfile account = AccountEM.getActiveProfile(context);
        boolean useTcp = account != null && pjSipService != null && pjSipService.addAccount(account);
        registered = useTcp;
        if (useTcp) {

            acquireLocks();
        } else {

            releaseLocks();
            if (notifications != null) {
                notifications.cancelServiceAndOfflineNotifications();
            }
        }
    }

    /**
     * 重置所有帐号
     *
     * @throws SipService.SameThreadException
     */
    public void resetAccounts() throws SipService.SameThreadException {
        // Locks are released first, then the status rows are deleted. Errors while clearing are
        // logged, and stopStack(false) runs either way.
        releaseLocks();
        try {
            ContentResolver cr = context.getContentResolver();
            MyeManager.getInstance().clearAll();
            cr.delete(SipProfile.ACCOUNT_STATUS_URI, null, null);
        } catch (Exception e) {
            Log.logException(LOG_TAG, "", e);
        }
        stopStack(false);
    }

    /**
     * Returns false and broadcasts a login failure when no stack exists.
     */
    public boolean setAccountRegistration(SipProfile profile, int renew) throws SipService.SameThreadException {
        boolean done = false;
        if (pjSipService != null) {
            done = pjSipService.setAccountRegistration(profile, renew, false);
        } else {
            sendLoginFailBroadcast("PjSipService is null");
        }
        return done;
    }

    /**
     * The account was taken offline (it logged in elsewhere): it is logged out on this device,
     * which also unregisters it in the SIP process, before the user goes to login. The context may
     * be null.
     */
    public static void handleOffline(Context context) {
        Log.info(LOG_TAG, "handle offline");
        MyeManager.getInstance().logout();
    }

    public static void sendStartPjsipBroadcast(Context context) {
        Intent it = new Intent(SipManager.startPjsipAction);
        context.sendBroadcast(it);
    }

    /**
     * 启动配置，保持服务在线
     */
    private synchronized void acquireLocks() {
        // Repeat calls do nothing until releaseLocks. The flag is set at the end whatever the
        // preferences allowed, even if neither lock was taken.
        if (wakeLocksHeld) {
            return;
        }
        // The CPU lock is taken only when use_partial_wake_lock is on.
        if (preferences.getBoolean("use_partial_wake_lock")) {
            PowerManager pman = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (cpuWakeLock == null) {
                cpuWakeLock = pman.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Mye:com.daldaren.yuntongxun.sdk.SipService");
                cpuWakeLock.setReferenceCounted(false);
            }
            if (!cpuWakeLock.isHeld()) {
                cpuWakeLock.acquire();
            }
        }

        WifiManager wman = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiLock == null) {
            // The Wi-Fi mode is fixed when the lock is created, and wifiLock is not reset to null,
            // so later changes to lock_wifi_perfs do not apply for the life of this client.
            int wifiLockMode = WifiManager.WIFI_MODE_FULL;
            if (preferences.getBoolean("lock_wifi_perfs")) {
                wifiLockMode = WifiManager.WIFI_MODE_FULL_HIGH_PERF;
            }
            wifiLock = wman.createWifiLock(wifiLockMode, "com.daldaren.yuntongxun.sdk.SipService");
            wifiLock.setReferenceCounted(false);
        }
        // Acquired only when lock_wifi is on and the supplicant state maps to obtaining an address
        // or connected, so it is not taken while Wi-Fi is off or idle.
        if (preferences.getBoolean("lock_wifi") && !wifiLock.isHeld()) {

            WifiInfo winfos = null;
            try {
                winfos = wman.getConnectionInfo();
            } catch (Exception e) {
                Log.logException(LOG_TAG, "", e);
            }
            if (winfos != null) {
                NetworkInfo.DetailedState connInfoState = WifiInfo.getDetailedStateOf(winfos.getSupplicantState());
                // Lock in case we are obtaining ip in wifi or already connected
                if (connInfoState == NetworkInfo.DetailedState.OBTAINING_IPADDR || connInfoState == NetworkInfo.DetailedState.CONNECTED) {
                    if (!wifiLock.isHeld()) {
                        wifiLock.acquire();
                    }
                }
            }
        }
        wakeLocksHeld = true;
    }

    /**
     * Each lock is released only if it exists and is held, so a call with nothing held just clears
     * the flag.
     */
    private synchronized void releaseLocks() {
        if (cpuWakeLock != null && cpuWakeLock.isHeld()) {
            cpuWakeLock.release();
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        wakeLocksHeld = false;
    }

    public void setRecordVolume(float value) throws SipService.SameThreadException {
        // Applies the value at index 0 only; does nothing when no stack exists.
        if (pjSipService != null) {
            pjSipService.setRecordVolume(0, value);
        }
    }

    public void setPlaybackVolume(float value) throws SipService.SameThreadException {
        if (pjSipService != null) {
            pjSipService.setPlaybackVolume(0, value);
        }
    }

    public void showToast(String msg) {
        // Posted to the handler so the toast shows on its looper thread; what is 0 and the text
        // travels in obj.
        Message message = handler.obtainMessage(0, msg);
        handler.sendMessage(message);
    }

    public void showToast(int resId) {
        // The resource id travels in arg1, and a nonzero arg1 selects the resource branch in
        // handleMessage.
        Message message = handler.obtainMessage(0, resId, 0);
        handler.sendMessage(message);
    }

    public void sendLoginFailBroadcast(String message) {
        Intent intent = new Intent(SipManager.loginStatusAction);
        intent.putExtra("login_fail_message", message);
        context.sendBroadcast(intent);
    }

    /**
     * Static with a weak reference so queued messages do not keep the client alive; messages that
     * arrive after the client is collected are dropped.
     */
    public static class ServiceHandler extends Handler {

        public WeakReference<MyeIMClient> clientRef;

        public ServiceHandler(MyeIMClient client) {
            clientRef = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MyeIMClient client = clientRef.get();
            if (client == null) {
                return;
            }

            if (msg.what == 0) {
                if (msg.arg1 != 0) {
                    ToastHelper.show(MyeIMClient.getContext(client), msg.arg1, Toast.LENGTH_LONG);
                } else {
                    ToastHelper.show(MyeIMClient.getContext(client), (String) msg.obj, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * 广播初始化结果
     */
    public void broadcastInitResult(MYEError result) {
        // A null result signals success; a MYEError carries the code and message.
        Intent intent = new Intent(SipManager.sdkInitAction);
        intent.putExtra("key_sdk_init_result", result);
        context.sendBroadcast(intent);
    }

    /**
     * 上报错误码
     */
    public void reportError(int resultCode, int resid) {
        // The message is resolved from the resource before the broadcast, so receivers get text
        // rather than an id.
        broadcastInitResult(new MYEError(resultCode, context.getString(resid)));
    }

    /**
     * 注册通知、网络等动作广播
     */
    private void registerActionReceiver() {
        // Registered once from the constructor; stopStack does not unregister it, so it stays
        // active for the client's lifetime.
        if (actionReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SipManager.setViewingMessageAction);
            filter.addAction(SipManager.messageReadStatusChangedAction);
            filter.addAction(SipManager.cancelAllNotificationsAction);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(SipManager.accountLogoutAction);
            actionReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    String action = intent.getAction();
                    if (SipManager.setViewingMessageAction.equals(action)) {
                        if (intent != null) {
                            String senderName = intent.getStringExtra("remote_from");
                            notifications.setCurrentChatUser(senderName);
                        }
                    } else if (SipManager.cancelAllNotificationsAction.equals(action)) {
                        notifications.cancelServiceAndOfflineNotifications();
                    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        if (getPreferences(MyeIMClient.this).isServiceEnabled()) {
                            Log.info(getLogTag(), "Try to start service if not already started");
                            initSdk();
                        }
                    } else if (SipManager.accountLogoutAction.equals(action)) {
                        intent = new Intent(SipManager.logoutActivityAction);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // receiver context, not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else if (SipManager.messageReadStatusChangedAction.equals(action)) {
                        // Refreshes the app badge from the unread count, then cancels either all
                        // unread notifications or one sender's, depending on key_cancel_username.
                        ShowBadgeUtils.getInstance().updateBadge(getContext(), SipMessage.getUnreadCount());
                        String userName = intent.getStringExtra("key_cancel_username");
                        if (TextUtils.isEmpty(userName)) {
                            notifications.cancelUnreadMessageNotifications();
                        } else {
                            notifications.cancelSenderNotification(userName);

                        }
                    }
                }
            };
            // From Android 13 the receiver is marked not exported, which stops other apps from
            // sending it these actions; older versions use plain registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(actionReceiver, filter);
            }
        }
    }

    /**
     * Queries the enabled setting of the privileged outgoing-call component. A manifest without
     * that component throws IllegalArgumentException, which is logged and otherwise ignored.
     */
    private void setPrivilegedCallerEnabled(boolean enabled) {
        if (enabled) {
            boolean privilegedEnabled = preferences.getBoolean("integrate_tel_privileged");
        }

        PackageManager pm = context.getPackageManager();
        ComponentName privilegedCaller =
                new ComponentName(context, "com.daldaren.yuntongxun.sdk.ui.PrivilegedOutgoingCallBroadcaster");
        try {
            pm.getComponentEnabledSetting(privilegedCaller);
        } catch (IllegalArgumentException e) {
            Log.logException(LOG_TAG, "Current manifest has no PrivilegedOutgoingCallBroadcaster -- " +
                    "you can ignore this if voluntary", e);


        }
    }

}
