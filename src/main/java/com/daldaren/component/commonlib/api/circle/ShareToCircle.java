package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * Shared link attached to a circle post: title, url and an image (local path before upload,
 * remote path after).
 */
public class ShareToCircle implements IGsonEntity {
    public String title;
    public String url;
    public String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
