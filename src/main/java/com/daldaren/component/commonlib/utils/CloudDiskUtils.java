/*
 * Maps file names to cloud-disk category strings and splits a path into its file name and
 * extension. resolveFileType asks SuffixMineTypeMap about image, then video, then audio, and falls
 * back to the other category. Both splitters return null for empty input or when their separator
 * is missing.
 */
package com.daldaren.component.commonlib.utils;

import android.text.TextUtils;

import com.daldaren.component.commonlib.api.SuffixMineTypeMap;

public class CloudDiskUtils {

    /**
     * When a name passes more than one type check, the first one in this order decides the
     * category.
     */
    public static String resolveFileType(String fileName) {
        if (SuffixMineTypeMap.isImageType(fileName)) {
            return CustomDistribution.CLOUD_DISK_IMAGE;
        }
        if (SuffixMineTypeMap.isVideoType(fileName)) {
            return CustomDistribution.CLOUD_DISK_VIDEO;
        }
        if (SuffixMineTypeMap.isAudioType(fileName)) {
            return CustomDistribution.CLOUD_DISK_AUDIO;
        }
        return CustomDistribution.CLOUD_DISK_OTHER;
    }

    public static String getFileName(String fileUri) {
        if (TextUtils.isEmpty(fileUri)) {
            return null;
        }
        // For "a/b.txt" this returns "b.txt". A trailing '/' gives "", and a name with
        // no '/' gives null.
        int lastSeparatorIndex = fileUri.lastIndexOf('/');
        if (lastSeparatorIndex != -1) {
            return fileUri.substring(lastSeparatorIndex + 1);
        }
        return null;
    }

    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // For "a.tar.gz" this returns "gz", and "file." gives "".
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex != -1) {
            return fileName.substring(lastDotIndex + 1);
        }
        return null;
    }
}
