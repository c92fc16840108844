/*
 * Keeps the local mute list as rows of usernames in a content-provider table, where a row's
 * presence means muted, and syncs that list with a server. setNotNotify, removeNotNotify and
 * isNotNotify make direct provider calls. updateMuteView runs isNotNotify on a shared worker
 * HandlerThread and posts the result to the main thread, using the view's tag to discard stale
 * results. fetchMuteSessionList pulls the server's mute and top lists. It then either overwrites
 * the local tables through saveMuteList and MessageTopFilter.saveTopList, or uploads local rows
 * one request each through syncMuteAttribute and MessageTopFilter.syncTopAttribute.
 */
package com.daldaren.component.commonlib.api.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 记录用户的消息勿扰设置，向provider中用户名的方式保存，不会明确是否设置勿扰
 * 只有在主动知道的情况下通过setNotNotify方法保存，主动发现不在的情况，通过removeNotNotify方法删除
 */
public class MessageNotifyFilter {

    public static final String TAG = "MessageNotifyFilter";
    public Context context;
    public static final String TABLE_NAME = "message_notify_filter";
    public static final String COLUMN_USERNAME = "username";

    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + TABLE_NAME);

    public static final Uri CONTENT_URI_WITH_SLASH = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + TABLE_NAME + "/");

    /**
     * One worker thread shared by every caller of updateMuteView; it is created and started once
     * in the static block and is never quit.
     */
    public static final HandlerThread workerThread;
    public static final Handler workerHandler;
    /**
     * Bound to the main looper, so runnables posted here may touch views.
     */
    public static final Handler mainHandler;

    public MessageNotifyFilter() {
    }

    public MessageNotifyFilter(Context context) {
        this.context = context;
    }

    /**
     * get main thread Handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 静态初始化一个工作线程用来查询数据库，以及主线程Handler用来更新界面UI
     */
    static {
        workerThread = new HandlerThread("Worker-" + MessageNotifyFilter.class.getSimpleName());
        // The thread must be started before getLooper, which waits for the thread's looper and
        // returns null if the thread is not alive.
        workerThread.start();

        workerHandler = new Handler(workerThread.getLooper());

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 将用户名设置到数据库，不接收通知
     *
     * @param context
     * @param username
     */
    public static boolean setNotNotify(Context context, String username) {
        // Null input returns false without touching the provider.
        if (context == null || username == null) {
            return false;
        }
        boolean success = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_USERNAME, username);
            Uri u = context.getContentResolver().insert(CONTENT_URI, cv);
            // Success means only that the provider returned a row Uri; a null Uri or a thrown
            // exception gives false.
            if (u != null) {
                success = true;
            }
        } catch (Exception e) {
            Log.logException(TAG, "Something went wrong while setNotNotify", e);
        }
        return success;
    }

    /**
     * 将用户名从数据库中删除，接收通知
     *
     * @param context
     * @param username
     */
    public static boolean removeNotNotify(Context context, String username) {
        if (context == null || username == null) {
            return false;
        }

        boolean success = false;
        try {
            int cnt = context.getContentResolver().delete(CONTENT_URI,
                    COLUMN_USERNAME + " =? ", new String[]{username});
            // Only exactly one deleted row counts as success. Zero rows (the user was not muted)
            // gives false, and so do two duplicate rows, even though both are removed.
            if (cnt == 1) {
                success = true;
            }
        } catch (Exception e) {
            Log.logException("", "", e);
        }

        return success;
    }

    /**
     * 更新勿扰图标的显示状态
     * 需要在handler中查数据库，避免在主线程做数据库操作
     *
     * @param context
     * @param sessionId
     * @param muteView
     */
    public static void updateMuteView(Context context, String sessionId, ImageView muteView) {
        // Does nothing for a null context or view or an empty sessionId, so the view keeps its
        // current visibility.
        if (context == null || muteView == null || TextUtils.isEmpty(sessionId)) return;
        // Hidden at once so the icon does not show stale state while the query runs.
        muteView.setVisibility(View.INVISIBLE);
        // The tag, keyed by the view's own id, records which session the view currently shows.
        // Every later step compares against it; if the view is rebound from "A" to "B" before the
        // worker runs, A's runnable sees "B" and stops.
        muteView.setTag(muteView.getId(), sessionId);

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String tmpRemoteName = (String) muteView.getTag(muteView.getId());
                if (!sessionId.equals(tmpRemoteName)) return;
                // Holds isNotNotify's result, so true means muted, and the icon is then made
                // visible.
                final boolean shouldNotify = MessageNotifyFilter.isNotNotify(context, sessionId);

                // Checked again after the query, and once more on the main thread, because the
                // view may be rebound while the query runs or while the post is queued.
                tmpRemoteName = (String) muteView.getTag(muteView.getId());
                if (sessionId.equals(tmpRemoteName)) {
                    MessageNotifyFilter.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String remoteName = (String) muteView.getTag(muteView.getId());
                            if (sessionId.equals(remoteName)) {
                                Log.warn(TAG, "updateChatMuteViewWithRemoteNameAsync: remoteName=" + sessionId + " shouldNotify=" + shouldNotify + " thr=" + Thread.currentThread());
                                muteView.setVisibility(shouldNotify ? View.VISIBLE : View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        };

        // When already on the worker thread the query runs inline, which avoids queuing behind
        // itself; otherwise it is posted to the worker.
        if (workerThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            workerHandler.post(runnable);
        }
    }

    /**
     * 同步本地数据库中保存的消息勿扰SessionAttribute数据信息，逐条上传到服务器
     *
     * @param context
     */
    public static void syncMuteAttribute(Context context) {
        // The value 1 is only a trigger; onReceived ignores it and does all the work.
        AsyncTaskMgr.just(1).observeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer number) {
                Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String remoteName = cursor.getString(cursor.getColumnIndex(COLUMN_USERNAME));
                        Log.warn(TAG, "syncMuteAttribute:" + remoteName);
                        SessionAttributeBean sessionAttributeBean = new SessionAttributeBean();
                        sessionAttributeBean.setSessionId(remoteName);
                        // Each stored username is sent as a non-cancel NO_ACCEPT attribute with
                        // null feedback, one request per row, so the outcome of each request is
                        // not observed here.
                        sessionAttributeBean.setCancel(false);
                        sessionAttributeBean.setType(SessionAttributeBean.Companion.getNO_ACCEPT());
                        sendSessionAttribute(context, sessionAttributeBean, null);
                    }
                    cursor.close();
                } else {
                    Log.warn(TAG, "syncMuteAttribute no data");
                }
            }
        });
    }

    /**
     * 判断用户，不接收新消息
     *
     * @param context
     * @param username
     * @return true：不接收, false：接收
     */
    public static boolean isNotNotify(Context context, String username) {
        if (context == null || username == null) {
            return false;
        }

        Cursor cursor = null;
        boolean shouldNotNotify = false;
        try {
            // Any matching row means muted. A null cursor, no rows or an exception all give false.
            cursor = context.getContentResolver().query(CONTENT_URI, null, COLUMN_USERNAME + " = ?", new String[]{username}, null);
            if (cursor != null && cursor.getCount() > 0) {
                shouldNotNotify = true;
            }
        } catch (Exception e) {
            Log.logException(TAG, "Something went wrong while do isNotNotify method", e);
        } finally {
            // Closed in finally so the cursor is released even when query or getCount throws.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return shouldNotNotify;
    }

    /**
     * 将会话属性上传到服务器
     *
     * @param context
     * @param typeBean
     */
    public static void sendSessionAttribute(Context context, SessionAttributeBean typeBean, final ProcessNotifyInterface feedback) {
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getSessionAttributeUrl(), false);

        // The bean is serialized to JSON as the request body; feedback may be null, as
        // syncMuteAttribute passes.
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, JsonHelper.toJson(typeBean), null,
                feedback);
    }

    /**
     * 从服务器获取勿扰和置顶会话列表，用于本地同步
     */
    public static void fetchMuteSessionList(final Context context) {
        // The flag in MemoryProviderWrapper stops repeat fetches. It is set before the request, so
        // a second call during the request returns at once. Only onFailure clears it; after a
        // success it stays true and later calls return early.
        boolean isFetchMuteSession = MemoryProviderWrapper.getInstance(context).getBoolean("key_session_attribute", false);
        if (isFetchMuteSession) {
            return;
        }
        Log.info(TAG, "Try to get the mute session list");
        MemoryProviderWrapper.getInstance(context).edit().putBoolean("key_session_attribute", true);
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getSessionAttributeListUrl());
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, null, null, new ProcessNotifyInterface() {
            @Override
            public void onFailure(int statusCode) {
                MemoryProviderWrapper.getInstance(context).edit().putBoolean("key_session_attribute", false);
            }

            @Override
            public void onSuccess(@NotNull String responseBody) {
                Log.info(TAG, "getSessionAttributeList success");
                SessionAttributeListRespone sessionAttributeListRespone = JsonHelper.fromJson(responseBody, SessionAttributeListRespone.class);
                //服务器返回的勿扰和置顶列表都为空，且尚未上传过旧数据时，上传本地旧版本的勿扰列表和置顶列表
                if ((sessionAttributeListRespone == null || sessionAttributeListRespone.getData() == null
                        || (sessionAttributeListRespone.getData().getMuteList() == null && sessionAttributeListRespone.getData().getTopList() == null))
                        && MemoryProviderWrapper.getInstance(context).getBoolean("key_session_attribute_upload" + SipProfile.getActiveProfileUsername(), true)) {
                    Log.warn(TAG, "app update need upload old data");
                    // The flag is cleared before the syncs start, so this upload is tried at most
                    // once per active username while the flag is kept.
                    MemoryProviderWrapper.getInstance(context).edit().putBoolean("key_session_attribute_upload" + SipProfile.getActiveProfileUsername(), false);
                    syncMuteAttribute(context);
                    MessageTopFilter.syncTopAttribute(context);
                } else {
                    // A null response or null data passes null lists, and each save method treats
                    // null as clear-all.
                    saveMuteList(context, sessionAttributeListRespone != null && sessionAttributeListRespone.getData() != null ?
                            sessionAttributeListRespone.getData().getMuteList() : null);
                    MessageTopFilter.saveTopList(context, sessionAttributeListRespone != null && sessionAttributeListRespone.getData() != null ?
                            sessionAttributeListRespone.getData().getTopList() : null);
                }
            }

            @Override
            public void onComplete(int resultCode, @Nullable String errors) {

            }
        });
    }

    /**
     * 保存勿扰列表
     *
     * @param context
     * @param muteList
     */
    public static void saveMuteList(Context context, List<String> muteList) {
        // Diffs the server list against the local rows. Example: local {a, b} and server [b, c]
        // give hasList [b] and needRemoveList [a]; muteList shrinks to [c], c is inserted and a is
        // deleted. muteList is changed in place by removeAll, so the caller's list loses the
        // entries already stored.
        if (muteList != null && muteList.size() > 0) {
            List<String> hasList = new ArrayList<String>();
            List<String> needRemoveList = new ArrayList<String>();
            Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String remoteName = cursor.getString(cursor.getColumnIndex(COLUMN_USERNAME));
                    if (muteList.contains(remoteName)) {
                        hasList.add(remoteName);
                    } else {
                        needRemoveList.add(remoteName);
                    }
                }
                cursor.close();
            }
            muteList.removeAll(hasList);
            if (muteList.size() > 0) {
                ContentValues[] cvArray = new ContentValues[muteList.size()];
                for (int i = 0; i < muteList.size(); i++) {
                    cvArray[i] = new ContentValues();
                    cvArray[i].put(COLUMN_USERNAME, muteList.get(i));
                }
                context.getContentResolver().bulkInsert(CONTENT_URI, cvArray);
            }
            for (String name : needRemoveList) {
                context.getContentResolver().delete(CONTENT_URI, COLUMN_USERNAME + " = ?", new String[]{name});
            }
        } else {
            // A null or empty list deletes every row in the table.
            context.getContentResolver().delete(CONTENT_URI, null, null);
        }
    }


}
