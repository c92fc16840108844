/*
 * Holds a report attached to a post: executed work, plan, summary and a period type of day, week
 * or month. It implements Serializable as well as IGsonEntity, so it can go through Java
 * serialization as well as JSON.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.io.Serializable;

/**
 * 日报附件
 */

public class DailyAttachment implements Serializable, IGsonEntity {
    public String execution;// 执行的内容
    public String plan;// 计划的内容
    public String summary;// 总计
    /**
     * type takes the DAILY_TYPE_* codes below; as an int field it is 0, which is DAILY_TYPE_DAY,
     * whenever it is never set.
     */
    public int type;// 0 天  1星期  2月

    public static final int DAILY_TYPE_DAY = 0;
    public static final int DAILY_TYPE_WEEK = 1;
    public static final int DAILY_TYPE_MONTH = 2;

    public String getExecution() {
        return execution;
    }

    public String getPlan() {
        return plan;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(int type) {
        this.type = type;
    }
}
