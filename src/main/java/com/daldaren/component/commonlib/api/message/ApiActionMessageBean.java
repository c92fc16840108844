/*
 * Holds a background action message read from JSON: an action string, two named action constants,
 * the action's content, and a start and end time kept as strings.
 */
package com.daldaren.component.commonlib.api.message;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * 后台操作消息
 */
public class ApiActionMessageBean implements IGsonEntity {

    //抓取日志
    public static final String ACTION_COLLECTLOGS = "collectLogs";
    //同步群成员数量
    public static final String ACTION_SYNCGROUPMEMBERSCOUNT = "syncGroupMembersCount";

    public String content; // action对应的具体内容
    public String action;  // 表示更新部分
    public String startTime; //需要抓取起始时间
    public String endTime; //需要抓取结束时间

    /**
     * Delegates to JsonHelper.fromJson, so what comes back for empty or malformed JSON is whatever
     * that helper returns.
     */
    public static ApiActionMessageBean parseJsonStringToResponse(String body) {
        return JsonHelper.fromJson(body, ApiActionMessageBean.class);
    }

}
