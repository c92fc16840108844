package com.daldaren.component.commonlib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * File and folder helpers working on paths: existence, copy/move/delete, sizes and their display
 * text, names and extensions, and storage checks.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /** Largest file that may be picked for sending: 100 MiB, the same limit as net disk uploads. */
    public static final long MAX_SEND_FILE_SIZE = 100L * 1024 * 1024;

    /** Free space needed before a recording is started: 10 MiB. */
    public static final long MIN_FREE_SPACE = 10L * 1024 * 1024;

    /** Videos wider than this (portrait) or than LANDSCAPE_MAX_WIDTH (landscape) are compressed. */
    private static final int PORTRAIT_MAX_WIDTH = 480;
    private static final int LANDSCAPE_MAX_WIDTH = 640;

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * The parts of a path: directory (also as dirPath), the name without extension (name, also
     * as fileName) and the extension without the dot.
     */
    public static class FileInfo {
        public String directory;
        public String dirPath;
        public String name;
        public String fileName;
        public String extension;
    }

    // ---- existence

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    // ---- folders

    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    public static boolean makeDirs(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.mkdirs() || dir.isDirectory();
    }

    public static boolean createDirs(String dirPath) {
        return makeDirs(dirPath);
    }

    public static boolean createDir(String dirPath) {
        return makeDirs(dirPath);
    }

    public static boolean createDirectory(String dirPath) {
        return makeDirs(dirPath);
    }

    public static boolean ensureDirectory(String dirPath) {
        return makeDirs(dirPath);
    }

    /**
     * Creates the app's folders, including the one saved pictures go to.
     */
    public static void checkDirs(Context context) {
        CustomDistribution.initDirs();
        makeDirs(CustomDistribution.IMAGE_SAVE_FOLDER);
    }

    public static String getTempDir() {
        return CustomDistribution.getTempDir();
    }

    public static String getTempFilePath(String fileName) {
        return getTempDir() + File.separator + fileName;
    }

    /**
     * The folder for cached message files (long texts and the like).
     */
    public static String getCacheDir() {
        makeDirs(CustomDistribution.FILE_CACHE_PATH);
        return CustomDistribution.FILE_CACHE_PATH;
    }

    public static String getFilePath(String fileName) {
        return getCacheDir() + File.separator + fileName;
    }

    public static String getLocalPath(String fileName) {
        return getFilePath(fileName);
    }

    public static String getCacheFilePath(String fileName) {
        return getFilePath(fileName);
    }

    // ---- delete

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean deleteDirectory(String dirPath) {
        return delete(dirPath);
    }

    public static boolean deleteDir(String dirPath) {
        return delete(dirPath);
    }

    /**
     * Deletes everything inside the folder and keeps the folder.
     */
    public static void clearDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File[] children = new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    // ---- copy and move

    /**
     * Copies all of input to output; returns the number of bytes copied. Neither stream is closed.
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long count = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            count += read;
        }
        return count;
    }

    /**
     * Copies the file at srcPath to destPath, creating the target folder; false when the source is
     * missing or the copy failed.
     */
    public static boolean copyFile(String srcPath, String destPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            makeDirs(dest.getParent());
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.logException(TAG, "copyFile " + srcPath + " -> " + destPath + " failed", e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static boolean copyFile(String srcPath, String destDir, String destName) {
        return copyFile(srcPath, destDir + File.separator + destName);
    }

    public static boolean copyFileToFolder(String srcPath, String destDir, String destName) {
        return copyFile(srcPath, destDir, destName);
    }

    public static boolean saveFile(String srcPath, String destPath) {
        return copyFile(srcPath, destPath);
    }

    /**
     * Moves the file into destDir under destName; when renaming is not possible (e.g. another
     * volume) it is copied and the source deleted.
     */
    public static boolean moveFile(String srcPath, String destDir, String destName) {
        if (TextUtils.isEmpty(srcPath) || !makeDirs(destDir)) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destDir, destName);
        if (!src.isFile()) {
            return false;
        }
        if (src.renameTo(dest)) {
            return true;
        }
        if (copyFile(srcPath, dest.getAbsolutePath())) {
            src.delete();
            return true;
        }
        return false;
    }

    /**
     * Renames the file into destDir under destName (same volume).
     */
    public static boolean renameFile(String srcPath, String destDir, String destName) {
        if (TextUtils.isEmpty(srcPath) || !makeDirs(destDir)) {
            return false;
        }
        return new File(srcPath).renameTo(new File(destDir, destName));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.logException(TAG, "close failed", e);
            }
        }
    }

    // ---- sizes

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static long getFileLength(File file) {
        return getFileSize(file);
    }

    /**
     * Bytes of all files below the folder (or of the file).
     */
    public static long getFolderSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        return sizeOf(new File(path));
    }

    public static long getDirSize(String path) {
        return getFolderSize(path);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /**
     * Number of entries in the folder; 0 when it is missing or empty.
     */
    public static int size(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return 0;
        }
        String[] names = new File(dirPath).list();
        return names != null ? names.length : 0;
    }

    /**
     * Size as number text and unit, e.g. 1536 gives ("1.5", "KB").
     */
    public static Pair<String, String> formatSizeWithUnit(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return new Pair<String, String>(String.valueOf(size), "B");
        } else if (size < 1024L * 1024) {
            return new Pair<String, String>(format.format(size / 1024.0), "KB");
        } else if (size < 1024L * 1024 * 1024) {
            return new Pair<String, String>(format.format(size / (1024.0 * 1024)), "MB");
        }
        return new Pair<String, String>(format.format(size / (1024.0 * 1024 * 1024)), "GB");
    }

    /**
     * Size as text with unit, e.g. 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        Pair<String, String> sizeAndUnit = formatSizeWithUnit(size);
        return sizeAndUnit.first + sizeAndUnit.second;
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static String getFileSizeString(String path) {
        return formatFileSize(TextUtils.isEmpty(path) ? 0L : getFileSize(new File(path)));
    }

    public static boolean isSizeAllowed(long size) {
        return size <= MAX_SEND_FILE_SIZE;
    }

    public static boolean isFileSizeValid(String path) {
        return !TextUtils.isEmpty(path) && isSizeAllowed(getFileSize(new File(path)));
    }

    // ---- names

    /**
     * The last path segment (name with extension), or null for an empty path.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * The extension with its dot, e.g. ".mdat"; "" when the name has none, null for null.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * The extension without its dot, e.g. "pdf"; null when there is none.
     */
    public static String getFileExtension(String fileName) {
        String extension = getExtension(fileName);
        return TextUtils.isEmpty(extension) ? null : extension.substring(1);
    }

    /**
     * Splits path into its parts; null for an empty path or one ending in a separator.
     */
    public static FileInfo getFileInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        String fullName = file.getName();
        if (TextUtils.isEmpty(fullName)) {
            return null;
        }
        FileInfo info = new FileInfo();
        info.directory = file.getParent();
        info.dirPath = info.directory;
        int dot = fullName.lastIndexOf('.');
        info.name = dot > 0 ? fullName.substring(0, dot) : fullName;
        info.fileName = info.name;
        info.extension = dot > 0 ? fullName.substring(dot + 1) : "";
        return info;
    }

    public static boolean hasFileInfo(String path) {
        return getFileInfo(path) != null;
    }

    /**
     * The file path behind a file:// or content:// uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                Log.logException(TAG, "getPathFromUri " + uri + " failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    // ---- media

    /**
     * True when the video is larger than the size videos are sent at (width over 480 for portrait,
     * over 640 for landscape clips).
     */
    public static boolean needCompress(String videoPath) {
        if (!exists(videoPath)) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return height > width ? width > PORTRAIT_MAX_WIDTH : width > LANDSCAPE_MAX_WIDTH;
        } catch (Exception e) {
            Log.logException(TAG, "needCompress " + videoPath + " failed", e);
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.logException(TAG, "release failed", e);
            }
        }
    }

    /**
     * Lets the media scanner pick up a saved file.
     */
    public static void handleSavedFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(MyApplication.getApplication().getContext(), new String[]{path}, null, null);
    }

    // ---- storage

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardMounted() {
        return isSdcardMounted();
    }

    public static boolean isSdCardAvailable() {
        return isSdcardMounted();
    }

    public static boolean isExternalStorageAvailable() {
        return isSdcardMounted();
    }

    /**
     * True when storage is mounted and has MIN_FREE_SPACE free; otherwise tells the user and returns
     * false.
     */
    public static boolean checkStorageAvailable(Context context) {
        if (!isSdcardMounted()) {
            ToastHelper.show(context, context.getString(R.string.toast_message_sdcard_unmounted,
                    PackageUtils.getAppLabel(context)), Toast.LENGTH_SHORT);
            return false;
        }
        StatFs stat = new StatFs(CustomDistribution.getAppPath());
        if (stat.getAvailableBytes() < MIN_FREE_SPACE) {
            ToastHelper.show(context, R.string.toast_message_sdcard_left_space_not_enough, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }
}
