package com.daldaren.basicres.componentservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider of the WeChat share module (/wxshare/wxshareservice): shares a web page to a
 * WeChat friend or to the WeChat timeline.
 */
public interface WxShareService extends IProvider {

    String PATH = "/wxshare/wxshareservice";

    void shareWebPage(Context context, String url, String title, String description, String imageUrl,
                      boolean toTimeline);
}
