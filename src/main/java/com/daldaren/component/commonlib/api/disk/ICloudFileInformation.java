/*
 * Common read-only view of a cloud disk file used for display, Parcelable so it can pass between
 * Android components.
 */
package com.daldaren.component.commonlib.api.disk;

import android.content.Context;
import android.os.Parcelable;

/**
 * 云盘文件
 */
public interface ICloudFileInformation extends Parcelable {

    /**
     * Zero type value, outside the 1 to 4 types the implementations document.
     */
    public static final int typeUnknown = 0;

    String getId();

    String getUrl(Context context);

    String getDisplayName(Context context);

    String getDescription(Context context);

    int getType();

    String getFrom(Context context);

    int getSize();

    long getOffset();

    long getMonth();
}
