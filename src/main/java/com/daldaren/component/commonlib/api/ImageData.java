/*
 * Server response for a shared image, giving the original width, height, byte count and expiry.
 * parseJsonStringToResponse maps the JSON through JsonHelper.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * 图片分享-服务器返回值对象
 */
public class ImageData implements IGsonEntity {

    // 原图宽、高、字节、图片失效时间
    public int bytes;
    public int originalHeight;
    public int originalWidth;
    public long expires;

    public static ImageData parseJsonStringToResponse(String response) {
        return JsonHelper.fromJson(response, ImageData.class);
    }
}
