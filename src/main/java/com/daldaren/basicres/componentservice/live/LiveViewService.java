package com.daldaren.basicres.componentservice.live;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider of the live module (/live/videoservice): controls the live-stream viewing
 * fragment that a web page opened.
 */
public interface LiveViewService extends IProvider {

    void attachFragment(Fragment fragment);

    boolean onBackPressed();

    void onCompleted();

    void showDanmaku(String message);

    void showOneDm(String message);
}
