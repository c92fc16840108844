package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.List;

/**
 * 云盘分享给联系人。
 */
public class DiskFileShareToPersons {

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity {

        /**
         * 发送群组
         */
        public List<String> groupIds;

        /**
         * 发送联系人
         */
        public List<String> usernames;

        /**
         * 云盘文件ID
         */
        public List<String> ids;
    }

    /**
     * 联系人最大限制。
     */
    public static final int personLimit = 100;

    /**
     * 单次请求分享文件最大个数。
     */
    public static final int idLimit = 10;

    /**
     * 分页个数。
     */
    public static final int pageSize = 10;

}
