/*
 * Maps file suffixes to MIME types through one static table that is filled once when the class
 * loads, and classifies names by the MIME prefix found there. Every lookup first goes through
 * toSuffix, so a full name such as "Clip.MP4" and a bare suffix "mp4" resolve the same way. For an
 * unknown suffix, getMimeType falls back to DEFAULT_MIME_TYPE, while the type checks answer false.
 * isVideoType also accepts rmvb, whose table entry is not under video/.
 */
package com.daldaren.component.commonlib.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * File suffix to MIME type table, with checks whether a file name or suffix is an image, video or
 * audio file.
 */
public class SuffixMineTypeMap {

    /**
     * Returned by getMimeType for any suffix missing from the table, including null or empty
     * input.
     */
    public static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    /**
     * Keys are lower-case suffixes without the dot, as toSuffix produces them; only the static
     * block writes to the map.
     */
    private static final HashMap<String, String> SUFFIX_MIME_TYPES = new HashMap<String, String>();

    static {
        SUFFIX_MIME_TYPES.put("jpg", "image/jpeg");
        SUFFIX_MIME_TYPES.put("jpeg", "image/jpeg");
        SUFFIX_MIME_TYPES.put("png", "image/png");
        SUFFIX_MIME_TYPES.put("gif", "image/gif");
        SUFFIX_MIME_TYPES.put("bmp", "image/bmp");
        SUFFIX_MIME_TYPES.put("webp", "image/webp");
        SUFFIX_MIME_TYPES.put("mp4", "video/mp4");
        SUFFIX_MIME_TYPES.put("3gp", "video/3gpp");
        SUFFIX_MIME_TYPES.put("mov", "video/quicktime");
        SUFFIX_MIME_TYPES.put("avi", "video/x-msvideo");
        SUFFIX_MIME_TYPES.put("mkv", "video/x-matroska");
        SUFFIX_MIME_TYPES.put("wmv", "video/x-ms-wmv");
        SUFFIX_MIME_TYPES.put("flv", "video/x-flv");
        // rmvb maps to an application type, not a video/ one, so isVideoType tests this suffix by
        // name.
        SUFFIX_MIME_TYPES.put("rmvb", "application/vnd.rn-realmedia-vbr");
        SUFFIX_MIME_TYPES.put("mp3", "audio/mpeg");
        SUFFIX_MIME_TYPES.put("amr", "audio/amr");
        SUFFIX_MIME_TYPES.put("wav", "audio/x-wav");
        SUFFIX_MIME_TYPES.put("aac", "audio/aac");
        SUFFIX_MIME_TYPES.put("m4a", "audio/mp4");
        SUFFIX_MIME_TYPES.put("ogg", "audio/ogg");
        SUFFIX_MIME_TYPES.put("wma", "audio/x-ms-wma");
        SUFFIX_MIME_TYPES.put("flac", "audio/flac");
        SUFFIX_MIME_TYPES.put("txt", "text/plain");
        SUFFIX_MIME_TYPES.put("htm", "text/html");
        SUFFIX_MIME_TYPES.put("html", "text/html");
        SUFFIX_MIME_TYPES.put("xml", "text/xml");
        SUFFIX_MIME_TYPES.put("json", "application/json");
        SUFFIX_MIME_TYPES.put("pdf", "application/pdf");
        SUFFIX_MIME_TYPES.put("doc", "application/msword");
        SUFFIX_MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        SUFFIX_MIME_TYPES.put("xls", "application/vnd.ms-excel");
        SUFFIX_MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        SUFFIX_MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        SUFFIX_MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        SUFFIX_MIME_TYPES.put("zip", "application/zip");
        SUFFIX_MIME_TYPES.put("rar", "application/x-rar-compressed");
        SUFFIX_MIME_TYPES.put("7z", "application/x-7z-compressed");
        SUFFIX_MIME_TYPES.put("apk", "application/vnd.android.package-archive");
    }

    /**
     * The lower-case suffix of a file name; a string without a dot is taken as the suffix itself.
     */
    private static String toSuffix(String nameOrSuffix) {
        // Null or empty input gives the empty suffix, which no key matches, so callers need no
        // null check.
        if (TextUtils.isEmpty(nameOrSuffix)) {
            return "";
        }
        int dot = nameOrSuffix.lastIndexOf('.');
        // Only the part after the last dot counts: "a.tar.zip" gives "zip", "photo" gives "photo",
        // and "name." gives the empty suffix.
        String suffix = dot >= 0 ? nameOrSuffix.substring(dot + 1) : nameOrSuffix;
        // A fixed locale keeps lower-casing independent of the device language, so "JPG" becomes
        // "jpg" on every device.
        return suffix.toLowerCase(Locale.ENGLISH);
    }

    public static boolean isSupported(String suffix) {
        return SUFFIX_MIME_TYPES.containsKey(toSuffix(suffix));
    }

    public static String getMimeType(String suffix) {
        String mimeType = SUFFIX_MIME_TYPES.get(toSuffix(suffix));
        // An unknown suffix gets the octet-stream default instead of null, so the result is never
        // null.
        return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
    }

    private static boolean mimeStartsWith(String nameOrSuffix, String prefix) {
        String mimeType = SUFFIX_MIME_TYPES.get(toSuffix(nameOrSuffix));
        // A suffix absent from the table belongs to no type, so the prefix test runs only on a
        // real MIME type.
        return mimeType != null && mimeType.startsWith(prefix);
    }

    public static boolean isImageType(String fileName) {
        return mimeStartsWith(fileName, "image/");
    }

    public static boolean isVideoType(String fileName) {
        // Example: "movie.RMVB" lowers to "rmvb", whose type fails the video/ prefix test, so the
        // name check is what makes it a video.
        return mimeStartsWith(fileName, "video/") || "rmvb".equals(toSuffix(fileName));
    }

    public static boolean isAudioType(String fileName) {
        return mimeStartsWith(fileName, "audio/");
    }

    /**
     * These three aliases accept full file names too, since they pass straight through to the
     * name-based checks.
     */
    public static boolean isImage(String suffix) {
        return isImageType(suffix);
    }

    public static boolean isVideoSuffix(String suffix) {
        return isVideoType(suffix);
    }

    public static boolean isAudioSuffix(String suffix) {
        return isAudioType(suffix);
    }
}
