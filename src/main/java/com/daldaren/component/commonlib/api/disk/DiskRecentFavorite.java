/*
 * Carries the download URLs of files to favourite in a request and the URLs in the reply, with a
 * page size of 10 and a parser for the reply JSON.
 */
package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.List;

/**
 * 收藏文件。
 */
public class DiskRecentFavorite {

    /**
     * 每页数量。
     */
    public static final int pageSize = 10;

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity {

        /**
         * 文件下載地址
         */
        public List<String> urls;
    }

    /**
     * 返回结果。
     */
    public static class Response  implements IGsonEntity {

        /**
         * 文件下載地址
         */
        public List<String> urls;
    }

    /**
     * 转换json。
     */
    public static Response parseFavorites(String str) {
        // Reads one JSON object, not an array, into a Response with its urls list.
        return JsonHelper.fromJson(str, Response.class);
    }

}
