/*
 * Defines the request body for removing named users from a shared cloud file, identified by file
 * ID and its month marker, plus a constant of 100 for the name list.
 */
package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.List;

public class DiskFileShareDelPersons {

    /**
     * 最大名单数量。
     */
    public static final int maxPersons = 100;

    /**
     * 请求参数。
     */
    public static class Request implements IGsonEntity {

        /**
         * 月份，单位是毫秒（13位）。
         */
        public long month;

        /**
         * 文件ID。
         */
        public String id;

        /**
         * 分享的用户名称。
         */
        public List<String> usernames;
    }

}
