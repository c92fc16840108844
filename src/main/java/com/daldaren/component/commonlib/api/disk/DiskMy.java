/*
 * Parses the user's own cloud disk summary, including expiry date, space totals and per-category
 * file counts, from one JSON object into a Response.
 */
package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * 返回个人云盘数据信息。
 */
public class DiskMy {

    /**
     * 返回。
     */
    public static class Response implements IGsonEntity {

        /**
         * 云盘过期时间。
         */
        public String expireDate;

        /**
         * 总容量。
         */
        public long totalSpace;

        /**
         * 已用容量。
         */
        public long usedSpace;

        /**
         * 剩余空间。
         */
        public long freeSpace;

        /**
         * 文档数量。
         */
        public int docCount;

        /**
         * 图片数量。
         */
        public int picCount;

        /**
         * 音视频数量。
         */
        public int videoCount;

        /**
         * 其他数量。
         */
        public int otherCount;

        /**
         * 文件总数量。
         */
        public int fileCount;

    }

    /**
     * 转换json。
     */
    public static Response parseDiskInfo(String diskMyJsonStr) {
        // The reply is a single object, so the class literal gives the target type directly
        // without a TypeToken.
        return JsonHelper.fromJson(diskMyJsonStr, Response.class);
    }

}
