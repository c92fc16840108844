/*
 * Manages downloadable expression packages for the active SIP account. Their metadata rows live in
 * Room and are queried by tag together with the active username. Their files sit in an expressions
 * folder under CustomDistribution.ROOT_PATH, and per-file item rows are kept by ExpressionItemEM.
 * syncExpressionsFromServer fetches the package list, saveExpressions merges it with stored rows
 * and prunes them, and installExpression unpacks a zip into a package folder, rebuilds its item
 * rows and marks the package downloaded. Single files are downloaded either into a package folder
 * or, without a tag and baseUrl, into a cache file named by the MD5 of the url.
 */
package com.daldaren.component.commonlib.db.room.utils;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.message.ExpressionMessage;
import com.daldaren.component.commonlib.db.room.entity.Expression;
import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;
import com.daldaren.component.commonlib.http.AsyncProcessInterface;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.StringSlicer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.zeroturnaround.zip.ZipUtil;

public class ExpressionEM {
    public static final String TAG = "ExpressionEM";
    /**
     * Set on the first getInstance call and then reused for the life of the process.
     */
    public static ExpressionEM INSTANCE;
    /**
     * The application context is captured when the singleton is built and later used for the
     * server sync request.
     */
    public Context context = MyApplication.getApplication().getContext();

    public static final String DIR_NAME = "expressions";
    /**
     * Root of every package folder; downloadExpressionMessage refuses tags whose folder would
     * resolve outside it.
     */
    public final String expressionsDir = CustomDistribution.ROOT_PATH + File.separator + DIR_NAME;

    public static ExpressionEM getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ExpressionEM();
        }
        return INSTANCE;
    }

    /**
     * mkdirs also creates any missing parent folders, so a nested path is prepared in one call.
     */
    private void ensureDirectory(String directoryPath) {
        if (!FileUtils.isFileExist(directoryPath)) {
            new File(directoryPath).mkdirs();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and requires the base plus
     * a trailing separator as prefix. With base /r/expressions, target /r/expressions/../x
     * resolves to /r/x and fails. /r/expressions2/a fails because "/r/expressions/" is not its
     * prefix, and the base itself fails too.
     */
    private static boolean isWithin(File baseDir, File target) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Only rows flagged downloaded for the active username are returned.
     */
    public List<Expression> getEnabledExpressions() {
        String current_username = SipProfile.getActiveProfileUsername();

        return MyApplication.getApplication().getRoomDatabase().getExpressionDao().getByDownloadedAndUsername(true, current_username);
    }

    public String getExpressionPath(String expressionTag) {
        return expressionsDir + File.separator + expressionTag;
    }

    public String getCoverImgPath(String expressionTag) {
        // Gives <root>/expressions/<tag>/coverImg, the entry name that saveExpressionItems skips
        // when listing items.
        return getInstance().getExpressionPath(expressionTag) + File.separator + "coverImg";
    }

    public String getCacheFilePath(String url) {
        // The same url always maps to the same cache file name in the CustomDistribution cache
        // folder.
        String fileName = MD5.digestString(url);
        return CustomDistribution.getCacheDir() + File.separator + fileName;
    }

    public boolean isExpressionFileExists(String tag, String baseUrl, String url) {
        String path = resolveExpressionPath(tag, baseUrl, url);
        return FileUtils.isFileExist(path);
    }

    public boolean deleteExpression(String tag) {
        return deleteExpression(tag, false);
    }

    /**
     * The downloaded flag is cleared first. The folder and item rows are deleted only when force
     * is set or hasExpression finds no downloaded row, and the package row itself stays. Any
     * non-empty tag returns true even if nothing existed; a null or empty tag returns false.
     */
    public boolean deleteExpression(String tag, boolean force) {
        if (!TextUtils.isEmpty(tag)) {
            setDownloaded(tag, false);
            if (force || !hasExpression(tag)) {
                FileUtils.deleteFile(getExpressionPath(tag));
                ExpressionItemEM.getInstance().deleteExpressionItems(tag);
            }
            return true;
        }
        return false;
    }

    public List<Expression> getExpressionsForUser() {
        // Returns all rows of the active user, downloaded or not; pruneExpressions compares these
        // with the server list.
        String current_username = SipProfile.getActiveProfileUsername();
        return MyApplication.getApplication().getRoomDatabase().getExpressionDao().getAllByUsername(current_username);
    }

    public String getCoverUrl(String tag) {
        Expression expression = getExpression(tag);
        if (expression != null) {
            return expression.coverUrl;
        }
        return null;
    }

    public void resetDownloadState() {
        // Only the flags change; package folders on disk stay where they are.
        MyApplication.getApplication().getRoomDatabase().getExpressionDao().updateDownloadedByUsername(SipProfile.getActiveProfileUsername(), false);
    }


    public String getExpressionUrl(String tag) {
        Expression expression = getExpression(tag);
        if (expression != null) {
            return expression.url;
        }
        return null;
    }

    public Expression getExpression(String tag) {
        // Scoped to the active username, so the same tag stored under another account is a
        // separate row and is not returned.
        return MyApplication.getApplication().getRoomDatabase().getExpressionDao().getByTagAndUsername(tag, SipProfile.getActiveProfileUsername());
    }

    public boolean hasExpression(String tag) {
        return MyApplication.getApplication().getRoomDatabase().getExpressionDao().getDownloadedByTag(tag, SipProfile.getActiveProfileUsername(), true) != null;
    }

    // True when an item row with this tag and name is stored for the same url
    public boolean hasItem(String tag, String name, String url) {
        // TextUtils.equals treats two nulls as equal, so a stored item with no url matches a null
        // url argument.
        ExpressionItem item = ExpressionItemEM.getInstance().getExpressionItem(tag, name);
        return item != null && TextUtils.equals(item.url, url);
    }

    // Stores a received expression as an item row of its package
    public void insert(ExpressionMessage message) {
        // Only url, tag, name, coverUrl and zipUrl are copied; all other item fields keep their
        // defaults.
        ExpressionItem item = new ExpressionItem();
        item.url = message.url;
        item.tag = message.tag;
        item.name = message.name;
        item.coverUrl = message.coverUrl;
        item.zipUrl = message.zipUrl;
        MyApplication.getApplication().getRoomDatabase().getExpressionItemDao().insert(item);
    }

    public boolean isDownloaded(String tag) {
        // A missing row counts as not downloaded.
        Expression expression = getExpression(tag);
        return expression != null && expression.downloaded;
    }


    public String resolveExpressionPath(String expressionTag, String baseUrl, String url) {
        // For tag "cat" and baseUrl "a.gif" the result is <root>/expressions/cat/a.gif. If either
        // is empty, the url's MD5 cache path is used instead.
        if (!TextUtils.isEmpty(expressionTag) && !TextUtils.isEmpty(baseUrl)) {
            return getInstance().getExpressionPath(expressionTag) + File.separator + baseUrl;
        } else {
            return getInstance().getCacheFilePath(url);
        }
    }

    public boolean downloadExpressionMessage(ExpressionMessage expressionMessage) {
        if (expressionMessage != null) {
            String localPath = getExpressionPath(expressionMessage.tag);
            try {
                File localDir = new File(localPath);
                // Both checks run before any folder is created. The tag must resolve inside the
                // expressions root and the name inside the tag folder, so values climbing out with
                // ".." are refused.
                if (!isWithin(new File(expressionsDir), localDir)
                        || !isWithin(localDir, new File(localDir, expressionMessage.name))) {
                    Log.error(TAG, "downloadExpressionMessage invalid tag or name");
                    return false;
                }
                ensureDirectory(localPath);
                // Keeps the url up to, but not including, its last slash. A url with no slash
                // makes substring throw, and the catch turns that into false.
                String baseurl = expressionMessage.url.substring(0, expressionMessage.url.lastIndexOf("/"));
                // Only the file name is URL-encoded, in form style, so "a b.png" becomes "a+b.png"
                // while the rest of the url is reused as is.
                String path = URLEncoder.encode(expressionMessage.name, "UTF-8");
                String downloadurl = baseurl + "/" + path;
                // Returns downloadSync's result; the file is saved in the tag folder under its
                // unencoded name.
                return FileTransfer.getDefault().downloadSync(downloadurl, localPath, expressionMessage.name);
            } catch (Exception e) {
                Log.logException("", "", e);
            }
        }
        return false;
    }

    public void requestExpressionList(Context context, String tag, ProcessNotifyInterface pni) {
        // Queries the check endpoint for this tag; the outcome reaches the caller only through
        // pni.
        AccessPoint accessApi = buildDevFaceCheckAccessPoint(context, tag);
        JsonHttpClient.getSharedInstance().requestAsync(context, accessApi, null, null, pni);
    }

    public void downloadExpressionItem(String tag, String url, String baseUrl, ProcessNotifyInterface notifyInterface) {
        // An empty url is logged and returns without calling notifyInterface.
        if (TextUtils.isEmpty(url)) {
            Log.error(TAG, "downloadExpressionItem url is null");
            return;
        }
        try {
            // Without a tag or baseUrl the file goes to the url's cache path, and nothing starts
            // when FileTransfer already has a progress record for that url. The caller hears only
            // the inner onComplete, forwarded as onSuccess with an empty string.
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(baseUrl)) {
                if (!FileTransfer.getDefault().hasProgressRecord(url)) {
                    FileTransfer.getDefault().downloadToPath(url, getInstance().getCacheFilePath(url), new ProcessNotifyInterface() {
                        @Override
                        public void onComplete(int i, String s) {
                            if (notifyInterface != null) {
                                notifyInterface.onSuccess("");
                            }
                        }

                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onFailure(int i) {

                        }
                    }, null);
                }
                return;
            }
            // This prefix keeps the trailing slash. With no slash, lastIndexOf gives -1 and the
            // prefix becomes empty.
            String baseurl = url.substring(0, url.lastIndexOf("/") + 1);
            String path = "";
            // For the cover, only the last url segment is encoded and any query after "?" is kept
            // raw, so ".../cover img.png?v=2" becomes "cover+img.png?v=2". Any other baseUrl is
            // itself encoded and used as the file name.
            if ("coverImg".equals(baseUrl)) {
                String str = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (str.contains("?")) {
                    path = URLEncoder.encode(str.substring(0, str.indexOf("?")), "UTF-8") + str.substring(str.indexOf("?"), str.length());
                } else {
                    path = URLEncoder.encode(str, "UTF-8");
                }
            } else {
                path = URLEncoder.encode(baseUrl, "UTF-8");
            }
            String downloadurl = baseurl + path;
            // Both the original url and the rebuilt download url are passed; the file is written
            // into the tag folder under the name baseUrl.
            FileTransfer.getDefault().downloadNamedToBar(url, downloadurl, getExpressionPath(tag), baseUrl, notifyInterface, null, null);
        } catch (Exception e) {
            Log.logException("", "", e);
        }
    }

    public void setDownloaded(String tag, boolean downloaded) {
        // Without a stored row nothing changes; the timestamp is refreshed only when marking as
        // downloaded.
        Expression expression = getExpression(tag);
        if (expression != null) {
            expression.downloaded = downloaded;
            if (downloaded) {
                expression.timestamp = System.currentTimeMillis();
            }
            MyApplication.getApplication().getRoomDatabase().getExpressionDao().update(expression);
        }
    }

    public boolean installExpression(String tag, String modelName, String coverImgUrl, String zipPath, String url, String baseUrl) {
        // An empty model name or a missing zip returns false before any folder is touched.
        if (TextUtils.isEmpty(modelName) || !FileUtils.isFileExist(zipPath)) {
            return false;
        }

        ensureDirectory(expressionsDir);
        String targetDir = getExpressionPath(modelName);
        // The old folder is removed first so no file from an earlier install remains. If unpacking
        // then fails, the folder is left empty or partly filled.
        FileUtils.deleteFile(targetDir);
        ensureDirectory(targetDir);

        try {
            ZipUtil.unpack(new File(zipPath), new File(targetDir));
            // The folder, the item rows and the package row are all keyed by modelName.
            ExpressionItemEM.getInstance().saveExpressionItems(modelName, baseUrl, targetDir);
            saveExpression(tag, modelName, true, coverImgUrl, url, baseUrl);
            return true;
        } catch (Exception e) {
            Log.error("ExpressionEM", "installExpression " + e);
            return false;
        }
    }

    public void syncExpressionsFromServer(ProcessNotifyInterface pni) {
        // The request uses the application context held in the field, not one supplied by a
        // caller.
        JsonHttpClient.getSharedInstance().requestAsync(this.context, buildDevFaceListAccessPoint(this.context), null, new AsyncProcessInterface() {
            public void onComplete(int statusCode, String content) {
                Log.debug(TAG, "onComplete statusCode:" + statusCode + " content:" + content);
            }

            public boolean onSuccess(String content) {
                boolean success = false;

                try {
                    // An empty body or "[]" returns false without saving or pruning, so stored
                    // rows survive an empty server answer.
                    if (!TextUtils.isEmpty(content) && !"[]".equals(content)) {
                        ArrayList<Expression> expressions = Expression.parseJsonStringToList(content);
                        success = updateExpressions(ExpressionEM.this, expressions);
                    }
                } catch (Exception e) {
                    Log.error(TAG, "onSuccess " + e.getMessage());
                }

                return success;
            }

            public void onFailure(int statusCode) {
                Log.error(TAG, "onFailure statusCode:" + statusCode);
            }
        }, pni);
    }

    private static boolean updateExpressions(ExpressionEM instance, ArrayList<Expression> expressions) {
        return instance.saveExpressions(expressions);
    }

    private boolean saveExpressions(ArrayList<Expression> expressions) {
        // Returns true for any non-null list, even an empty one, and false only for null.
        boolean result = false;
        if (expressions != null) {
            String currentUsername = SipProfile.getActiveProfileUsername();

            for (Expression expression : expressions) {
                // The tag is reassigned from getTag before lookup. A match keeps the stored _id,
                // downloaded flag and timestamp (the current time if the stored one is 0 or less),
                // so an installed package stays marked downloaded. New entries start not
                // downloaded with the current time.
                expression.tag = expression.getTag();
                expression.current_username = currentUsername;
                Expression existingExpression = this.getExpression(expression.tag);
                if (existingExpression != null) {
                    expression._id = existingExpression._id;
                    expression.downloaded = existingExpression.downloaded;
                    expression.timestamp = existingExpression.timestamp > 0L ? existingExpression.timestamp : System.currentTimeMillis();
                } else {
                    expression.downloaded = false;
                    expression.timestamp = System.currentTimeMillis();
                }
            }
            // Pruning runs after merging and before writing, so it sees the stored rows as they
            // were before this sync.
            pruneExpressions(expressions);
            for (Expression expression : expressions) {
                // Rows not downloaded are written with insert and downloaded ones with update; the
                // flag read here is the stored one, which the merge copied.
                if (!isDownloaded(expression.tag)) {
                    MyApplication.getApplication().getRoomDatabase().getExpressionDao().insert(expression);
                } else {
                    MyApplication.getApplication().getRoomDatabase().getExpressionDao().update(expression);
                }
            }
            result = true;
        }

        return result;
    }

    public void saveExpression(String pkName, String tag, boolean downloaded, String url, String coverUrl, String baseUrl) {
        // A new row takes every argument, but an existing row only has downloaded and timestamp
        // changed; its other arguments are ignored.
        Expression tmpExpression = getExpression(tag);
        if (tmpExpression == null) {
            tmpExpression = new Expression();
            tmpExpression.url = url;
            tmpExpression.tag = tag;
            tmpExpression.pkName = pkName;
            tmpExpression.current_username = SipProfile.getActiveProfileUsername();
            tmpExpression.coverUrl = coverUrl;
            tmpExpression.baseUrl = baseUrl;
            tmpExpression.downloaded = downloaded;
            tmpExpression.timestamp = System.currentTimeMillis();
            MyApplication.getApplication().getRoomDatabase().getExpressionDao().insert(tmpExpression);
        } else {
            tmpExpression.downloaded = downloaded;
            tmpExpression.timestamp = System.currentTimeMillis();
            MyApplication.getApplication().getRoomDatabase().getExpressionDao().update(tmpExpression);
        }
    }

    // Removes stored expressions that are no longer in the server list and not downloaded
    private void pruneExpressions(ArrayList<Expression> expressions) {
        if (expressions != null) {
            List<Expression> oldExpressions = getExpressionsForUser();
            if (oldExpressions != null) {
                // Each returned entry whose package is not downloaded goes through
                // deleteExpression with force, which removes its folder and item rows.
                Set<Expression> staleExpressions = StringSlicer.intersectComparable(oldExpressions, expressions);
                if (staleExpressions != null) {
                    Iterator<Expression> iterator = staleExpressions.iterator();
                    while (iterator.hasNext()) {
                        Expression staleExpression = iterator.next();
                        if (!isDownloaded(staleExpression.tag)) {
                            deleteExpression(staleExpression.tag, true);
                        }
                    }
                }
            }
        }
    }

    public static AccessPoint buildFaceListAccessPoint(Context context) {
        // Builds scheme + "s." + domain suffix + "/face/getfacelist"; within this class only the
        // two "dev." builders are called.
        return new AccessPoint(DomainPreference.getHttpScheme(context) + "s." + DomainPreference.getDomainSuffix(context) + "/face/getfacelist", true);
    }

    public static AccessPoint buildDevFaceListAccessPoint(Context context) {
        return new AccessPoint(DomainPreference.getHttpScheme(context) + "dev." + DomainPreference.getDomainSuffix(context) + "/dev/face/list", true);
    }

    public static AccessPoint buildDevFaceCheckAccessPoint(Context context, String faceTag) {
        // faceTag is appended to the path without encoding.
        return new AccessPoint(DomainPreference.getHttpScheme(context) + "dev." + DomainPreference.getDomainSuffix(context) + "/dev/face/check/" + faceTag, true);
    }
}
