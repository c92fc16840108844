/*
 * Lists the kinds of content shared into the app from outside and groups them through predicate
 * methods.
 */
package com.daldaren.component.commonlib.api.circle;

public enum ExternalShareContentType {
    LINK,
    TEXT_PLAIN,
    MULTIPLY_TEXT_PLAIN,
    IMAGE,
    MULTIPLY_IMAGES,
    VIDEO,
    MULTIPLY_VIDEOS,
    AUDIO,
    MULTIPLY_AUDIOS,
    OTHER_FILE, MULTIPLY_OTHER_FILES;

    public boolean isImage() {
        return this == IMAGE || MULTIPLY_IMAGES == this;
    }
    /**
     * LINK and every MULTIPLY_ value return false, so a link counts as a single item under this
     * test.
     */
    public boolean isSingleItem(){
        return this == TEXT_PLAIN || this == IMAGE || this == VIDEO || this == AUDIO || this==OTHER_FILE;
    }
    public boolean isLink() {
        return this == LINK;
    }

    public boolean isTextOrFile(){
        return this == OTHER_FILE || this==MULTIPLY_OTHER_FILES || this == TEXT_PLAIN ||  this == MULTIPLY_TEXT_PLAIN;
    }
    public boolean isAudio() {
        return this == AUDIO || this == MULTIPLY_AUDIOS;
    }
    public boolean isVideo() {
        return this == VIDEO || this == MULTIPLY_VIDEOS;
    }

    /**
     * Returns true for the video, audio, plain text and file kinds, single or multiple; only LINK,
     * IMAGE and MULTIPLY_IMAGES return false.
     */
    public boolean isMedia() {
        return isVideo()  || isAudio() || isTextOrFile();
    }
}
