package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.manager.IMPluginManager;

import java.io.File;

/**
 * Per-distribution settings: the folder layout of the app's files, the account server and a few
 * distribution switches. All media folders sit under BASE_FOLDER (the app's external files folder),
 * so a path below it can be made relative by cutting BASE_FOLDER and the separator.
 */
public class CustomDistribution {

    private static final String TAG = "CustomDistribution";

    /**
     * Manifest meta-data key holding the address log reports are mailed to.
     */
    public static final String LOG_REPORT_EMAIL_META = "log_report_email";

    public static final String BASE_FOLDER = resolveBaseFolder();

    public static final String ROOT_PATH = BASE_FOLDER;

    public static final String IMAGE_DIR = BASE_FOLDER + File.separator + "Image";
    public static final String IMAGE_FOLDER = IMAGE_DIR;
    public static final String VIDEO_DIR = BASE_FOLDER + File.separator + "videos";
    public static final String VIDEO_FOLDER = VIDEO_DIR;
    public static final String VOICE_DIR = BASE_FOLDER + File.separator + "Recorder";
    public static final String THUMBNAIL_DIR = BASE_FOLDER + File.separator + "thumbnail";
    public static final String FILE_DIR = BASE_FOLDER + File.separator + "file";
    public static final String EXPRESSION_DIR = BASE_FOLDER + File.separator + "expression";
    public static final String PHOTO_DIR = BASE_FOLDER + File.separator + "photo";
    public static final String cameraFolder = PHOTO_DIR;
    public static final String IMAGE_SAVE_FOLDER = BASE_FOLDER + File.separator + "save";

    public static final String AVATAR_DIR = BASE_FOLDER + File.separator + "avatar";
    public static final String AVATAR_PATH = AVATAR_DIR;
    public static final String CACHE_AVATAR_SAVE_PATH_PREFIX = AVATAR_DIR;

    public static final String CACHE_DIR = BASE_FOLDER + File.separator + "cache";
    public static final String IMAGE_CACHE_PATH = CACHE_DIR + File.separator + "image";
    public static final String FILE_CACHE_PATH = CACHE_DIR + File.separator + "file";
    public static final String VIDEO_CACHE_PATH = CACHE_DIR + File.separator + "media" + File.separator + "video";
    public static final String AUDIO_CACHE_PATH = CACHE_DIR + File.separator + "media" + File.separator + "audio";
    public static final String TEMP_PATH = BASE_FOLDER + File.separator + "temp";
    public static final String TMP_FOLDER = TEMP_PATH;
    public static final String DOWNLOAD_PATH = BASE_FOLDER + File.separator + "download";
    public static final String EXPORT_PATH = BASE_FOLDER + File.separator + "export";

    /**
     * The folders the clear cache screen measures, row by row the ones ClearCacheUtils clears: the
     * file row the downloads, the news row the cache and temp folders, the log row the exports.
     */
    public static final String FILE_PATH = DOWNLOAD_PATH;

    /** Image cache folders handed to the image loaders. */
    public static final String INLINE_IMAGE_DIR = IMAGE_CACHE_PATH;
    public static final String IMAGE_OPTION = IMAGE_CACHE_PATH;
    public static final String SHARE_IMAGE_DIR = IMAGE_CACHE_PATH + File.separator + "share";
    public static final String DEFAULT_APP_ICON = IMAGE_CACHE_PATH + File.separator + "appicon";

    public static final String NEWS_CACHE_PATH = TEMP_PATH;
    public static final String NEWS_IMAGE_PATH = IMAGE_CACHE_PATH;
    public static final String NEWS_FILE_PATH = FILE_CACHE_PATH;
    public static final String NEWS_MEDIA_PATH = CACHE_DIR + File.separator + "media";
    public static final String NEWS_IMAGE_CONFIG = NEWS_IMAGE_PATH;
    public static final String READER_IMAGE_OPTION = NEWS_IMAGE_PATH;

    public static final String MIGRATE_FOLDER = BASE_FOLDER + File.separator + "migrate";
    public static final String BACKUP_FOLDER = BASE_FOLDER + File.separator + "backup";

    /** The downloaded advertisement picture (a file, not a folder). */
    public static final String AD_PAGE_IMAGE_PATH = BASE_FOLDER + File.separator + "ad" + File.separator + "ad_page_image.jdat";
    public static final String AD_IMAGE_PATH = AD_PAGE_IMAGE_PATH;

    public static final String netDiskDocumentDir = BASE_FOLDER + File.separator + "netdisk" + File.separator + "document";
    public static final String netDiskImageDir = BASE_FOLDER + File.separator + "netdisk" + File.separator + "image";
    public static final String netDiskVideoDir = BASE_FOLDER + File.separator + "netdisk" + File.separator + "video";
    public static final String netDiskAudioDir = BASE_FOLDER + File.separator + "netdisk" + File.separator + "audio";
    public static final String netDiskOtherDir = BASE_FOLDER + File.separator + "netdisk" + File.separator + "other";
    /** Cloud disk download folders by file type (the same folders as the net disk cache). */
    public static final String CLOUD_DISK_IMAGE = netDiskImageDir;
    public static final String CLOUD_DISK_VIDEO = netDiskVideoDir;
    public static final String CLOUD_DISK_AUDIO = netDiskAudioDir;
    public static final String CLOUD_DISK_OTHER = netDiskOtherDir;

    /** xlog writes to logDir and buffers in logCacheDir (app-internal storage). */
    public static final String logDir = BASE_FOLDER + File.separator + "log";
    public static final String LOG_PATH = EXPORT_PATH;
    public static final String logCacheDir = resolveInternalFolder("xlog");

    /**
     * The app's external files folder, or its internal files folder when there is no external
     * storage. Before the application context is set, java.io.tmpdir (the app cache folder on
     * Android) is used.
     */
    private static String resolveBaseFolder() {
        Context context = getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            return dir.getAbsolutePath();
        }
        return System.getProperty("java.io.tmpdir");
    }

    private static String resolveInternalFolder(String name) {
        Context context = getContext();
        File parent = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(parent, name).getAbsolutePath();
    }

    private static Context getContext() {
        MyApplication application = MyApplication.getApplication();
        return application != null ? application.getContext() : null;
    }

    /**
     * Returns dir after creating it when missing.
     */
    private static String ensure(String dir) {
        File file = new File(dir);
        if (!file.exists() && !file.mkdirs()) {
            Log.warn(TAG, "can not create " + dir);
        }
        return dir;
    }

    /**
     * Creates the app's folders.
     */
    public static void init() {
        initDirs();
    }

    public static void initDirs() {
        String[] dirs = {IMAGE_DIR, VIDEO_DIR, VOICE_DIR, THUMBNAIL_DIR, FILE_DIR, EXPRESSION_DIR, PHOTO_DIR,
                AVATAR_DIR, CACHE_DIR, IMAGE_CACHE_PATH, FILE_CACHE_PATH, VIDEO_CACHE_PATH, AUDIO_CACHE_PATH,
                TEMP_PATH, DOWNLOAD_PATH, EXPORT_PATH, logDir, logCacheDir, MIGRATE_FOLDER, BACKUP_FOLDER};
        for (String dir : dirs) {
            ensure(dir);
        }
    }

    public static String getAppPath() {
        return ensure(BASE_FOLDER);
    }

    public static String getImagePath() {
        return ensure(IMAGE_DIR);
    }

    public static String getImageDir() {
        return getImagePath();
    }

    public static String getImageFolder() {
        return getImagePath();
    }

    public static String getImageCachePath() {
        return ensure(IMAGE_CACHE_PATH);
    }

    public static String getImageCacheFolder() {
        return getImageCachePath();
    }

    public static String getVideoPath() {
        return ensure(VIDEO_DIR);
    }

    public static String getVideoDirPath() {
        return getVideoPath();
    }

    public static String getVideoFolder() {
        return getVideoPath();
    }

    /** Voice messages and recordings. */
    public static String getRecorderPath() {
        return ensure(VOICE_DIR);
    }

    public static String getRecordFolder() {
        return getRecorderPath();
    }

    public static String getVoiceRecordDir() {
        return getRecorderPath();
    }

    public static String getVoiceDir() {
        return getRecorderPath();
    }

    public static String getAudioDir() {
        return getRecorderPath();
    }

    public static String getCacheDir() {
        return ensure(CACHE_DIR);
    }

    public static String getCacheDirectory() {
        return getCacheDir();
    }

    public static String getTempDir() {
        return ensure(TEMP_PATH);
    }

    public static String getDownloadDir() {
        return ensure(DOWNLOAD_PATH);
    }

    /** Camera pictures. */
    public static String getPhotoDir() {
        return ensure(PHOTO_DIR);
    }

    public static String getPhotoPath() {
        return getPhotoDir();
    }

    public static String getPhotoTempDir() {
        return getPhotoDir();
    }

    public static String getShareImageOption() {
        return ensure(SHARE_IMAGE_DIR);
    }

    public static String getShareImageConfig() {
        return getShareImageOption();
    }

    /**
     * The account server configured in IMPluginManager; empty or null when none is configured.
     */
    public static String getAccountServer() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return IMPluginManager.getManager(context).getAccountServer();
    }

    public static String getDomain() {
        return getAccountServer();
    }

    public static String getSipDomain() {
        return getAccountServer();
    }

    /**
     * HTTP basic authentication uses the account's user name as it is (the same text that is kept
     * under key_username).
     */
    public static String resolveUserName(String userName) {
        return userName;
    }

    public static String formatUsername(String userName) {
        return resolveUserName(userName);
    }

    /**
     * The address from the LOG_REPORT_EMAIL_META manifest meta-data, or "" when none is set (the
     * user then picks the address).
     */
    public static String getLogReportEmail() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String email = meta != null ? meta.getString(LOG_REPORT_EMAIL_META) : null;
            return email != null ? email : "";
        } catch (PackageManager.NameNotFoundException e) {
            Log.logException(TAG, "getLogReportEmail failed", e);
            return "";
        }
    }

    /** This distribution shows new-message notifications. */
    public static boolean supportMessageNotification() {
        return true;
    }

    /** This distribution tells the user when a second call is refused. */
    public static boolean isMultipleCallsTipHidden() {
        return false;
    }
}
