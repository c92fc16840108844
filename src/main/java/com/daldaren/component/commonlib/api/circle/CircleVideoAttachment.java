/*
 * Describes one video on a circle post: its file path, thumbnail path, height, width and seconds,
 * each held as a string. The fields are public and are also reached through getters and setters.
 * All of them start null until set or parsed.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * 圈子视频附件信息
 */
public class CircleVideoAttachment implements IGsonEntity {
    public String originalVideoPath;
    public String originalVideoThumbnailPath;
    public String originalVideoHeight;
    public String originalVideoWidth;
    /**
     * The seconds value is a string like the other fields, so a caller must parse it before doing
     * arithmetic; null means it was never set.
     */
    public String originalVideoSeconds;

    public CircleVideoAttachment() {
    }

    public String getOriginalVideoHeight() {
        return originalVideoHeight;
    }

    public String getOriginalVideoPath() {
        return originalVideoPath;
    }

    public String getOriginalVideoSeconds() {
        return originalVideoSeconds;
    }

    public String getOriginalVideoThumbnailPath() {
        return originalVideoThumbnailPath;
    }

    public String getOriginalVideoWidth() {
        return originalVideoWidth;
    }

    public void setOriginalVideoHeight(String originalVideoHeight) {
        this.originalVideoHeight = originalVideoHeight;
    }

    public void setOriginalVideoPath(String originalVideoPath) {
        this.originalVideoPath = originalVideoPath;
    }

    public void setOriginalVideoSeconds(String originalVideoSeconds) {
        this.originalVideoSeconds = originalVideoSeconds;
    }

    public void setOriginalVideoThumbnailPath(String originalVideoThumbnailPath) {
        this.originalVideoThumbnailPath = originalVideoThumbnailPath;
    }

    public void setOriginalVideoWidth(String originalVideoWidth) {
        this.originalVideoWidth = originalVideoWidth;
    }
}
