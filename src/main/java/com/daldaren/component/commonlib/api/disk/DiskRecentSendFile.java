/*
 * Parses the reply to sending a file into a Response that holds a temporary cloud download URL.
 */
package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * 发文件。
 */
public class DiskRecentSendFile {

    /**
     * 返回结果。
     */
    public static class Response  implements IGsonEntity {

        /**
         * 云盘临时文件下载地址
         */
        public String url;
    }

    /**
     * 转换json。
     */
    public static Response parseSendResult(String sendResultJsonStr) {
        // The reply is a single object, so the class literal is enough.
        return JsonHelper.fromJson(sendResultJsonStr, Response.class);
    }

}
