package com.daldaren.component.commonlib.utils.web;

/**
 * Callbacks of file downloads.
 */
public class FileDownloadHelper {

    /**
     * Told once a download ended; success is false when it failed.
     */
    public interface OnFileDownLoadCompleteListener {
        void onFileDownloadComplete(int errorCode, Object result, boolean success);
    }

    /**
     * Also told the progress (percent) while the download runs.
     */
    public interface OnFileDownloadCompleteListenerPlus extends OnFileDownLoadCompleteListener {
        void onDownloadComplete(int progress);
    }
}
