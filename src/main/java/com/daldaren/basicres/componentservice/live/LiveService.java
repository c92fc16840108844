package com.daldaren.basicres.componentservice.live;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider of the live module (/live/liveservice): controls the RTMP publishing fragment
 * that a web page opened.
 */
public interface LiveService extends IProvider {

    void attachFragment(Fragment fragment);

    boolean onBackPressed();

    boolean isPublishing();

    boolean stopPublishing();

    void showDanmaku(String message);

    void showOneDm(String message);
}
