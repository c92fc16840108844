/*
 * Gson entity for an upload reply: a code, a message, a nested file response, a URL and an expiry
 * value.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.api.disk.DiskRecentSendFile;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class UploadResponBean implements IGsonEntity {

    public String code;
    public String message;
    public DiskRecentSendFile.Response data;
    public String url;
    public long expires;
}
