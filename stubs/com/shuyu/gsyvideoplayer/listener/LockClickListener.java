package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Stand-in for GSYVideoPlayer's LockClickListener (GSYVideoPlayer is not served): told when the
 * lock button is clicked and whether the screen is now locked.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
