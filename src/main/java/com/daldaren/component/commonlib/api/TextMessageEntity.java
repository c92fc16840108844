package com.daldaren.component.commonlib.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldaren.component.commonlib.sipapi.MessageEntity;

/**
 * Pojo object for representing a Text message with additional information
 * 
 *
 */
public class TextMessageEntity extends MessageEntity {

    /**
     * Number which the text was @'able to
     */
    public String atNumber;

    public String getAtNumber() {
        return atNumber;
    }

    /**
     * Create an instance of the object
     * 
     * @param account the account of the chat
     * @param body the message body
     */
    public TextMessageEntity(String account, String body) {
        super(account, body);
    }

    /**
     * Set the @'able number of the text
     * 
     * @param atUser the @'able number
     */
    public void setAtNumber(String atUser) {
        this.atNumber = atUser;
    }

    // parcel implementation

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(atNumber);
    }

    public static final Parcelable.Creator<TextMessageEntity> CREATOR
            = new Parcelable.Creator<TextMessageEntity>() {
        public TextMessageEntity createFromParcel(Parcel in) {
            return new TextMessageEntity(in);
        }

        public TextMessageEntity[] newArray(int size) {
            return new TextMessageEntity[size];
        }
    };

    /**
     * Reads the base fields first, then atNumber, mirroring writeToParcel; changing either order
     * shifts every field after it.
     */
    public TextMessageEntity(Parcel in) {
        super(in);
        atNumber = in.readString();
    }

    /**
     * Zero: no file descriptors are carried in the parcel.
     */
    public int describeContents() {
        return 0;
    }
}
