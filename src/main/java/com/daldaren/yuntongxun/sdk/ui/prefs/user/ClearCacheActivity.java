/*
 * Shows how much disk space several cache directories take and lets the user clear them by group.
 * onCreate wires the clear-all, news and file rows to click listeners, and wires the log row only
 * in a debuggable app. Each listener opens a confirmation dialog, and its confirm handler reaches
 * back into this activity through the static accessors at the bottom. Sizes are measured with
 * FileUtils.getDirSize into the long fields and shown with FileUtils.formatSize, in onCreate and
 * again on every onResume. Both loadCacheSizes and every confirm handler show the shared waiting
 * dialog before disk work and dismiss it in the result callback.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.yuntongxun.sdk.R;

public class ClearCacheActivity extends BasicToolBarAppComapctActivity {
    /**
     * The listeners are built in field initializers, before onCreate runs. They only store the
     * activity, and the views are looked up later.
     */
    public View.OnClickListener clearAllListener = new ClearAllCacheClickListener(this);
    public RelativeLayout clearAllLayout;
    public TextView clearFileNumView;
    public LinearLayout clearFileLayout;
    public View.OnClickListener clearFileListener = new ClearFileCacheClickListener(this);
    public TextView clearLogNumView;
    public RelativeLayout clearLogLayout;
    public View.OnClickListener clearLogListener = new ClearLogCacheClickListener(this);
    public View.OnClickListener clearNewsListener = new ClearNewsCacheClickListener(this);
    public TextView clearNewsNumView;
    public LinearLayout clearNewsLayout;
    public FileUtils fileUtils;
    /**
     * fileCacheSize and logCacheSize hold the last values from FileUtils.getDirSize for their
     * directories. Only the compute* methods write them.
     */
    public long fileCacheSize;
    public long logCacheSize;
    /**
     * Created in onCreate before the first loadCacheSizes, which shows it right away. Confirm
     * listeners reach it through getWaitingDialog.
     */
    public WaitingDialogHandler waitingDialog;
    public TextView allCacheNumView;
    /**
     * The four news* fields are measured separately, and the news figure is always their sum.
     */
    public long newsCacheDirSize;
    public long newsImageDirSize;
    public long newsFileDirSize;
    public long newsMediaDirSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_cache;
    }

    @Override
    public int getTitleStringId() {
        return R.string.clear_cache;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.clearAllLayout = (RelativeLayout) findViewById(R.id.clear_all);
        this.clearAllLayout.setOnClickListener(this.clearAllListener);
        this.clearNewsLayout = (LinearLayout) findViewById(R.id.clear_news);
        this.clearNewsLayout.setOnClickListener(this.clearNewsListener);
        this.clearFileLayout = (LinearLayout) findViewById(R.id.clear_file);
        this.clearFileLayout.setOnClickListener(this.clearFileListener);
        this.clearLogLayout = (RelativeLayout) findViewById(R.id.clear_log);
        // In a build that is not debuggable, the log row is hidden and gets no click listener, so
        // log clearing cannot be started from this screen.
        if (isDebuggable(this)) {
            this.clearLogLayout.setOnClickListener(this.clearLogListener);
        } else {
            this.clearLogLayout.setVisibility(View.GONE);
        }
        this.allCacheNumView = (TextView) findViewById(R.id.all_cache_num);
        this.clearNewsNumView = (TextView) findViewById(R.id.clear_news_num);
        this.clearFileNumView = (TextView) findViewById(R.id.clear_file_num);
        this.clearLogNumView = (TextView) findViewById(R.id.clear_log_num);
        // This follows the same rule as the log row: visible when debuggable, gone otherwise.
        if (isDebuggable(this)) {
            this.clearLogNumView.setVisibility(View.VISIBLE);
        } else {
            this.clearLogNumView.setVisibility(View.GONE);
        }
        // The waiting dialog must exist before loadCacheSizes. Because onResume also calls
        // loadCacheSizes, the sizes are measured twice on first start.
        this.waitingDialog = new WaitingDialogHandler(this);
        this.fileUtils = new FileUtils();
        loadCacheSizes();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCacheSizes();
    }

    /**
     * Any exception while reading the application info counts as not debuggable. For example,
     * flags with that bit set give (flags & 2) == 2 and return true, while flags of 0 return
     * false.
     */
    public static boolean isDebuggable(Context context) {
        try {
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            if ((context.getApplicationInfo().flags & 2) == 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Measures the log, news and file directories again, updates their fields, and returns the
     * formatted sum of all seven sizes, log included. loadCacheSizes calls it for these side
     * effects and drops the string.
     */
    public String computeAllCacheText() {
        computeLogCacheText();
        computeNewsCacheText();
        computeFileCacheText();
        return FileUtils.formatSize(((this.newsCacheDirSize + this.newsImageDirSize) + this.newsFileDirSize) + (((this.fileCacheSize + this.logCacheSize) + this.newsMediaDirSize)));
    }

    /**
     * Reads only the stored fields: it sums the four news sizes and the file size, leaving out
     * logCacheSize. For example, news 100, 200, 300 and 25 with file 50 show formatSize(675),
     * whatever the log size is. Callers must measure again first if they want a fresh total.
     */
    private void showTotalCache() {
        this.allCacheNumView.setText(FileUtils.formatSize((this.newsCacheDirSize + this.newsFileDirSize) + this.newsImageDirSize + this.fileCacheSize + this.newsMediaDirSize));
    }

    /**
     * Each compute* method both updates its field or fields and returns the formatted text, so the
     * static get*CacheText wrappers refresh state as a side effect.
     */
    private String computeFileCacheText() {
        this.fileCacheSize = FileUtils.getDirSize(CustomDistribution.FILE_PATH);
        return FileUtils.formatSize(this.fileCacheSize);
    }

    private String computeLogCacheText() {
        this.logCacheSize = FileUtils.getDirSize(CustomDistribution.LOG_PATH);
        return FileUtils.formatSize(this.logCacheSize);
    }

    private String computeNewsCacheText() {
        this.newsCacheDirSize = FileUtils.getDirSize(CustomDistribution.NEWS_CACHE_PATH);
        this.newsImageDirSize = FileUtils.getDirSize(CustomDistribution.NEWS_IMAGE_PATH);
        this.newsFileDirSize = FileUtils.getDirSize(CustomDistribution.NEWS_FILE_PATH);
        this.newsMediaDirSize = FileUtils.getDirSize(CustomDistribution.NEWS_MEDIA_PATH);
        return FileUtils.formatSize(((this.newsCacheDirSize + this.newsImageDirSize) + this.newsFileDirSize) + this.newsMediaDirSize);
    }

    /**
     * Shows the waiting dialog and measures every directory in the map step. The callback then
     * fills the total and the three row texts and dismisses the dialog. The news text adds the
     * four news fields in a different order, which gives the same sum, and the log text is set
     * even when its view is hidden.
     */
    private void loadCacheSizes() {
        this.waitingDialog.show(R.string.get_cache_num);
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Integer>() {
            @Override
            public Integer apply(Integer num) {
                ClearCacheActivity.this.computeAllCacheText();
                ClearCacheActivity.this.computeFileCacheText();
                ClearCacheActivity.this.computeLogCacheText();
                ClearCacheActivity.this.computeNewsCacheText();
                return 0;
            }
        }).subscribeBound(this).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer num) {
                ClearCacheActivity.this.showTotalCache();
                ClearCacheActivity.this.clearFileNumView.setText(FileUtils.formatSize(ClearCacheActivity.this.fileCacheSize));
                ClearCacheActivity.this.clearNewsNumView.setText(FileUtils.formatSize(((ClearCacheActivity.this.newsCacheDirSize + ClearCacheActivity.this.newsFileDirSize) + ClearCacheActivity.this.newsImageDirSize) + ClearCacheActivity.this.newsMediaDirSize));
                ClearCacheActivity.this.clearLogNumView.setText(FileUtils.formatSize(ClearCacheActivity.this.logCacheSize));
                ClearCacheActivity.this.waitingDialog.dismiss();
            }
        });
    }

    /**
     * Changes only the four texts to formatSize(0). The size fields keep their values, so a later
     * showTotalCache without new measurement would show the old total again.
     */
    private void resetCacheTexts() {
        this.allCacheNumView.setText(FileUtils.formatSize(0L));
        this.clearFileNumView.setText(FileUtils.formatSize(0L));
        this.clearNewsNumView.setText(FileUtils.formatSize(0L));
        this.clearLogNumView.setText(FileUtils.formatSize(0L));
    }

    /**
     * These static methods let the listener classes reach this activity's private members, and
     * each one forwards straight to the member it names.
     */
    public static void refreshTotalCache(ClearCacheActivity activity) {
        activity.showTotalCache();
    }

    public static WaitingDialogHandler getWaitingDialog(ClearCacheActivity activity) {
        return activity.waitingDialog;
    }

    /**
     * Measures the file directory again and stores fileCacheSize before returning the text, which
     * is why a refreshTotalCache right after it sees the new size.
     */
    public static String getFileCacheText(ClearCacheActivity activity) {
        return activity.computeFileCacheText();
    }

    public static String getLogCacheText(ClearCacheActivity activity) {
        return activity.computeLogCacheText();
    }

    public static String getNewsCacheText(ClearCacheActivity activity) {
        return activity.computeNewsCacheText();
    }

    public static void clearCacheTexts(ClearCacheActivity activity) {
        activity.resetCacheTexts();
    }

    public static TextView getFileNumView(ClearCacheActivity activity) {
        return activity.clearFileNumView;
    }

    public static TextView getNewsNumView(ClearCacheActivity activity) {
        return activity.clearNewsNumView;
    }

    public static TextView getLogNumView(ClearCacheActivity activity) {
        return activity.clearLogNumView;
    }
}
