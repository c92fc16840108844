/*
 * Message entity that adds an integer data value and a local file path to MessageEntity, with two
 * constructors mirroring the parent's. Parcel support chains to the parent: the parent writes or
 * reads its own fields first, then data, then filePath. Both directions must keep that order.
 */
package com.daldaren.component.commonlib.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldaren.component.commonlib.sipapi.MessageEntity;

public class FileMessageEntity extends MessageEntity {

    public int data;

    /**
     * Defaults to an empty string, but each constructor assigns it from its argument, so it is
     * null if a caller passes null.
     */
    public String filePath = "";

    public FileMessageEntity(String id, int data, String filePath) {
        super(id);
        this.data = data;
        this.filePath = filePath;
    }

    public FileMessageEntity(String id, String content, String sender, int data, String filePath) {
        super(id, content, sender);
        this.data = data;
        this.filePath = filePath;
    }

    public int getData() {
        return data;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * This class needs its own CREATOR; otherwise unparcelling would build a plain MessageEntity
     * and drop data and filePath.
     */
    public static final Parcelable.Creator<FileMessageEntity> CREATOR = new Parcelable.Creator<FileMessageEntity>() {
        @Override
        public FileMessageEntity createFromParcel(Parcel source) {
            return new FileMessageEntity(source);
        }

        @Override
        public FileMessageEntity[] newArray(int size) {
            return new FileMessageEntity[size];
        }
    };

    public FileMessageEntity(Parcel in) {
        super(in);
        this.data = in.readInt();
        this.filePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.data);
        dest.writeString(this.filePath);
    }
}
