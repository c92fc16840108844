/*
 * Holds a message as three strings (MIME type, body, recipient) and is marked IGsonEntity. It can
 * also be parceled for Binder transfer. The Parcel constructor reads the strings in the order
 * writeToParcel writes them: mimeType, body, then to. The two must change together. Any field may
 * be null, since writeString and readString carry null. Each convenience constructor fills a
 * leading subset of the fields and leaves the rest null.
 */
package com.daldaren.component.commonlib.sipapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class MessageEntity implements Parcelable, IGsonEntity {
    public String mimeType;
    public String body;
    public String to;

    /**
     * Used by Parcel readers such as createTypedArray; it delegates to the Parcel constructor.
     */
    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel source) {
            return new MessageEntity(source);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

    public MessageEntity() {
    }

    public MessageEntity(String mimeType) {
        this.mimeType = mimeType;
    }
    public MessageEntity(String mimeType,String body) {
        this.mimeType = mimeType;
        this.body = body;
    }
    public MessageEntity(String mimeType,String body,String to) {
        this.mimeType = mimeType;
        this.body = body;
        this.to =to;
    }

    /**
     * Field order must stay mimeType, body, to to match writeToParcel.
     */
    public MessageEntity(Parcel in) {
        this.mimeType = in.readString();
        this.body = in.readString();
        this.to = in.readString();
    }

    public String getBody() {
        return body;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTo() {
        return to;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mimeType);
        dest.writeString(this.body);
        dest.writeString(this.to);
    }
}
