/*
 * Keeps one database row per transfer, looked up by local file path, holding the direction, tag,
 * URL and byte progress, all reached through the Room DAO on the application object. Callers
 * create or refresh a row with saveUpload or saveDownload first, because updateProgress writes
 * only to a row that already exists. The query helpers return fallback values of -1, false or 0
 * when no row matches. Every DAO call runs on the caller's thread except clearAll, which moves its
 * delete onto an IO thread.
 */
package com.daldaren.component.commonlib.db.room.utils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.room.entity.TransferProgress;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;

import java.io.File;

public class TransferProgressEM {

    public static TransferProgressEM getInstance() {
        if (instance == null) {
            instance = new TransferProgressEM();
        }
        return instance;
    }

    /**
     * Set lazily by getInstance the first time it is called.
     */
    public static TransferProgressEM instance;

    /**
     * Returns the row's _id, or -1 when the path is null or no row matches, so -1 means the path
     * is not tracked.
     */
    public long getProgressId(String localPath) {
        if (localPath != null) {
            TransferProgress progress = findByPath(localPath);
            if (progress != null) {
                return progress._id;
            }
        }
        return -1;
    }

    public TransferProgress findByPath(String localPath) {
        if (localPath == null) return null;
        return MyApplication.getApplication().getRoomDatabase().getTransferProgressDao().query(localPath);
    }

    /**
     * Reusing a row found by path keeps its _id, so a second upload of the same file overwrites
     * the first row instead of adding another.
     */
    public void saveUpload(String tag, String localPath, String url) {
        TransferProgress saved = findByPath(localPath);
        if (saved == null) {
            saved = new TransferProgress();
        }
        saved.upload = true;
        saved.tag = tag;
        saved.url = url;
        saved.localPath = localPath;
        // An _id above zero means the row came from the database and is updated; a row whose _id
        // is not positive is inserted as new.
        if (saved._id > 0) {
            updateRecord(saved);
        } else {
            insertRecord(saved);
        }
    }

    public boolean isTransferring(String localPath) {
        TransferProgress progress = findByPath(localPath);
        if (progress != null) {
            return progress.isTransferring();
        }
        return false;
    }

    public int getPercent(String localPath) {
        TransferProgress progress = findByPath(localPath);
        if (progress != null) {
            return  progress.getPercent();
        }
        return 0;
    }

    public static void updateRecord(TransferProgress row) {
        MyApplication.getApplication().getRoomDatabase().getTransferProgressDao().update(row);
    }

    /**
     * The stored localPath is the absolute path of fileName inside dir; for example, dir
     * "/sdcard/dl" and fileName "a.pdf" give "/sdcard/dl/a.pdf".
     */
    public void saveDownload(String tag, String url, String dir, String fileName) {
        TransferProgress saved = findByPath(tag);
        if (saved == null) {
            saved = new TransferProgress();
        }
        saved.upload = false;
        saved.tag = tag;
        saved.url = url;
        saved.localPath = new File(dir, fileName).getAbsolutePath();
        if (saved._id > 0) {
            updateRecord(saved);
        } else {
            insertRecord(saved);
        }
    }

    /**
     * Does nothing when no row matches. Each call overwrites the byte counts, rate and done flag
     * rather than adding to them.
     */
    public void updateProgress(String localPath, long downloaded, long total, long speed, boolean done) {
        TransferProgress row = findByPath(localPath);
        if (row != null) {
            row.doneBytes = downloaded;
            row.totalBytes = total;
            row.rate = speed;
            row.done = done;
            updateRecord(row);
        }
    }

    public void deleteByPath(String localPath) {
        MyApplication.getApplication().getRoomDatabase().getTransferProgressDao().deleteByTag(localPath);
    }

    /**
     * Emits one dummy value and observes it on an IO thread, so deleteAll runs off the caller's
     * thread and this method returns before any rows are removed.
     */
    public void clearAll() {
        AsyncTaskMgr.just(1).observeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer o) {
                MyApplication.getApplication().getRoomDatabase().getTransferProgressDao().deleteAll();
            }
        });

    }

    /**
     * Static like updateRecord, so rows can be written without going through the instance.
     */
    public static void insertRecord(TransferProgress progress) {
        MyApplication.getApplication().getRoomDatabase().getTransferProgressDao().insert(progress);
    }
}
