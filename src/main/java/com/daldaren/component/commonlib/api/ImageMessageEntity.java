/*
 * File message for sending an image, adding a compress flag. Its parcel form appends that flag as
 * one byte after everything FileMessageEntity writes.
 */
package com.daldaren.component.commonlib.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送图片
 *
 */
public class ImageMessageEntity extends FileMessageEntity {

    public boolean needCompress;

    /**
     * Uses the parent's id-only constructor and then passes content to the inherited setBody,
     * instead of using the three-argument constructor, which also needs a sender.
     */
    public ImageMessageEntity(String id, String content, int data, String filePath, boolean needCompress) {
        super(id, data, filePath);
        this.setBody(content);
        this .needCompress = needCompress;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public static final Parcelable.Creator<ImageMessageEntity> CREATOR = new Parcelable.Creator<ImageMessageEntity>() {
        @Override
        public ImageMessageEntity createFromParcel(Parcel source) {
            return new ImageMessageEntity(source);
        }

        @Override
        public ImageMessageEntity[] newArray(int size) {
            return new ImageMessageEntity[size];
        }
    };

    public ImageMessageEntity(Parcel in) {
        super(in);
        // Any nonzero byte reads as true, matching writeToParcel's 1 for true and 0 for false.
        this.needCompress = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.needCompress ? (byte) 1 : (byte) 0);
    }
}
