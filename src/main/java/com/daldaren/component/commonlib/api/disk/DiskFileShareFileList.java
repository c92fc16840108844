/*
 * Models one page of the shared-file list, with a Request carrying paging and type filters and one
 * Response per file that parseFileList builds from a JSON array. Response exposes its fields
 * through ICloudFileInformation for display. It can be passed between Android components as a
 * Parcelable, written and read back in one fixed field order. Its description shows only the
 * formatted size, while getFrom shows the formatted update time.
 */
package com.daldaren.component.commonlib.api.disk;

import android.content.Context;
import android.os.Parcel;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回内容。
 */
public class DiskFileShareFileList {

    /**
     * Parses a JSON array into Response objects; the cast is unchecked and relies on the TypeToken
     * below describing ArrayList<Response>.
     */
    public static List<Response> parseFileList(String fileListJson) {
        // The anonymous subclass captures the generic element type so the items come back as
        // Response rather than untyped values.
        Type diskFileListHolder = new TypeToken<ArrayList<Response>>() {}.getType();
        return (List<Response>) JsonHelper.fromJson(fileListJson, diskFileListHolder);
    }

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity{

        /**
         * 文件添加时间分页ID。
         */
        public String maxId;

        /**
         * 请求条数。
         */
        public Integer requestCount;

        /**
         * 请求文件类型。扩展信息形式是 "1-文档", "2-图片", "3-音视频", "4-其他"
         */
        public Integer type;
    }

    /**
     * 返回信息。
     */
    public static class Response implements IGsonEntity,ICloudFileInformation {

        /**
         * 添加时间分页ID。
         */
        public long offset = -1;

        /**
         * 文件唯一标志ID。
         */
        public String id;

        /**
         * 文件更新时间。统一时间戳形式。
         */
        public long time;

        /**
         * 文件名称。
         */
        public String name;

        /**
         * 下载地址。
         */
        public String url;

        /**
         * 文件大小。单位为byte。
         */
        public int size;

        /**
         * 文件类型。扩展信息形式是 "1-文档",  "2-图片",  "3-音视频",  "4-其他"
         */
        public int type;

        /**
         * 云盘文件做分页标识月份，单位是毫秒（13位）。
         */
        public long month = -1;


        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getUrl(Context context) {
            return url;
        }

        @Override
        public String getDisplayName(Context context) {
            return name;
        }

        /**
         * Shows the byte count in size as text whose format FileUtils decides; no date is added
         * here.
         */
        @Override
        public String getDescription(Context context) {
            return FileUtils.formatFileSize(this.size);
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getFrom(Context context) {
            // The update time in time fills the source slot, formatted as a Chinese date down to
            // the minute, instead of any sender information.
            return DateUtils.formatChineseDateMinute(this.time);
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public long getOffset() {
            return offset;
        }

        @Override
        public long getMonth() {
            return month;
        }

        /**
         * Rebuilds a Response through the Parcel constructor; newArray returns an array of the
         * requested length with every slot null.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel parcel) {
                return new Response(parcel);
            }

            @Override
            public Response[] newArray(int i) {
                return new Response[i];
            }
        };

        /**
         * No-argument constructor; offset and month keep their -1 initial values unless something
         * later assigns them.
         */
        public Response() {}

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, offset, month, time,
         * name, url, size, type. Adding or moving a field in only one of the two shifts every
         * later value.
         */
        public Response(Parcel p) {
            this.id = p.readString();
            this.offset = p.readLong();
            this.month = p.readLong();
            this.time = p.readLong();
            this.name = p.readString();
            this.url = p.readString();
            this.size = p.readInt();
            this.type = p.readInt();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.id);
            parcel.writeLong(this.offset);
            parcel.writeLong(this.month);
            parcel.writeLong(this.time);
            parcel.writeString(this.name);
            parcel.writeString(this.url);
            parcel.writeInt(this.size);
            parcel.writeInt(this.type);
        }
    }
}
