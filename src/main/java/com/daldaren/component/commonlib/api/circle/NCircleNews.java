/*
 * Gathers the JSON shapes, string key constants and parse helpers for circle posts. Its request
 * bodies cover publishing, commenting, removing a comment and fetching news. Its response shapes
 * cover visible users, comments, Goods entries, publish results and attachment files. Each parse
 * method hands a JSON string to JsonHelper. When the target is a generic list, the method also
 * passes a TypeToken so the element type survives erasure.
 */
package com.daldaren.component.commonlib.api.circle;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.api.AudioMessage;
import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.db.room.entity.CircleData;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class NCircleNews {
    /**
     * TYPE_DEFAULT is 1, while RequestPublish.type is an int that stays 0 unless a caller sets it.
     */
    public static final int TYPE_DEFAULT = 1;

    public static final String shareIdKey = "shareId";
    public static final String contentKey = "content";
    public static final String toOrgKey = "toOrg";
    public static final String typeKey = "type";
    public static final String filesKey = "files";

    public static class Visible implements IGsonEntity {
        public String headUrl;
        public String cnname;
        public String username;
    }

    public static class Comments implements IGsonEntity {
        public String id;
        public String replier;
        public String replierTime;
        public String content;
        public String cnname;
        public int type;
        /**
         * localComment is not filled from the JSON unless the text has that key, so parsed
         * comments read false.
         */
        public boolean localComment;
    }

    public static class Goods implements IGsonEntity {
        public String replier;
        public String replierTime;
        public String cnname;
        public String headUrl;
    }

    public static class PublishResult implements IGsonEntity {
        public String shareId;
    }

    /**
     * File has the same eight attachment fields under the same names as CircleAttachment, so one
     * JSON text fits either class.
     */
    public static class File implements IGsonEntity {
        public AudioMessage audioAttachment;
        public CircleImageAttachment imageAttachment;
        public CircleVideoAttachment videoAttachment;
        public LocationMessage locAttachment;
        public DailyAttachment dailyAttachment;
        public NetDiskMessage diskAttachment;
        public ArrayList<NetDiskMessage> diskAttachments;
        public ShareToCircle shareToCircle;
    }

    public static class RequestPublish implements IGsonEntity {
        public String content;
        public String[] toPersons;
        public String[] toGroups;
        public boolean toOrg;
        public String[] files;
        public int type;
    }

    public static class RequestComment implements IGsonEntity {
        public String shareId;
        public String content;
    }

    public static class RemoveComment implements IGsonEntity {
        public String shareId;
        public String commentId;
    }


    /**
     * requestCount and type are long primitives, so an unset value is 0 rather than null;
     * NWorkNews.RequestGetWorks uses Integer for the same fields instead.
     */
    public static class RequestGetNews implements IGsonEntity {
        public String username;
        public String maxId;
        public long requestCount;
        public long type;
    }

    public static List<Visible> parseVisibleList(String str) {
        // The anonymous TypeToken subclass captures ArrayList<Visible>, so the elements are built
        // as Visible objects and not as generic maps.
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<Visible>>() {
        }.getType());
    }

    public static File parseFile(String str) {
        return JsonHelper.fromJson(str, File.class);
    }

    /**
     * Parses straight into CircleData, the class in the room entity package, with no separate
     * response type in between.
     */
    public static List<CircleData> parseCircleDataList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<CircleData>>() {
        }.getType());
    }

    public static CircleData parseCircleData(String str) {
        return JsonHelper.fromJson(str, CircleData.class);
    }

    /**
     * Only shareId is mapped from the reply.
     */
    public static PublishResult parsePublishResult(String str) {
        return JsonHelper.fromJson(str, PublishResult.class);
    }

    public static List<String> parseStringList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static List<Comments> parseCommentList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<Comments>>() {
        }.getType());
    }

    public static List<Goods> parseGoodsList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<Goods>>() {
        }.getType());
    }
}
