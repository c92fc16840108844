/*
 * A plain holder for one approval message, with its approver entries reusing
 * NWorkNews.ApproverInfo.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.List;

public class ApproveMessage implements IGsonEntity {
    public String publisherFlowId;
    public String publisher;
    public String content;
    public int logType;
    public int keyType;// 0 现在 1 后面 2 所有
    /**
     * subType starts at -1 rather than 0, so a message whose subType is never set keeps a value
     * apart from NWorkNews.SUB_TYPE_NONE and SUB_TYPE_DEFAULT, which are both 0.
     */
    public int subType = -1;
    public int type; // 标识

    public static final int KEY_TYPE_NOW = 0;
    public static final int KEY_TYPE_NEXT = 1;
    public static final int KEY_TYPE_ALL = 2;

    public List<NWorkNews.ApproverInfo> approverInfos;
}
