/*
 * Holds four string lists: action, caption, iconUrl and param. Each starts as an empty ArrayList,
 * so a fresh instance has no null lists.
 */
package com.daldaren.component.commonlib.api.message;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;
import java.util.List;

public class RssLinksMessages implements IGsonEntity {

    public List<String> action = new ArrayList<>();
    public List<String> caption = new ArrayList<>();
    public List<String> iconUrl = new ArrayList<>();
    public List<String> param = new ArrayList<>();

    public List<String> getAction() {
        return action;
    }

    /**
     * Each setter stores the given list itself, so later changes by the caller show through here,
     * and passing null leaves the field null.
     */
    public void setAction(List<String> action) {
        this.action = action;
    }

    public List<String> getCaption() {
        return caption;
    }

    public void setCaption(List<String> caption) {
        this.caption = caption;
    }

    public List<String> getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(List<String> iconUrls) {
        this.iconUrl = iconUrls;
    }

    public List<String> getParam() {
        return param;
    }

    public void setParam(List<String> params) {
        this.param = params;
    }
}
