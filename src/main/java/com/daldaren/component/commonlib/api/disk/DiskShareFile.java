package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * 分享文件。
 */
public class DiskShareFile {

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity {

        /**
         * 发送联系人。联系人或分享对象。
         */
        public String[] usernames;

        /**
         * 云盘文件ID。
         */
        public Long[] ids;
    }

}
