/*
 * Models the server's file-list API. Request carries paging and filter parameters, and
 * TYPE_DOCUMENT and TYPE_IMAGE are the values its type field takes. Response describes one listed
 * file and exposes it through ICloudFileInformation and Parcelable. parseToResponseList turns a
 * JSON array into Response objects. Response's parcel write order must match the read order of its
 * Parcel constructor, field by field.
 */
package com.daldaren.component.commonlib.api;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.api.disk.ICloudFileInformation;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多文件-网络数据列表格式  服务器返回
 */
public class DiskListFile {

    public static final int TYPE_DOCUMENT = 2;
    public static final int TYPE_IMAGE = 3;

    public static class Response implements IGsonEntity, ICloudFileInformation {
        public String id;
        /**
         * Here -1 marks a value the server did not send. Because Response has a no-arg
         * constructor, these initializers survive when the JSON omits the key, so a missing value
         * stays distinct from a real 0.
         */
        public long offset = -1;
        public long month = -1;
        public long time;
        public String name;
        public String url;
        public int size;
        public int type;
        public String fileTagName;
        public String fileTagId;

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
            return name;
        }

        @Override
        public String getUrl(Context context) {
            return url;
        }

        /**
         * The int size is turned into display text by FileUtils.formatFileSize, so this
         * description is a formatted size, not free text.
         */
        @Override
        public String getDescription(Context context) {
            return FileUtils.formatFileSize(size);
        }

        /**
         * The "from" line shows the file's time formatted as a Chinese date to the minute, not
         * where the file came from.
         */
        @Override
        public String getFrom(Context context) {
            return DateUtils.formatChineseDateMinute(time);
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public int getSize() {
            return size;
        }

        public String getFileTagName() {
            return fileTagName;
        }

        public String getFileTagId() {
            return fileTagId;
        }

        /**
         * Rebuilds a Response through the Parcel constructor, which must read fields in exactly
         * the order writeToParcel writes them.
         */
        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        public Response() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ten fields in this fixed order: id, offset, month, time, name, url, size, type,
         * fileTagName, fileTagId. A new field must be added here and in the Parcel constructor at
         * the same position, or every later field reads shifted data.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeLong(this.offset);
            dest.writeLong(this.month);
            dest.writeLong(this.time);
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeInt(this.size);
            dest.writeInt(this.type);
            dest.writeString(this.fileTagName);
            dest.writeString(this.fileTagId);
        }

        public Response(Parcel in) {
            this.id = in.readString();
            this.offset = in.readLong();
            this.month = in.readLong();
            this.time = in.readLong();
            this.name = in.readString();
            this.url = in.readString();
            this.size = in.readInt();
            this.type = in.readInt();
            this.fileTagName = in.readString();
            this.fileTagId = in.readString();
        }
    }

    /**
     * 文件管理-列出文件-接口参数
     *
     */
    public static class Request implements IGsonEntity {
        /**
         * The numeric fields are boxed, so an unset one stays null. Gson skips null fields by
         * default, so that parameter is left out of the request JSON.
         */
        public String maxId;
        public Integer requestCount;
        public Integer type; // 文件类型 3表示图片文件；2表示文档文件
        public String fileTagId;
    }

    /**
     * A TypeToken keeps the Response element type through erasure, so the JSON array becomes typed
     * objects. The result is then cast to a raw List. On bad or empty input, the result is
     * whatever JsonHelper.fromJsonByType returns.
     */
    public static List<Response> parseToResponseList(String json) {
        Type type = new TypeToken<ArrayList<Response>>() {
        }.getType();
        return (List) JsonHelper.fromJsonByType(json, type);
    }
}
