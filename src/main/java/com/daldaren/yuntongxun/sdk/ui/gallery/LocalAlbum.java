package com.daldaren.yuntongxun.sdk.ui.gallery;

import java.io.Serializable;

/**
 * One picture or video of the device's media store, as shown in the image chooser grid and passed
 * on (serialized) with the chosen items.
 */
public class LocalAlbum implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Media store _ID.
     */
    public long id;
    public String dateTaken;
    public String dateModified;
    /**
     * Path of the media file.
     */
    public String data;
    public String bucketId;
    /**
     * Path of the picture shown for the item: the file itself, or a video's thumbnail.
     */
    public String thumbnailPath;
    /**
     * Content uri of a video's thumbnail (Android 10 and later).
     */
    public String thumbnailUri;
    /**
     * "video" for a video, null for a picture.
     */
    public String type;
    /**
     * Video length in ms.
     */
    public long duration;
    public int size;
    /**
     * Chosen in the grid (check box) and chosen in the whole chooser.
     */
    public boolean checked;
    public boolean selected;

    public LocalAlbum() {
    }
}
