/*
 * Brings up and tears down the pjsip stack through one static Endpoint, and gives static access to
 * the account, call, config, media and messaging helpers. initStack creates the library and
 * initializes it with the endpoint config from SipConfigMgr. It then creates UDP, TCP and TLS
 * transports and starts the library. After that it enumerates codecs once, applies per-network
 * codec priorities and sets echo cancellation, and only then marks the stack started. deinit
 * clears the started flag, resets the config defaults and destroys the endpoint, either fully or
 * without network traffic. Work posted through post runs on the thread that called initialize,
 * through the Handler created there.
 */
package com.daldaren.component.commonlib.sip;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.componentservice.CallService;
import com.daldaren.component.commonlib.sipapi.SipConfigManager;
import com.daldaren.component.commonlib.utils.ConnectivityManagerWrap;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;

import java.util.ArrayList;

import org.pjsip.pjsua2.CodecInfo;
import org.pjsip.pjsua2.CodecInfoVector;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.pjsip_transport_type_e;
import org.pjsip.pjsua2.pjsua_destroy_flag;

/**
 * Sip communication entry class. It manages sip stack
 * lifecycles and intializes sip stack.
 *
 * Sip stack lifecycles include initialization and
 * deinitialization, or full destroy.
 */
public class SipMain {

    public static final String TAG = "SipMain";

    /**
     * volatile together with the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    public static volatile SipMain instance;

    /**
     * Checked before any endpoint is created; when false, initStack returns false.
     */
    public static boolean libsLoaded = true;
    public static boolean started = false;
    /**
     * Created anew in initStack and deleted by deinit or destroyEndpoint; registerThread and the
     * codec helpers use whichever endpoint is current.
     */
    public static Endpoint endpoint;
    /**
     * Holds the enumerated codec ids and also serves as the lock for loading them and applying
     * their priorities.
     */
    public static ArrayList<String> codecIds = new ArrayList<String>();
    public static ArrayList<String> extraCodecIds = new ArrayList<String>();
    /**
     * deinit does not clear this flag, so codecs are enumerated once per process even across
     * restarts of the stack.
     */
    public static boolean codecsLoaded = false;

    public final SipConfigMgr configMgr = SipConfigMgr.getInstance();
    public final SipAccountMgr accountMgr = SipAccountMgr.getInstance();

    public PreferencesWrapper prefs;
    public Handler handler;

    private void setStarted(boolean startState) {
        started = startState;
    }

    public static SipMain getInstance() {
        if (instance == null) {
            synchronized (SipMain.class) {
                if (instance == null) {
                    instance = new SipMain();
                }
            }
        }
        return instance;
    }

    /**
     * get account manager
     */
    public static SipAccountMgr getAccountMgr() {
        return SipAccountMgr.getInstance();
    }

    public static SipCallMgr getCallMgr() {
        return SipCallMgr.getInstance();
    }

    public static SipConfigMgr getConfigMgr() {
        return SipConfigMgr.getInstance();
    }

    public static SipMediaMgr getMediaMgr() {
        return SipMediaMgr.getInstance();
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * is sip account activated
     */
    public static boolean isAccountActive() {
        return SipAccountMgr.getInstance().hasAccount();
    }

    /**
     * Adds every codec id the endpoint reports to codecIds and stores the list in preferences. The
     * priorities are only logged here, not kept.
     */
    private void loadCodecs() {
        synchronized (codecIds) {
            if (!codecsLoaded) {
                try {
                    CodecInfoVector codecVector = endpoint.codecEnum();

                    for (int i = 0; i < codecVector.size(); i++) {
                        CodecInfo codecInfo = codecVector.get(i);
                        String codecID = codecInfo.getCodecId();
                        short priority = codecInfo.getPriority();
                        codecIds.add(codecID);

                        Log.warn(TAG, "codecId:" + codecID + " priority:" + priority);
                    }

                    prefs.setCodecList(codecIds);
                } catch (Exception e) {
                    Log.logException("", "", e);
                }
                // Set outside the try, so a failed enumeration is not retried.
                codecsLoaded = true;
            }
        }
    }

    private void destroyEndpoint() {
        try {
            // A libDestroy failure is logged, and delete still runs so the native endpoint object
            // is freed.
            endpoint.libDestroy();
        } catch (Exception e) {
            Log.verbose(TAG, "libDestroy failed " + e);
        }
        endpoint.delete();
    }

    private void destroyLibNoNetwork() {
        try {
            // PJSUA_DESTROY_NO_NETWORK shuts the library down without sending network requests;
            // the endpoint object is deleted afterwards by deinit.
            endpoint.libDestroy(pjsua_destroy_flag.PJSUA_DESTROY_NO_NETWORK.swigValue());
        } catch (Exception e) {
            Log.warn(TAG, "libDestroyNotUnregister failed " + e.toString());
        }
    }

    /**
     * Sets the echo canceller options, keeping the current tail length.
     */
    private void configureEchoCancellation() {
        try {
            // Reuses the tail length the audio device manager already has, so only the options
            // value changes.
            endpoint.audDevManager().setEcOptions(endpoint.audDevManager().getEcTail(), 899L);
        } catch (Exception e) {
            Log.verbose(TAG, "setAEC failed:" + e);
        }
    }

    /**
     * codecs must be loaded; refresh codecs with configured priority
     */
    private void applyCodecPriorities() {
        // Returns without touching priorities until codecs are loaded or while there is no active
        // network info. The band mode comes from a preference keyed by network type and subtype,
        // defaulting to "wb". Each codec's stored priority for that mode is applied when it is
        // zero or more; the "-1" default leaves the codec's current priority as it is.
        ConnectivityManagerWrap connectivityManager = new ConnectivityManagerWrap(MyApplication.getApplication().getContext());
        synchronized (codecIds) {
            if (!codecsLoaded) {
                return;
            }

            NetworkInfo networkInfo = connectivityManager.getNetworkInfo();
            if (networkInfo == null) {
                return;
            }

            StringBuilder builder = new StringBuilder();
            StringBuilder videoBuilder = new StringBuilder();

            builder.append("Audio codecs : ");
            videoBuilder.append("Video codecs : ");

            String codecMode = prefs.getPreferenceString(SipConfigManager.getBandTypeKey(networkInfo.getType(), networkInfo.getSubtype()), "wb");

            // Taking the lock again here is allowed because Java monitors are reentrant.
            synchronized (codecIds) {
                for (String id : codecIds) {
                    short codecPriority = prefs.getCodecPriority(id, codecMode, "-1");
                    appendCodecInfo(builder, id, codecPriority);

                    // A priority of 0 is applied as well, which in pjsua2 disables the codec.
                    if (codecPriority >= 0) {
                        try {
                            endpoint.codecSetPriority(id, codecPriority);
                        } catch (Exception e) {
                            Log.logException("", "", e);
                        }
                    }
                }
            }

            Log.warn(TAG, builder.toString());
            Log.warn(TAG, videoBuilder.toString());
        }
    }


    /**
     * Initialize the sip stack.
     * It will initialize endpoint, starts transports and
     * apply codec priorities.
     * @param baseContext context whose files directory holds the configurations
     * @return true if initialized.
     * @see SipAccountMgr
     * @see SipConfigMgr
     * @see SipCallMgr
     * @see SipMediaMgr
     */
    public boolean initialize(Context baseContext) {
        // The app's private files directory becomes the config directory.
        return initStack(baseContext.getFilesDir().getAbsolutePath());
    }

    private boolean initStack(String configDir) {
        prefs =  PreferencesWrapper.getInstance(MyApplication.getApplication().getContext());
        Log.warn(TAG, "init tid:" + android.os.Process.myTid() + " pid:" + android.os.Process.myPid());

        // Repeated calls after a successful start return true early and keep the existing endpoint
        // and handler.
        if (isStarted()) {
            Log.warn(TAG, "initialized");
            return true;
        }

        // new Handler() binds to the calling thread's Looper, so that thread needs a Looper, and
        // work passed to post later runs on it.
        handler = new Handler();

        // Must be set before getEpConfig below, which runs the default setup on first use.
        configMgr.setConfigDir(configDir);

        if (!libsLoaded) {
            Log.verbose(TAG, "init load libs failed.");
            return false;
        }

        endpoint = new Endpoint();
        try {
            endpoint.libCreate();
        } catch (Exception e) {
            Log.verbose(TAG, "init libCreate e:" + e);
            return false;
        }

        // From here on, every failure destroys the endpoint before returning false. started stays
        // false, so the next call rebuilds everything from scratch.
        try {
            endpoint.libInit(configMgr.getEpConfig());
        } catch (Exception e) {
            Log.verbose(TAG, "init libInit:" + e);
            destroyEndpoint();
            return false;
        }

        try {
            // UDP and TCP share one transport config, while TLS uses its own. Any creation failure
            // destroys the whole endpoint, including transports already made.
            endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, this.configMgr.getTransportConfig());
            endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, this.configMgr.getTransportConfig());
            endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TLS, this.configMgr.getTlsConfig());
        } catch (Exception e) {
            Log.verbose(TAG, "init transportCreate:" + e);
            destroyEndpoint();
            return false;
        }

        try {
            endpoint.libStart();
        } catch (Exception e) {
            Log.verbose(TAG, "init libStart:" + e);
            destroyEndpoint();
            return false;
        }

        Log.warn(TAG, "sip stack started");

        // Codecs are enumerated before priorities are applied, because applyCodecPriorities
        // returns early until codecsLoaded is set.
        loadCodecs();

        applyCodecPriorities();

        configureEchoCancellation();

        // Marked started only after every step above, so isStarted stays false after any earlier
        // failure.
        setStarted(true);
        return true;
    }

    public SipStateObserver getStateObserver() {
        return SipReceiver.getInstance();
    }

    /**
     * Threads that pjsip did not create must register before calling into the library; a failure
     * here is only logged.
     */
    public static void registerThread(String threadName) {
        try {
            endpoint.libRegisterThread(threadName);
        } catch (Exception e) {
            Log.verbose(TAG, "registerCurrentThread error. thread name:" + threadName);
        }
    }

    public static void notifyCallEnded(int callUid) {
        // CallService is looked up through ARouter on each call, and nothing happens when no
        // implementation is registered.
        CallService callService = ARouter.getInstance().navigation(CallService.class);
        if (null != callService) {

            callService.onCallStateChanged(callUid, false);
        }
    }

    public PreferencesWrapper getPrefs() {
        return prefs;
    }

    /**
     * Lists only codecs with a positive priority, and only at log level 4 or higher; for example,
     * codec id X with priority 128 appends "X (128) - ".
     */
    private void appendCodecInfo(StringBuilder builder, String codecId, short priority) {
        if (priority > 0) {
            if (Log.getLogLevel() >= 4) {
                builder.append(codecId).append(" (").append(priority).append(") - ");
            }
        }
    }

    /**
     * Clears the started flag and the config defaults first, so a later initialize starts over.
     * destroyStack true destroys the library fully, while false destroys it without network
     * traffic. An exception from libDestroy is logged and skips the delete.
     */
    public void deinit(boolean destroyStack) {
        Log.warn(TAG, "deinit tid:" + android.os.Process.myTid() + " pid:" + android.os.Process.myPid());
        setStarted(false);

        configMgr.reset();

        try {
            if (destroyStack) {
                endpoint.libDestroy();
            } else {
                destroyLibNoNetwork();
            }
            endpoint.delete();
        } catch (Exception e) {
            Log.verbose(TAG, "deinit " + e);
        }
    }

    public void post(Runnable runnable) {
        // Drops the runnable if initStack has not created the handler yet.
        if (runnable != null && handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * send text message
     */
    public static boolean sendMessage(final String user, final String x_msgid, final String mimetyte, final String content, final long msgID, final String final_uid) {
        return SipMessenger.getInstance().sendMessage(user, x_msgid, mimetyte, content, msgID, final_uid);
    }

    /**
     * send text message
     */
    public static boolean sendMessage(final String msgId, final String user, final String xMsgid, final String mimetyte, final String content, final long msgTimestamp) {
        return SipMessenger.getInstance().sendMessage(msgId, user, xMsgid, mimetyte, content, msgTimestamp);
    }

    public static boolean setCallHold(String user, boolean video) {
        return SipCallMgr.getInstance().makeCall(user, video);
    }

    public static void notifyCallStarted(int callUid) {
        CallService callService = ARouter.getInstance().navigation(CallService.class);
        if (null != callService) {
            callService.onCallStateChanged(callUid, true);
        }
    }

    public static void addMessageObserver(IMessageEventObserver observer) {
        SipReceiver.getInstance().setMessageObserver(observer);
    }

    public static void addCallObserver(ICallEventObserver observer) {
        SipCallMgr.getInstance().setCallEventObserver(observer);
    }

}
