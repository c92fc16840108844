/*
 * Voice message data: relative resource path, absolute app path and duration.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean;

public class AudioMsgBean {
    /** 资源相对路径 **/
    public String src;

    /** app端使用的绝对路径 **/
    public String path;

    /** 语音时长 **/
    public Long duration;

}
