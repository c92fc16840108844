package com.daldaren.basicres.componentservice;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider of the QQ share module (/qqshare/qqshareservice). shareWebPage returns the QQ
 * SDK listener of the share; the host activity passes it back to handleActivityResult so the SDK
 * gets its result.
 */
public interface QqShareService extends IProvider {

    String PATH = "/qqshare/qqshareservice";

    Object shareWebPage(Activity activity, String url, String title, String summary, String imageUrl);

    void handleActivityResult(int requestCode, int resultCode, Intent data, Object listener);
}
