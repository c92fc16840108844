/*
 * Holds a caption, a WorkContentData, a string array of values, a type code, minLines and maxLines
 * limits, and a required flag stored as an int.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class WorkBaseData implements IGsonEntity {
    public WorkContentData contentData;
    public String caption;
    public String[] values;
    public int type;
    public int minLines;
    public int maxLines;
    /**
     * type, minLines, maxLines and required have getters but no setters, so outside code sets them
     * through the public fields or through JSON parsing.
     */
    public int required;

    public String getCaption() {
        return caption;
    }

    public WorkContentData getContentData() {
        return contentData;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getMinLines() {
        return minLines;
    }

    public int getRequired() {
        return required;
    }

    public int getType() {
        return type;
    }

    public String[] getValues() {
        return values;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setContentData(WorkContentData contentData) {
        this.contentData = contentData;
    }

    /**
     * Stores the caller's array itself, not a copy, so changes to that array also change this
     * object.
     */
    public void setValues(String[] values) {
        this.values = values;
    }
}
