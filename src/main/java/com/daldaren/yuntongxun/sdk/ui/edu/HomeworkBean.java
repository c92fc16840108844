/*
 * Mutable data holder for one homework or share item, with public fields and a few setters.
 * Entries can nest: one item holds a list of image entries and a single video entry.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.api.VideoMessage;

import java.util.ArrayList;

public class HomeworkBean {
    public String name;
    public String url;
    public String guid;
    public String path;
    public int size;
    public VideoMessage videoMessage;
    public String address;
    public String id;
    public String remoteUrl;

    /**
     * Nested items reuse this same type, so image and video entries have every field a top-level
     * item has.
     */
    public ArrayList<HomeworkBean> image;
    public HomeworkBean video;
    public String duration;
    public ArrayList<String> imageUrl;
    public String audioUrl;
    public String log;
    public String lot;


    public HomeworkBean() {

    }

    public void setAudioUrl(String url) {
        this.audioUrl = url;
    }

    public void setImage(ArrayList<HomeworkBean> image) {
        this.image = image;
    }

    public void setVideo(HomeworkBean videoBean) {
        this.video = videoBean;
    }

    public void setRemoteUrl(String url) {
        this.remoteUrl = url;
    }

    public void setImageUrl(ArrayList<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Fills only guid and url. Every other field keeps its Java default of null or 0.
     */
    public HomeworkBean(String guid, String url) {
        this.guid = guid;
        this.url = url;
    }

}
