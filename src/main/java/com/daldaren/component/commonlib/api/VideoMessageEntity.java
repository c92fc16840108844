package com.daldaren.component.commonlib.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pojo object for representing video messages and their additional information
 * 
 */
public class VideoMessageEntity extends FileMessageEntity {
    /**
     * path of the thumbnail image
     */
    public String thumbnailPath;

    /**
     * Create an instance of the message
     *
     * @param viewMsgId the view msg id
     * @param duration the duration of the video
     * @param path the video path
     * @param thumbnail the thumbnail path
     */
    public VideoMessageEntity(String viewMsgId, int duration, String path, String thumbnail) {
        super(viewMsgId, duration, path);
        this.thumbnailPath = thumbnail;
    }

    /**
     * Get the path of the thumbnail image
     * @return the path of the thumbnail image
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Set the path of the thumbnail image
     * @param path the path of the thumbnail image
     */
    public void setThumbnailPath(String path) {
        this.thumbnailPath = path;
    }

    // parcel implementation

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailPath);
    }

    public static final Parcelable.Creator<VideoMessageEntity> CREATOR
            = new Parcelable.Creator<VideoMessageEntity>() {
        public VideoMessageEntity createFromParcel(Parcel in) {
            return new VideoMessageEntity(in);
        }

        public VideoMessageEntity[] newArray(int size) {
            return new VideoMessageEntity[size];
        }
    };

    /**
     * Reads in the same order writeToParcel wrote: base fields, then thumbnailPath.
     */
    public VideoMessageEntity(Parcel in) {
        super(in);
        thumbnailPath = in.readString();
    }

    /**
     * Zero: no file descriptors in the parcel.
     */
    public int describeContents() {
        return 0;
    }
}
