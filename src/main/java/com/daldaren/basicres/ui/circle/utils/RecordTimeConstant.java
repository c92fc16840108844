/*
 * Millisecond counts for one minute and one second, for recording time.
 */
package com.daldaren.basicres.ui.circle.utils;

/**
 * 录音时间常量
 */
public class RecordTimeConstant {
    /**毫秒*/
    public static final int MINUTE_MILLIS = 1000*60 ;
    public static final int SECOND_MILLIS = 1000 ;
}
