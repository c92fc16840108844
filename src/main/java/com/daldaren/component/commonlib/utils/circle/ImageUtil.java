/*
 * Holds one picked image's local file path, thumbnail path, and width and height as text.
 * getWidthInt and getHeightInt turn that text into numbers through toInt. isLocalImageExist checks
 * the disk each time it is called.
 */
package com.daldaren.component.commonlib.utils.circle;

import android.text.TextUtils;

import java.io.File;

/**
 * An image attachment: the local file, its thumbnail path and its size (kept as text, as the
 * attachment JSON carries it).
 */
public class ImageUtil extends CircleUtil {

    private String localImagePath;
    private String thumbnailsPath;
    private String width;
    private String height;

    /**
     * Leaves every field null, so the int getters give 0 and isLocalImageExist gives false until
     * setters run.
     */
    public ImageUtil() {
    }

    public ImageUtil(String localImagePath, String thumbnailsPath) {
        this.localImagePath = localImagePath;
        this.thumbnailsPath = thumbnailsPath;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public void setThumbnailsPath(String thumbnailsPath) {
        this.thumbnailsPath = thumbnailsPath;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * The width as a number, 0 when unknown.
     */
    public int getWidthInt() {
        return toInt(width);
    }

    public int getHeightInt() {
        return toInt(height);
    }

    /**
     * A null or empty path gives false without touching the file system.
     */
    public boolean isLocalImageExist() {
        return !TextUtils.isEmpty(localImagePath) && new File(localImagePath).exists();
    }

    private static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Parsing as a double also accepts text like "1080.0"; the cast truncates, so "99.9"
            // gives 99, and "NaN" gives 0.
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
