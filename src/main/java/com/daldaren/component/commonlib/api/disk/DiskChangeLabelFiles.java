/*
 * Holds the request body for relabelling cloud disk files and a parser that turns a label list
 * JSON into CloudLabel objects, falling back to a locally cached copy when no content is given.
 */
package com.daldaren.component.commonlib.api.disk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 云盘修改文件标签
 */
public class DiskChangeLabelFiles {

    /**
     * 请求参数。
     */
    public static class Request  implements IGsonEntity {

        /**
         * 文件标签
         */
        public String fileTagId;

        /**
         * 文件ID
         */
        public List<String> fileIds;

    }

    /**
     * 解析标签列表；内容为空时读取本地缓存的标签。
     */
    public static ArrayList<CloudLabel> getCloudLabels(Context context, String content) {
        // The anonymous TypeToken subclass keeps the ArrayList<CloudLabel> element type that
        // erasure would otherwise drop, so the parser knows to build CloudLabel items.
        Type cloudFileListHolder = new TypeToken<ArrayList<CloudLabel>>() {
        }.getType();

        // Null and empty content both count as absent; the JSON stored under the "cloud_label"
        // preference key is then parsed instead.
        String json = TextUtils.isEmpty(content) ?
                PreferencesWrapper.getInstance(context, CommonConfig.Basic.INSTANCE).getString("cloud_label") :
                content;
        return (ArrayList<CloudLabel>) JsonHelper.fromJson(json, cloudFileListHolder);
    }

}
