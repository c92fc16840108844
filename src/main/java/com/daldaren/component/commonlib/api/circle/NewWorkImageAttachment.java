/*
 * Describes one image on a work item: original path, width, height and thumbnail path, all as
 * strings. It is the per-image form of the data that CircleImageAttachment keeps in four parallel
 * lists. The fields start null and can be reached directly or through getters and setters.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class NewWorkImageAttachment implements IGsonEntity {
    public String originalImagePath;//原始文件的路径
    /**
     * Width and height are strings, so any numeric use needs parsing and a null check.
     */
    public String originalImageWidth;
    public String originalImageHeight;
    public String thumbnailsImagePath;

    public String getOriginalImageHeight() {
        return originalImageHeight;
    }

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public String getOriginalImageWidth() {
        return originalImageWidth;
    }

    public String getThumbnailsImagePath() {
        return thumbnailsImagePath;
    }

    public void setOriginalImageHeight(String originalImageHeight) {
        this.originalImageHeight = originalImageHeight;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    public void setOriginalImageWidth(String originalImageWidth) {
        this.originalImageWidth = originalImageWidth;
    }

    public void setThumbnailsImagePath(String thumbnailsImagePath) {
        this.thumbnailsImagePath = thumbnailsImagePath;
    }
}
