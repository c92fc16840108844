package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * 将互传文件转换为原文件。
 */
public class DiskReceiveFile {

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity {

        /**
         * 云盘文件ID
         */
        public Long[] ids;
    }

}
