/*
 * Gson entity for a video message with thumbnail, info, video and duration fields. The setters
 * return this, so a message can be built in one chain such as new
 * VideoMessage().setThumb(t).setVideo(v).setSeconds(12).
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public final class VideoMessage implements IGsonEntity {

    public String thumb;
    public String info;
    public String video;
    /**
     * Stays 0 until it is set or parsed.
     */
    public int seconds;

    public String getInfo() {
        return info;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideo() {
        return video;
    }

    public VideoMessage setInfo(String value) {
        info = value;
        return this;
    }

    public VideoMessage setSeconds(int second) {
        seconds = second;
        return this;
    }

    public VideoMessage setThumb(String value) {
        thumb = value;
        return this;
    }

    public VideoMessage setVideo(String value) {
        video = value;
        return this;
    }

}
