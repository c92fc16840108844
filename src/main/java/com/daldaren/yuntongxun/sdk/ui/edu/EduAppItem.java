/*
 * Plain holder for one app entry: a text label, an image resource id, two destination strings, an
 * action, a description and a type. The seven-argument constructor sets all of them together, the
 * empty one leaves them null and zero, and the getters read them back.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class EduAppItem {
    public String textResource;
    public String type;
    public String to;
    public String fullTo;
    public String action;
    public int imageResource;
    public String desc;


    /**
     * The argument order differs from the field order: the image id comes second, and fullTo comes
     * before action.
     */
    public EduAppItem(String textResource, int imageResource, String to, String fullTo, String action, String desc, String type) {
        this.textResource = textResource;
        this.imageResource = imageResource;
        this.to = to;
        this.action = action;
        this.fullTo = fullTo;
        this.type = type;
        this.desc = desc;
    }

    public EduAppItem () {}

    public String getAction() {
        return action;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullTo() {
        return fullTo;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getTextResource() {
        return textResource;
    }

    public String getTo() {
        return to;
    }

    public String getType() {
        return type;
    }
}
