/*
 * Downloads one URL to a file in a given directory using OkHttp, either asynchronously through
 * download or synchronously through downloadNow and performDownload. download posts the result
 * back on the main thread to a ProcessNotifyInterface. performDownload registers the call with
 * FileTransfer under the request tag and writes the body to a temp file, renaming it to the target
 * only when the byte counts match. It returns a RequestResult whose code is the HTTP status or
 * ERROR_UNKNOWN and whose data is the target path. Tracked requests also write a progress row and
 * use FileTransfer's progress client.
 */
package com.daldaren.component.commonlib.http;

import android.text.TextUtils;
import android.util.Patterns;

import com.daldaren.component.commonlib.db.room.utils.TransferProgressEM;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    public static final String TAG = "FileDownloader";
    /**
     * Read by deliverResult; each call to download overwrites it.
     */
    public ProcessNotifyInterface processNotify;

    /**
     * Counts the response itself plus one for each earlier response in OkHttp's priorResponse
     * chain, so a single redirect gives 2.
     */
    private int countPriorResponses(Response res) {
        int count = 1;
        Response response = res;
        while (true) {
            response = response.priorResponse();
            if (response != null) {
                count = count + 1;
            } else {
                return count;
            }
        }
    }

    public static class RequestArgs {
        public String url;
        public String fileName;
        public String dirPath;
        public String tag;
        public boolean trackProgress = false;

        /**
         * Requires all four strings to be non-empty and the URL to match Patterns.WEB_URL;
         * trackProgress is not checked.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(dirPath)
                    && Patterns.WEB_URL.matcher(url).matches();
        }
    }

    public static class RequestResult {

        public int code;
        public Object data;

        public boolean isSuccessful() {
            // Only exactly 200 counts as success, so another 2xx code such as 206 is reported as a
            // failure.
            return code == HttpStatusCode.OK;
        }

        public int getCode() {
            return code;
        }
    }

    // the url also serves as the tag
    public static RequestArgs newArgs(String url, String dirPath, String fileName) {
        // Untracked arguments make performDownload skip the progress row and use the plain client.
        RequestArgs requestArgs = new RequestArgs();
        requestArgs.tag = url;
        requestArgs.url = url;
        requestArgs.fileName = fileName;
        requestArgs.dirPath = dirPath;
        requestArgs.trackProgress = false;
        return requestArgs;
    }

    public static RequestArgs newTrackedArgs(String tag, String url, String dirPath, String fileName) {
        // Tracked arguments make performDownload save a progress row first and use the progress
        // client.
        RequestArgs requestArgs = new RequestArgs();
        requestArgs.tag = tag;
        requestArgs.url = url;
        requestArgs.fileName = fileName;
        requestArgs.dirPath = dirPath;
        requestArgs.trackProgress = true;
        return requestArgs;
    }

    public final RequestResult execute(RequestArgs... params) {
        // Only the first argument is used. With no arguments the result is ERROR_UNKNOWN and data
        // stays null.
        if (params != null && params.length > 0) {
            RequestArgs requestArgs = params[0];
            return performDownload(requestArgs);
        }
        RequestResult result = new RequestResult();
        result.code = HttpStatusCode.ERROR_UNKNOWN;
        return result;
    }

    /**
     * Calls onSuccess or onFailure first, then onComplete with the code and data string. The
     * boolean returned by onSuccess is ignored. An exception thrown by any callback is logged and
     * skips the calls after it.
     */
    public final void deliverResult(RequestResult ret) {
        if (processNotify != null) {
            try {
                if (ret.isSuccessful()) {
                    processNotify.onSuccess(ret.data.toString());
                } else {
                    processNotify.onFailure(ret.code);
                }
                processNotify.onComplete(ret.code, ret.data.toString());
            } catch (Exception e) {
                Log.verbose(TAG, "sendRequest " + e);
            }
        }
    }

    public void download(String tag, String url, String dirPath, String fileName, final ProcessNotifyInterface callback) {
        this.processNotify = callback;
        final RequestArgs args = newTrackedArgs(tag, url, dirPath, fileName);
        // Invalid arguments cancel any transfer under the tag and return without calling the
        // callback.
        if (!args.isValid()) {
            FileTransfer.getDefault().cancelTransfer(tag);
            return;
        }
        // A single dummy item drives the work: execute runs on an IO thread and deliverResult runs
        // on the main thread.
        AsyncTaskMgr.just(1).subscribeOnIo()
                .map(new AsyncTaskMgr.Transform<Integer, RequestResult>() {
                    @Override
                    public RequestResult apply(Integer o) {
                        return execute(args);
                    }
                }).observeOnMain()
                .subscribe(new AsyncTaskMgr.ConsumerCallback<RequestResult>() {
                               @Override
                               public void onReceived(RequestResult result) {
                                   deliverResult(result);
                               }
                           });
    }

    /**
     * Runs the whole request on the calling thread and blocks until the file is written or the
     * download fails.
     */
    public static RequestResult downloadNow(String url, String dirPath, String fileName) {
        RequestArgs args = newArgs(url, dirPath, fileName);
        if (args.isValid()) {
            return performDownload(args);
        }
        Log.verbose(TAG, "args is invalid check it please");
        RequestResult result = new RequestResult();
        result.code = HttpStatusCode.ERROR_UNKNOWN;
        return result;
    }

    public static RequestResult performDownload(RequestArgs args) {
        RequestResult result = new RequestResult();
        // Early returns and failures report ERROR_UNKNOWN with empty data.
        result.code = HttpStatusCode.ERROR_UNKNOWN;
        result.data = "";
        if (args == null) {
            return result;
        }
        if (!args.isValid()) {
            return result;
        }
        File targetFile;
        File targetTempFile = null;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        Response response = null;
        // A duplicate tag is only logged; the download still goes ahead and addCall below
        // registers it under the same tag.
        if (FileTransfer.getDefault().hasActiveCall(args.tag)) {
            Log.info(TAG, "found duplicated download " + args.tag);
        }
        String sessionTag = args.tag;
        try {
            OkHttpClient client;
            if (args.trackProgress) {
                // The progress row is written before the request starts.
                TransferProgressEM.getInstance().saveDownload(args.tag, args.url, args.dirPath, args.fileName);
                client = FileTransfer.getDefault().getProgressClient();
            } else {
                client = FileTransfer.getDefault().getClient();
            }
            Request request = new Request.Builder()
                    .url(args.url)
                    .tag(args.tag)
                    .build();
            Log.warn(TAG, "download request:" + args.url);
            Call call = client.newCall(request);
            // Registering the call lets FileTransfer cancel it by tag while execute blocks.
            FileTransfer.getDefault().addCall(args.tag, call);
            response = call.execute();
            // Holds the real HTTP status even when the response is unsuccessful, for example 404.
            result.code = response.code();
            Log.info(TAG, args.url+" "+args.fileName + " download status code:" + result.code);
            if (response.isSuccessful()) {
                FileUtils.createDirs(args.dirPath);
                targetFile = new File(args.dirPath, args.fileName);
                // download into a temp file first, then rename it to the target
                targetTempFile = new File(args.dirPath, args.fileName + System.currentTimeMillis() + "TEMP");
                if (targetTempFile.exists()) {
                    targetTempFile.delete();
                }
                targetTempFile.createNewFile();
                outputStream = new FileOutputStream(targetTempFile);
                // OkHttp reports -1 when the length is unknown. That value never equals the copied
                // count, so such a response ends as ERROR_UNKNOWN.
                long total = response.body().contentLength();
                inputStream = response.body().byteStream();
                long downloadLength = FileUtils.copy(inputStream, outputStream);
                if (total == downloadLength) {
                    outputStream.flush();
                    // The old target is removed so the rename below can take its place.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                    long targetFileLength = FileUtils.getFileLength(targetTempFile);
                    // Checks again, using the length on disk, before the temp file is renamed.
                    if (targetFileLength == total) {
                        boolean renameToResult = targetTempFile.renameTo(targetFile);
                        Log.info(TAG, args.url + " renameToResult " + renameToResult);
                    } else {
                        Log.info(TAG, args.url + " maybe flush error");
                    }
                    // After a successful rename the temp path no longer exists; otherwise this
                    // removes the leftover file.
                    targetTempFile.delete();
                    // A failed rename leaves no target, which turns a 200 into ERROR_UNKNOWN.
                    if (!targetFile.exists()) {
                        result.code = HttpStatusCode.ERROR_UNKNOWN;
                    }
                } else {
                    Log.info(TAG, "file download failed total " + total + " downloadLength " + downloadLength);
                    result.code = HttpStatusCode.ERROR_UNKNOWN;
                }
                if (targetFile.exists()) {
                    String rootDir = targetFile.toString();
                    HttpMessageUtils.generateThumbnail(rootDir);
                }
                // data is set to the target path even when the code was reset.
                result.data = targetFile.getAbsolutePath();
            } else {
                // OkHttp treats codes from 200 to 299 as successful; any other code cancels the
                // transfer under its tag and leaves data empty.
                FileTransfer.getDefault().cancelTransfer(sessionTag);
            }
        } catch (Error el) {
            Log.verbose(TAG, args.url+" error message:" + el.getMessage());
            result.code = HttpStatusCode.ERROR_UNKNOWN;
            FileTransfer.getDefault().cancelTransfer(sessionTag);
        } catch (Exception e) {
            Log.verbose(TAG, args.url+" Exception message:" + e.getMessage());
            result.code = HttpStatusCode.ERROR_UNKNOWN;
            FileTransfer.getDefault().cancelTransfer(sessionTag);
        } finally {
            Log.warn(TAG, args.url + " download completed ");
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.logException("", "", e);
            }
            // The temp file is deleted on every exit from the try, so partial downloads are not
            // left behind.
            if (targetTempFile != null && targetTempFile.exists()) {
                targetTempFile.delete();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Log.logException("", "", e);
            }
            // Closing the response releases its connection; after this, the call is removed from
            // FileTransfer's pool.
            if (response != null) {
                response.close();
            }
            //remove hastTag from pool
            FileTransfer.getDefault().removeCall(args.tag);
        }
        return result;
    }
}
