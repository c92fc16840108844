/*
 * Gson entity for video metadata (expiry, byte count and original width and height) with a static
 * helper that parses it from JSON.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class VideoMsgInfo implements IGsonEntity {
	public long expires;
    public int bytes;
    public int originalWidth;
    public int originalHeight;

    public VideoMsgInfo() {
	}

	/**
	 * Sets only the dimensions, so expires and bytes keep their default of 0.
	 */
	public VideoMsgInfo(int originalWidth, int originalHeight) {
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
    }

	public static VideoMsgInfo parseJsonStringToResponse(String jsonStr) {
		return JsonHelper.fromJson(jsonStr, VideoMsgInfo.class);
	}
}
