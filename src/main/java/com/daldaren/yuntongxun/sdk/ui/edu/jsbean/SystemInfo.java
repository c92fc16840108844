/*
 * IGsonEntity holder reporting the operating system type and its version as two strings.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class SystemInfo implements IGsonEntity {

    /**
     * 系统类型, android 、 iOS
     */
    public String systemType;

    /**
     * 系统版本
     */
    public String systemVersion;
}
