/*
 * Room entity for a saved (collected) message in the "message_collect" table, keyed by a non-null
 * string id, with static helpers that read and write through the application's Room DAO. Most
 * writers hand their work to AsyncTaskMgr so the DAO calls run on an IO thread. The read helpers
 * return the DAO's LiveData for observers. updateCollectMsgList replaces the table's contents with
 * a given list, deleting stored rows whose ids it lacks.
 */
package com.daldaren.component.commonlib.db.room.entity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "message_collect")
public class SipMsgCollect implements IGsonEntity, Serializable {
    @NonNull
    @PrimaryKey
    public String id;
    @Ignore
    public static final String SIP_MSG_COLLECT = "sip_msg_collect";
    @ColumnInfo(name = "sip_msg_collect_id")
    public String collectId;
    @ColumnInfo(name = "sip_msg_type")
    public String msgType;
    @ColumnInfo(name = "sip_msg_collect_content")
    public String collectContent;
    @ColumnInfo(name = "group_id")
    public String groupId;
    @ColumnInfo(name = "group_name")
    public String groupName;
    @ColumnInfo(name = "collect_time")
    public long collectTime;
    public String account;
    public String name;


    public static void updateCollectMsgList(final List<SipMsgCollect> list) {
        // The callback's list parameter is the same object passed to just(list); the work runs on
        // the IO scheduler, not the caller's thread.
        AsyncTaskMgr.just(list).observeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<List<SipMsgCollect>>() {
            @Override
            public void onReceived(List<SipMsgCollect> list) {
                List<SipMsgCollect> result = MyApplication.getApplication().getRoomDatabase().getSipMsgCollectDao().getAll();
                if (result != null) {
                    if (list != null) {
                        List<SipMsgCollect> delList = new ArrayList<>();
                        // Keeps in result only the stored rows whose id is missing from list.
                        // Stored ids {a,b,c} and incoming {b,d} give delList {b} and leave {a,c}
                        // to delete. The nested loop costs stored times incoming comparisons.
                        for (SipMsgCollect collect : result) {
                            for (SipMsgCollect other : list) {
                                if (collect.id.equals(other.id)) {
                                    delList.add(collect);
                                    break;
                                }
                            }
                        }
                        result.removeAll(delList);
                    }
                    // If list was null, nothing was filtered out, so every stored row is deleted
                    // here.
                    if (result.size() > 0) {
                        MyApplication.getApplication().getRoomDatabase().getSipMsgCollectDao().delete(
                                result);
                    }
                }
                // Runs even when the table was empty or getAll returned null, so the incoming rows
                // are always inserted; b and d from the example end up stored.
                MyApplication.getApplication().getRoomDatabase().getSipMsgCollectDao().insertAll(list);
            }
        });
    }

    public static void updateCollectMsg(final SipMsgCollect sipMsgCollect) {
        AsyncTaskMgr.just(sipMsgCollect).observeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<SipMsgCollect>() {
            @Override
            public void onReceived(SipMsgCollect sipMsgCollect) {
                // Single-row write on the IO thread; how an existing id is handled depends on the
                // DAO's insert strategy.
                MyApplication.getApplication().getRoomDatabase().getSipMsgCollectDao().insert(sipMsgCollect);
            }
        });
    }

    public static void delACollectMsg(final String collectId) {
        AsyncTaskMgr.just(collectId).observeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<String>() {
            @Override
            public void onReceived(String collectId) {
                // Passes the string straight to deleteById.
                MyApplication.getApplication().getRoomDatabase().getSipMsgCollectDao().deleteById(collectId);
            }
        });
    }

    public static void deleteAllCollectMsg() {
        // Unlike the other writers, this runs on the calling thread instead of going through
        // AsyncTaskMgr.
        MyApplication.getApplication().getRoomDatabase().getSipMsgCollectDao().deleteAll();
    }

    public static LiveData<List<SipMsgCollect>> loadAllData() {
        // Returns the DAO's LiveData without querying here; observers receive rows once they
        // attach.
        return MyApplication.getApplication().getRoomDatabase().getSipMsgCollectDao().observeAll();
    }

    public static LiveData<SipMsgCollect> loadSingleData(String collectId) {
        return MyApplication.getApplication().getRoomDatabase().getSipMsgCollectDao().observeById(collectId);
    }
}
