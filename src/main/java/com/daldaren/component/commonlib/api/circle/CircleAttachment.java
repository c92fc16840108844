/*
 * Bundles the attachments a circle post can carry: images, a video, audio, a location, a daily
 * report, one net disk entry or a list of them, and a shared circle item. Each slot is a public
 * field with a matching getter and setter, so callers can use either form. No field has an
 * initializer, so any slot is null until set, and a null slot means that kind of attachment is
 * absent. The field names and types match NCircleNews.File one for one, so the same JSON shape
 * fits either class.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.api.AudioMessage;
import com.daldaren.component.commonlib.api.LocationMessage;
import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;

/**
 * 圈子附件信息
 */
public class CircleAttachment implements IGsonEntity {
    public CircleImageAttachment imageAttachment;
    public CircleVideoAttachment videoAttachment;
    public AudioMessage audioAttachment;
    public LocationMessage locAttachment;
    public DailyAttachment dailyAttachment;
    /**
     * diskAttachment holds a single entry and diskAttachments holds a list; they are separate
     * fields, and nothing in this class keeps them in step.
     */
    public NetDiskMessage diskAttachment;
    public ArrayList<NetDiskMessage> diskAttachments;
    public ShareToCircle shareToCircle;

    public CircleImageAttachment getImageAttachment() {
        return imageAttachment;
    }

    public void setImageAttachment(CircleImageAttachment imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    public CircleVideoAttachment getVideoAttachment() {
        return videoAttachment;
    }

    public void setVideoAttachment(CircleVideoAttachment videoAttachment) {
        this.videoAttachment = videoAttachment;
    }

    public AudioMessage getAudioAttachment() {
        return audioAttachment;
    }

    public void setAudioAttachment(AudioMessage audioAttachment) {
        this.audioAttachment = audioAttachment;
    }

    public LocationMessage getLocAttachment() {
        return locAttachment;
    }

    public void setLocAttachment(LocationMessage locAttachment) {
        this.locAttachment = locAttachment;
    }

    public DailyAttachment getDailyAttachment() {
        return dailyAttachment;
    }

    public void setDailyAttachment(DailyAttachment dailyAttachment) {
        this.dailyAttachment = dailyAttachment;
    }

    public NetDiskMessage getDiskAttachment() {
        return diskAttachment;
    }

    public void setDiskAttachment(NetDiskMessage diskAttachment) {
        this.diskAttachment = diskAttachment;
    }

    public ShareToCircle getShareToCircle() {
        return shareToCircle;
    }

    public void setShareToCircle(ShareToCircle shareToCircle) {
        this.shareToCircle = shareToCircle;
    }

    public ArrayList<NetDiskMessage> getDiskAttachments() {
        return diskAttachments;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * show through getDiskAttachments.
     */
    public void setDiskAttachments(ArrayList<NetDiskMessage> diskAttachments) {
        this.diskAttachments = diskAttachments;
    }
}
