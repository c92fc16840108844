/*
 * Receives SIP stack callbacks through SipStateObserver and routes them to the right handler. Call
 * and session events go unchanged to the shared SipCallMgr, and instant-message events go to an
 * optional IMessageEventObserver. Registration results are handled as tasks on the IM client's
 * executor. A 200 OK first queues the post-login work, then every result goes through a second
 * task that may refetch the SIP token on 401 before publishing the state. The static
 * NetWorkConnected pair is stamped by recordNetChange and read once by onRegState.
 */
package com.daldaren.component.commonlib.sip;

import android.content.Context;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.StringResponBean;
import com.daldaren.component.commonlib.api.message.MessageNotifyFilter;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.MineEM;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.client.SipRunnable;
import com.daldaren.component.commonlib.service.impl.SipCallSessionImpl;
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.CircleCacheUtils;
import com.daldaren.component.commonlib.utils.Constants;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ShowBadgeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.pjsip.pjsua2.BuddyInfo;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.SipEvent;
import org.pjsip.pjsua2.pjsip_status_code;

public class SipReceiver implements SipStateObserver {
	public static final String TAG = "SipReceiver";

	public static SipReceiver instance;

	/**
	 * Lazily creates the single instance on the first call and returns that same object on every
	 * later call.
	 */
	public static SipReceiver getInstance(){
		if (instance==null){
			instance = new SipReceiver();
		}
		return instance;
	}

	/**
	 * Gets the memory-backed provider for the IM client's context; here it holds the registration
	 * retry counter between callbacks.
	 */
	private MemoryProviderWrapper memoryProvider() {
		return MemoryProviderWrapper.getInstance(getSipService().imClient.getContext());
	}
	/**
	 * Resolved on every call through MyeIMClient and the application context rather than cached,
	 * so each task reaches the current service's executor, context and registration state.
	 */
	public static PjSipService getSipService() {
		return MyeIMClient.getInstance(MyApplication.getApplication().getContext()).getPjSipService();
	}
	/**
	 * Cleared on each 200 OK registration result; nothing in this class sets it back to true.
	 */
	public boolean initialRegister = true;

	public void setMessageObserver(IMessageEventObserver messageObserver) {
		this.messageObserver = messageObserver;
	}
	/**
	 * May be null, in which case the two instant-message callbacks only log.
	 */
	public IMessageEventObserver messageObserver;
	/**
	 * Captured once when the receiver is constructed; every call, media and session callback is
	 * forwarded to it.
	 */
	public SipCallMgr callManager = SipCallMgr.getInstance();
	@Override
	public void onIncomingCall(SipCall call, CallInfo callInfo) {
		Log.warn(TAG, "onIncomingCall call." + call.toString());
		callManager.onIncomingCall(call,callInfo);
	}

	  @Override
	  public void onRegProgress(final boolean progress) {
		  // Registration state is changed inside a SipRunnable on the client executor, the same
		  // path registerAccount uses below.
		  getSipService().imClient.getExecutor().submit(new SipRunnable() {
			  @Override
			  public void execute() throws SipService.SameThreadException {
				  // A false flag posts nothing; true publishes the progress code with the reason
				  // "registering".
				  if (progress)
				  	getSipService().updateRegistrationState(pjsip_status_code.PJSIP_SC_PROGRESS, "registering", 1);
			  }
		  });
	  }
	  @Override
	  public void onRegState(int accountId,  final OnRegStateParamWrap regState) {
		  // Only 200 OK triggers the post-login work; every code, including 200, still reaches the
		  // second task below.
		  if (regState.getCode() == pjsip_status_code.PJSIP_SC_OK) {
		  	// 网络变化点
			  if (NetWorkConnected.isRecentNetChange()){
			  	Log.info(TAG, "CauseByNetWorkChange");
			  }
			  initialRegister = false;
			  // The order matters: the manager is told first, then cached messages are resent, and
			  // whether a resend happened picks the sync mode. Circle processing, the mute-session
			  // list and the badge with the unread count follow.
			  getSipService().imClient.getExecutor().submit(new SipRunnable() {
				  @Override
				  public void execute() throws SipService.SameThreadException {
					  MyeManager.getInstance().onRegistered();
					  boolean resend = HttpMessageUtils.resendCachedMessages(getContext());
					  syncMessages(resend, regState.getWholeMsg());
					  CircleCacheUtils.sendProcessCircle(getContext(), 100);
					  MessageNotifyFilter.fetchMuteSessionList(getContext());
					  ShowBadgeUtils.getInstance().showBadge(getContext(), SipMessage.getUnreadCount());
				  }
			  });
		  }

		  // Queued for every result; for 200 OK it is submitted after the post-login task.
		  getSipService().imClient.getExecutor().submit(new SipRunnable() {
			  @Override
			  public void execute() throws SipService.SameThreadException {
				  // The stored count defaults to 0 when no value exists yet.
				  final int retryCount = memoryProvider().getInt(Constants.getRegRetryCountKey(), 0);
				  // A token refresh is tried only for 401 Unauthorized while fewer than 3 retries
				  // are recorded and the stack is started. With a count of 2, one more refresh
				  // runs; with 3, the 401 goes straight to registerAccount.
				  if (regState.getCode() == pjsip_status_code.PJSIP_SC_UNAUTHORIZED && retryCount < 3 && getSipService().isStackStarted()) {
					  Log.warn(TAG, "重新获取token注册");
					  // onSuccess and onFailure do nothing; all handling is in onComplete, which
					  // gets the result key and raw content.
					  MineEM.getSharedInstance().fetchSipToken( new ProcessNotifyInterface() {
						  @Override
						  public void onSuccess(@NotNull String content) {

						  }

						  @Override
						  public void onComplete(int typeKey, @Nullable String content) {
							  // The counter is raised on every completed fetch, whether the token
							  // came back or not.
							  memoryProvider().edit().putInt(Constants.getRegRetryCountKey(), retryCount + 1);
							  try {
								  // On 200 the body is parsed as StringResponBean, and its data
								  // becomes the active profile's token. The profile is then handed
								  // to MyeManager.updateAccount.
								  if (typeKey == 200) {
									  StringResponBean netIpinfo = JsonHelper.fromJson(content, StringResponBean.class);
									  SipProfile sipProfile = SipProfile.getActiveProfile();
									  sipProfile.updateToken(netIpinfo.getData());
									  MyeManager.getInstance().updateAccount(sipProfile);
								  } else {
									  // Any other completion publishes the original 401 state
									  // unchanged.
									  registerAccount(regState);
								  }
							  } catch (SipService.SameThreadException e){
								  // Only SameThreadException is caught here; it is logged with its
								  // stack trace.
								  Log.logException(TAG, "get sip token retry login fail", e);
								  e.printStackTrace();
							  }
						  }

						  @Override
						  public void onFailure(int errorNo) {

						  }
					  });
				  } else {
					  registerAccount(regState);
				  }
			  }
		  });
	  }
	/**
	 * Publishes the wrapped code, reason and expiration. It is called only from inside the
	 * executor tasks above, hence the declared SameThreadException.
	 */
	private void registerAccount(OnRegStateParamWrap regState) throws SipService.SameThreadException {
	  getSipService().updateRegistrationState(regState.getCode(), regState.getReason(), regState.getExpiration());
  }
	public Context getContext() {
		return getSipService().imClient.getContext();
	}
	/**
	 * Moves the message fetch onto the IO scheduler via AsyncTaskMgr; the emitted value 1 is not
	 * used by the consumer.
	 */
	private void syncMessages(final boolean forceRefresh, final String wholeMsg) {
		AsyncTaskMgr.just(1).subscribeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
			@Override
			public void onReceived(Integer o) {
				// Without a resend, a SIP URI in the whole message triggers fetchFullMessages and
				// anything else fetchMessages(false). After a resend, fetchMessages(false) is
				// always used.
				if (!forceRefresh) {
					if (SipUri.isSipUri(wholeMsg)){
						HttpMessageUtils.fetchFullMessages(getContext());
					}else {
						HttpMessageUtils.fetchMessages(getContext(), false);
					}
				} else {
					HttpMessageUtils.fetchMessages(getContext(), false);
				}
			}
		});
	}


	@Override
	  public void onCallState(SipCall call, CallInfo callInfo ,SipEvent e) {
	    Log.warn(TAG, "onCallState call id:" + call.getId());
		callManager.onCallState(call,callInfo,e);
	  }

	  @Override
	  public void onCallMediaState(SipCall call, CallInfo callInfo) {
	     Log.warn(TAG, "onCallMediaState call."+ call.getId());
		callManager.onCallMediaState(call,callInfo);
	  }

	  @Override
	  public void onBuddyState(BuddyInfo buddyInfo) {
	    Log.warn(TAG, "onBuddyState buddyInfo: " + buddyInfo.getUri());
	  }

	  @Override
	  public void onSessionEvent(SipCallSessionImpl sipCallSession, long duration, long localId) {
	  	// Passes the session's duration and local id on to the call manager's call-time
	  	// notification.
	  	callManager.notifyCallTimes(sipCallSession,duration,localId);
	  }

	  @Override
	  public void onInstantMessageStatus(String msg, String toUri, String msgBody,
			  pjsip_status_code e, String reason, long hashCode) {
		  Log.warn(TAG, "onInstantMessageStatus toUri:" + toUri + " hashCode:" + hashCode + " msgBody:" + msgBody);
		  // Delivery status is dropped after logging when no observer is set.
		  if (messageObserver != null) {
			  messageObserver.onInstantMessageStatus(msg, toUri, msgBody, e, reason, hashCode);
		  }
	  }

	  @Override
	  public void onInstantMessage(String msg, String fromUri, String toUri, String fromExtra, String mimeType, String msgBody) {
		  Log.warn(TAG, "onInstantMessage fromUri:" + fromUri);
		  // A null in any field except fromExtra drops the message before it reaches the observer.
		  if (msg==null||fromUri==null||toUri==null||mimeType==null||msgBody==null) {
		  	Log.info(TAG, "onInstantMessage some field is null toUri:" + toUri + " msg:" + msg+ "mimeType:"+mimeType +"msgBody:"+msgBody);
		    return;
		  }
		if (messageObserver != null) {
			messageObserver.onInstantMessage(msg, fromUri, toUri, fromExtra, mimeType, msgBody);
		}
	}
	/**
	 * Process-wide static state: recordNetChange stamps the time and clears connectedFlag, and
	 * isRecentNetChange consumes that mark once.
	 */
	public static class NetWorkConnected {
		public static boolean connectedFlag;
		public static long lastChangeTime;

		/**
		 * 60000 ms, a one-minute window.
		 */
		public static final long CHANGE_WINDOW_MS = 60000;

		/**
		 * Returns true only on the first call after recordNetChange, and only if that call is
		 * within 60 s. A change at t and a call at t+30 s gives true, and the next call gives
		 * false. Initially the time is 0, so the first call returns false but still sets the flag.
		 */
		public static boolean isRecentNetChange() {
			if (!connectedFlag) {
				connectedFlag = true;
				return System.currentTimeMillis() - lastChangeTime < CHANGE_WINDOW_MS;
			}
			return false;
		}

		public static void recordNetChange() {
			lastChangeTime = System.currentTimeMillis();
			connectedFlag = false;
		}
	}
}
