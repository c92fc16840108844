package com.daldaren.yuntongxun.sdk.ui.edu;

/**
 * 获取用户基本信息，名字和头像
 *
 * name: string ：用户名称
 * headUrl: string ：用户图像
 */
public class UserInfoDao extends JsCallBackDao {

    /**
     * Both fields are plain strings; callback comes from JsCallBackDao.
     */
    public String name;
    public String headUrl;

}
