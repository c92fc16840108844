/*
 * Plain string holder, tagged as IGsonEntity, carrying a section name, a version and that
 * section's version name.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class AppInfo implements IGsonEntity {

    /**
     * 板块名称
     */
    public String appName;

    /**
     * 版本
     */
    public String version;

    /**
     * 板块版本
     */
    public String appVersionName;

}
