/*
 * Models the list of files that others shared with the current user, with a paged, type-filtered
 * Request and one Response per file parsed from a JSON array. Response serves
 * ICloudFileInformation and adds the sharer's username, display name and avatar URL. Its source
 * text comes from a string resource filled with the sharer's display name. It is Parcelable, and
 * its Parcel constructor and writeToParcel share one field order that must stay in step.
 */
package com.daldaren.component.commonlib.api.disk;

import android.content.Context;
import android.os.Parcel;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享给我的文件列表。
 */
public class DiskShareToMeFileList {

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
    public static class Response implements IGsonEntity, ICloudFileInformation {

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

        /**
         * 分享者用户名。
         */
        public String username;

        /**
         * 分享者显示名称。
         */
        public String displayName;


        /**
         * 分享者头像地址。
         */
        public String headUrl;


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

        @Override
        public String getDescription(Context context) {

            // Joins the FileUtils size text, two spaces, and the minute-level Chinese date of
            // time.
            return FileUtils.formatFileSize(size)+ "  " + DateUtils.formatChineseDateMinute(time);
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getFrom(Context context) {
            // Loads the net_disk_from resource through the given Context and fills it with
            // displayName using String.format, so the resource text decides where the name
            // appears. Context must not be null.
            return String.format(context.getString(R.string.net_disk_from), displayName );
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
        public Response(){

        }

        /**
         * Reads in the order writeToParcel writes: id, offset, month, time, name, url, username,
         * displayName, headUrl, size, type. The three sharer strings come before the two ints, and
         * a field added or moved in only one method shifts every later value.
         */
        public Response(Parcel p) {
            this.id = p.readString();
            this.offset = p.readLong();
            this.month = p.readLong();
            this.time = p.readLong();
            this.name = p.readString();
            this.url = p.readString();
            this.username = p.readString();
            this.displayName = p.readString();
            this.headUrl = p.readString();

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
            parcel.writeString(this.username);
            parcel.writeString(this.displayName);
            parcel.writeString(this.headUrl);

            parcel.writeInt(this.size);
            parcel.writeInt(this.type);
        }
    }

    /**
     * Parses a JSON array into shared-to-me Responses; the anonymous TypeToken keeps the element
     * type, and the cast to List is unchecked.
     */
    public static List<Response> parseShareToMeFiles(String fileListJson) {
        Type cloudFileListHolder = new TypeToken<ArrayList<Response>>() {
        }.getType();
        return (List<Response>) JsonHelper.fromJson(fileListJson, cloudFileListHolder);
    }

}
