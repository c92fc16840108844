/*
 * Empty marker class with no fields or methods.
 */
package com.daldaren.yuntongxun.sdk.ui.rtmp;

public class EventFetchComment {
}
