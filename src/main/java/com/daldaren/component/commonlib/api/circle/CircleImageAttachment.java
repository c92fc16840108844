/*
 * Describes the images on a circle post as four string lists: original paths, thumbnail paths,
 * widths and heights. Widths and heights are kept as strings, not numbers, so callers must parse
 * them before doing any arithmetic.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子图片附件信息
 */
public class CircleImageAttachment implements IGsonEntity {
    /**
     * All four lists start empty rather than null, so a new instance can be appended to at once; a
     * setter can still replace a list with null.
     */
    public List<String> originalImagePath =  new ArrayList<String>();//原始文件的路径
    public List<String> thumbnailsImagePath =  new ArrayList<String>();//缩略的文件的路径
    public List<String> originalImageWidth =  new ArrayList<String>();
    public List<String> originalImageHeight =  new ArrayList<String>();
    public CircleImageAttachment() {
    }

    public List<String> getOriginalImageHeight() {
        return originalImageHeight;
    }

    public List<String> getOriginalImagePath() {
        return originalImagePath;
    }

    public List<String> getOriginalImageWidth() {
        return originalImageWidth;
    }

    public List<String> getThumbnailsImagePath() {
        return thumbnailsImagePath;
    }

    public void setOriginalImageHeight(List<String> originalImageHeight) {
        this.originalImageHeight = originalImageHeight;
    }

    /**
     * Stores the caller's list itself, so changes the caller makes afterwards also change this
     * attachment.
     */
    public void setOriginalImagePath(List<String> originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    public void setOriginalImageWidth(List<String> originalImageWidth) {
        this.originalImageWidth = originalImageWidth;
    }

    public void setThumbnailsImagePath(List<String> thumbnailsImagePath) {
        this.thumbnailsImagePath = thumbnailsImagePath;
    }
}
