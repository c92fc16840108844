/*
 * Request body for deleting cloud disk files, listing file IDs alongside a list of month markers.
 */
package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.List;

public class DiskRemoveFiles {

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity {

        /**
         * 文件ID
         */
        public List<String> ids;

        /**
         * 云盘做分页标识月份。
         */
        public List<Long> months;
    }

}
