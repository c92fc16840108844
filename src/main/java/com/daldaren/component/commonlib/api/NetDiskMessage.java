/*
 * Cloud-disk file message parsed from server JSON, exposed through ICloudFileInformation and
 * passed around as a Parcelable. from records how the file arrived, using FROM_EXTERNAL_APP,
 * FROM_SHARE or FROM_FORWARD. The parcel write order and read order must stay identical, field by
 * field.
 */
package com.daldaren.component.commonlib.api;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.daldaren.component.commonlib.api.disk.ICloudFileInformation;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * 网盘
 */
public class NetDiskMessage implements IGsonEntity, ICloudFileInformation {
    /**
     * 来自外部应用
     */
    public static final int FROM_EXTERNAL_APP = 0;
    /**
     * 来自分享
     */
    public static final int FROM_SHARE = 1;
    /**
     * 来自转发
     */
    public static final int FROM_FORWARD = 2;

    public String fileName;
    public String url;
    /**
     * offset and month default to -1 through the no-arg constructor, so they stay -1 when the JSON
     * lacks them.
     */
    public long offset = -1;//偏移
    public long month = -1;//月份时间戳 毫秒数
    public long fileSize;
    public String id;
    public int from; // 来源
    public int type; // 文件类型

    @Override
    public String getId() {
        return id;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public long getMonth() {
        return month;
    }

    @Override
    public String getDisplayName(Context context) {
        return fileName;
    }

    @Override
    public String getUrl(Context context) {
        return url;
    }

    @Override
    public String getDescription(Context context) {
        // Describes the file from the full long fileSize, unlike getSize, which narrows it to an
        // int.
        return FileUtils.formatFileSize(fileSize);
    }

    @Override
    public String getFrom(Context context) {
        // Returns null, so callers that display the "from" text must handle null.
        return null;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getSize() {
        // The narrowing cast keeps the low 32 bits. Sizes up to 2,147,483,647 pass unchanged,
        // while 3,000,000,000 becomes -1,294,967,296.
        return (int) fileSize;
    }

    public static final Parcelable.Creator<NetDiskMessage> CREATOR = new Parcelable.Creator<NetDiskMessage>() {
        @Override
        public NetDiskMessage createFromParcel(Parcel source) {
            return new NetDiskMessage(source);
        }

        @Override
        public NetDiskMessage[] newArray(int size) {
            return new NetDiskMessage[size];
        }
    };

    public NetDiskMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fileName, url, offset, month, id, fileSize, from, type, which differs
        // from the field declaration order. The Parcel constructor mirrors this order exactly.
        dest.writeString(this.fileName);
        dest.writeString(this.url);
        dest.writeLong(this.offset);
        dest.writeLong(this.month);
        dest.writeString(this.id);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.from);
        dest.writeInt(this.type);

    }

    public NetDiskMessage(Parcel in) {
        this.fileName = in.readString();
        this.url = in.readString();
        this.offset = in.readLong();
        this.month = in.readLong();
        this.id = in.readString();
        this.fileSize = in.readLong();
        this.from = in.readInt();
        this.type = in.readInt();
    }

    /**
     * 服务器返回值
     * @param str
     * @return
     */
    public static NetDiskMessage parseJsonString(String str) {
        return JsonHelper.fromJson(str, NetDiskMessage.class);
    }
}
