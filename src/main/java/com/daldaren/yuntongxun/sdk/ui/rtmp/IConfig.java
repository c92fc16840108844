/*
 * Interface holding four constant address strings, for a live stream, a version check, a recording
 * and a room page.
 */
package com.daldaren.yuntongxun.sdk.ui.rtmp;

public interface IConfig {
    String STREAM_URL="rtmp://203.0.113.10:1935/live/00000000-0000-0000-0000-000000000000";
    String VERSION_URL="http://updates.example/app.ver";
    String RECORDING_URL="http://203.0.113.10:9000/recording/00000000-0000-0000-0000-000000000000/00000000-0000-0000-0000-000000000000-2016-05-30-14-36-53.flv";
    String ROOM_URL="http://172.16.13.29:80/h5/room1";
}
