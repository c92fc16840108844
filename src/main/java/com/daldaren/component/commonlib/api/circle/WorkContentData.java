package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * Value entered for one form item of a work post (see WorkBaseData).
 */
public class WorkContentData implements IGsonEntity {
    public String content;
}
