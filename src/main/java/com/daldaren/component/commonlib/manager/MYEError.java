package com.daldaren.component.commonlib.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An SDK error: a numeric code (1000 no network, 1001 stack init failed, 1004 authorisation,
 * 1005 stack start failed, 1007 API level too low) and its message. Parcelable so the IM process
 * can send it in the init-result broadcast.
 */
public class MYEError implements Parcelable {

    public int errorCode;
    public String errorMsg;

    public MYEError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    protected MYEError(Parcel in) {
        errorCode = in.readInt();
        errorMsg = in.readString();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MYEError> CREATOR = new Creator<MYEError>() {
        @Override
        public MYEError createFromParcel(Parcel in) {
            return new MYEError(in);
        }

        @Override
        public MYEError[] newArray(int size) {
            return new MYEError[size];
        }
    };

}
