package com.daldaren.basicres.componentservice;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider of the video module (/video/videoplayservice): controls the video play fragment
 * that a web page opened. The implementation supplies the abstract methods; the others are the
 * names the web bridges call and map onto them.
 */
public interface VideoPlayService extends IProvider {

    long getPlayTime();

    String getStatus();

    void stopPlay();

    void setFragment(Fragment fragment);

    boolean onBackPressed();

    default void attachFragment(Fragment fragment) {
        setFragment(fragment);
    }

    default void bindVideoFragment(Fragment fragment) {
        setFragment(fragment);
    }

    default String getVideoStatus() {
        return getStatus();
    }

    default long getCurrentDuration() {
        return getPlayTime();
    }

    default long getCurrentPosition() {
        return getPlayTime();
    }

    default void onCompleted() {
        stopPlay();
    }
}
