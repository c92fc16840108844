/*
 * Gathers the JSON shapes, code constants and parse helpers for work items that pass through
 * approval flows. These cover publishing, comments, opinions, adding people, fetching lists, and
 * the actions and copied users of a flow. Each parse method passes text to JsonHelper, with a
 * TypeToken for each list type. The comment, Goods and file shapes are reused from NCircleNews
 * rather than declared again.
 */
package com.daldaren.component.commonlib.api.circle;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.db.room.entity.WorkNews;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class NWorkNews {
    public static final String typeKey = "type";

    /**
     * The action codes run from 2 to 7; no codes 0 or 1 are declared here.
     */
    public static final int TYPE_APPROVE = 2;
    public static final int TYPE_REJECT = 3;
    public static final int TYPE_RETURN = 4;
    public static final int TYPE_TRANSFER = 5;
    public static final int TYPE_REVOKE = 6;
    public static final int TYPE_URGE = 7;

    public static final String idKey = "id";
    /**
     * defaultLimit is a string, unlike RequestGetWorks.requestCount, which is an Integer.
     */
    public static final String defaultLimit = "10";
    public static final String flowIdKey = "flowId";

    public static class ApproverInfo implements IGsonEntity {
        public String username;
        public String flowId;
    }

    public static class PublishResult implements IGsonEntity {
        public String id;
        /**
         * The publish reply returns the new id together with each approver's username and flowId.
         */
        public List<ApproverInfo> approverInfo;
    }

    public static class RemoveComment implements IGsonEntity {
        public String flowId;
        public String commentId;
    }

    public static class RequestComment implements IGsonEntity {
        public String flowId;
        public String content;
    }

    /**
     * The Integer fields can be null when unset, unlike the long fields of
     * NCircleNews.RequestGetNews.
     */
    public static class RequestGetWorks implements IGsonEntity {
        public String maxId;
        public Integer requestCount;
        public Integer type;
    }

    public static class AddPersonRequest implements IGsonEntity {
        public String flowId;
        public String[] toApprovers;
        public String[] toGroups;
        public boolean toOrg;
        public String[] toPersons;
    }

    public static List<ApproverInfo> parseApproverInfoList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<ApproverInfo>>() {
        }.getType());
    }

    /**
     * Works the same way as NCircleNews.parseFile, so circle posts and work items share one
     * attachment shape.
     */
    public static NCircleNews.File parseFile(String str) {
        return JsonHelper.fromJson(str, NCircleNews.File.class);
    }

    public static List<WorkNews> parseWorkNewsList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<WorkNews>>() {
        }.getType());
    }

    /**
     * Parses a single item into WorkNews, the class in the room entity package.
     */
    public static WorkNews parseWorkNews(String str) {
        return JsonHelper.fromJson(str, WorkNews.class);
    }


    public static class Actions implements IGsonEntity {
        public String name;
        public int type;
        public String content;
        public String flowId;
    }

    public static PublishResult parsePublishResult(String str) {
        return JsonHelper.fromJson(str, PublishResult.class);
    }

    /**
     * Returns an ArrayList rather than a List. Because NewWorkData extends InitWorkData, the
     * parent's fields are filled from the same JSON objects as well.
     */
    public static ArrayList<NewWorkData> parseNewWorkDataList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<NewWorkData>>() {
        }.getType());
    }

    public static List<Actions> parseActionList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<Actions>>() {
        }.getType());
    }

    /**
     * Parses the users a flow is copied to, each with a userName and a name.
     */
    public static List<CarBonCopy> parseCarBonCopyList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<CarBonCopy>>() {
        }.getType());
    }

    public static List<NCircleNews.Comments> parseCommentList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<NCircleNews.Comments>>() {
        }.getType());
    }

    public static List<NCircleNews.Goods> parseGoodsList(String str) {
        return JsonHelper.fromJsonByType(str, new TypeToken<ArrayList<NCircleNews.Goods>>() {
        }.getType());
    }

    public static class RequestAddOpinion implements IGsonEntity {
        public String flowId;
        public String content;
        public Integer type;
    }

    public static class RequestPublish implements IGsonEntity {
        public String name;
        public boolean toOrg;
        public String[] toPersons;
        public String[] toGroups;
        public String[] toApprovers;
        /**
         * filesList is a single string while files is an array; both are sent in the same request
         * body.
         */
        public String filesList;
        public String content;
        public String[] files;
        public int type;
        public int logType;
        /**
         * An unset subType is 0, which equals both SUB_TYPE_NONE and SUB_TYPE_DEFAULT.
         */
        public int subType;// 子标识
    }

    public class CarBonCopy implements IGsonEntity {
        public String userName;
        public String name;
    }

    /**
     * The logType codes are 0 for all, 1 for next, 2 for done and 3 for other; an int left unset
     * gives 0, which is LOG_TYPE_ALL.
     */
    public static final int LOG_TYPE_ALL = 0;
    public static final int LOG_TYPE_NEXT = 1;
    public static final int LOG_TYPE_DONE = 2;
    public static final int LOG_TYPE_OTHER = 3;

    public static final int SUB_TYPE_NONE = 0;
    /**
     * SUB_TYPE_NONE and SUB_TYPE_DEFAULT are both 0, so a comparison against one also matches the
     * other.
     */
    public static final int SUB_TYPE_DEFAULT = 0;
    public static final int SUB_TYPE_FIRST = 1;
    public static final int SUB_TYPE_SECOND = 2;

    /**
     * contentKey and toOrgKey hold the same strings as the keys of the same names in NCircleNews.
     */
    public static final String contentKey = "content";
    public static final String toOrgKey = "toOrg";
    public static final String toPersonsKey = "toPersons";
    public static final String toGroupsKey = "toGroups";
    public static final String toApproversKey = "toApprovers";
}
