/*
 * Stores pinned conversations per logged-in account in a provider table. Each row holds the
 * conversation username, a top flag, the pin time and the active account's username. A lazily
 * created singleton answers setMsgTop and isMsgTop for the account returned by
 * SipProfile.getActiveProfileUsername(). The static saveTopList makes that account's rows match a
 * server list, and syncTopAttribute uploads the rows in pin-time order through
 * MessageNotifyFilter.sendSessionAttribute.
 */
package com.daldaren.component.commonlib.api.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息置顶处理
 */
public class MessageTopFilter {

    public static final String TAG = "MessageTopFilter";

    public static final String TABLE_NAME = "message_top_filter";
    public static final String COLUMN_USERNAME = "username2";
    public static final String COLUMN_ALWAYS_TOP = "alaways_top2";
    public static final String COLUMN_TOP_TIME = "top_time2";//置顶最后操作的时间
    public static final String COLUMN_CURRENT_USERNAME = "current_username2";//持久化到数据库的置顶属于哪个用户的标记

    /**
     * setMsgTop and saveTopList only ever write TOP_VALUE; unpinning deletes the row instead of
     * storing a value.
     */
    public static final int TOP_VALUE = 1;//置顶
    public static final int NOT_TOP_VALUE = 0;//去置顶


    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + TABLE_NAME);

    public static final Uri CONTENT_URI_WITH_SLASH = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + TABLE_NAME + "/");

    /**
     * The instance is built when MsgTopFilterHolder is first initialized, and JVM class
     * initialization runs that only once, even across threads.
     */
    public static final MessageTopFilter getInstance() {
        return MessageTopFilter.MsgTopFilterHolder.getInstance();
    }

    public static class MsgTopFilterHolder {
        public static final MessageTopFilter INSTANCE = new MessageTopFilter();

        public static MessageTopFilter getInstance() {
            return INSTANCE;
        }
    }

    private MessageTopFilter() {

    }

    /**
     * 获取与会话相关的置顶游标值
     *
     * @param context
     * @param username
     */
    private Cursor getMsgTopCursor(Context context, String username) {
        // Returns null for null input, which isMsgTop reads as not pinned.
        if (context == null || username == null) {
            return null;
        }
        try {
            //本地如果切换了用户，那么置顶应当用当前活跃用户判断，否则在登陆了不同的用户之后用户再次登陆之前用户时，置顶的状态仍是上次
            //的状态
            return context.getContentResolver().query(CONTENT_URI,
                    null,
                    COLUMN_USERNAME + " = ? AND " + COLUMN_CURRENT_USERNAME + " = ? ",
                    new String[]{username, SipProfile.getActiveProfileUsername()},
                    null);

        } catch (Exception e) {
            // A failed query is logged and turned into null, so isMsgTop returns false.
            Log.logException(TAG, "Something went wrong while getMsgTopCursor...", e);
            return null;
        }
    }


    /**
     * 外部调用设置置顶的方法
     *
     * @param context
     * @param username
     * @param mark     是否置顶的标记
     */
    public void setMsgTop(Context context, String username, boolean mark) {
        if (context == null || username == null) {
            return;
        }
        try {
            // Pinning inserts a row stamped with the current time and the active account.
            if (mark) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ALWAYS_TOP, TOP_VALUE);
                cv.put(COLUMN_TOP_TIME, System.currentTimeMillis());
                cv.put(COLUMN_USERNAME, username);
                cv.put(COLUMN_CURRENT_USERNAME, SipProfile.getActiveProfileUsername());
                context.getContentResolver().insert(CONTENT_URI, cv);
            } else {
                // Unpinning removes this conversation's rows for the active account only; other
                // accounts' pins stay.
                context.getContentResolver().delete(CONTENT_URI,
                        COLUMN_USERNAME + " = ? AND " + COLUMN_CURRENT_USERNAME + " = ? ",
                        new String[]{username, SipProfile.getActiveProfileUsername()});
            }
        } catch (Exception e) {
            Log.logException(TAG, "Something went wrong while setMsgTop...", e);
        }
    }


    /**
     * 获取是否置顶的标记值
     *
     * @param context
     * @param username
     */
    public boolean isMsgTop(Context context, String username) {
        Cursor cursor = getMsgTopCursor(context, username);
        Boolean setting = false;
        if (cursor != null) {
            // Only the first matching row is read, so false comes back when there is no cursor or
            // no row.
            if (cursor.moveToNext()) {
                int top = cursor.getInt(cursor.getColumnIndex(COLUMN_ALWAYS_TOP));
                setting = (top == TOP_VALUE);
            }
            cursor.close();
            cursor = null;
        }
        return setting;
    }

    /**
     * 获取用户置顶列表，保存，并且同步服务器端
     *
     * @param context
     * @param topList
     */
    public static void saveTopList(Context context, List<String> topList) {
        if (topList != null && topList.size() > 0) {
            List<String> hasList = new ArrayList<String>();
            List<String> needRemoveList = new ArrayList<String>();
            String currentUsername = SipProfile.getActiveProfileUsername();
            // Only the active account's rows take part in the diff. Example: local {a, b} and
            // server [b, c] insert c and delete a; muteList-style, topList is changed in place by
            // removeAll.
            Cursor cursor = context.getContentResolver().query(CONTENT_URI, null,
                    COLUMN_CURRENT_USERNAME + " = ? ", new String[]{currentUsername}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String remoteName = cursor.getString(cursor.getColumnIndex(COLUMN_USERNAME));
                    if (topList.contains(remoteName)) {
                        hasList.add(remoteName);
                    } else {
                        needRemoveList.add(remoteName);
                    }
                }
                cursor.close();
            }
            topList.removeAll(hasList);
            if (topList.size() > 0) {
                ContentValues[] cvArray = new ContentValues[topList.size()];
                //倒序保存，为了线上数据显现问题
                for (int i = topList.size() - 1; i >= 0; i--) {
                    cvArray[i] = new ContentValues();
                    cvArray[i].put(COLUMN_ALWAYS_TOP, TOP_VALUE);
                    cvArray[i].put(COLUMN_TOP_TIME, System.currentTimeMillis());//time值一样，会导致最前显示的是最后一个，所以改成倒序
                    cvArray[i].put(COLUMN_USERNAME, topList.get(i));
                    cvArray[i].put(COLUMN_CURRENT_USERNAME, SipProfile.getActiveProfileUsername());
                }
                context.getContentResolver().bulkInsert(CONTENT_URI, cvArray);
            }
            for (String removeName : needRemoveList) {
                context.getContentResolver().delete(CONTENT_URI,
                        COLUMN_USERNAME + " = ? AND " + COLUMN_CURRENT_USERNAME + " = ? ",
                        new String[]{removeName, currentUsername});
            }
        } else {
            // A null or empty list deletes rows of every account, not only the active one.
            context.getContentResolver().delete(CONTENT_URI, null, null);
        }
    }

    /**
     * 将本地已经存在的数据同步到网络,按照置顶的时间正序或者逆序进行请求操作，
     * 并不是完全准确，如果请求失败或者请求过程中互相穿插置顶和取消置顶操作，数据就会被覆盖，
     * 目前老数据不报错影响不大
     *
     * @param context
     */
    public static void syncTopAttribute(Context context) {
        // The value 1 is only a trigger; onReceived ignores it.
        AsyncTaskMgr.just(1).observeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer number) {
                Cursor cursor = context.getContentResolver().query(CONTENT_URI, null,
                        COLUMN_CURRENT_USERNAME + " = ? ",
                        new String[]{SipProfile.getActiveProfileUsername()}, COLUMN_TOP_TIME + " asc");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String remoteName = cursor.getString(cursor.getColumnIndex(COLUMN_USERNAME));
                        Log.warn(TAG, "syncTopAttribute:" + remoteName);
                        SessionAttributeBean sessionAttributeBean = new SessionAttributeBean();
                        sessionAttributeBean.setSessionId(remoteName);
                        sessionAttributeBean.setCancel(false);
                        sessionAttributeBean.setType(SessionAttributeBean.Companion.getTOP());
                        MessageNotifyFilter.sendSessionAttribute(context, sessionAttributeBean, null);
                    }
                    cursor.close();
                } else {
                    Log.warn(TAG, "syncTopAttribute no data");
                }
            }
        });
    }
}
