/*
 * Cache entry pairing a string value with the wall-clock time it was created, so isExpired can
 * judge its age. The parcel form writes createTime first, then value.
 */
package com.daldaren.component.commonlib.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpiringLruCacheBean implements Parcelable {

    /**
     * Both value constructors set this from System.currentTimeMillis. The Parcel constructor
     * restores the saved time instead, so age keeps counting from the original creation.
     */
    public long createTime;
    public String value;


    public ExpiringLruCacheBean() {
        this.createTime = System.currentTimeMillis();
    }

    public ExpiringLruCacheBean(String value) {
        this.createTime = System.currentTimeMillis();
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        long durationTime = currentTime - createTime;

        // 60*60*24*1000 is 86,400,000 ms, which fits in an int. An entry 86,400,001 ms old is
        // expired, while one exactly 86,400,000 ms old is not. A clock moved backward gives a
        // negative duration, which counts as not expired.
        if (durationTime > (60 * 60 * 24 * 1000)) {   // 大于24小时过期
            return true;
        } else {
            return false;
        }
    }

    public ExpiringLruCacheBean(Parcel in) {
        this.createTime = in.readLong();
        this.value = in.readString();
    }

    public static final Creator<ExpiringLruCacheBean> CREATOR = new Creator<ExpiringLruCacheBean>() {
        @Override
        public ExpiringLruCacheBean createFromParcel(Parcel source) {
            return new ExpiringLruCacheBean(source);
        }

        @Override
        public ExpiringLruCacheBean[] newArray(int size) {
            return new ExpiringLruCacheBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeString(this.value);
    }

}
