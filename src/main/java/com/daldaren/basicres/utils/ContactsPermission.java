/*
 * Checks runtime permissions through EasyPermissions and turns the missing ones into a request
 * array or a Chinese message. Each composite check combines the single-permission checks, and the
 * request codes and permission arrays are constants for callers issuing requests.
 */
package com.daldaren.basicres.utils;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ContactsPermission {

    /**
     * Distinct codes let a permission-result callback tell the requests apart.
     */
    public static final int REQUEST_CODE_MEDIA = 1001;
    public static final int REQUEST_CODE_VOICE = 1002;
    public static final int REQUEST_CODE_LOCATION = 1003;
    public static final int REQUEST_CODE_ALL = 1004;

    public static final String[] PERMISSIONS_ALL_FOUR = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static final String[] PERMISSIONS_FILE_CAMERA = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static final String[] PERMISSIONS_FILE_AUDIO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] PERMISSIONS_FILE_CAMERA_AUDIO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] PERMISSIONS_FILE_MANAGER = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 获取没有的权限描述
     */
    public static String buildMissingMessage(Context context) {
        // Each missing item ends with "、" and the last one is then removed: with camera and
        // microphone missing, "需要相机、麦克风、的权限" becomes "需要相机、麦克风的权限". With nothing missing the
        // result is "需要的权限".
        StringBuilder desc = new StringBuilder("需要");
        if (!hasStoragePermission(context)) {
            desc.append("访问存储设置、");
        }
        if (!hasCameraPermission(context)) {
            desc.append("相机、");
        }
        if (!hasAudioPermission(context)) {
            desc.append("麦克风、");
        }
        desc.append("的权限");
        int lastSeparator = desc.lastIndexOf("、");
        if (lastSeparator >= 0) {
            desc.replace(lastSeparator, lastSeparator + 1, "");
        }
        return desc.toString();
    }

    /**
     * Order is storage read and write, camera, microphone, coarse location; missing storage adds
     * two entries, and the array is empty when all are granted.
     */
    public static String[] getMissingPermissions(Context context) {
        List<String> permissions = new ArrayList<String>();
        if (!hasStoragePermission(context)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!hasCameraPermission(context)) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!hasAudioPermission(context)) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!hasLocationPermission(context)) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        String[] perms = new String[permissions.size()];
        permissions.toArray(perms);
        return perms;
    }

    /**
     * 获取没有的权限描述
     */
    public static String buildMissingMessageWithLocation(Context context) {
        // Same separator trimming as buildMissingMessage, but with a different prefix and wording
        // and with location included.
        StringBuilder desc = new StringBuilder("App需要");
        if (!hasStoragePermission(context)) {
            desc.append("访问存储、");
        }
        if (!hasCameraPermission(context)) {
            desc.append("相机、");
        }
        if (!hasAudioPermission(context)) {
            desc.append("麦克风、");
        }
        if (!hasLocationPermission(context)) {
            desc.append("定位、");
        }
        desc.append("的权限");
        int lastSeparator = desc.lastIndexOf("、");
        if (lastSeparator >= 0) {
            desc.replace(lastSeparator, lastSeparator + 1, "");
        }
        return desc.toString();
    }

    public static boolean hasAudioPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasCameraPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    public static boolean hasContactsPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Covers camera, audio, storage and coarse location; contacts are not part of it.
     */
    public static boolean hasAllPermissions(Context context) {
        return hasCameraAudioStoragePermission(context) && hasLocationPermission(context);
    }

    public static boolean hasLocationPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasAudioAndStoragePermission(Context context) {
        return hasAudioPermission(context) && hasStoragePermission(context);
    }

    /**
     * Storage counts as granted only when both read and write are held.
     */
    public static boolean hasStoragePermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCameraAndStoragePermission(Context context) {
        return hasCameraPermission(context) && hasStoragePermission(context);
    }

    public static boolean hasCameraAudioStoragePermission(Context context) {
        return hasCameraPermission(context) && hasAudioPermission(context) && hasStoragePermission(context);
    }
}
