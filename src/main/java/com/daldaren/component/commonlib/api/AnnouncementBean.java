/*
 * Carries one announcement's text in the public content field, which getContent returns unchanged.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * Body of a text/announcement message.
 */
public class AnnouncementBean implements IGsonEntity {
    public String content;

    public String getContent() {
        return content;
    }
}
