/*
 * Defines the request for sending cloud disk files by download URL to a contact or group, and
 * parses the reply that holds the send timestamp and the URLs sent.
 */
package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.List;

/**
 * 发云盘文件。
 */
public class DiskRecentSendCloudFile {

    /**
     * 分页个数。
     */
    public static final int pageSize = 10;

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity {

        /**
         * 接收人信息 ，单聊是联系人帐号，群聊是群组ID
         */
        public String receiver;

        /**
         * 云盘文件下载地址
         */
        public List<String> urls;

        /**
         * 是否持久化存储文件
         */
        public Boolean needSave;
    }

    /**
     * 返回结果。
     */
    public static class Response  implements IGsonEntity {

        /**
         * 发送消息时间戳
         */
        public long expires;

        /**
         * 发送的云文件下载地址
         */
        public List<String> urls;
    }

    /**
     * 转换json。
     */
    public static Response parseSendCloudResult(String str) {
        // The reply is a single object, so Response.class gives the target type directly without a
        // TypeToken.
        return JsonHelper.fromJson(str, Response.class);
    }

}
