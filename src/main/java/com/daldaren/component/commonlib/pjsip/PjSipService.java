/*
 * Wraps the native SIP stack behind one service object that an IM client drives: it loads the
 * native libraries, starts and tears down the stack, and relays calls, messages, account
 * registration, media settings and call recording to SipMain and its managers. setImClient must
 * run first, because the context, preferences and client it stores are used by loading, starting
 * and most error paths. loadNativeLibrary must succeed before startStack, which creates the UA
 * state receiver and MediaManager and then sets stackStarted. Most public operations return early
 * or fail when stackStarted is false. Account status rows in the content provider hold the
 * registration state shared with the rest of the app.
 */
package com.daldaren.component.commonlib.pjsip;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.componentservice.CallService;
import com.daldaren.component.commonlib.manager.MYEError;
import com.daldaren.component.commonlib.pjsip.recorder.IRecorderHandler;
import com.daldaren.component.commonlib.pjsip.recorder.impl.SimpleWavRecorderHandler;
import com.daldaren.component.commonlib.service.MediaManager;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.impl.SipCallSessionImpl;
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper;
import com.daldaren.component.commonlib.sip.SipAccountMgr;
import com.daldaren.component.commonlib.sip.SipCallMgr;
import com.daldaren.component.commonlib.sip.SipMain;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipProfileState;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.Constants;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.CallVidSetStreamParam;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua2JNI;
import org.pjsip.pjsua2.pjsua_call_vid_strm_op;

public class PjSipService {
    /**
     * Set only by a successful startStack and cleared by destroyStack; most operations below check
     * it before touching the stack.
     */
    public boolean stackStarted = false;
    public static final String THIS_LOG = "PjService";
    // media
    public MediaManager mediaManager;
    // UA state receiever
    public UAStateReceiver uaStateReceiver;
    // Recorder status
    public SparseArray<List<IRecorderHandler>> recorderHandlers = new SparseArray<>();
    /**
     * Together with libraryUnsupported this caches the outcome of loadNativeLibrary, so a failed
     * load of "voip" is not retried.
     */
    public boolean libraryLoaded = false;
    public boolean libraryUnsupported = false;

    /**
     * Single-threaded executor created once per instance in the constructor.
     */
    public ExecutorService executor;


    public Context context;
    public MyeIMClient imClient;
    public PreferencesWrapper preferences;
    /**
     * Must be called before startStack or loadNativeLibrary, since both report errors through
     * imClient and use the context and preferences taken here.
     */
    public void setImClient(MyeIMClient service){
        this.imClient=service;
        this.context=service.getContext();
        this.preferences = service.getPreferences();
    }

    public PjSipService() {
        super();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Clears both pending lists only when needsPendingReset is set, then clears the flag so a
     * second call does nothing until the flag is set again; both lists are guarded by the lock on
     * pendingSessionIds.
     */
    public static void resetPendingSessions() {
        synchronized (pendingSessionIds) {
            if (needsPendingReset) {
                pendingSessionIds.clear();
                pendingSessionData.clear();
                needsPendingReset = false;
            }
        }
    }

    public SipCallSession getCallSession(int callId) {
        return SipMain.getCallMgr().getCallSession(callId);
    }



    public UAStateReceiver getUaStateReceiver() {
        return uaStateReceiver;
    }

    public boolean isStackStarted() {
        return stackStarted;
    }




    /**
     * Clears all notifications first, then tears the stack down only if it is running; the result
     * is true on every path.
     */
    public boolean stopSip(boolean stopService) throws SipService.SameThreadException {
        Log.warn(THIS_LOG, ">> SIP STOP <<");

        if (imClient.notifications != null) {
            imClient.notifications.cancelAllNotifications();
        }

        if (stackStarted) {
            destroyStack(stopService);
        }

        return true;
    }

    /**
     * A call counts as active only while its media state is ACTIVE or REMOTE_HOLD; a stopped stack
     * or an unknown call id gives false.
     */
    public   boolean isCallActive(int callId) {
        if (!stackStarted) {
            return false;
        }
        SipCallSession callInfo = getCallSession(callId);
        if (callInfo == null) {
            return false;
        }
        int state = callInfo.getMediaState();
        return (state == SipCallSession.MediaState.ACTIVE || state == SipCallSession.MediaState.REMOTE_HOLD);
    }

    /**
     * Returns true only on the call that actually brings the stack up. It returns false,
     * broadcasting error 1005, when the library is not loaded, false with no broadcast when the
     * stack is already started, and false after a full destroyStack(true) when SipMain fails to
     * initialize.
     */
    public boolean startStack() throws SipService.SameThreadException {
        if (!libraryLoaded) {
            imClient.broadcastInitResult(
                    new MYEError(1005, context.getString(R.string.pjsipservice_start_faile)));
            Log.verbose(THIS_LOG, "We have no sip stack, we can't start");
            return false;
        }

        if (!stackStarted) {
            Log.warn(THIS_LOG, "Starting sip stack");
            // Start ua state receiver to catch events
            if (uaStateReceiver == null) {
                uaStateReceiver = new UAStateReceiver();
                uaStateReceiver.bindService(this);
            }

            if (mediaManager == null) {
                mediaManager = new MediaManager(imClient);
            }

            // Media is started before SipMain.initialize, and both observers are registered before
            // the init result is checked, so they are in place even when init fails and
            // destroyStack runs.
            mediaManager.startService();

            boolean status = SipMain.getInstance().initialize(context);
            SipMain.addCallObserver(getUaStateReceiver());
            SipMain.addMessageObserver(getUaStateReceiver());
            if (!status) {
                Log.verbose(THIS_LOG, "Fail to start pjsip  ");
                imClient.broadcastInitResult(new MYEError(1005,"Fail to start pjsip  "));
                destroyStack(true);
                return false;
            }


            // The persisted started flag and the in-memory flag are set together only after a
            // successful init.
            preferences.setSipStarted(true);
            stackStarted = true;
            return true;

        }
        return false;
    }

    /**
     * Returns early from the cached flags, so once "voip" has failed to load every later call
     * returns false without another attempt.
     */
    public boolean loadNativeLibrary() {
        if (libraryLoaded) {
            return true;
        }

        if (libraryUnsupported) {
            return false;
        }
        CallService mCallService = ARouter.getInstance()
                .navigation(CallService.class);
        // "openh264" is loaded only when a CallService can be resolved through ARouter; a failure
        // there is broadcast as error 1001 but does not stop the "voip" load below.
        if(mCallService!=null){
            try {
                System.loadLibrary("openh264");
            } catch (UnsatisfiedLinkError e) {
                imClient.broadcastInitResult(
                        new MYEError(1001,  e.getMessage()));
                Log.verbose(THIS_LOG,
                        "UnsatisfiedLinkError: " + e.getMessage());
                Log.logException("", "", e);
            }
        }

        try {
            System.loadLibrary("voip");
            libraryLoaded = true;
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.logException(THIS_LOG,
                    "We have a problem with the current stack.... NOT YET Implemented",
                    e);
            // Marking the library unsupported makes every later call return false at once.
            libraryLoaded = false;
            libraryUnsupported = true;
            imClient.broadcastInitResult(
                    new MYEError(1001,  "无法加载library. 不支持该手机的CPU"));

            Log.logException("", "", e);
            return false;
        } catch (Exception e) {
            imClient.broadcastInitResult(
                    new MYEError(1003,  e.getMessage()));
            Log.logException(THIS_LOG,
                    "We have a problem with the current stack....", e);
            Log.logException("", "", e);
            return false;
        }

    }


    public void releaseMedia() {
        if (mediaManager != null) {
            mediaManager.releaseMedia();
        }
    }

    public void configureMedia(int test, int dropEarPiece, int mustDrop) {

        if (mediaManager != null) {
            mediaManager.configure(test, dropEarPiece, 1);
        }
    }

    public void stopMedia() {
        if (mediaManager != null) {
            mediaManager.stopMedia();
        }
    }
    /**
     * Gives -1 when no media manager exists, that is before the first start or after a teardown.
     */
    public int getMediaValue(int REQUESTED_MODE) {
        if (mediaManager != null) {
            return mediaManager.getMediaValue(REQUESTED_MODE);
        } else {
            return -1;
        }
    }

    /**
     * Does nothing unless the stack is started and the UA state receiver exists; only level is
     * passed on, and recordVolume is not read.
     */
    public void setRecordVolume(int recordVolume, float level) throws SipService.SameThreadException {
        if (!stackStarted) {
            return ;
        }
        if( uaStateReceiver!=null){
            SipMain.getMediaMgr().setRxLevel(level);

        }

    }

    public void setPlaybackVolume(int playBackVolume,float level) throws SipService.SameThreadException {
        if (!stackStarted ) {
            return ;
        }
        if(uaStateReceiver!=null) {
            SipMain.getMediaMgr().setTxLevel(level);
        }
    }

    /**
     * With the stack running this only logs the requested value.
     */
    public void setEchoCancellation(boolean on) throws SipService.SameThreadException {
        if (!stackStarted || uaStateReceiver ==null) {
            return ;
        }
        Log.warn(THIS_LOG, "set echo cancelation " + on);
    }

    // Private process

    private void destroyStack(boolean stopService) throws SipService.SameThreadException {
        Log.warn(THIS_LOG, "Detroying...");
        preferences.setSipStarted(false);
        SipMain.getInstance().deinit(stopService);

        try {
            // A provider failure is logged and swallowed so the rest of the teardown still runs.
            context.getContentResolver().delete(
                    SipProfile.ACCOUNT_STATUS_URI, null, null);
        }catch (Exception e){
            Log.logException(THIS_LOG,"",e);
        }


        if (uaStateReceiver != null) {
            uaStateReceiver.releaseAllLocks();
            uaStateReceiver = null;
        }
        if (mediaManager != null) {
            mediaManager.stopService();
            mediaManager = null;
        }
        stackStarted = false;
    }


    /**
     * Writes a registration result into the status row with id 1. For example, a 200 response with
     * expires 300 stores status_code 200, expires 300, the current time and the comment text.
     */
    public void updateRegistrationState(pjsip_status_code code,
                                              String comment
                    ,int expires) throws SipService.SameThreadException {
        if (!stackStarted) {
            Log.info(THIS_LOG, "not created");
            return;
        }

        // Only a 200 or 401 response resets the retry counter stored in MemoryProviderWrapper to
        // 0; other codes leave it as it is.
        if(code==pjsip_status_code.PJSIP_SC_OK||code==pjsip_status_code.PJSIP_SC_UNAUTHORIZED) {
            MemoryProviderWrapper.getInstance(imClient.getContext()).edit().putInt(Constants.getRetryCountKey(), 0);
        }

        Log.warn(THIS_LOG,"updateProfileStateFromService register complet , statusCode:"+code.swigValue());

        ContentValues cv = new ContentValues();
        // Status code
        try {
            cv.put("status_code", code.swigValue());
        }catch (IllegalArgumentException e){
            cv.put("status_code", 500);
        }
        // Expires
        cv.put("expires", expires);
        cv.put("last_register_time",System.currentTimeMillis());

        // Status text
        cv.put("status_text", comment);
        try {
            context.getContentResolver().update(
                    ContentUris.withAppendedId(
                            SipProfile.ACCOUNT_STATUS_ID_URI_BASE, 1),
                    cv, null, null);
        }catch (Exception e){
            Log.logException(THIS_LOG,"",e);
        }

        Log.info(THIS_LOG,"Profile state UP : "+cv);

    }

    /**
     * Appends "field (status) - " only for a positive status and only when the log level is at
     * least 4.
     */
    private void appendLogField(StringBuilder sb , String field, short status) {
        if (status > 0 && Log.getLogLevel() >= 4) {
            sb.append(field).append(" (").append(status).append(") - ");
        }
    }




    /**
     * Maps ONLINE to 1 and every other presence value to 0.
     */
    private int presenceToInt(SipManager.PresenceStatus presence){
        return presence == SipManager.PresenceStatus.ONLINE ? 1 : 0;
    }

    /**
     * Static, so these lists are shared by every PjSipService instance; they are emptied only
     * through resetPendingSessions.
     */
    public static ArrayList<String> pendingSessionIds = new ArrayList<String>();
    public static ArrayList<String> pendingSessionData = new ArrayList<String>();
    public static boolean needsPendingReset = false;

    // Make call section

    public  int makeCall(String callee, Bundle extraHeaders)
            throws SipService.SameThreadException {

        // Returns -1 when the stack is down, and -1 with a toast when the callee cannot be
        // resolved or SipMain reports no active account.
        if (!stackStarted) {
            return -1;
        }
        SipService.ToCall toCall = resolveCall(callee);

        if (toCall == null || !SipMain.isAccountActive()) {
            imClient.showToast(context.getString(R.string.invalid_sip_uri) + " : "+callee);
            return -1;
        }

        // Video is requested only when the extras carry "opt_call_video" set to true; null extras
        // mean an audio call.
        boolean video_call = false;
        if (extraHeaders != null) {
            video_call = extraHeaders.getBoolean("opt_call_video", false);
        }
        boolean success = SipMain.setCallHold(toCall.getCallee(), video_call);
        // On success the result is the native PJ_SUCCESS value, on failure the constant 1.
        if (success) {
            return pjsua2JNI.PJ_SUCCESS_get();
        } else {
            return 1;
        }
    }

    /**
     * Copies the manager's list into a new array, so later changes to that list do not show in the
     * returned array.
     */
    public SipCallSession[] getCallSessions() {
        List<SipCallSessionImpl> calls = SipMain.getCallMgr().getCallSessions();
        SipCallSession[] callsInfo = new SipCallSession[calls.size()];
        calls.toArray(callsInfo);
        return callsInfo;
    }


    /**
     * Returns a new SipCallSession built from the live one, or null for an unknown call id.
     */
    public SipCallSession copyCallSession(int callId) {
        SipCallSession callSession = getCallSession(callId);
        if (callSession == null) {
            return null;
        }
        return new SipCallSession(callSession);
    }


    /**
     * Mute, active and routed changes go to the media manager only while the stack is started and
     * a manager exists; otherwise they are silently dropped.
     */
    public void setMediaMuted(boolean muted) throws SipService.SameThreadException {
        if ( !stackStarted) {
            return;
        }
        if (mediaManager != null) {
            mediaManager.setMuted(muted);
        }
    }



    public void setMediaActive(boolean active) throws SipService.SameThreadException {
        if (!stackStarted) {
            return;
        }

        if (mediaManager != null) {
            mediaManager.setActive(active);
        }

    }


    public  void onCallEnded(int call_id) {
    }

    public void setMediaRouted(boolean routed) throws SipService.SameThreadException {
        if (!stackStarted) {
            return;
        }
        if (mediaManager != null) {
            mediaManager.setRouted(routed);
        }
    }




    /**
     * Returns false when the stack is down or toCall is null; otherwise the result of
     * SipMain.sendMessage, with the callee URI taken from toCall.
     */
    public boolean sendMessage(
            SipService.ToCall toCall, String message,String fromUserId,
            String toUserId, long random,String fileName)
            throws SipService.SameThreadException {
        if (!stackStarted) {
            Log.debug(THIS_LOG, "send message failed for not created");
            return false;
        }


        boolean success = false;

        if (toCall != null) {
            success = SipMain.sendMessage(
                    toCall.getCallee(),
                    fromUserId,
                    toUserId,
                    message, random,fileName);
        }
        return success;
    }

    /**
     * Same guards as sendMessage, but this overload passes content as an extra first argument to
     * SipMain.sendMessage.
     */
    public boolean sendMessageTo(String content,
                                 SipService.ToCall toCall,
                                 String message,
                                 String fromUserId,
                                 String toUserId,
                                 long random)
            throws SipService.SameThreadException {
        if (!stackStarted) {
            return false;
        }
        boolean success = false;

        if (toCall != null) {
            success = SipMain.sendMessage(

                    content,
                    toCall.getCallee(),
                    fromUserId,
                    toUserId,
                    message,
                    random
                    );
        }
        return success;
    }

    /**
     * Fails for any call that isCallActive rejects, which also covers a stopped stack.
     */
    public boolean startRecording(int call_id, int way) throws SipService.SameThreadException {
        if (!isCallActive(call_id)) {
            return false;
        }
        try {
            // default audio format when none is given
            if (way == 0) {
                // A way of 0 is replaced by 3 before the recorder is created.
                way = 3;
            }
            // output file for the recording
            File outFile = PreferencesWrapper
                    .getRecordFile(context);
            //new recorder handler
            IRecorderHandler recorderHandler = new SimpleWavRecorderHandler(
                    getCallSession(call_id), outFile, way);
            //triger audio data start encode
            List<IRecorderHandler> currentRecorderHandlerList = recorderHandlers
                    .get(call_id, new ArrayList<IRecorderHandler>());
            // SparseArray.get returns the fallback list without storing it, so the list is put
            // back to keep a new first entry for this call.
            currentRecorderHandlerList.add(recorderHandler);
            recorderHandlers.put(call_id, currentRecorderHandlerList);
            recorderHandler.startRecording();
            // The UA state receiver is told about the call with flags false, true; stopRecording
            // passes true, false.
            uaStateReceiver.putCallSession(call_id, false, true);
            return true;
        } catch (IOException e) {
            // A failure to write the file shows a toast, other runtime errors are only logged, and
            // both return false.
            imClient.showToast(R.string.cant_write_file);
        } catch (RuntimeException e) {
            Log.logException(THIS_LOG, "Impossible to record ", e);
        }
        return false;
    }

    /**
     * Returns false when the stack is down or the call has no recorders. Otherwise it stops each
     * recorder, broadcasts one callRecordedAction intent per recorder with a fresh session copy
     * under SipManager.usePermission, and then drops the call's entry.
     */
    public boolean stopRecording(int call_id) throws SipService.SameThreadException {
        if (!stackStarted) {
            return false;
        }

        List<IRecorderHandler> recorderHandlerList = recorderHandlers.get(call_id, null);
        if (recorderHandlerList != null) {
            for (IRecorderHandler recorderHandler : recorderHandlerList) {
                //closeStream audio data and encode
                recorderHandler.stopRecording();
                //format broadroute data
                SipCallSession callSession = copyCallSession(call_id);
                Intent broadcastIntent = new Intent(
                        SipManager.callRecordedAction);
                broadcastIntent.putExtra("call_info", callSession);
                recorderHandler.fillBroadcastIntent(broadcastIntent);
                context.sendBroadcast(broadcastIntent, SipManager.usePermission);
            }
            recorderHandlers.delete(call_id);
            uaStateReceiver.putCallSession(call_id, true, false);
            return true;
        }
        return false;

    }

    /**
     * True only when the call has at least one recorder entry; unlike the other recording methods
     * it does not check stackStarted.
     */
    public boolean isRecording(int callId)  throws SipService.SameThreadException {
        List<IRecorderHandler> currentRecorderHandlerList = recorderHandlers.get(callId, null);
        if(currentRecorderHandlerList == null) {
            return false;
        }
        return  ( currentRecorderHandlerList.size() > 0);
    }

    /**
     * The result comes only from manager.deleteAccount; the addAccount results are not used, so
     * the paths that only add an account return false.
     */
    public boolean setAccountRegistration(SipProfile account, int renew, boolean unregister)
            throws SipService.SameThreadException {
        if (!stackStarted || account == null) {
            Log.verbose(THIS_LOG, "PJSIP is not started here, nothing can be done");
            imClient.showToast("PJSIP is not started here, nothing can be done");
            return false;
        }
        boolean success = false;

        SipProfileState profileState = SipProfileState.getSipProfileState();
        SipAccountMgr manager = SipAccountMgr.getInstance();

        Log.info(THIS_LOG, "setAccountRegistration...");

        // When the account is already in the stack, its status row is deleted first, then the
        // account is re-added (renew 1, after a delete if unregister is set) or just deleted for
        // any other renew value.
        if (profileState != null && profileState.isAddedToStack()) {
            try {
                context.getContentResolver().delete(
                        ContentUris.withAppendedId(
                                SipProfile.ACCOUNT_STATUS_URI,
                                account.id), null,
                        null);
            }catch (Exception e){
                Log.logException(THIS_LOG,"",e);
            }


            Log.info(THIS_LOG,
                    "Account already added to stack, remove and re-load or delete");
            if (renew == 1) {
                if (unregister) {
                    success = manager.deleteAccount();
                    addAccount(account);

                } else {
                    addAccount(account);

                }

            } else {

                Log.info(THIS_LOG, "Delete account !!");
                success = manager.deleteAccount();
            }

        } else {

            // An account not yet in the stack is added only for renew 1; any other value just
            // shows a toast and logs.
            if (renew == 1) {
                addAccount(account);
            } else {
                imClient.showToast( "Ask to unregister an unexisting account !!");
                Log.debug(THIS_LOG,
                        "Ask to unregister an unexisting account !!" + account.id);
            }
        }

        return success;
    }

    public boolean addAccount(SipProfile account) throws SipService.SameThreadException {
        if (!stackStarted) {
            imClient.showToast("PJSIP is not started here, nothing can be done");
            Log.verbose(THIS_LOG, "PJSIP is not started here, nothing can be done");
            return false;
        }

        int status = -1;

        SipAccountMgr manager = SipAccountMgr.getInstance();
        SipProfileState profileState = SipProfileState
                .getSipProfileState();

        Log.info(THIS_LOG, profileState.getUserName()
                + " " + profileState.getAddedStatus() + " "
                + profileState.getPjsuaId()
                + " " + profileState.getStatusCode());

        // For an account already in the stack, added_status is set to 1 in row 1 and registration
        // is renewed. A failed setRegistration still gives status 1, and setOnlineStatus gives 1
        // or 0, so this branch always ends non-negative and returns true.
        if (profileState.isAddedToStack()) {
            Log.info(THIS_LOG, "try to update status");
            ContentValues cv = new ContentValues();
            cv.put("added_status", 1);
            context.getContentResolver().update(ContentUris.withAppendedId(
                    SipProfile.ACCOUNT_STATUS_ID_URI_BASE, 1),
                    cv,
                    null, null);

            if (manager.setRegistration(true)) {
                status = manager.setOnlineStatus(true) ? 1 : 0;
            } else {
                status = 1;
            }
        } else {

            // For a new account, a fresh profile state records the native account id when the add
            // succeeds, or added_status -1 when it does not. The account is cached and its state
            // row inserted either way.
            int pjsuaId[] = new int[1];
            profileState = new SipProfileState(
                    account);
            Account acc = manager.addAccount(account);
            if (acc != null) {
                status = 1;
                pjsuaId[0] = acc.getId();
                profileState.setPjsuaId(pjsuaId[0]);
            } else {
                status = -1;
            }

            profileState.setAddedStatus(status);

            SipProfile.cacheAccount(account);
            ContentValues contentProfileValues = profileState
                    .getAsContentValue();

            context.getContentResolver().insert(
                    ContentUris.withAppendedId(
                            SipProfile.ACCOUNT_STATUS_ID_URI_BASE,
                            account.id), contentProfileValues);
        }

        // True for status 0 or 1; false only when the native add returned null or the stack is
        // down.
        return status >= 0 ? true : false;
    }

    /**
     * Walks every status row and returns the account_id of the first row whose pjsua_id matches.
     * It gives -1 when nothing matches, the cursor is empty or null, or the query throws; the
     * cursor is closed in finally on every path.
     */
    public static long getAccountIdByPjsuaId(Context ctxt, int id) {
        long accId = -1;
        Cursor c = null;

        try {
            c = ctxt.getContentResolver().query(SipProfile.ACCOUNT_STATUS_URI,
                    null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    int pjsuaId = c.getInt(c
                            .getColumnIndex("pjsua_id"));
                    if (pjsuaId == id) {
                        accId = c.getInt(c
                                .getColumnIndex("account_id"));
                        break;
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.logException(THIS_LOG, "Error on looping over sip profiles", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return accId;
    }

    /**
     * Null when the stack is down or no receiver exists; otherwise the receiver's current session.
     */
    public SipCallSession getCurrentCallSession() {
        if (!stackStarted) {
            return null;
        }

        if (uaStateReceiver != null) {
            return uaStateReceiver.getCurrentCallSession();
        }

        return null;
    }
    /**
     * Uses the stored profile's pjsua id as the account and asks for a registration check whenever
     * that profile is non-null.
     */
    public SipService.ToCall resolveCall(String callee) {
        SipProfileState profile = SipProfileState
                .getSipProfileState();
        return buildToCall(callee, profile.getPjsuaId(), profile != null);
    }


    /**
     * Parses the callee and then always replaces the domain with the active profile's default
     * domain, even when the callee carried its own. A missing scheme becomes the profile's default
     * scheme, or "sip" when that is empty.
     */
    public static SipService.ToCall buildToCall(String callee, int pjsipAccount,
                                   boolean check_registration) {

        SipUri.ParsedSipContactInfos finalContact = SipUri.parseSipContact(callee);

        if (TextUtils.isEmpty(finalContact.domain) ||
                TextUtils.isEmpty(finalContact.scheme)) {
            Log.warn(THIS_LOG, "default acc");
        }


            SipProfile sipProfile = SipProfile.getActiveProfile();


            //set user domain by default
            Log.warn(THIS_LOG,"orginal "+ finalContact.domain);
            finalContact.domain = sipProfile.getDefaultDomain();
            Log.warn(THIS_LOG,"after "+ finalContact.domain);

            if (TextUtils.isEmpty(finalContact.scheme)) {
                if (! TextUtils.isEmpty(sipProfile.default_uri_scheme)) {
                    finalContact.scheme = sipProfile.default_uri_scheme;
                } else {
                    finalContact.scheme = "sip";
                }

            }

            if (! TextUtils.isEmpty(finalContact.userName)) {
                if (finalContact.userName.contains(",") || finalContact.userName.contains(";")) {
                    int postIndex = finalContact.userName.indexOf(",");
                    int paramIndex = finalContact.userName.indexOf(";");
                    // The earlier of the two delimiters is used, but ';' wins only at a positive
                    // index. For example "100;a,b" gives postIndex 5 and paramIndex 3, so the
                    // split is at 3 and the user name becomes "100"; for "100,a" paramIndex is -1
                    // and the split is at 3.
                    int splitIndex = paramIndex>0 && paramIndex < postIndex ? paramIndex:postIndex;
                    // no "," present: split at the ";"
                    if (splitIndex < 0) {
                        splitIndex = paramIndex;
                    }
                    finalContact.userName.substring(splitIndex);
                    finalContact.userName = finalContact.userName.substring(0, splitIndex);
                }
            }
            Log.warn(THIS_LOG, "will call " + finalContact);


        // The contact is checked in its form without the scheme flag set, while the ToCall
        // receives toUriString(true) along with the active profile's URI string.
        if (check_registration) {
            SipUri.checkSipContact(finalContact.toUriString(false));
        }
        return new SipService.ToCall(pjsipAccount, finalContact.toUriString(true),
                sipProfile.getUriString());
    }

    /**
     * Only "opt_call_video" is handled. The result is -1 when the key is absent, when no call
     * session exists, when the requested flag equals isMediaEnabled(), or when the stream call
     * throws. It is 1 after a video stream add or remove is issued with default parameters.
     */
    public int updateCallOptions(int callId, Bundle options) {
        if (options.containsKey("opt_call_video")) {
            boolean enableVideo = options.getBoolean("opt_call_video");
            SipCallSession callInfo = getCallSession(callId);
            if (callInfo == null) {
                return -1;
            }
            if (enableVideo && callInfo.isMediaEnabled()) {
                return -1;
            }
            if (!enableVideo && !callInfo.isMediaEnabled()) {
                return -1;
            }
            pjsua_call_vid_strm_op op = enableVideo ? pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_ADD
                    : pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_REMOVE;
            try {
                // A null call from getCall, or any error from the native stream call, lands in the
                // catch below and gives -1.
                SipCallMgr.getInstance().getCall(callId).vidSetStream(op, new CallVidSetStreamParam());

            } catch (Exception e) {
                Log.verbose(THIS_LOG, "updateCallOptions failed " + e.fillInStackTrace() );
                return -1;
            }
            return 1;
        }
        return -1;
    }

}
