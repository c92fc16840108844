package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * 丢弃传输文件。
 */
public class DiskRejectFile {

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity {

        /**
         * 文件ID
         */
        public Long[] ids;
    }

}
