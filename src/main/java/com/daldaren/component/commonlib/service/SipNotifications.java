/*
 * Posts and cancels Android status-bar notifications for a SIP calling and messaging service:
 * account registration state, offline and registration-timeout alerts, ongoing and missed calls,
 * and incoming chat messages. The constructor creates the notification channels on Android O and
 * later. The first instance in the process also clears leftover offline and ongoing-call
 * notifications. The registration, offline and timeout methods and cancelServiceNotification only
 * log and return until onServiceStarted has set inService, and onServiceStarted also rebuilds the
 * static unreadSenders list from the message store. Message notifications get one id per sender
 * username from a static map, so the cancel methods can find them later. Click targets come from
 * listeners registered with IMPluginManager when present, otherwise from SipManager actions.
 */
package com.daldaren.component.commonlib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.api.message.MessageNotifyFilter;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.manager.inter.OnAccountsNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnCallNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnMissCallNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnMsgNotificationClickListener;
import com.daldaren.component.commonlib.manager.inter.OnMutiPersonsMsgNotifyClickListener;
import com.daldaren.component.commonlib.manager.inter.OnOfflineNotiClickListener;
import com.daldaren.component.commonlib.manager.inter.OnRegisterSuccessIconListener;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipMessageApp;
import com.daldaren.component.commonlib.sipapi.SipProfileState;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.ui.offline.OfflineBroadcastManager;
import com.daldaren.component.commonlib.ui.offline.OfflineDispatchActivity;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.Constants;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.ShowBadgeUtils;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.wdiget.RegistrationNotification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notification manager of the sip service.
 */
public class SipNotifications {
	/**
	 * An array holding the single boolean parameter type, in the form that reflective method
	 * lookup takes.
	 */
	public static final Class<?>[] singleBooleanParamTypes = new Class[] { boolean.class };

	/**
	 * Parameter types of a notify-style method that takes an int id and a Notification, for
	 * reflective lookup.
	 */
	public static final Class<?>[] notifyParamTypes = new Class[] { int.class, Notification.class };

	public static final Class<?>[] singleBooleanParamTypesAlt = new Class[] { boolean.class };
	// 设置提示音，震动的key
	public static final String msgSoundPrefKey = "msg_sound_key";
	public static final String msgVibratePrefKey = "msg_vibrate_key";
	public static final String privacyShowTxtMsgDetailKey = "privacy_show_txt_msg_detail";

	public static final String logTag = "Notifications";

	public boolean useContactNames = true;
	/**
	 * Gap in milliseconds between message dates. showMessageNotification compares it with
	 * lastMessageTime to decide whether a message may sound or vibrate.
	 */
	public static final int minNotifyIntervalMs = 3000;
	/**
	 * Fixed ids 1 to 7 belong to the service, call and status notifications. Per-sender message
	 * ids start above 100, so the two ranges do not overlap.
	 */
	public static final int registrationNotificationId = 1;
	public static final int ongoingCallNotificationId = 2;
	public static final int missedCallNotificationId = 3;
	public static final int incomingCallNotificationId = 5;
	public static final int offlineNotificationId = 6;
	public static final int regTimeoutNotificationId = 7;
	public static final String cancelAllAction = "cancle_all";

	public static final String notificationChannelId = "yuntongxun_notification_id";
	public static final String muteNotificationChannelId = "yuntongxun_mute_notification_id";
	public static final String uploadMuteNotificationChannelId = "yuntongxun_upload_mute_notification_id";
	/**
	 * Usernames (the user part of a SIP URI) that have unread messages. The list is static and
	 * shared by all instances. Every add, remove and clear in this class happens while holding the
	 * list's own monitor.
	 */
	public static List<String> unreadSenders = new ArrayList<String>();
	/**
	 * Last id handed out. Each new sender or nextNotificationId call increments it first, so the
	 * first id issued is 101.
	 */
	public static int notificationIdCounter = 100;
	/**
	 * Maps a sender username to its notification id. A repeat message from the same sender
	 * therefore replaces that sender's notification instead of adding a new one.
	 */
	public static ConcurrentHashMap<String, Integer> notificationIds = new ConcurrentHashMap<String, Integer>();

	public final Context context;
	public final NotificationManager notificationManager;
	public AudioManager audioManager = null;
	public Ringtone ringtone = null;
	public Vibrator vibrator = null;

	public static String searchText = "Search";
	public Integer searchTextColor = null;

	/**
	 * These builders are created on the first show and reused afterwards. Ticker, icon and
	 * timestamp set at creation stay as they were first set, and only the title, text, intent and
	 * priority change per call.
	 */
	public NotificationCompat.Builder ongoingCallBuilder;
	public NotificationCompat.Builder missedCallBuilder;
	public NotificationCompat.Builder messageBuilder;
	public NotificationCompat.Builder foregroundBuilder;
	public Method setForegroundMethod;
	public Method startForegroundMethod;
	public Method stopForegroundMethod;
	public Object[] singleArgBuffer = new Object[1];
	public Object[] twoArgBuffer = new Object[2];
	public Object[] oneArgBuffer = new Object[1];

	/**
	 * Set to true only by onServiceStarted. While it is false, the service-level show and cancel
	 * methods return early.
	 */
	public boolean inService = false;
	/**
	 * Date of the last message handled by showMessageNotification. It is compared with the next
	 * message's date to throttle alerts.
	 */
	public long lastMessageTime;

	// 目前沒有用到，無調用者
	/**
	 * Check current view hierarchy for search text color.
	 * 
	 * @param vg View group to start search from.
	 * @return True if color was found.
	 */
	private boolean findSearchTextColor(ViewGroup vg) {
		// Depth-first walk: a TextView whose text equals searchText ends the search. A nested
		// ViewGroup is searched recursively, and the first hit stops every level.
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (vg.getChildAt(i) instanceof TextView) {
				TextView tv = (TextView) vg.getChildAt(i);
				String tvString = tv.getText().toString();
				if (searchText.equals(tvString)) {
					searchTextColor = tv.getTextColors().getDefaultColor();
					return true;
				}
			} else if (vg.getChildAt(i) instanceof ViewGroup) {
				boolean found = findSearchTextColor((ViewGroup) vg.getChildAt(i));
				if (found) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Only cancels the notification with the given id through NotificationManager. No
	 * foreground-service method is called here.
	 */
	private void stopForegroundCompat(int id) {
		Log.w("Notifications", "stopForegroundCompat use old api");
		notificationManager.cancel(id);
	}

	/**
	 * Invokes the method on the context. A null method is ignored, and invocation or access
	 * failures are logged rather than thrown.
	 */
	private void invokeMethod(Method method, Object[] args) {
		try {
			if (method != null) {
				method.invoke(context, args);
			}
		} catch (InvocationTargetException e) {
			Log.logException("Notifications", "Unable to invoke method", e);
		} catch (IllegalAccessException e) {
			Log.logException("Notifications", "Unable to invoke method", e);
		}
	}

	/**
	 * Catches any exception from notify so a failure in posting is logged and never reaches the
	 * caller.
	 */
	private void notifySafely(int id, Notification notification) {
		try {
			notificationManager.notify(id, notification);
		} catch (Exception e) {
			Log.logException("Notifications", "", e);
		}
	}

	public SipNotifications(Context service) {
		this.context = service;
		notificationManager = (NotificationManager) context.getSystemService(this.context.NOTIFICATION_SERVICE);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		ringtone = RingtoneManager.getRingtone(context, Settings.System.DEFAULT_NOTIFICATION_URI);

		// Channels exist only from Android O. Once a channel is created, its sound and vibration
		// stay as first set, so editing these settings does not change an installed app's existing
		// channels.
		if (Compatibility.isCompatible(Build.VERSION_CODES.O)) {
			// 高的，会有声音
			NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId,
					context.getResources().getString(R.string.notification_channel_name), notificationManager.IMPORTANCE_HIGH);
			// Pattern values alternate wait and vibrate times: wait 200 ms, vibrate 200 ms, pause
			// 200 ms, vibrate 200 ms.
			notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
			notificationManager.createNotificationChannel(notificationChannel);

			// 无声音
			NotificationChannel notificationMuteChannel = new NotificationChannel(muteNotificationChannelId,
					context.getResources().getString(R.string.notification_mute_channel_name), notificationManager.IMPORTANCE_HIGH);
			// High importance with no sound or vibration. The notification can still appear
			// prominently but stays quiet. The registration notification posts to this channel.
			notificationMuteChannel.setSound(null, null);
			notificationMuteChannel.enableVibration(false);
			notificationManager.createNotificationChannel(notificationMuteChannel);

			// 文件上传时的无声音
			NotificationChannel notificationUploadMuteChannel = new NotificationChannel(uploadMuteNotificationChannelId,
					context.getResources().getString(R.string.notification_upload_mute_channel_name), notificationManager.IMPORTANCE_HIGH);
			notificationUploadMuteChannel.setSound(null, null);
			notificationUploadMuteChannel.enableVibration(false);
			notificationManager.createNotificationChannel(notificationUploadMuteChannel);
		}
		// The static flag limits this cleanup to once per process. inService is still false at
		// this point, so cancelServiceNotification only logs, and the calls actually remove just
		// the offline and ongoing-call notifications.
		if (!initialized) {
			cancelServiceAndOfflineNotifications();
			cancelOngoingCallNotification();
			initialized = true;
		}
	}

	public static String appPackageName = null;

	/**
	 * Builds the default in-call activity intent. The package name is cached statically on first
	 * use. Setting the package restricts resolution of the inCallAction to this app. SINGLE_TOP
	 * reuses an in-call activity already on top, and NEW_TASK is needed because the intent is
	 * launched from outside an activity.
	 */
	public static Intent createCallIntent(Context context, SipCallSession call) {
		if (appPackageName == null) {
			appPackageName = context.getPackageName();
		}

		// The intent carries a new SipCallSession built from the call under the extra "call_info",
		// not the caller's object itself.
		SipCallSession wrapper = new SipCallSession(call);
		Intent intent = new Intent(SipManager.inCallAction);
		intent.putExtra("call_info", wrapper);
		intent.setPackage(appPackageName);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Silent means IMPluginManager reports notifications disabled. Missed-call and message alerts
	 * then clear their default sound and vibration.
	 */
	public boolean isSilentMode() {
		boolean supportChat = IMPluginManager.getManager(context).isNotifyEnabled();
		boolean isSlient = !supportChat;
		Log.w("Notifications", "isSlientMode:" + isSlient);
		return isSlient;
	}

	public static boolean initialized = false;

	// return icon which user config
	private int getChatIcon() {
		// A resource id of zero or below means none is configured, so the system chat icon is used
		// instead.
		int icon = IMPluginManager.getManager(MyApplication.getApplication().getContext()).getNotifyIconRes();
		if (icon <= 0) {
			icon = android.R.drawable.stat_notify_chat;
		}
		return icon;
	}

	private int getCallIcon() {
		int icon = IMPluginManager.getManager(MyApplication.getApplication().getContext()).getAppIconRes();
		if (icon <= 0) {
			icon = android.R.drawable.stat_sys_phone_call;
		}
		return icon;
	}

	private int getRegisteredIcon() {
		int resId = -1;
		// A registered icon listener is optional. Without one, or when it returns an id of zero or
		// below, the library's default icon is used.
		OnRegisterSuccessIconListener listener = IMPluginManager.getManager(MyApplication.getApplication().getContext()).getRegisterSuccessIconListener();
		if (listener != null) {
			resId = listener.getIconRes();
		}
		if (resId <= 0) {
			resId = R.drawable.ic_stat_notificationok;  // 默认方式
		}
		return resId;
	}

	/**
	 * Shows a persistent offline alert and then tells OfflineBroadcastManager that the app is
	 * offline. Both steps are skipped when called before onServiceStarted.
	 */
	public void showOfflineNotification(String info) {
		Log.i("Notifications", "offline notify");
		if (!inService) {
			Log.v("Notifications", "Trying to create a service notification from outside the service");
			return;
		}
		int icon = getRegisteredIcon();
		CharSequence tickerText = context.getString(R.string.offline);
		long when = System.currentTimeMillis();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);
		builder.setSmallIcon(icon);
		builder.setTicker(tickerText);
		builder.setWhen(when);

		Intent notificationIntent = null;
		// 自定义回调
		OnOfflineNotiClickListener listener = IMPluginManager.getManager(context).getOfflineNotiClickListener();
		// A custom listener fills in a blank intent itself. Otherwise the click opens
		// OfflineDispatchActivity.
		if (listener != null) {
			notificationIntent = new Intent();
			listener.onOfflineNotiClick(context, notificationIntent);
		} else {
			notificationIntent = OfflineDispatchActivity.createIntent(context);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context, offlineNotificationId, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setOngoing(true);
		builder.setOnlyAlertOnce(true);
		// set the pendingIntent.
		builder.setContentIntent(contentIntent);
		// set the notification title
		builder.setContentTitle(PackageUtils.getAppLabel(context));
		builder.setContentText(info);
		// set the priority, this is for android 4.1 and above
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		builder.setAutoCancel(true);
		Notification notification = builder.build();
		// cancelAll removes every notification of this app, including message and call
		// notifications, before the offline one is posted. The registration cancel that follows
		// repeats part of that removal.
		notificationManager.cancelAll();
		stopForegroundCompat(registrationNotificationId);
		notificationManager.notify(offlineNotificationId, notification);

		// 通知内部 正式process offline
		OfflineBroadcastManager.markOffline(context, info);
	}

	public final void cancelOfflineNotification() {
		notificationManager.cancel(offlineNotificationId);
	}

	public final void cancelMissedCallNotification() {
		notificationManager.cancel(missedCallNotificationId);
	}

	public final void cancelServiceNotification() {
		if (!inService) {
			Log.v("Notifications", "Trying to cancel a service notification from outside the service");
			return;
		}
		stopForegroundCompat(registrationNotificationId);
	}

	public final void cancelIncomingCallNotification() {
		notificationManager.cancel(incomingCallNotificationId);
	}

	public void onServiceStarted() {
		buildUnreadMessagesList();
		inService = true;
	}

	public void resetNotifications() {
		cancelServiceAndOfflineNotifications();
		cancelOngoingCallNotification();
	}

	/**
	 * 通知达到注册超时
	 */
	public void showRegTimeoutNotification() {
		// Posts a one-shot alert saying registration timed out. Tapping it opens the system
		// app-details settings page for this package.
		if (!inService) {
			Log.v("Notifications", "Trying to create a service notification from outside the service");
			return;
		}
		Log.w("Notifications", "showNotificationForRegTimeOutMessage");
		int icon = getRegisteredIcon();
		CharSequence tickerText = context.getString(R.string.prompt);
		long when = System.currentTimeMillis();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);
		builder.setSmallIcon(icon);
		builder.setTicker(tickerText);
		builder.setWhen(when);
		Intent notificationIntent = new Intent();
		notificationIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		notificationIntent.putExtra("package", PackageUtils.getCurrentPackageName());
		// The package: URI names which app's details screen the settings action shows.
		notificationIntent.setData(Uri.fromParts("package", PackageUtils.getCurrentPackageName(), null));

		PendingIntent contentIntent = PendingIntent.getActivity(context, regTimeoutNotificationId, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setOnlyAlertOnce(true);
		// set the pendingIntent.
		builder.setContentIntent(contentIntent);
		// set the notification title
		builder.setContentTitle(PackageUtils.getAppLabel(context));
		builder.setContentText(context.getString(R.string.acct_regtimeout));
		// set the priority, this is for android 4.1 and above
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		builder.setAutoCancel(true);
		Notification notification = builder.build();
		notificationManager.notify(regTimeoutNotificationId, notification);
	}

	/**
	 * 显示账号注册状态的常驻通知
	 */
	public synchronized void showRegistrationNotification(ArrayList<SipProfileState> accountStates, boolean showNumbers) {
		// Synchronized so overlapping registration updates build and post one complete
		// notification at a time under the same id.
		if (!inService) {
			Log.v("Notifications", "Trying to create a service notification from outside the service");
			return;
		}
		int icon = getRegisteredIcon();
		CharSequence tickerText = context.getString(R.string.service_ticker_registered_text, PackageUtils.getAppLabel(context));
		long when = System.currentTimeMillis();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, muteNotificationChannelId);
		builder.setSmallIcon(icon);
		builder.setTicker(tickerText);
		builder.setWhen(when);

		Intent notificationIntent = null;
		// 自定义回调
		OnAccountsNotiClickListener listener = IMPluginManager.getManager(MyApplication.getApplication().getContext()).getAccountsNotiClickListener();
		if (listener != null) {
			notificationIntent = new Intent();
			listener.onAccountsNotiClick(context, notificationIntent);
		} else {
			// Without a listener, the click launches the SipManager accounts action. CLEAR_TOP
			// then brings an existing instance forward and clears the activities above it.
			notificationIntent = new Intent(SipManager.accountsAction);
		}
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so a later
		// update's click intent wins.
		PendingIntent contentIntent = PendingIntent.getActivity(context, registrationNotificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The notification body is a custom remote view listing each account state, cleared first
		// so that only the states passed in are shown.
		RegistrationNotification contentView = new RegistrationNotification(context.getPackageName());
		contentView.clearRegistrations();
		contentView.addAccountInfos(context, accountStates);
		// From Lollipop, the custom view gets a white background and colours from the resources,
		// so its text stays readable against that background.
		if (Compatibility.isCompatible(Build.VERSION_CODES.LOLLIPOP)) {
			contentView.setInt(R.id.accounts_container, "setBackgroundColor", context.getResources().getColor(R.color.white));
			contentView.setTextsColor(context.getResources().getColor(R.color.notification_title_color));
			contentView.setInt(R.id.account_info1, "setTextColor",
					context.getResources().getColor(R.color.notification_text_color));
		}
		builder.setOngoing(true);
		builder.setOnlyAlertOnce(true);
		// set the pendingIntent.
		builder.setContentIntent(contentIntent);
		builder.setContent(contentView);
		// set the priority, this is for android 4.1 and above
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		Notification notification = builder.build();
		// FLAG_NO_CLEAR keeps the entry from being swept away by a clear-all action. Together with
		// setOngoing, this makes it a standing status entry.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		// The custom view is also set directly on the built Notification, so the account layout is
		// what gets displayed.
		notification.contentView = contentView;
		if (showNumbers) {
			// When showNumbers is set, the count shown is the number of accounts passed in, for
			// example 2 for two profiles.
			notification.number = accountStates.size();
		}
		notifySafely(registrationNotificationId, notification);
	}

	/**
	 * 创建缺省Notification
	 */
	public Notification buildNotification(NotificationCompat.Builder builder,
			String channelId, CharSequence tickertext, String title,
			String content, PendingIntent contentIntent) {
		// The chat icon is applied only when a new builder is created here. A builder passed in
		// keeps its own icon and auto-cancel settings, and the remaining fields are overwritten on
		// every call.
		int icon = getChatIcon();

		if (builder == null) {
			builder = new NotificationCompat.Builder(context, channelId);
			builder.setSmallIcon(icon);
			builder.setAutoCancel(true);
		}
		builder.setTicker(tickertext);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(contentIntent);
		builder.setPriority(NotificationCompat.PRIORITY_MAX);

		Notification notification = builder.build();
		return notification;
	}

	/**
	 * Posts the missed-call alert under one fixed id, so a later missed call replaces the earlier
	 * entry instead of stacking.
	 */
	public void showMissedCallNotification(SipCallSession call) {
		CharSequence tickerText = context.getText(R.string.missed_call);
		long when = System.currentTimeMillis();
		if (missedCallBuilder == null) {
			missedCallBuilder = new NotificationCompat.Builder(context, notificationChannelId);
			missedCallBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
			missedCallBuilder.setTicker(tickerText);
			missedCallBuilder.setWhen(when);
			missedCallBuilder.setOnlyAlertOnce(true);
			missedCallBuilder.setAutoCancel(true);
		}

		String name = call.getRemoteContact();
		String sipUri = String.valueOf(call.getAccountId());
		Intent notificationIntent = null;
		// 自定义回调
		OnMissCallNotiClickListener listener = IMPluginManager.getManager(context).getMissCallNotiClickListener();
		if (listener != null) {
			notificationIntent = new Intent();
			// A call with media enabled is reported to the listener as video, any other call as
			// voice.
			IMConstants.CallType callType = call.isMediaEnabled() ? IMConstants.CallType.VIDEO : IMConstants.CallType.VOICE;
			listener.onMissCallNotiClick(context, callType, name, notificationIntent);
		} else {
			notificationIntent = new Intent(SipManager.callLogAction);
		}
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

		// The listener receives the raw remote contact. Only the displayed text uses the resolved
		// contact or user name.
		name = resolveDisplayName(name);

		missedCallBuilder.setContentTitle(getAppTitle(R.string.missed_call));
		missedCallBuilder.setContentText(name);
		// set the pendingIntent.
		missedCallBuilder.setContentIntent(contentIntent);
		// set the priority, this is for android 4.1 and above
		missedCallBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
		try {
			Notification notification = missedCallBuilder.build();
			// Outside silent mode, the system default sound, vibration and light apply. In silent
			// mode, defaults are cleared.
			if (!isSilentMode()) {
				notification.defaults = Notification.DEFAULT_ALL;
			} else {
				notification.defaults = 0;
			}
			notificationManager.notify(missedCallNotificationId, notification);
		} catch (Exception e) {
			Log.logException("Notifications", "", e);
		}
	}

	private String getAppTitle(int id) {
		// Appends the app label directly after the resource text with no separator, for example
		// the missed-call string followed immediately by the label.
		return new StringBuilder(context.getText(id)).append(PackageUtils.getCurrentAppLabel()).toString();
	}

	public final void cancelOngoingCallNotification() {
		notificationManager.cancel(ongoingCallNotificationId);
	}

	/**
	 * Returns the stored id for a known name. Otherwise it increments the counter and stores the
	 * new value; for example, the first new sender gets 101 and the next 102. A null name makes
	 * ConcurrentHashMap throw NullPointerException.
	 */
	public static int getNotificationId(String name) {
		if (notificationIds.containsKey(name)) {
			return notificationIds.get(name);
		}
		notificationIdCounter++;
		notificationIds.put(name, notificationIdCounter);
		return notificationIdCounter;
	}

	/**
	 * Shares the counter with getNotificationId, so an id taken here is never handed to a sender
	 * later.
	 */
	public static int nextNotificationId() {
		notificationIdCounter++;
		return notificationIdCounter;
	}

	public void setCurrentChatUser(String sender) {
		currentChatUser = sender;
	}

	/**
	 * Sender of the conversation currently open, compared case-insensitively. Messages from this
	 * sender only ring or vibrate and post no notification.
	 */
	public String currentChatUser = null;

	/**
	 * 显示新消息通知；正在聊天的会话只响铃或振动
	 */
	public void showMessageNotification(String mimeType, String threadId, SipMessage sMessage) {
		// When the distribution disables message notifications, nothing happens at all, not even
		// sound.
		if (!CustomDistribution.supportMessageNotification()) {

			return;
		}
		MemoryProviderWrapper wrapper = MemoryProviderWrapper.getInstance(context);
		boolean cancelMsgVoiceNotify = wrapper.getBoolean(Constants.CANCEL_MSG_VOICE_NOTIFY, false);
		// A full notification is built only when the sender is not the open chat and voice notify
		// is not cancelled. In every other case control reaches the sound-only branch at the end.
		if ((!sMessage.getSender().equalsIgnoreCase(currentChatUser)) && (!cancelMsgVoiceNotify)) {
			String from = sMessage.getFullSenderName();
			String body = sMessage.getBody();
			String bodyText = sMessage.getMimeType();
			String groupFrom = sMessage.getGroupFrom();
			String content = HttpMessageUtils.getMessageDisplayText(bodyText, body, context.getResources(), sMessage.getUploadProportion(), sMessage.getSender());
			String username = SipUri.getUserName(sMessage.getSender());
			boolean isAtMsg = sMessage.isAt();
			// A contact name found for the full sender replaces the sender's display name as the
			// title.
			CallerInfo callerInfo = CallerInfo.getCallerInfoFromSipUri(context, sMessage.getFullSender(), sMessage.getDate(), false, false);
			if (callerInfo != null && !TextUtils.isEmpty(callerInfo.name)) {
				from = callerInfo.name;
			}
			String notifyText = content;
			String groupName = from;
			// For group messages, the group's contact name is used, falling back to the raw group
			// address. The text then becomes, for example, "Team: hello".
			if (!TextUtils.isEmpty(groupFrom)) {
				groupName = "";
				CallerInfo groupCallerInfo = CallerInfo.getCallerInfoFromSipUri(context, groupFrom);
				if (groupCallerInfo != null && !TextUtils.isEmpty(groupCallerInfo.name)) {
					groupName = groupCallerInfo.name;
				}
				if (TextUtils.isEmpty(groupName)) {
					groupName = groupFrom;
				}
				notifyText = groupName + ": " + content;
			}
			CharSequence tickerText = buildTickerText(context, from, notifyText);
			Intent notificationIntent = null;
			OnMsgNotificationClickListener listener = IMPluginManager.getManager(context).getMsgNotificationClickListener();
			if (listener != null) {
				notificationIntent = new Intent();
				listener.onMsgNotificationClick(context, IMConstants.NofiType.IM, threadId, notificationIntent);
			} else {
				// it's inner.
				notificationIntent = new Intent(SipManager.messageItemAction);
			}
			int oldMsgCount = 0;
			// Only non-app messages are tracked. The sender is added to unreadSenders before
			// counting, so uc is at least 1 and the summary block below always runs.
			if (!"text/app".equals(mimeType)) {
				Log.w("Notifications", "userName " + username);
				synchronized (unreadSenders) {
					oldMsgCount = SipMessage.getUnreadCountFor(username);
					if (!unreadSenders.contains(username)) {
						unreadSenders.add(username);
					}
					int uc = unreadSenders.size();
					if ((uc > 0) || (oldMsgCount > 1)) {
						// Example: with two unread senders, the text becomes the many-person
						// string with 2 and the total unread count, and the click opens the
						// message list. With one sender, it uses that sender's name and unread
						// count.
						if (uc > 1) {
							notifyText = String.format(
									context.getResources()
											.getString(
													R.string.many_person_message_notify),
									uc,
									SipMessage
											.getUnreadCount());
							if (listener != null) {
								notificationIntent = new Intent();
								listener.onMsgNotificationClick(context, IMConstants.NofiType.IM, threadId, notificationIntent);
							} else {
								notificationIntent = new Intent(SipManager.messagesAction);
							}
						} else {
							notifyText = String.format(
									context.getResources()
											.getString(
													R.string.one_person_message_notify),
									from, oldMsgCount);
						}
					}
				}
			}

			// 也可以有通知提示音
			boolean mssoundEANable = IMPluginManager.getManager(context)
					.isMsgSoundEnabled();
			boolean msgvibrateEnable = IMPluginManager.getManager(context)
					.isMsgVibrateEnabled();
			boolean shwowTxtMsgDetail = IMPluginManager.getManager(context)
					.isShowTxtMsgDetail();
			// In detail mode, the summary text is replaced by the message content. When there are
			// more than one unread message, it is the conversation string with the count and the
			// group name. Otherwise the group name is prefixed when it differs from the sender.
			if (shwowTxtMsgDetail) {
				if (oldMsgCount > 1) {
					content = String.format(context.getResources().getString(R.string.conversation_notify),
							oldMsgCount, groupName, content);
				} else if (TextUtils.isEmpty(groupName) || !groupName.equals(from)) {
					content = groupName + ": " + content;
				}
				if (listener != null) {
					notificationIntent = new Intent();
					listener.onMsgNotificationClick(context, IMConstants.NofiType.VOIP, "" + threadId, notificationIntent);
				} else {
					notificationIntent = new Intent(SipManager.messageItemAction);
				}
				// An app message with a URL opens a web page with that URL and fixed display
				// extras. Without a URL, it opens the app-message action or the listener's intent.
				if ("text/app".equals(mimeType)) {
					SipMessageApp.MsgAppResponse response = SipMessageApp.parseResponse(sMessage.getAppContent());
					if (TextUtils.isEmpty(response.url)) {
						if (listener != null) {
							notificationIntent = new Intent();
							listener.onMsgNotificationClick(context, IMConstants.NofiType.VOIP, "" + threadId, notificationIntent);
						} else {
							notificationIntent = new Intent(SipManager.appMsgAction);
						}
					} else {
						notificationIntent = new Intent(SipManager.webPageAction);
						notificationIntent.putExtra("key_url", response.url);
						notificationIntent.putExtra("grant", true);
						notificationIntent.putExtra("needToolbar", false);
						notificationIntent.putExtra("is_home_page", true);
					}
				} else {
					OnMutiPersonsMsgNotifyClickListener multiListener = IMPluginManager.getManager(context).getMutiPersonsMsgNotifyClickListener();
					// With more than one unread sender and a multi-person listener, that listener
					// fills the intent already chosen above. It is given every unread username.
					if (unreadSenders.size() > 1 && multiListener != null) {
						String[] senders = Utils.toStringArray(unreadSenders);
						if (senders != null && senders.length > 1) {
							multiListener.onMutiPersonsMsgNotifyClick(context, IMConstants.NofiType.IM, senders, notificationIntent);
						}
					} else if (listener != null) {
						notificationIntent = new Intent();
						listener.onMsgNotificationClick(context, IMConstants.NofiType.VOIP, "" + threadId, notificationIntent);
					} else {
						notificationIntent = new Intent(SipManager.messageItemAction);
					}
				}
				notifyText = content;
			} else {
				// With details hidden, the title becomes the app label and the text keeps the
				// summary built above, so the message body is not shown.
				from = PackageUtils.getAppLabel(context);
			}
			notificationIntent.putExtra("sender", sMessage.getSender());
			notificationIntent.putExtra("full_sender", sMessage.getFullSender());
			notificationIntent.putExtra("body", notifyText);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT means that intents equal apart from extras
			// share one PendingIntent. A newer message therefore updates the extras behind older
			// notifications of the same action.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			long currentEventTime = sMessage.getDate();
			Notification notification;
			// Example: a previous message at 10000 and this one at 12000 give a gap of 2000, under
			// 3000, so before Android O the notification posts with no sound or vibration. From O,
			// the channel settings decide.
			if ((currentEventTime - lastMessageTime) < minNotifyIntervalMs) {
				notification = buildNotification(messageBuilder, notificationChannelId, tickerText, from, notifyText, contentIntent);
				if (!Compatibility.isCompatible(Build.VERSION_CODES.O)) {
					notification.defaults = 0;
				}
			} else {

				notification = buildNotification(messageBuilder, notificationChannelId, tickerText, from, notifyText, contentIntent);
				if (!Compatibility.isCompatible(Build.VERSION_CODES.O)) {
					// Before Android O, the defaults follow the silent mode first and then the
					// sound and vibrate switches. Both switches on means all defaults, one of them
					// means just that one, and neither means none.
					if (isSilentMode()) {
						notification.defaults = 0;
					} else if (mssoundEANable && msgvibrateEnable) {
						notification.defaults = Notification.DEFAULT_ALL;
					} else if (mssoundEANable && !msgvibrateEnable) {
						notification.defaults = Notification.DEFAULT_SOUND;
					} else if (!mssoundEANable && msgvibrateEnable) {
						notification.defaults = Notification.DEFAULT_VIBRATE;
					} else {
						notification.defaults = 0;
					}
				}
			}
			// Threads the filter marks as not-to-notify set the badge count to 0. Other threads
			// show the total unread count.
			if (MessageNotifyFilter.isNotNotify(context, threadId)) {
				ShowBadgeUtils.getInstance().setNotificationBadge(notification, 0);
			} else {
				ShowBadgeUtils.getInstance().setNotificationBadge(notification, SipMessage.getUnreadCount());
			}
			try {
				// One id per username, so each sender keeps a single notification that later
				// messages replace.
				notificationManager.notify(getNotificationId(username), notification);
			} catch (Exception e) {
				Log.logException("Notifications", "", e);
			}
			this.lastMessageTime = currentEventTime;
		} else {
			long currentEventTime = sMessage.getDate();
			// This branch uses a strict greater-than, so a gap of exactly 3000 plays nothing here,
			// while the branch above would treat it as a full alert.
			if ((currentEventTime - lastMessageTime) > minNotifyIntervalMs) {
				if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				} else if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				} else if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					// In vibrate ringer mode, one 100 ms vibration runs with no start delay.
					// Repeat index -1 means the pattern plays once.
					vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
					long[] pattern = {0, 100};
					vibrator.vibrate(pattern, -1);
				}
				// The default notification ringtone plays whenever it could be loaded, whatever
				// the ringer mode.
				if (ringtone != null) {
					ringtone.play();
				}
			}
			// Updated even when nothing played, so a burst of messages keeps pushing the next
			// possible alert forward.
			lastMessageTime = currentEventTime;
		}
	}

	/**
	 * Rebuilds unreadSenders under its lock from the unread-thread query, storing the user part of
	 * each "_username" value. If the query fails partway, the error is logged and the list keeps
	 * the entries added so far. The cursor is closed in every case.
	 */
	public void buildUnreadMessagesList() {
		synchronized (unreadSenders) {
			unreadSenders.clear();
			Cursor cursor = null;
			try {
				cursor = SipMessage.queryThreadUnread();
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						int colindex;
						String sender;
						colindex = cursor.getColumnIndex("_username");
						sender = cursor.getString(colindex);
						String userName = SipUri.getUserName(sender);
						unreadSenders.add(userName);
					}
				}
			} catch (Exception e) {
				Log.logException("Notifications", "Error on buildUnreadMessagesList ", e);

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

	}

	/**
	 * Joins title and subtitle as "title: subtitle", with newlines turned into spaces, and makes
	 * the title part and the colon-space bold. For example, "Bob" and "hi" give "Bob: hi" with the
	 * first 5 characters bold. A null title gives a bold ": " alone.
	 */
	public static CharSequence buildTickerText(Context context, String title, String subtitle) {
		if (title == null) {
			title = "";
		} else {
			title = title.replace('\n', ' ').replace('\r', ' ');
		}
		StringBuilder builder = new StringBuilder(title).append(':').append(' ');
		int i = builder.length();
		if (!TextUtils.isEmpty(subtitle)) {
			subtitle = subtitle.replace('\n', ' ').replace('\r', ' ');
			builder.append(subtitle);
		}
		SpannableString ss = new SpannableString(builder.toString());
		StyleSpan span = new StyleSpan(Typeface.BOLD);
		ss.setSpan(span, 0, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public final void cancelServiceAndOfflineNotifications() {
		// cancelServiceNotification does nothing before onServiceStarted, so at that stage only
		// the offline notification is removed.
		cancelServiceNotification();
		cancelOfflineNotification();
	}

	public final void cancelSenderNotification(String from) {
		synchronized (unreadSenders) {
			// The name must be the username form that showMessageNotification stores. Names not in
			// unreadSenders leave the notification in place.
			if (!TextUtils.isEmpty(from) && unreadSenders.contains(from)) {
				notificationManager.cancel(getNotificationId(from));
				unreadSenders.remove(from);
			}
		}
	}

	public final void cancelUnreadMessageNotifications() {
		synchronized (unreadSenders) {
			// A sender loaded from the store but never notified in this process gets a fresh id
			// here, so that cancel removes nothing. Every entry is still dropped from the list
			// afterwards.
			for (String from : unreadSenders) {
				notificationManager.cancel(getNotificationId(from));
			}
			unreadSenders.clear();
		}
	}

	/**
	 * Clears service, message, missed-call and incoming-call notifications and resets the launcher
	 * badge to 0. Offline and ongoing-call notifications are left as they are.
	 */
	public final void cancelAllNotifications() {
		if (inService) {
			cancelServiceNotification();
		}
		cancelUnreadMessageNotifications();
		cancelMissedCallNotification();
		cancelIncomingCallNotification();
		ShowBadgeUtils.getInstance().setBadgeCount(context, 0);
	}

	/**
	 * With contact names enabled, a matching contact's name is used, and otherwise the user part
	 * of the SIP URI. With them disabled, the input is returned unchanged.
	 */
	private String resolveDisplayName(String callId) {
		String result = callId;
		if (useContactNames) {
			CallerInfo callerInfo = CallerInfo.getCallerInfoFromSipUri(context, callId);
			if (callerInfo != null && callerInfo.contactExists) {
				result = callerInfo.name;
			} else {
				result = SipUri.getUserName(callId);
			}
		}
		return result;
	}

	/**
	 * Show notification for active call.
	 * 
	 * @param callInfo Call details.
	 */
	public void showOngoingCallNotification(SipCallSession callInfo) {
		int icon = getCallIcon();
		CharSequence tickerText = context.getText(R.string.ongoing_call);
		long when = System.currentTimeMillis();
		if (ongoingCallBuilder == null) {

			ongoingCallBuilder = new NotificationCompat.Builder(context, notificationChannelId);
			ongoingCallBuilder.setSmallIcon(icon);
			ongoingCallBuilder.setTicker(tickerText);
			ongoingCallBuilder.setWhen(when);
			ongoingCallBuilder.setOngoing(true);
		}

		Intent notificationIntent = null;
		// 自定义回调
		OnCallNotiClickListener listener = IMPluginManager.getManager(context).getCallNotiClickListener();
		// A listener is given the call type and the raw remote contact, and fills the intent
		// itself. Otherwise the click opens the in-call screen for this call.
		if (listener != null) {
			IMConstants.CallType callType = callInfo.isMediaEnabled() ? IMConstants.CallType.VIDEO : IMConstants.CallType.VOICE;
			notificationIntent = new Intent();
			String number = callInfo.getRemoteContact();
			listener.onCallNotiClick(context, callType, number, notificationIntent);
		} else {
			notificationIntent = createCallIntent(context, callInfo);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

		ongoingCallBuilder.setContentTitle(getAppTitle(R.string.ongoing_call));
		// The text shows the resolved contact name or user name, while the title is the
		// ongoing-call string followed by the app label.
		ongoingCallBuilder.setContentText(resolveDisplayName(callInfo.getRemoteContact()));
		// set the pendingIntent.
		ongoingCallBuilder.setContentIntent(contentIntent);
		// set the priority, this is for android 4.1 and above
		ongoingCallBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

		Notification notification = ongoingCallBuilder.build();

		notification.flags |= Notification.FLAG_NO_CLEAR;

		try {
			notificationManager.notify(ongoingCallNotificationId, notification);
		} catch (Exception e) {
			Log.logException("Notifications", "", e);
		}
	}
}
